/*
 * Presents a SeekBar's value range as a vertically scrolling wheel in a popup window, with one row
 * per step from the minimum to the maximum and an empty spacer row at each end. show() stores the
 * text styling, tints the popup and positions it beside a parent view, then scrolls the list to
 * the SeekBar's current value through setSelection(). When a scroll comes to rest, the row under
 * the vertical center is snapped into the middle and its value is written back with setProgress,
 * so the SeekBar and the wheel share one value. A tap on the center line closes the popup.
 */
package ru.quatanex.commonlib.Components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import ru.quatanex.commonlib.R;
import ru.quatanex.commonlib.system.FontHelper;

public class CustomSelectorPopup {
    private Context mContext;

    /**
     * Source of min, max, step and the current value; every row index and value conversion goes
     * through it.
     */
    private SeekBar mSeekBar;
    /**
     * Natural height of the inflated layout, measured once in the constructor and used by show()
     * to center the popup vertically on its parent.
     */
    private int mHeight;
    /**
     * Text size in sp, converted from the pixel size given to show(); rows read it, with the color
     * and font, when they are created.
     */
    private float mTextSize;
    private int mTextColor;
    private String mTextFont;

    private PopupWindow mPopupWindow;
    private View mView;
    private ListView mListView;

    private BaseAdapter mAdapter = new BaseAdapter() {
        // With min 0, max 10 and step 2 the count is 10/2 + 3 = 8: a spacer, the rows 0, 2, 4, 6,
        // 8 and 10, then a spacer. The int cast truncates, so a range that is not a whole number
        // of steps drops its last partial step.
        @Override
        public int getCount() {
            // values plus an empty spacer item at each end
            return (int)((mSeekBar.getMax() - mSeekBar.getMin()) / mSeekBar.getStep() + 3);
        }

        // Row i stands for min + (i - 1) * step, so row 1 is the minimum; with min 0 and step 2,
        // row 4 is 6. When the bubble-text listener is set it formats the value; otherwise the raw
        // float is shown.
        @Override
        public Object getItem(int i) {
            float val = mSeekBar.getMin() + (i - 1) * mSeekBar.getStep();
            if (mSeekBar.getOnGetBubbleTextListener() == null)
                return String.valueOf(val);
            else
                return mSeekBar.getOnGetBubbleTextListener().onGetBubbleText(val);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            TextView text = null;
            // Only TextViews are reused, so a recycled spacer never becomes a value row. Spacers
            // are built fresh each time with half the list's height, which lets the first and last
            // values scroll up to the center.
            if (position != 0 && position != getCount() - 1) {
                if (convertView instanceof TextView) {
                    text = (TextView) convertView;
                    view = text;
                }

                // Styling is applied only when a row is created; a reused row only gets new text.
                if (view == null) {
                    text = new TextView(mContext);
                    view = text;
                    text.setTextSize(mTextSize);
                    text.setTextColor(mTextColor);
                    text.setGravity(Gravity.CENTER);
                    int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics());
                    text.setPadding(0, padding, 0, padding);
                    FontHelper.applyFont(mContext, view, mTextFont);
                }

                text.setText(String.valueOf(getItem(position)));
            } else {
                view = new View(mContext);
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, parent.getHeight() / 2));
            }

            return view;
        }
    };

    public CustomSelectorPopup(final Context context, SeekBar seekBar, boolean isLeft) {
        mContext = context;
        mSeekBar = seekBar;

        mView = View.inflate(context, isLeft ? R.layout.popup_custom_selector : R.layout.popup_custom_selector_right, null);

        mListView = (ListView) mView.findViewById(R.id.popup_id_selector_list);

        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        // Center of the list's content area in pixels, between its top and bottom
                        // padding.
                        int center = absListView.getPaddingTop() + (absListView.getHeight() - absListView.getPaddingTop() - absListView.getPaddingBottom()) / 2;
                        int pos = -1;
                        for (int i = 0; i < absListView.getChildCount(); ++i) {
                            View v = absListView.getChildAt(i);
                            // Picks the first visible child whose vertical span covers the center
                            // line; if none does, the last visible child is used.
                            if (v.getY() <= center && v.getY() + v.getHeight() >= center) {
                                pos = i;
                                break;
                            }
                        }

                        if (pos < 0)
                            pos = absListView.getChildCount() - 1;

                        // Converts the child index to an adapter position, then moves off a
                        // spacer: position 0 becomes 1 and the last position becomes the one
                        // before it, so a value row is always chosen.
                        pos = absListView.getFirstVisiblePosition() + pos;
                        if (pos == 0)
                            ++pos;
                        else if (pos == absListView.getAdapter().getCount() - 1)
                            --pos;

                        final int positionFinal = pos;
                        // Top offset that puts the chosen row's center on the center line; a 60px
                        // row with center 200 gets offset 170.
                        final int offset = center - absListView.getChildAt(pos - absListView.getFirstVisiblePosition()).getHeight() / 2;
                        // Posted so the smooth scroll starts after the current scroll-state
                        // callback has returned.
                        absListView.post(new Runnable() {
                            @Override
                            public void run() {
                                absListView.smoothScrollToPositionFromTop(positionFinal, offset, 250);
                            }
                        });
                        // The value is written at once, not after the snap animation; with min 0
                        // and step 2, position 3 gives progress 4.
                        mSeekBar.setProgress(mSeekBar.getMin() + (positionFinal - 1) * mSeekBar.getStep());
                        break;

                    case SCROLL_STATE_TOUCH_SCROLL:
                    case SCROLL_STATE_FLING:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        mView.findViewById(R.id.popup_custom_selector_line_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });

        // Measured with unspecified size so that mHeight is the layout's natural height before the
        // popup is ever shown.
        mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mHeight = mView.getMeasuredHeight();

        mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A transparent background is set together with outside touchability so that touches
        // outside the popup can dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
    }

    public void setSelection(float value) {
        // Inverse of getItem: value 4 with min 0 and step 2 gives position 4/2 + 1 = 3. The int
        // cast truncates a value between steps down to the lower row.
        final int position = (int) ((value - mSeekBar.getMin()) / mSeekBar.getStep() + 1);

        // Posted so it runs after the list has been laid out and has children. The height of child
        // 1 stands in for the selected row's height, which assumes that value rows share one
        // height.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                int offset = mListView.getPaddingTop() + (mListView.getHeight() - mListView.getPaddingTop() - mListView.getPaddingBottom()) / 2;
                offset -= mListView.getChildAt(1).getHeight() / 2;

                mListView.setSelectionFromTop(position, offset);
            }
        });
    }

    /**
     * The context given to the constructor must be an Activity, because the popup is anchored to
     * its window's decor view.
     */
    public void show(View parent, int width, int height, int color, float textSize, int textColor, String textFont, int xOffset) {
        // Divides by the pixel size of 1sp, turning the pixel size into sp for
        // TextView.setTextSize; at a scale of 2, 32px becomes 16sp.
        mTextSize = textSize / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, mContext.getResources().getDisplayMetrics());
        mTextColor = textColor;
        mTextFont = textFont;

        // The top and bottom overlays fade from the opaque color at the edges to half alpha toward
        // the middle.
        mView.findViewById(R.id.popup_custom_selector_gradient_top).setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                Color.argb(255, Color.red(color), Color.green(color), Color.blue(color)),
                Color.argb(128, Color.red(color), Color.green(color), Color.blue(color))
        }));
        mView.findViewById(R.id.popup_custom_selector_gradient_bottom).setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{
                Color.argb(255, Color.red(color), Color.green(color), Color.blue(color)),
                Color.argb(128, Color.red(color), Color.green(color), Color.blue(color))
        }));
        mView.findViewById(R.id.popup_custom_selector_line_center).getLayoutParams().height = height;

        int[] location = new int[2];
        parent.getLocationOnScreen(location);

        mPopupWindow.setWidth(width);
        // SRC_IN replaces the background's color with the given color while keeping its shape and
        // alpha.
        mPopupWindow.getContentView().getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        // x is the parent's left edge on screen plus xOffset; y centers the popup's measured
        // height on the parent, so a 100px parent at y 500 with a 300px popup gives 500 + (100 -
        // 300) / 2 = 400.
        mPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.NO_GRAVITY, location[0] + xOffset, location[1] + (parent.getHeight() - mHeight) / 2);
        // Scrolls the wheel to the SeekBar's current value once the popup is on screen.
        setSelection(mSeekBar.getProgressScaled());
    }
}
