/*
 * Shows a splash screen that prepares two values later requests send, then routes to registration
 * or home. On each launch it stores a per-install id if none is saved, and it recomputes a daily
 * key as the SHA-1 hex digest of the local date plus a fixed suffix and saves that too. Other
 * screens read both values through SharedPreferenceManager and add them to API URLs. Two handler
 * delays run on the main thread: at 500 ms the bottom image slides up, and at 3000 ms the next
 * screen opens and this one finishes.
 */
package com.app.tradewheel.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.app.tradewheel.LocalDatabase.LocalDB;
import com.app.tradewheel.LocalDatabase.SharedPreferenceManager;
import com.app.tradewheel.R;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class SplashActivity extends AppCompatActivity {
    LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout extend under the status bar; with the transparent colour set next on API
        // 21 and up, the splash artwork shows behind it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_splash);
        // The id is generated only while the stored id equals the empty string; once one is saved
        // this block is skipped.
        if (SharedPreferenceManager.getInstance(SplashActivity.this).getUnique_id().equals("")) {
            Random randomGenerator = new Random();
            int index = randomGenerator.nextInt(17);
            // nextInt(17) returns 0 to 16, so index is 28 to 44 and always has two digits. The id
            // is the current time in whole seconds followed by those digits, so ts 1234567890 and
            // index 31 give "123456789031".
            index += 28;

            Long tsLong = System.currentTimeMillis() / 1000;
            String ts = tsLong.toString();
            String uniq = ts + index;
            SharedPreferenceManager.getInstance(SplashActivity.this).setUnique_id(uniq);
        }

        Date c = Calendar.getInstance().getTime();

        // The key covers only the device's local date, so it changes once a day and is recomputed
        // on every launch. The date is written in ASCII digits whatever the device's language.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String formattedDate = df.format(c);
        try {
            String sha1;
            String myKey = formattedDate + "__" + "YOUR_AUTH_SALT";
            sha1 = SHA1(myKey);
            // If either checked exception is thrown it is only printed, and setSha1 is not called
            // on this launch.
            SharedPreferenceManager.getInstance(SplashActivity.this).setSha1(sha1);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        layout = findViewById(R.id.textLayout);
        bottomImageAnim();
        // launchHomeScreen finishes this activity, so Back from the next screen does not return to
        // the splash.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                launchHomeScreen();
            }
        }, 3000);
    }


    private void launchHomeScreen() {
        // A null token on the stored user sends the user to registration; any other value opens
        // the home screen.
        if (LocalDB.getInstance(SplashActivity.this).getUser().getToken() == null) {
            startActivity(new Intent(SplashActivity.this, RegisterActivity.class));
            finish();
        } else {
            startActivity(new Intent(SplashActivity.this, HomeActivity.class));
            finish();
        }
    }

    public void bottomImageAnim() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                ImageView imageView = (ImageView) findViewById(R.id.bottomImage);
                imageView.setVisibility(View.VISIBLE);
                imageView.startAnimation(AnimationUtils.loadAnimation(SplashActivity.this, R.anim.bottom_up));
            }
        }, 500);
    }

    /**
     * Writes each byte as two lowercase hex digits, high nibble first, so a 20-byte SHA-1 digest
     * becomes 40 characters. The mask after >>> drops the sign bits a negative byte gets when
     * widened to int: byte 0xFF (-1) gives halfByte 15, written 'f'.
     */
    private static String convertToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte aData : data) {
            int halfByte = (aData >>> 4) & 0x0F;
            int two_halfs = 0;
            // The loop body runs twice per byte, because the test compares 0 and then 1 against 1.
            // The second pass prints the low nibble set at the end of the first, so 0x3A becomes
            // "3a".
            do {
                buf.append((0 <= halfByte) && (halfByte <= 9) ? (char) ('0' + halfByte) : (char) ('a' + (halfByte - 10)));
                halfByte = aData & 0x0F;
            } while (two_halfs++ < 1);
        }
        return buf.toString();
    }

    public static String SHA1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md;
        md = MessageDigest.getInstance("SHA-1");
        byte[] sha1hash;
        // ISO-8859-1 encodes each char as exactly one byte, so text.length() equals the length of
        // the byte array passed in.
        md.update(text.getBytes("iso-8859-1"), 0, text.length());
        sha1hash = md.digest();
        return convertToHex(sha1hash);
    }


}
