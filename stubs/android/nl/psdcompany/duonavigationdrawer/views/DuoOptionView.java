// Stand-in for the DuoNavigationDrawer library's DuoOptionView
// (nl.psdcompany.duonavigationdrawer.views), which no registry here serves: one row of a drawer
// menu, an optional icon and a title, with a selection state. A selected row shows its title in
// bold on a light highlight, and its selector icon when it has one.
package nl.psdcompany.duonavigationdrawer.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DuoOptionView extends LinearLayout {

    private ImageView iconView;
    private TextView titleView;
    private ImageView selectorView;

    public DuoOptionView(Context context) {
        super(context);
        init();
    }

    public DuoOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        iconView = new ImageView(getContext());
        iconView.setVisibility(GONE);
        addView(iconView);

        titleView = new TextView(getContext());
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        selectorView = new ImageView(getContext());
        selectorView.setVisibility(GONE);
        addView(selectorView);

        showSelection(false);
    }

    /** Shows the title; a null icon or selector icon leaves that icon out. */
    public void bind(String title, Drawable optionIcon, Drawable selectorIcon) {
        titleView.setText(title);
        iconView.setImageDrawable(optionIcon);
        iconView.setVisibility(optionIcon == null ? GONE : VISIBLE);
        selectorView.setImageDrawable(selectorIcon);
        showSelection(isSelected());
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        showSelection(selected);
    }

    private void showSelection(boolean selected) {
        titleView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        setBackgroundColor(selected ? 0x33FFFFFF : Color.TRANSPARENT);
        selectorView.setVisibility(selected && selectorView.getDrawable() != null ? VISIBLE : GONE);
    }
}
