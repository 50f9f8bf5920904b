// Stand-in for the DuoNavigationDrawer library's DuoOptionView
// (nl.psdcompany.duonavigationdrawer.views), which no registry here serves: one row of a drawer
// menu, a title with a selection state. A selected row shows its title in bold on a light
// highlight. Its one caller passes no icons.
package nl.psdcompany.duonavigationdrawer.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DuoOptionView extends LinearLayout {

    private TextView titleView;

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

        titleView = new TextView(getContext());
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        showSelection(false);
    }

    /** Shows the title; the icons are not shown. */
    public void bind(String title, Drawable optionIcon, Drawable selectorIcon) {
        titleView.setText(title);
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
    }
}
