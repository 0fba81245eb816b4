/*
 * Stacks its children as fixed-height rows and lets the user drag them vertically, snapping the
 * row nearest the middle to the exact center when the drag ends. All rows share one vertical
 * offset, mDeltaY, applied as translation, while their layout positions stay at i * mRowHeight. A
 * drag starts either from an ACTION_DOWN handled here directly or, when a child gets the touch,
 * once onInterceptTouchEvent sees enough vertical movement. doScrolling then moves the rows and
 * stopScrolling snaps them. While dragging, each row's opacity fades linearly from full at the
 * center to mEdgeOpacity at the top and bottom edges.
 */
package ru.quatanex.commonlib.Components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import ru.quatanex.commonlib.R;

public class CenteredItemsScrollableLayout extends ViewGroup
{

    /**
     * Height of every row, 100dp unless the rowHeight attribute overrides it in init.
     */
    private int mRowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
    /**
     * Shared vertical translation of all rows, clamped in doScrolling and recomputed by each snap.
     */
    private float mDeltaY;
    private float mDeltaX;
    /**
     * Y of the previous touch event, so each move adds only the distance since the last event.
     */
    private float mLastYPosition;
    /**
     * Y of the ACTION_DOWN seen during interception, used to measure how far a drag has gone
     * before taking it over.
     */
    private float mInterceptYPosition;
    /**
     * Opacity a row gets when its center reaches the top or bottom edge of the view.
     */
    private float mEdgeOpacity = 0.2f;
    /**
     * Gates doScrolling, so move events without a preceding start are ignored.
     */
    private boolean mIsInScrolling = false;


    public CenteredItemsScrollableLayout(Context context)
    {
        super(context);
        init(null, 0);
    }


    public CenteredItemsScrollableLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs, 0);
    }


    public CenteredItemsScrollableLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }


    private void init(AttributeSet attrs, int defStyle)
    {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.CenteredItemsScrollableLayout, defStyle, 0);
        mEdgeOpacity = a.getFloat(R.styleable.CenteredItemsScrollableLayout_edgeOpacity, mEdgeOpacity);
        // getDimension returns pixels, and the cast truncates them to whole pixels.
        mRowHeight = (int)a.getDimension(R.styleable.CenteredItemsScrollableLayout_rowHeight, mRowHeight);
        a.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The size part of each spec is used whatever its mode, so the view takes all the space
        // offered.
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(desiredWidth, desiredHeight);

        int childSpecWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        // Every child is forced to the full width and exactly one row height, which the layout and
        // the scroll clamping both rely on.
        int childSpecHeight =  MeasureSpec.makeMeasureSpec(mRowHeight, MeasureSpec.EXACTLY);

        for (int i = 0; i < getChildCount(); i++)
        {
            getChildAt(i).measure(childSpecWidth, childSpecHeight);
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            // Rows are laid out top to bottom with no gaps, child i spanning i * R to (i + 1) * R
            // before translation.
            child.layout(0, i * mRowHeight, child.getMeasuredWidth(), (i + 1) * mRowHeight);
            updateOpacityForChild(child);
        }
        // Snapping after layout means each layout pass ends with one row centered.
        stopScrolling();
    }


    @Override
    public boolean onTouchEvent(MotionEvent motionEvent)
    {
        boolean result = true;
        switch (motionEvent.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                startScrolling(motionEvent);
                break;
            case MotionEvent.ACTION_UP:
                stopScrolling();
                break;
            case MotionEvent.ACTION_MOVE:
                doScrolling(motionEvent);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopScrolling();
                break;
            // Any other action value reports the event as not handled.
            default:
                result = false;
                break;
        }
        return result;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent)
    {
        boolean isIntercept = false;
        switch (motionEvent.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                mInterceptYPosition = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Threshold is in raw pixels, not density-scaled; taps and small jitters stay with
                // the child.
                final int selectionShiftTreshold = 50;
                if (Math.abs(mInterceptYPosition - motionEvent.getY()) > selectionShiftTreshold)
                {
                    isIntercept = true;
                }
                if (isIntercept)
                {
                    // Starting here anchors mLastYPosition at the current position, so the rows
                    // don't jump by the distance already travelled; returning true sends later
                    // events to onTouchEvent.
                    startScrolling(motionEvent);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                break;
        }
        return isIntercept;
    }


    protected void startScrolling(MotionEvent motionEvent)
    {
        mIsInScrolling = true;
        mLastYPosition = motionEvent.getY();

    }


    protected void doScrolling(MotionEvent motionEvent)
    {
        if (mIsInScrolling)
        {
            mDeltaY += motionEvent.getY() - mLastYPosition;
            mLastYPosition = motionEvent.getY();
            // Largest downward offset: at (H - R) / 2 the first row's top sits at (H - R) / 2, so
            // that row is exactly centered.
            int maxDeltaDown = (getHeight() - mRowHeight) / 2;
            if (mDeltaY > maxDeltaDown)
            {
                mDeltaY = maxDeltaDown;
            }
            // Most negative offset, which places the last row, laid out at (N - 1) * R, exactly in
            // the center. Example with H = 500, R = 100, N = 5: max down 200, max up 300 - 500 =
            // -200. The upper bound is applied first, so if maxDeltaUp exceeds maxDeltaDown the
            // lower bound wins.
            int maxDeltaUp = (getHeight() + mRowHeight) / 2 - getChildCount() * mRowHeight;
            if (mDeltaY < maxDeltaUp)
            {
                mDeltaY = maxDeltaUp;
            }
            for (int i = 0; i < getChildCount(); i++)
            {
                View view = getChildAt(i);
                // Rows move by translation, not re-layout, so getTop keeps the layout slot while
                // getY includes the offset.
                view.setTranslationY(mDeltaY);
                updateOpacityForChild(view);
            }
        }
    }


    protected void stopScrolling()
    {
        mIsInScrolling = false;
        View view = getChildAtCenter();
        // With no rows there is nothing to snap.
        if (view == null)
        {
            return;
        }
        // getTop is the untranslated layout top, so this is the absolute offset that puts the
        // chosen row's center at the view's center. Example: H = 500, R = 100, top = 300 gives 250
        // - 300 - 50 = -100.
        mDeltaY = getHeight() / 2 - view.getTop() - view.getHeight() / 2;
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            child.setTranslationY(mDeltaY);
            // After a snap every row gets a fixed 0.2 and the centered one full opacity, not the
            // graded fade used while dragging.
            child.setAlpha(0.2f);
        }
        view.setAlpha(1);
    }


    private View getChildAtCenter()
    {
        // getY includes translation, so rows are tested at their current on-screen positions; a
        // row whose edge touches the center also matches, and the first match wins.
        float centralPoint = getHeight() / 2;
        for (int i = 0; i < getChildCount(); i++)
        {
            View view = getChildAt(i);
            if (view.getY() <= centralPoint &&
                    view.getY() + view.getHeight() >= centralPoint)
            {
                return view;
            }
        }
        // When no row covers the middle, the last row is chosen; with no rows this is null.
        return getChildAt(getChildCount() - 1);
    }


    protected void updateOpacityForChild(View view)
    {
        // position is the row's current center. On each half, alpha is linear in position:
        // mEdgeOpacity at the nearer edge and 1 at the center. Upper half: step1 = 0, so b = e and
        // a = (1 - e) / C. Lower half: step1 = H / C = 2, so b = 2 - e and a = (e - 1) / C.
        // Example with H = 400, e = 0.2: centers at 100 and 300 both get 0.6.
        float position = view.getY() + mRowHeight / 2;
        float step1 = (position <= getCenterY() ? getTopY() : getBottomY()) / getCenterY();
        float b = (mEdgeOpacity - step1) / (1 - step1);
        float a = (1 - b) / getCenterY();
        float alpha = a * position + b;
        view.setAlpha(alpha);
    }


    private float getCenterY()
    {
        // Integer division happens before the float conversion, so an odd height rounds down by
        // half a pixel.
        return getHeight() / 2;
    }


    private float getTopY()
    {
        return 0;
    }


    private float getBottomY()
    {
        return getHeight();
    }

}
