/*
 * Draws a two-state toggle as a rounded pill with a round thumb and a text label. The pill is made
 * of two half-circles joined by a rectangle. init reads colours, sizes and labels from XML
 * attributes, falling back to built-in defaults. updateState runs after every layout and every
 * setChecked call. It copies the colours for the current state into the shared paints and
 * recomputes the thumb and pill geometry. onDraw then paints those cached values, with the label
 * drawn on the side opposite the thumb.
 */
package ru.quatanex.commonlib.Components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;

import ru.quatanex.commonlib.R;

/**
 * Переключатель
 */
public class Switch extends CompoundButton
{
    /**
     * Border, background and thumb colours come in on/off pairs; updateState picks one of each
     * pair into the paints, so the paints carry no state colour before the first layout or
     * setChecked.
     */
    private int mBorderColorOn;
    private int mBorderColorOff;
    private float mBorderThickness;
    private Paint mBorderPaint;
    private Paint mBackgroundPaint;
    private int mBackgroundColorOn;
    private int mBackgroundColorOff;
    private int mThumbColorOn;
    private int mThumbColorOff;
    /**
     * Text paints for each state; their colour and size are fixed once in init.
     */
    private TextPaint mPaintOff;
    private TextPaint mPaintOn;

    private String mTextOn;
    private String mTextOff;
    private float mTextSize;
    private int mTextOnColor;
    private int mTextOffColor;

    /**
     * Square bounding boxes, with side equal to the content height, for the left and right end
     * half-circles.
     */
    private RectF mLeftArcRect;
    private RectF mRightArcRect;
    /**
     * Bounds of the straight middle section, running from the left circle centre to the right
     * circle centre.
     */
    private float mBorderLeft;
    private float mBorderTop;
    private float mBorderRight;
    private float mBorderBottom;

    private Paint mThumbPaint;
    private float mThumbRadius;
    private float mThumbPadding;
    /**
     * Thumb centre; it sits at the left circle centre when off and the right circle centre when
     * on.
     */
    private float mThumbX;
    private float mThumbY;

    public Switch(Context context)
    {
        this(context, null);
    }

    public Switch (Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public Switch(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle)
    {
        // getDimension returns pixels; each default is converted from dp or sp with the display
        // metrics, so 2dp at density 2 becomes 4px.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Switch, defStyle, 0);

        mBorderColorOn = a.getColor(R.styleable.Switch_borderColorOn, Color.rgb(34, 168, 108));
        mBorderColorOff = a.getColor(R.styleable.Switch_borderColorOff, Color.rgb(220, 81, 58));
        mBorderThickness = a.getDimension(R.styleable.Switch_borderThickness,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));

        mBackgroundColorOn = a.getColor(R.styleable.Switch_backgroundColorOn, Color.rgb(34, 168, 108));
        mBackgroundColorOff = a.getColor(R.styleable.Switch_backgroundColorOff, Color.rgb(45, 47, 49));

        mThumbColorOn = a.getColor(R.styleable.Switch_thumbColorOn, Color.rgb(26, 96, 65));
        mThumbColorOff = a.getColor(R.styleable.Switch_thumbColorOff, Color.rgb(220, 81, 58));
        mThumbPadding = a.getDimension(R.styleable.Switch_thumbPadding,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));

        // getString yields null when the attribute is absent, hence the literal fallbacks.
        mTextOff = a.getString(R.styleable.Switch_offText);
        if (mTextOff == null) mTextOff = "OFF";
        mTextOn = a.getString(R.styleable.Switch_onText);
        if (mTextOn == null) mTextOn = "ON";
        mTextSize = a.getDimension(R.styleable.Switch_textSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mTextOffColor = a.getColor(R.styleable.Switch_offTextColor, Color.rgb(220, 81, 58));
        mTextOnColor = a.getColor(R.styleable.Switch_onTextColor, Color.WHITE);

        // The TypedArray is recycled only after its last read and must not be touched afterwards.
        a.recycle();
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setAntiAlias(true);
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        mBackgroundPaint.setAntiAlias(true);
        mLeftArcRect = new RectF();
        mRightArcRect = new RectF();
        mThumbPaint = new Paint();
        mThumbPaint.setStyle(Paint.Style.FILL);
        mThumbPaint.setAntiAlias(true);
        // Off text is right-aligned and anchored at mBorderRight, while on text is left-aligned at
        // mBorderLeft, so each label grows toward the centre, away from the thumb.
        mPaintOff = new TextPaint();
        mPaintOff.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaintOff.setTextAlign(Paint.Align.RIGHT);
        mPaintOff.setColor(mTextOffColor);
        mPaintOff.setTextSize(mTextSize);
        mPaintOn = new TextPaint();
        mPaintOn.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaintOn.setTextAlign(Paint.Align.LEFT);
        mPaintOn.setColor(mTextOnColor);
        mPaintOn.setTextSize(mTextSize);

        // CompoundButton toggles on click through performClick, which reaches setChecked and so
        // updateState and invalidate.
        setClickable(true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // Geometry depends on the final size and padding, so it is rebuilt after every layout
        // pass.
        updateState();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Рисуем фон
        canvas.drawArc(mLeftArcRect, 90f, 180f, true, mBackgroundPaint);
        // With useCenter true each arc fills a half disc; the rectangle fills the gap between the
        // circle centres, and together they form the pill.
        canvas.drawArc(mRightArcRect, -90f, 180f, true, mBackgroundPaint);
        canvas.drawRect(mBorderLeft, mBorderTop, mBorderRight, mBorderBottom, mBackgroundPaint);

        // Рисуем рамочку
        canvas.drawArc(mLeftArcRect, 90f, 180f, false, mBorderPaint);
        // With useCenter false only the curved outline is stroked; the two lines close the outline
        // along the top and bottom edges.
        canvas.drawArc(mRightArcRect, -90f, 180f, false, mBorderPaint);
        canvas.drawLine(mBorderLeft, mBorderTop, mBorderRight, mBorderTop, mBorderPaint);
        canvas.drawLine(mBorderLeft, mBorderBottom, mBorderRight, mBorderBottom, mBorderPaint);

        // Рисуем ползунок
        canvas.drawCircle(mThumbX, mThumbY, mThumbRadius, mThumbPaint);

        // Рисуем текст
        if (isChecked())
        {
            // Ascent is negative, so this centres the glyph box vertically: with top 0, bottom 48,
            // ascent -11 and descent 3 the baseline is (48 - 3 + 11) / 2 = 28.
            canvas.drawText(mTextOn, mBorderLeft, (mBorderTop + mBorderBottom - mPaintOn.descent() - mPaintOn.ascent()) / 2, mPaintOn);
        }
        else
        {
            canvas.drawText(mTextOff, mBorderRight, (mBorderTop + mBorderBottom - mPaintOff.descent() - mPaintOff.ascent()) / 2, mPaintOff);
        }
    }

    /**
     * Обновить состояние контрола
     */
    private void updateState()
    {
        // The paints are created at the end of init, so a call that arrives earlier, such as
        // setChecked from the superclass constructor, must skip the work.
        if (mBorderPaint != null)
        {
            int paddingLeft = getPaddingLeft();
            int paddingTop = getPaddingTop();
            int paddingRight = getPaddingRight();
            int paddingBottom = getPaddingBottom();
            int width = getWidth();
            int height = getHeight();
            // contentHeight is the diameter of both end circles; it is int, so contentHeight / 2
            // rounds down (45 gives 22).
            int contentHeight = height - paddingTop - paddingBottom;

            if (isChecked())
            {
                mBorderPaint.setColor(mBorderColorOn);
                mBorderPaint.setStrokeWidth(mBorderThickness);
                mBackgroundPaint.setColor(mBackgroundColorOn);
                mThumbPaint.setColor(mThumbColorOn);

                // Example: width 120, height 48, no padding, 8px thumb padding: on gives thumb at
                // (96, 24), off at (24, 24), and both radius 16.
                mThumbX = width - paddingRight - contentHeight / 2;
                mThumbY = contentHeight / 2 + paddingTop;
                mThumbRadius = contentHeight / 2 - mThumbPadding;
            }
            else
            {
                mBorderPaint.setColor(mBorderColorOff);
                mBorderPaint.setStrokeWidth(mBorderThickness);
                mBackgroundPaint.setColor(mBackgroundColorOff);
                mThumbPaint.setColor(mThumbColorOff);

                mThumbX = contentHeight / 2 + paddingLeft;
                mThumbY = contentHeight / 2 + paddingTop;
                mThumbRadius = contentHeight / 2 - mThumbPadding;
            }

            // Same example: the left arc box is (0,0,48,48), the right one is (72,0,120,48), and
            // the straight part runs from x 24 to 96.
            mLeftArcRect.set(paddingLeft, paddingTop, paddingLeft + contentHeight, height - paddingBottom);
            mRightArcRect.set(width - paddingRight - contentHeight, paddingTop, width - paddingRight, height - paddingBottom);
            mBorderLeft = contentHeight / 2 + paddingLeft;
            mBorderTop = paddingTop;
            mBorderRight = width - paddingRight - contentHeight / 2;
            mBorderBottom = height - paddingBottom;
        }
    }

    public int getBorderColorOn()
    {
        return mBorderColorOn;
    }

    /**
     * Setters only store the value; it reaches the paint at the next updateState, from layout or
     * setChecked.
     */
    public void setBorderColorOn(int borderColorOn)
    {
        this.mBorderColorOn = borderColorOn;
    }

    public int getBorderColorOff()
    {
        return mBorderColorOff;
    }

    public void setBorderColorOff(int borderColorOff)
    {
        this.mBorderColorOff = borderColorOff;
    }

    public float getBorderThickness()
    {
        return mBorderThickness;
    }

    public void setBorderThickness(float borderThickness)
    {
        this.mBorderThickness = borderThickness;
    }

    @Override
    public void setChecked(boolean checked)
    {
        super.setChecked(checked);
        // State is updated before invalidate so the redraw uses the new colours and thumb
        // position.
        updateState();
        invalidate();
    }
}
