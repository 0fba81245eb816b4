/*
 * Adds a pull-to-refresh header to a ListView and drives it through four states: waiting, pull,
 * release and refreshing. Touch events at the top of the list stretch the header by changing its
 * top padding, and the size of the stretch decides between the pull and release states. Lifting
 * the finger then either collapses the header or starts a refresh. setRefreshState() is the single
 * entry point: it rejects transitions that are not in its table, updates the message and animates
 * the header's padding through one shared ValueAnimator. The list takes scroll callbacks itself to
 * track flinging and forwards them to the caller's listener, and the caller ends a refresh with
 * onRefreshComplete().
 */
package ru.quatanex.commonlib.Components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ru.quatanex.commonlib.R;

/**
 ********************************************************************************************************
 **
 ** This class handles the mechanics of the Pull-to-Refresh header. It detects which way the user is
 ** moving the list and expands or shrinks the top header, encouraging the user to "pull further" to
 ** achieve refresh.
 **
 ** If the user pulls the list beyond the threshold limit and releases it, the onRefresh() event is fired.
 ********************************************************************************************************
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * The state codes double as row and column indexes into the transition table in
     * setRefreshState, so they must stay 0 to 3.
     */
    private static final int WAIT_FOR_ENABLED = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int RELEASE_TO_REFRESH = 2;
    private static final int REFRESHING = 3;
    private String pullToRefreshMessage = null;
    private String releaseToRefreshMessage = null;
    private String refreshingMessage = null;
    private TextView mRefreshViewText;
    private ImageView mRefreshViewImage;
    private int mRefreshViewHeight;
    /**
     * The header's top padding as inflated; refreshing settles back to it, and it scales the
     * collapse duration.
     */
    private int mRefreshOriginalTopPadding;
    /**
     * Y coordinate that the current pull is measured from, reset on touch down and whenever a pull
     * becomes possible.
     */
    private int mLastMotionY;
    /**
     * Last scroll state reported to onScrollStateChanged, used to keep a fling from starting a
     * pull.
     */
    private int mCurrentScrollState;
    private int _refreshState = WAIT_FOR_ENABLED;
    private Animation mRefreshAnimation;
    // The header's running collapse or settle; a new one cancels it, so the two never fight.
    private ValueAnimator mRefreshViewAnimator;


    private LinearLayout mRefreshView;
    private AbsListView.OnScrollListener mOnScrollListener;
    public interface OnRefreshListener {
        void onRefresh();
    }
    private OnRefreshListener mOnRefreshListener;

    public PullToRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Each of the three message getters loads its string resource on first use if no message has
     * been set, and keeps it.
     */
    public String getPullToRefreshMessage() {
        if (pullToRefreshMessage == null) {
            this.pullToRefreshMessage = getResources().getString(R.string.pullToRefresh_Pull);
        }
        return pullToRefreshMessage;
    }

    public void setPullToRefreshMessage(String pullToRefreshMessage) {
        this.pullToRefreshMessage = pullToRefreshMessage;
    }

    public String getReleaseToRefreshMessage() {
        if (releaseToRefreshMessage == null) {
            this.releaseToRefreshMessage = getResources().getString(R.string.pullToRefresh_Release);
        }
        return releaseToRefreshMessage;
    }

    public void setReleaseToRefreshMessage(String releaseToRefreshMessage) {
        this.releaseToRefreshMessage = releaseToRefreshMessage;
    }

    public String getRefreshingMessage() {
        if (refreshingMessage == null) {
            this.refreshingMessage = getResources().getString(R.string.pullToRefresh_Refreshing);
        }
        return refreshingMessage;
    }

    public void setRefreshingMessage(String refreshingMessage) {
        this.refreshingMessage = refreshingMessage;
    }

    public int getRefreshState() {
        return _refreshState;
    }

    public void setRefreshState(int refreshState)
    {
        // Row is the current state and column the requested one, with 1 meaning allowed. Waiting
        // may go to pull or refreshing; pull may go to waiting, release or refreshing; release may
        // go to pull or refreshing; refreshing may go only to waiting. Staying in the same state
        // is never allowed, so a repeated call with the current state does nothing and restarts no
        // animation.
        byte[][] flow = {{0, 1, 0, 1}, {1, 0, 1, 1}, {0, 1, 0, 1}, {1, 0, 0, 0}};

        if (flow[_refreshState][refreshState] == 0) // Не верный переход состояния
            return;
        _refreshState = refreshState;
        Log.d("PullToRefreshListView", String.format("STATE: %d", refreshState));
        switch (refreshState) {
            case WAIT_FOR_ENABLED:
                mRefreshViewImage.clearAnimation();

                if (mRefreshViewAnimator != null)
                    mRefreshViewAnimator.cancel();
                // Slides the top padding from its current value to minus the header's height,
                // hiding the header fully above the list.
                ValueAnimator fadeOut = ValueAnimator.ofInt(mRefreshView.getPaddingTop(), -mRefreshViewHeight);
                // The duration is proportional to the distance left, with 300 ms for the full span
                // between the original and hidden padding. With height 100, original padding 0 and
                // current padding 50, it is 150 * 300 / 100 = 450 ms.
                fadeOut.setDuration(Math.abs(mRefreshView.getPaddingTop() + mRefreshViewHeight) * 300 / Math.abs(mRefreshOriginalTopPadding + mRefreshViewHeight));
                fadeOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        mRefreshView.setPadding(mRefreshView.getPaddingLeft(),
                                (int)valueAnimator.getAnimatedValue(),
                                mRefreshView.getPaddingRight(),
                                mRefreshView.getPaddingBottom());
                    }
                });

                fadeOut.start();
                mRefreshViewAnimator = fadeOut;

                break;
            case PULL_TO_REFRESH:
                mRefreshViewText.setText(getPullToRefreshMessage());
                break;
            case RELEASE_TO_REFRESH:
                mRefreshViewText.setText( getReleaseToRefreshMessage() );
                break;
            case REFRESHING:
                mRefreshViewText.setText( getRefreshingMessage() );
                // Restarts the spinning icon animation, which repeats until the waiting state
                // clears it.
                mRefreshViewImage.clearAnimation();
                mRefreshViewImage.setAnimation( mRefreshAnimation );

                if (mRefreshViewAnimator != null)
                    mRefreshViewAnimator.cancel();
                // Settles the header from its stretched padding back to the original at 5 ms per
                // pixel, so 40px of padding over an original 0 takes 200 ms.
                ValueAnimator deflate = ValueAnimator.ofInt(mRefreshView.getPaddingTop(), mRefreshOriginalTopPadding);
                deflate.setDuration(Math.abs(mRefreshView.getPaddingTop()- mRefreshOriginalTopPadding) * 5);
                deflate.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        mRefreshView.setPadding(mRefreshView.getPaddingLeft(),
                                (int)valueAnimator.getAnimatedValue(),
                                mRefreshView.getPaddingRight(),
                                mRefreshView.getPaddingBottom());
                    }
                });

                deflate.start();
                mRefreshViewAnimator = deflate;

                // The listener fires once the header starts to settle back to its original padding,
                // so a refresh completed at once collapses it.
                if( mOnRefreshListener != null )
                {
                    mOnRefreshListener.onRefresh();
                }

                break;
        }
    }

    private void init(Context context)
    {
        // One full turn per second around the icon's center, repeated without end.
        mRefreshAnimation = new RotateAnimation( 0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f );
        mRefreshAnimation.setInterpolator( new LinearInterpolator() );
        mRefreshAnimation.setDuration( 1000 );
        mRefreshAnimation.setRepeatMode( Animation.RESTART );
        mRefreshAnimation.setRepeatCount( Animation.INFINITE );

        LayoutInflater inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // header_pull_to_refresh.xml
        mRefreshView = (LinearLayout) inflater.inflate(R.layout.header_pull_to_refresh, this, false);
        mRefreshViewText = (TextView) mRefreshView.findViewById(R.id.hPullToRefresh_Message);
        mRefreshViewImage = (ImageView) mRefreshView.findViewById(R.id.hPullToRefresh_Progress);
        // Read before any padding changes, so it holds the layout's own value.
        mRefreshOriginalTopPadding = mRefreshView.getPaddingTop();

        // Added as a non-selectable header with no data, so it is position 0, and
        // getFirstVisiblePosition() == 0 means the header row is in view.
        addHeaderView( mRefreshView, null, false );
        // Registers this object with the superclass directly, because the overridden
        // setOnScrollListener only stores the caller's listener.
        super.setOnScrollListener(this);
        // Measured before layout so that the header height is known for the pull math and the
        // collapse.
        measureView(mRefreshView);
        mRefreshViewHeight = mRefreshView.getMeasuredHeight();
        // Moves from the initial waiting state to pull, which sets the header message.
        setRefreshState(PULL_TO_REFRESH);
    }

    /**
     * Caller listeners are stored rather than installed, so the list keeps receiving scroll
     * callbacks itself and forwards each one.
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // just record this listener and call it from my OnScrollListener
        mOnScrollListener = l;
    }

    public void setOnRefreshListener( OnRefreshListener onRefreshListener )
    {
        this.mOnRefreshListener = onRefreshListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int)event.getY();

        // Checked on every touch event. Once the header row is in view, the state is waiting and
        // the list is not flinging, a pull becomes possible, and its distance is measured from
        // this event's position.
        if( getFirstVisiblePosition() == 0 &&
            getRefreshState() == WAIT_FOR_ENABLED &&
            mCurrentScrollState != SCROLL_STATE_FLING
        ) {
            setRefreshState(PULL_TO_REFRESH);
            mLastMotionY = y;
        }

        switch( event.getAction() ) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = y;
                break;
            case MotionEvent.ACTION_UP:
                // A release short of the threshold collapses the header, and a release past it
                // starts refreshing. Since the first check leaves the state at waiting, at most
                // one of the two applies.
                if( getRefreshState() == PULL_TO_REFRESH ) {
                    setRefreshState(WAIT_FOR_ENABLED);
                }

                if( getRefreshState() == RELEASE_TO_REFRESH ) {
                    setRefreshState(REFRESHING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (getRefreshState() == PULL_TO_REFRESH || getRefreshState() == RELEASE_TO_REFRESH) {
                    // Distance in pixels from where the pull began. Upward movement leaves the
                    // header as it is and falls through to the list's normal scrolling.
                    double delta = y - mLastMotionY;

                    // Если тянем вверх
                    if( delta < 0.0 )
                        break;

                    // Square-root easing makes the header grow more slowly the further the finger
                    // goes. With a 100px header, 200px of pull gives sqrt(1) * 100 - 100 = 0
                    // padding, which is still pull. 800px gives sqrt(4) * 100 - 100 = 100, which
                    // is past the 5px threshold, so the state becomes release.
                    int padding = (int)(Math.sqrt(delta * 0.5 / mRefreshViewHeight) * mRefreshViewHeight) - mRefreshViewHeight;
                    if (padding < -mRefreshViewHeight)
                        padding = -mRefreshViewHeight;

                    setRefreshState(padding <= 5 ? PULL_TO_REFRESH : RELEASE_TO_REFRESH);

                    mRefreshView.setPadding(mRefreshView.getPaddingLeft(),
                            padding,
                            mRefreshView.getPaddingRight(),
                            mRefreshView.getPaddingBottom());

                    // Turns the icon two degrees per pixel of padding, so it rotates as the header
                    // stretches.
                    mRefreshViewImage.setRotation(padding * 2);

                    // Redraws the rows and consumes the event, so the list itself does not scroll
                    // during the pull.
                    invalidateViews();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Measures a view that has not been laid out. Its width comes from its layout params with no
     * parent constraint. Its height is exact when the params give a fixed positive height, and
     * otherwise unspecified so the view reports its natural height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
                0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if( mOnScrollListener!=null ) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Kept for onTouchEvent, which will not start a pull while a fling is running.
        mCurrentScrollState = scrollState;
        if( mOnScrollListener!=null ) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Allowed from waiting, pull and release, and ignored while already refreshing, so the refresh
     * listener is not called twice.
     */
    public void StartRefresh()
    {
        setRefreshState(REFRESHING);
    }

    /**
     * Collapses the header when leaving refreshing or pull. From waiting or release the table
     * rejects the call and nothing happens.
     */
    public void onRefreshComplete() {
        setRefreshState(WAIT_FOR_ENABLED);
    }
}
