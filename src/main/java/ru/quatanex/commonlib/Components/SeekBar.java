/*
 * Draws a horizontal slider with an optional tinted bubble at each padded edge, a track line
 * between them, a coloured progress segment ending in a round thumb, a title above the line and
 * labelled marks below it. All geometry is recomputed from the current view size, padding and
 * scaled bubble size each time it is needed, so drawing and touch hit tests always agree. A touch
 * either lands on a bubble, where a release inside the same bubble opens a popup, or lands near
 * the thumb, where dragging moves the value and release snaps it to the nearest step. The bubbles
 * show the snapped value, formatted by an optional listener. Paints are built once from XML
 * attributes in init, so later setters change values but not colours, sizes or fonts.
 */
package ru.quatanex.commonlib.Components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import ru.quatanex.commonlib.R;

/**
 * View subclass whose value lives in mProgress, kept within mMin..mMax only by touch updates.
 */
public class SeekBar extends View {


    /**
     * Receives the step-snapped value, not the raw progress, and returns the text drawn in both
     * bubbles.
     */
    public interface OnGetBubbleTextListener {
        String onGetBubbleText(float value);
    }

    private static final String TAG = SeekBar.class.getSimpleName();

    /**
     * A labelled mark whose value is in the same units as min and max; onDraw maps it to an x
     * position on the line and draws its title below the line.
     */
    public static class Scale {
        public Scale(double value, String title) {
            this.value = value;
            this.title = title;
        }

        public double value;
        public String title;
    }

    /**
     * Half-side, in pixels, of the square around the thumb centre where a down event starts a
     * drag; 20dp converted with the display metrics.
     */
    private final float TouchRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
    /**
     * Gap between each bubble and the nearest end of the line; getSeekBarLineWidth subtracts it
     * twice.
     */
    private final float MarginBubble = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    private final float TitleMarginBottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
    private final float ScaleMarginBottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());

    /**
     * Both drawables are tinted with the progress colour in init; SRC_IN keeps each drawable's
     * shape and replaces its colour.
     */
    private Drawable mBubble = getResources().getDrawable(R.drawable.seek_bar_bubble);
    private Drawable mBubbleRight = getResources().getDrawable(R.drawable.seek_bar_bubble_right);

    private Paint mSeekBarLinePaint, mProgressSeekBarLinePaint, mThumbPaint;
    private TextPaint mTitleTextPaint, mScaleTextPaint, mBubbleTextPaint;
    /**
     * The thumb radius also sets how far the title sits above the line and the labels below it.
     */
    private float mThumbRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    private float mSeekBarLineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    private int mProgressSeekBarLineColor = Color.BLUE;
    private int mDefaultColor = Color.BLACK;
    /**
     * Defaults give a 0..1 range in 0.25 steps starting at 0.5; init may replace each one from
     * XML.
     */
    private float mProgress = 0.5f;
    private float mMax = 1f;
    private float mMin = 0f;
    private float mStep = 0.25f;

    /**
     * init replaces this with the XML title, or an empty string when none is set, and upper-cases
     * it.
     */
    public String mTitle = getResources().getString(R.string.sample_title);
    private float mTitleTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 36, getResources().getDisplayMetrics());
    private String mTitleTextFont = null;
    /**
     * Only 0 and 1 are tested; any other value is treated as right alignment both in init and in
     * getTitleX.
     */
    private int mTitleAlignment = 2; // 0 - left, 1 - center, 2 - right
    /**
     * Default labels line up with the default 0..1 range and 0.25 step.
     */
    private Scale[] mScales = new Scale[] { new Scale(0, "0"), new Scale(0.25, "0.25"), new Scale(0.5, "0.5"), new Scale(0.75, "0.75"), new Scale(1, "1") };

    private float mScaleTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
    private String mScaleTextFont = null;

    private float mBubbleTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 36, getResources().getDisplayMetrics());
    private String mBubbleTextFont = null;
    /**
     * Multiplier on the bubble drawable's minimum size, used for the width and height of both
     * bubbles.
     */
    private float mBubbleScale = 0.7f;
    private boolean mBubbleRightVisible = false;
    private boolean mBubbleLeftVisible = true;

    private int mTitleTextColor = Color.BLACK;
    private int mBubbleTextColor = Color.BLACK;
    private int mScaleTextColor = Color.BLACK;

    private OnGetBubbleTextListener mOnGetBubbleTextListener = null;

    /**
     * Record what the current gesture started on; set on ACTION_DOWN and cleared on UP or CANCEL
     * so MOVE and UP can route the event.
     */
    private boolean isTouchInLeftBubble = false;
    private boolean isTouchInRightBubble = false;
    private boolean isTouchOnProgress = false;

    /**
     * Every constructor passes its attributes and style to init, so views made in code and in XML
     * get the same paint setup.
     */
    public SeekBar(Context context) {
        super(context);
        init(null, 0);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public SeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Reads each styled attribute, falling back to the current field value, then builds the
     * paints; the paints capture colours, sizes and fonts at this point.
     */
    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SeekBar, defStyle, 0);

        mSeekBarLineHeight = typedArray.getDimension(R.styleable.SeekBar_seekBarHeight, mSeekBarLineHeight);

        mProgressSeekBarLineColor = typedArray.getColor(R.styleable.SeekBar_progressColor, mProgressSeekBarLineColor);
        mDefaultColor = typedArray.getColor(R.styleable.SeekBar_defaultColor, mDefaultColor);

        mBubbleRightVisible = typedArray.getBoolean(R.styleable.SeekBar_isRightBubbleVisible, mBubbleRightVisible);
        mBubbleLeftVisible = typedArray.getBoolean(R.styleable.SeekBar_isLeftBubbleVisible, mBubbleLeftVisible);

        mThumbRadius = typedArray.getDimension(R.styleable.SeekBar_thumbRadius, mThumbRadius);

        // Range, step and value are taken as given; progress is only clamped later, when a touch
        // moves it.
        mMax = typedArray.getFloat(R.styleable.SeekBar_maxValue, mMax);
        mMin = typedArray.getFloat(R.styleable.SeekBar_minValue, mMin);
        mStep = typedArray.getFloat(R.styleable.SeekBar_step, mStep);
        mProgress = typedArray.getFloat(R.styleable.SeekBar_value, mProgress);

        // getString yields null when the attribute is absent, so the field default is not kept
        // here; the null check below turns it into an empty string.
        mTitle = typedArray.getString(R.styleable.SeekBar_title);
        mTitleTextSize = typedArray.getDimension(R.styleable.SeekBar_titleSize, mTitleTextSize);
        mTitleTextFont = typedArray.getString(R.styleable.SeekBar_titleFont);
        mTitleTextColor = typedArray.getColor(R.styleable.SeekBar_titleColor, mTitleTextColor);
        mTitleAlignment = typedArray.getInt(R.styleable.SeekBar_titleAlignment, mTitleAlignment);

        mScaleTextSize = typedArray.getDimension(R.styleable.SeekBar_scaleTextSize, mScaleTextSize);
        mScaleTextFont = typedArray.getString(R.styleable.SeekBar_scaleFont);
        mScaleTextColor = typedArray.getColor(R.styleable.SeekBar_scaleTextColor, mScaleTextColor);

        mBubbleTextSize = typedArray.getDimension(R.styleable.SeekBar_bubbleTextSize, mBubbleTextSize);
        mBubbleTextFont = typedArray.getString(R.styleable.SeekBar_bubbleFont);
        mBubbleTextColor = typedArray.getColor(R.styleable.SeekBar_bubbleTextColor, mBubbleTextColor);
        mBubbleScale = typedArray.getFloat(R.styleable.SeekBar_bubbleScale, mBubbleScale);

        if (mTitle == null)
            mTitle = "";
        mTitle = mTitle.toUpperCase();

        // All reads are done before recycling, since the TypedArray must not be used afterwards.
        typedArray.recycle();

        // Paint
        mSeekBarLinePaint = new Paint();
        mSeekBarLinePaint.setColor(mDefaultColor);
        mSeekBarLinePaint.setAntiAlias(true);
        mSeekBarLinePaint.setFilterBitmap(true);
        mSeekBarLinePaint.setStyle(Paint.Style.STROKE);
        mSeekBarLinePaint.setStrokeWidth(mSeekBarLineHeight);

        mProgressSeekBarLinePaint = new Paint();
        mProgressSeekBarLinePaint.setColor(mProgressSeekBarLineColor);
        mProgressSeekBarLinePaint.setAntiAlias(true);
        mProgressSeekBarLinePaint.setFilterBitmap(true);
        mProgressSeekBarLinePaint.setStyle(Paint.Style.STROKE);
        mProgressSeekBarLinePaint.setStrokeWidth(mSeekBarLineHeight);

        mThumbPaint = new Paint();
        mThumbPaint.setColor(mProgressSeekBarLineColor);
        mThumbPaint.setAntiAlias(true);
        mThumbPaint.setFilterBitmap(true);
        mThumbPaint.setStyle(Paint.Style.FILL);

        // The bubbles take the progress colour so they match the filled segment and the thumb.
        mBubble.setColorFilter(mProgressSeekBarLineColor, PorterDuff.Mode.SRC_IN);
        mBubbleRight.setColorFilter(mProgressSeekBarLineColor, PorterDuff.Mode.SRC_IN);

        mTitleTextPaint = new TextPaint();
        mTitleTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTitleTextPaint.setFilterBitmap(true);
        // Maps 0, 1 and anything else to LEFT, CENTER and RIGHT, so the x from getTitleX anchors
        // the left edge, middle or right edge of the text.
        mTitleTextPaint.setTextAlign(mTitleAlignment == 0 ? Paint.Align.LEFT : (mTitleAlignment == 1 ? Paint.Align.CENTER : Paint.Align.RIGHT));
        mTitleTextPaint.setTextSize(mTitleTextSize);
        mTitleTextPaint.setColor(mTitleTextColor);
        if (mTitleTextFont != null) {

            // Fonts are asset paths loaded only at runtime; the layout editor keeps the default
            // typeface.
            if (!isInEditMode()) {
                mTitleTextPaint.setTypeface(Typeface.createFromAsset(getResources().getAssets(), mTitleTextFont));
            }
        }

        mScaleTextPaint = new TextPaint();
        mScaleTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mScaleTextPaint.setFilterBitmap(true);
        mScaleTextPaint.setTextAlign(Paint.Align.CENTER);
        mScaleTextPaint.setTextSize(mScaleTextSize);
        mScaleTextPaint.setColor(mScaleTextColor);
        if (mScaleTextFont != null) {
            if (!isInEditMode()) {
                mScaleTextPaint.setTypeface(Typeface.createFromAsset(getResources().getAssets(), mScaleTextFont));
            }
        }

        mBubbleTextPaint = new TextPaint();
        mBubbleTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mBubbleTextPaint.setFilterBitmap(true);
        mBubbleTextPaint.setTextAlign(Paint.Align.CENTER);
        mBubbleTextPaint.setTextSize(mBubbleTextSize);
        mBubbleTextPaint.setColor(mBubbleTextColor);
        if (mBubbleTextFont != null) {
            if (!isInEditMode()) {
                mBubbleTextPaint.setTypeface(Typeface.createFromAsset(getResources().getAssets(), mBubbleTextFont));
            }
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size part of each spec is used whatever its mode, so with wrap_content the view
        // takes the whole size the parent offers.
        int viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing order matters: bubbles, full line, progress segment, thumb, title, labels, each
        // painted over the earlier ones.
        super.onDraw(canvas);

        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        final int paddingRight = getPaddingRight();
        final int paddingBottom = getPaddingBottom();

        final int contentWidth = getWidth() - paddingLeft - paddingRight;
        final int contentHeight = getHeight() - paddingTop - paddingBottom;

        if (mBubbleLeftVisible) {
            // Bounds are set on every draw because they depend on the current size and padding.
            mBubble.setBounds(getBubbleLeftStartX(), getBubbleLeftStartY(), getBubbleLeftStartX() + getBubbleLeftWidth(), getBubbleLeftStartY() + getBubbleLeftHeight());
            mBubble.draw(canvas);
            canvas.drawText(getBubbleText(), getBubbleLeftTextX(), getBubbleLeftTextY(), mBubbleTextPaint);
        }
        if (mBubbleRightVisible) {
            mBubbleRight.setBounds(getBubbleRightStartX(), getBubbleRightStartY(), getBubbleRightStartX() + getBubbleRightWidth(), getBubbleRightStartY() + getBubbleRightHeight());
            mBubbleRight.draw(canvas);
            canvas.drawText(getBubbleText(), getBubbleRightTextX(), getBubbleRightTextY(), mBubbleTextPaint);
        }

        float startLineX = getSeekBarLineStartX();
        float stopLineX = getSeekBarLineStopX();
        float stopProgressLineX = getProgressSeekBarLineX();
        float startLineY = getSeekBarLineY();
        float stopLineY = startLineY;
        canvas.drawLine(startLineX, startLineY, stopLineX, stopLineY, mSeekBarLinePaint);
        // The progress segment starts where the full line starts and ends at the thumb x, covering
        // the line's left part.
        canvas.drawLine(startLineX, startLineY, stopProgressLineX, stopLineY, mProgressSeekBarLinePaint);
        canvas.drawCircle(stopProgressLineX, stopLineY, mThumbRadius, mThumbPaint);

        canvas.drawText(mTitle, getTitleX(), getTitleY(), mTitleTextPaint);

        if (mScales != null) {
            for (Scale scale : mScales) {
                // A label whose value equals min or max exactly is aligned inward so its text
                // stays within the line ends; others are centred on their mark. With min 0, the
                // "0" label starts at the line's left end.
                mScaleTextPaint.setTextAlign(scale.value == mMin ? Paint.Align.LEFT : (scale.value == mMax ? Paint.Align.RIGHT : Paint.Align.CENTER));
                canvas.drawText(scale.title, getProgressXByValue(scale.value), getScaleTextY(), mScaleTextPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view declines every event, so the gesture passes to other views.
        if (!isEnabled()) {
            return false;
        }

        Log.d(TAG, String.valueOf(event.getActionMasked()));

        switch (event.getActionMasked()) {
            // Bubbles are tested first, left before right. Otherwise a touch outside the thumb
            // square is declined, and returning false on DOWN means no further events of that
            // gesture arrive here. A drag that starts on the thumb moves the value to the finger
            // at once.
            case MotionEvent.ACTION_DOWN:
                if (isMotionEventInLeftBubble(event)) {
                    isTouchInLeftBubble = true;
                    return true;
                }
                else if (isMotionEventInRightBubble(event)) {
                    isTouchInRightBubble = true;
                    return true;
                }
                else if (ignoreTouch(event.getX(), event.getY())) {
                    return false;
                }
                else {
                    isTouchOnProgress = true;
                    setPressed(true);
                }
                updatePositionOnTouch(event, false);
                return true;

            case MotionEvent.ACTION_MOVE:
                // Moves are consumed while a bubble is held, so dragging off a bubble never moves
                // the thumb.
                if (isTouchInLeftBubble || isTouchInRightBubble) {
                    return true;
                }
                else if (isTouchOnProgress) {
                    updatePositionOnTouch(event, false);
                    return true;
                }
                return false;

            case MotionEvent.ACTION_UP:
                // The popup opens only if the finger is still inside the bubble where it went
                // down; a release elsewhere just clears the flag.
                if (isTouchInLeftBubble) {
                    if (isMotionEventInLeftBubble(event)) {
                        // The popup gets this view and true for the left bubble; the left popup
                        // gets an x offset of 0 and the right one the right bubble's start x.
                        CustomSelectorPopup popup = new CustomSelectorPopup(getContext(), this, true);
                        popup.show(this, getBubbleLeftWidth(), getBubbleLeftHeight(), mProgressSeekBarLineColor, mBubbleTextSize, mBubbleTextColor, mBubbleTextFont, 0);
                    }
                    isTouchInLeftBubble = false;
                    return true;
                }
                else if (isTouchInRightBubble) {
                    if (isMotionEventInRightBubble(event)) {
                        CustomSelectorPopup popup = new CustomSelectorPopup(getContext(), this, false);
                        popup.show(this, getBubbleRightWidth(), getBubbleRightHeight(), mProgressSeekBarLineColor, mBubbleTextSize, mBubbleTextColor, mBubbleTextFont, getBubbleRightStartX());
                    }
                    isTouchInRightBubble = false;
                    return true;
                }
                else if (isTouchOnProgress) {
                    isTouchOnProgress = false;
                    updatePositionOnTouch(event, true);
                    setPressed(false);
                    return true;
                }
                return false;

            case MotionEvent.ACTION_POINTER_DOWN:
                break;

            case MotionEvent.ACTION_POINTER_UP:
                break;

            case MotionEvent.ACTION_CANCEL:
                // After a cancel, the track value follows the cancel event's x without snapping,
                // so it may stay between steps.
                if (isTouchInLeftBubble || isTouchInRightBubble) {
                    isTouchInLeftBubble = false;
                    isTouchInRightBubble = false;
                    return true;
                }
                else if (isTouchOnProgress) {
                    isTouchOnProgress = false;
                    updatePositionOnTouch(event, false);
                    setPressed(false);
                    return true;
                }
                return false;

            case MotionEvent.ACTION_OUTSIDE:
                // Outside events are claimed only while the thumb is being dragged.
                return isTouchOnProgress;

            case MotionEvent.ACTION_HOVER_MOVE:
                break;

            case MotionEvent.ACTION_SCROLL:
                break;

            case MotionEvent.ACTION_HOVER_ENTER:
                break;

            case MotionEvent.ACTION_HOVER_EXIT:
                break;

        }
        // Pointer, hover and scroll actions go to View's default handling.
        return super.onTouchEvent(event);
    }

    /**
     * Inclusive rectangle matching the bounds onDraw gives the bubble; a hidden bubble has zero
     * size, so only a touch exactly on its corner point matches.
     */
    private boolean isMotionEventInLeftBubble(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        return x >= getBubbleLeftStartX() && x <= (getBubbleLeftStartX() + getBubbleLeftWidth())
                && y >= getBubbleLeftStartY() && y <= getBubbleLeftStartY() + getBubbleLeftHeight();
    }

    private boolean isMotionEventInRightBubble(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        return x >= getBubbleRightStartX() && x <= (getBubbleRightStartX() + getBubbleRightWidth())
                && y >= getBubbleRightStartY() && y <= getBubbleRightStartY() + getBubbleRightHeight();
    }

    private void updatePositionOnTouch(MotionEvent event, boolean isFinish) {
        // Maps the finger x linearly from the line onto min..max. With the line starting at 100 px
        // and 400 px wide and a range of 0..1, x 300 gives 0.5 and x 50 gives -0.125, which is
        // clamped to 0.
        this.mProgress = mMin + (event.getX() - getSeekBarLineStartX()) / getSeekBarLineWidth() * (mMax - mMin);
        if (mProgress < mMin)
            mProgress = mMin;
        if (mProgress > mMax)
            mProgress = mMax;

        // Snapping is done only when the gesture ends.
        if (isFinish) {
            mProgress = getProgressScaled();
        }

        invalidate();
    }

    /**
     * The hit area is a square, not a circle, of side 2 × TouchRadius centred on the thumb; at
     * density 2 a touch 30 px left of and 30 px below the thumb is still accepted.
     */
    private boolean ignoreTouch(float xPos, float yPos) {

        float x = getProgressSeekBarLineX();
        float y = getSeekBarLineY();

        boolean ignore = true;
        if (Math.abs(x - xPos) <= TouchRadius) {
            ignore = !(Math.abs(y - yPos) <= TouchRadius);
        }
        return ignore;
    }

    /* Текущее значение, округлённое до ближайшего шага*/
    protected float getProgressScaled() {
        // Splits the offset from min into whole steps (div) and the fraction of a step (mod); a
        // fraction of 0.5 or more rounds up. With min 0 and step 0.25, 0.6 gives div 2, mod 0.4,
        // result 0.5; 0.65 gives mod 0.6, result 0.75.
        float mod = ((mProgress - mMin) % mStep) / mStep;
        int div = (int)((mProgress - mMin) / mStep);
        float roundUp = mod >= 0.5 ? 1f : 0f;
        return (div + roundUp) * mStep + mMin;
    }

    /* Нахождение позиции линии прогресса*/
    protected float getProgressXByValue(double currentValue) {
        // Linear map from value to x. With the line at 100 px, 400 px wide and a range of 0..1,
        // the value 0.25 lands at 200 px.
        return (float) (getSeekBarLineStartX() + ((currentValue - mMin) / (mMax - mMin) * getSeekBarLineWidth()));
    }

    /* Расчет ширины линии прогресса*/
    protected float getSeekBarLineWidth() {
        // The space between the two bubbles minus a margin on each side. Width 1000, no padding,
        // both bubbles 140 px and a 20 px margin give a right start of 860 and a line width of 860
        // − 140 − 40 = 680.
        return getBubbleRightStartX() - getBubbleLeftStartX() - getBubbleLeftWidth() - MarginBubble * 2;
    }

    /* Положение начала прогресса*/
    protected float getSeekBarLineStartX() {
        // A hidden left bubble has width 0, so the line then starts one margin in from the left
        // padding.
        return getBubbleLeftStartX() + getBubbleLeftWidth() + MarginBubble;
    }

    protected float getSeekBarLineStopX() {
        // With the right bubble hidden, the line ends one margin in from the right padding.
        return getSeekBarLineStartX() + getSeekBarLineWidth();
    }

    /* Положение линии прогресса*/
    protected float getSeekBarLineY() {
        // Equals paddingTop + (contentHeight − lineHeight) / 2. A 200 px view with no padding and
        // a 6 px line gives 97.
        return (getHeight() + getPaddingTop() - getPaddingBottom() - mSeekBarLineHeight) / 2;
    }

    /* Положение линии прогресса*/
    protected float getProgressSeekBarLineX() {
        // The thumb centre x, where the progress segment ends and the circle is drawn.
        return getProgressXByValue(this.mProgress);
    }

    protected int getBubbleLeftStartX() {
        // The left bubble sits flush against the left padding.
        return getPaddingLeft();
    }
    protected int getBubbleLeftStartY() {
        // Centred vertically in the padded area, like the line, using integer division.
        return (getHeight() + getPaddingTop() - getPaddingBottom() - getBubbleLeftHeight()) / 2;
    }

    protected int getBubbleRightStartX() {
        // The right bubble sits flush against the right padding.
        return getWidth() - getPaddingRight() - getBubbleRightWidth();
    }
    protected int getBubbleRightStartY() {
        return (getHeight() + getPaddingTop() - getPaddingBottom() - getBubbleRightHeight()) / 2;
    }

    protected int getBubbleLeftWidth() {
        // Size is the drawable's minimum size times mBubbleScale, truncated to int, or 0 when
        // hidden; every dependent position then collapses that bubble away.
        return mBubbleLeftVisible ? ((int)(mBubble.getMinimumWidth() * mBubbleScale)) : 0;
    }
    protected int getBubbleLeftHeight() {
        return mBubbleLeftVisible ? ((int)(mBubble.getMinimumHeight() * mBubbleScale)) : 0;
    }

    protected int getBubbleRightWidth() {
        return mBubbleRightVisible ? ((int)(mBubble.getMinimumWidth() * mBubbleScale)) : 0;
    }
    protected int getBubbleRightHeight() {
        return mBubbleRightVisible ? ((int)(mBubble.getMinimumHeight() * mBubbleScale)) : 0;
    }

    protected int getBubbleLeftTextX() {
        // Horizontal centre of the bubble shifted left by half of 4dp; the bubble paint is
        // centre-aligned, so this is the text's middle.
        return getBubbleLeftStartX() + ((getBubbleLeftWidth() - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())) / 2);
    }
    protected float getBubbleLeftTextY() {
        // Subtracting (descent + ascent) / 2 puts the text's visual middle on the bubble centre;
        // with ascent −30 and descent 8 the baseline lands 11 px below the centre.
        return getBubbleLeftStartY() + getBubbleLeftHeight() / 2 - (mBubbleTextPaint.descent() + mBubbleTextPaint.ascent()) / 2;
    }
    protected int getBubbleRightTextX() {
        // The right bubble text is centred without the shift the left one uses.
        return getBubbleRightStartX() + (getBubbleRightWidth() / 2);
    }
    protected float getBubbleRightTextY() {
        return getBubbleRightStartY() + getBubbleRightHeight() / 2 - (mBubbleTextPaint.descent() + mBubbleTextPaint.ascent()) / 2;
    }
    protected float getTitleX() {
        // Matches the alignment given to the title paint in init, so the text is anchored at the
        // line start, middle or end.
        switch (mTitleAlignment) {
            case 0:
                return getSeekBarLineStartX();
            case 1:
                return (getSeekBarLineStartX() + getSeekBarLineStopX()) / 2;
            default:
                return  getSeekBarLineStopX();
        }
    }
    protected float getTitleY() {
        // The baseline sits TitleMarginBottom above the top of the thumb circle.
        return getSeekBarLineY() - mThumbRadius - TitleMarginBottom;
    }

    protected float getScaleTextY() {
        // Subtracting ascent (negative) and descent puts the top of the label text
        // ScaleMarginBottom below the bottom of the thumb circle.
        return getSeekBarLineY() + mThumbRadius + ScaleMarginBottom - mScaleTextPaint.descent() - mScaleTextPaint.ascent();
    }

    protected String getBubbleText() {
        // Both branches use the snapped value, so during a drag the bubbles show the nearest step
        // while the thumb moves continuously.
        if (mOnGetBubbleTextListener == null) {
            return String.valueOf(getProgressScaled());
        }
        else {
            return mOnGetBubbleTextListener.onGetBubbleText(getProgressScaled());
        }
    }

    public float getMax() {
        return mMax;
    }

    public void setMax(float max) {
        // Setters store values as given and only redraw; they neither clamp progress nor snap it
        // to a step.
        this.mMax = max;
        invalidate();
    }

    public float getMin() {
        return mMin;
    }

    public void setMin(float min) {
        this.mMin = min;
        invalidate();
    }

    public float getStep() {
        return mStep;
    }

    public void setStep(float step) {
        this.mStep = step;
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    public void setProgress(float progress) {
        this.mProgress = progress;
        invalidate();
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        // Stored as given; unlike the XML title it is not upper-cased.
        this.mTitle = title;
        invalidate();
    }

    public Scale[] getScales() {
        return mScales;
    }
    public void setScales(Scale[] scales) {
        // The array is kept by reference; null turns off the labels, since onDraw skips a null
        // array.
        this.mScales = scales;
        invalidate();
    }

    public void setOnGetBubbleTextListener(OnGetBubbleTextListener onGetBubbleTextListener) {
        // No redraw is requested, so new text appears on the next draw; null restores
        // String.valueOf formatting.
        this.mOnGetBubbleTextListener = onGetBubbleTextListener;
    }

    public OnGetBubbleTextListener getOnGetBubbleTextListener() {
        return this.mOnGetBubbleTextListener;
    }

}
