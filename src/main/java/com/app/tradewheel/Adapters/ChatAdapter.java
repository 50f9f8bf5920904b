/*
 * Renders a chat thread using four row types: text or image, each placed right for the stored
 * user's messages and left for everyone else's. getItemViewType picks the type from the message
 * body and an id check, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills it in. A body of "Document" becomes an underlined link, a body of "image" shows a picture
 * from a device path or a URL, and any other body is plain text. Links on the configured API host
 * get the user's token, key and unique id appended; other documents open through openFile.
 */
package com.app.tradewheel.Adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tradewheel.Activities.FullImageActivity;
import com.app.tradewheel.LocalDatabase.LocalDB;
import com.app.tradewheel.LocalDatabase.SharedPreferenceManager;
import com.app.tradewheel.Models.ChatModels.Messages;
import com.app.tradewheel.R;
import com.app.tradewheel.Utils.Utils;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {

    /**
     * These four values are the view types. They must stay distinct, because onCreateViewHolder
     * branches on them, and any unmatched type falls through to the left text layout.
     */
    public static final int MSG_TYPE_LEFT = 0;
    public static final int MSG_TYPE_RIGHT = 1;
    public static final int IMG_TYPE_LEFT = 2;
    public static final int IMG_TYPE_RIGHT = 3;
    BottomSheetDialog bottomSheetDialog;
    private List<Messages> mMessages;
    private Context mContext;

    public ChatAdapter(Context mContext, List<Messages> messages) {
        this.mMessages = messages;
        this.mContext = mContext;
    }

    @Override
    public ChatAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        if (viewType == IMG_TYPE_RIGHT) {
            View itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.img_item_right, parent, false);

            return new ViewHolder(itemView);
        } else if (viewType == IMG_TYPE_LEFT) {
            View itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.img_item_left, parent, false);

            return new ViewHolder(itemView);
        } else if (viewType == MSG_TYPE_RIGHT) {
            View itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.chat_item_right, parent, false);

            return new ViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.chat_item_left, parent, false);

            return new ViewHolder(itemView);
        }

    }

    @Override
    public void onBindViewHolder(ChatAdapter.ViewHolder holder, final int position) {
        final Messages chat = mMessages.get(position);
        Utils.checknullandSetValueofString(chat.getCreated_at(), holder.dateTxt);
        // getBody must be non-null, since equals is called on it. Only the exact body "image"
        // takes the picture branch.
        if (!mMessages.get(position).getBody().equals("image")) {
            if (mMessages.get(position).getBody().equals("Document")) {

                Utils.checknullandSetValueofString(chat.getBody(), holder.showMessageTxt);
                // The body is wrapped in u tags so the label renders underlined. This replaces the
                // text set on the line above.
                holder.showMessageTxt.setText(Html.fromHtml("<u>" + mMessages.get(position).getBody() + "</u>"));
                holder.showMessageTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Credentials are appended only when the attachment's host matches the
                            // host of api_base_url, ignoring case. If the attachment has no host,
                            // getHost returns null and the comparison is false, so the file goes
                            // to openFile instead. Any exception thrown while building or starting
                            // the intent is caught and printed, and the tap then shows nothing.
                            if (Uri.parse(mContext.getString(R.string.api_base_url)).getHost().equalsIgnoreCase(Uri.parse(mMessages.get(position).getAttachment()).getHost())) {

                                // The query begins with a question mark, so it is appended
                                // directly after whatever the attachment string already holds.
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mMessages.get(position).getAttachment() +
                                        "?token=" + LocalDB.getInstance(mContext).getUser().getToken() + "&key_auth=" +
                                        SharedPreferenceManager.getInstance(mContext).getSha1() +
                                        "&u_iden=" + SharedPreferenceManager.getInstance(mContext).getUnique_id()
                                ));
                                mContext.startActivity(browserIntent);
                            } else {
                                openFile(Uri.parse(mMessages.get(position).getAttachment()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                Utils.checknullandSetValueofString(chat.getBody(), holder.showMessageTxt);
                // Clearing the listener matters because holders are recycled. A text row reusing a
                // document row's holder would otherwise still open the old attachment.
                holder.showMessageTxt.setOnClickListener(null);
            }
        } else {
            // An attachment containing "storage" is treated as a file path on the device and
            // decoded on the main thread during bind. decodeFile returns null for an unreadable
            // file, which leaves the image view empty.
            if (mMessages.get(position).getAttachment().contains("storage")) {


                Bitmap myBitmap = BitmapFactory.decodeFile(new File(mMessages.get(position).getAttachment()).getAbsolutePath());
                holder.imageView.setImageBitmap(myBitmap);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, FullImageActivity.class);
                        // Exactly one extra carries the attachment; the other holds the literal
                        // string "null".
                        intent.putExtra("PARAM_CHAT_IMAGE", "null");
                        intent.putExtra("PARAM_CHAT_BITMAP", mMessages.get(position).getAttachment());

                        mContext.startActivity(intent);
                    }
                });
            } else {

                // As for documents, the member's credentials go only to the configured server.
                String image = chat.getAttachment();
                if (Uri.parse(mContext.getString(R.string.api_base_url)).getHost().equalsIgnoreCase(Uri.parse(image).getHost())) {
                    image += "?token=" + LocalDB.getInstance(mContext).getUser().getToken() + "&key_auth=" + SharedPreferenceManager.getInstance(mContext).getSha1() + "&u_iden=" + SharedPreferenceManager.getInstance(mContext).getUnique_id();
                }
                // Glide shows loading_image until the image loads into the view, using the
                // credentialed URL when the host matched.
                Glide.with(mContext).asDrawable().load(image).placeholder(R.mipmap.loading_image).into(holder.imageView);

                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, FullImageActivity.class);
                        // The full-screen screen gets the bare attachment URL, without the query
                        // added for Glide above.
                        intent.putExtra("PARAM_CHAT_IMAGE", chat.getAttachment());
                        intent.putExtra("PARAM_CHAT_BITMAP", "null");
                        mContext.startActivity(intent);
                    }
                });

            }
        }


    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    /**
     * Reads the stored user from LocalDB on every call and compares its id with the message's
     * getId. For example, with a stored id of 7, a message with id 7 and body "image" gives
     * IMG_TYPE_RIGHT (3), while id 9 with body "hello" gives MSG_TYPE_LEFT (0).
     */
    @Override
    public int getItemViewType(int position) {
        if (!mMessages.get(position).getBody().equals("image")) {
            if (mMessages.get(position).getId() == LocalDB.getInstance(mContext).getUser().getId())
                return MSG_TYPE_RIGHT;
            else return MSG_TYPE_LEFT;
        } else {
            if (mMessages.get(position).getId() == LocalDB.getInstance(mContext).getUser().getId())
                return IMG_TYPE_RIGHT;
            else return IMG_TYPE_LEFT;
        }


    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView showMessageTxt;
        public TextView dateTxt;

        ImageView imageView;


        /**
         * All four chat layouts are looked up with the same ids. A layout without one of them
         * leaves that field null, and it is only safe while that row type's bind path never
         * touches the field.
         */
        public ViewHolder(View view) {
            super(view);

            showMessageTxt = (TextView) view.findViewById(R.id.show_message);
            dateTxt = (TextView) view.findViewById(R.id.date_time);
            imageView = (ImageView) view.findViewById(R.id.setImage);

        }
    }

    private void openFile(Uri url) {
        try {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (url.toString().contains(".doc") || url.toString().contains(".docx")) {
                // Word document
                intent.setDataAndType(url, "application/msword");
            } else if (url.toString().contains(".pdf")) {
                // PDF file
                intent.setDataAndType(url, "application/pdf");
            } else if (url.toString().contains(".ppt") || url.toString().contains(".pptx")) {
                // Powerpoint file
                intent.setDataAndType(url, "application/vnd.ms-powerpoint");
            } else if (url.toString().contains(".xls") || url.toString().contains(".xlsx")) {
                // Excel file
                intent.setDataAndType(url, "application/vnd.ms-excel");
            } else if (url.toString().contains(".zip")) {
                // ZIP file
                intent.setDataAndType(url, "application/zip");
            } else if (url.toString().contains(".rar")) {
                // RAR file
                intent.setDataAndType(url, "application/x-rar-compressed");
            } else if (url.toString().contains(".rtf")) {
                // RTF file
                intent.setDataAndType(url, "application/rtf");
            } else if (url.toString().contains(".wav") || url.toString().contains(".mp3")) {
                // WAV audio file
                intent.setDataAndType(url, "audio/x-wav");
            } else if (url.toString().contains(".gif")) {
                // GIF file
                intent.setDataAndType(url, "image/gif");
            } else if (url.toString().contains(".jpg") || url.toString().contains(".jpeg") || url.toString().contains(".png")) {
                // JPG file
                intent.setDataAndType(url, "image/jpeg");
            } else if (url.toString().contains(".txt")) {
                // Text file
                intent.setDataAndType(url, "text/plain");
            } else if (url.toString().contains(".3gp") || url.toString().contains(".mpg") ||
                    url.toString().contains(".mpeg") || url.toString().contains(".mpe") || url.toString().contains(".mp4") || url.toString().contains(".avi")) {
                // Video files
                intent.setDataAndType(url, "video/*");
            } else {
                // Unknown extension: Android lets the user choose from all installed apps
                intent.setDataAndType(url, "*/*");
            }


            // FLAG_ACTIVITY_NEW_TASK lets the viewer start even when mContext is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught here. When no installed app handles the
            // type, the user sees a short toast instead of a crash.
            Toast.makeText(mContext, "No application found which can open the file", Toast.LENGTH_SHORT).show();
        }
    }
}
