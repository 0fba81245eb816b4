/*
 * Draws an ImageView's drawable clipped to a circle, in layers: an optional filled background
 * circle, then the drawable, then an optional ring, then an optional centred text. init reads
 * every setting from the civ_* attributes once, and the setters change a setting and invalidate.
 * The three paints are made in init and take their colour and size on each draw. All layers share
 * one centre and radius, taken from the padded content area's shorter side.
 */
package ru.quatanex.commonlib.Components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import ru.quatanex.commonlib.R;

/**
 * ImageView that shows its drawable clipped to a circle, with an optional filled circle behind
 * it, a ring around it and a centred text over it.
 */
public class CircularImageView extends ImageView
{
    private boolean mHasBorder = false;
    private int mBorderColor = Color.WHITE;
    /**
     * Used as raw pixels, not dp, when no civ_borderWidth attribute is given.
     */
    private int mBorderWidth = 2;
    private boolean mHasImageBackground = false;
    /**
     * Painted only once mHasImageBackground is true; setting the colour alone draws nothing.
     */
    private int mImageBackgroundColor = 0xFF1E88E5;
    private boolean mHasText = false;
    private String mText = null;
    private int mTextColor = Color.WHITE;
    /**
     * Field initialisers run after the ImageView constructor returns, so getResources is ready
     * here; 16 sp is 32 px at density 2 with the default font scale.
     */
    private float mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());

    private Paint mBorderPaint;
    private Paint mBackgroundPaint;
    private Paint mTextPaint;
    private Path mClipPath = new Path();


    public CircularImageView(Context context)
    {
        super(context);
        init(null, 0);
    }


    public CircularImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs, 0);
    }


    public CircularImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }


    private void init(AttributeSet attrs, int defStyle)
    {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.CircularImageView, defStyle, 0);

        mHasBorder = a.getBoolean(R.styleable.CircularImageView_civ_border, mHasBorder);
        mBorderColor = a.getColor(R.styleable.CircularImageView_civ_borderColor, mBorderColor);
        // Converts the dimension to whole pixels, e.g. "4px" gives 4.
        mBorderWidth = a.getDimensionPixelSize(R.styleable.CircularImageView_civ_borderWidth, mBorderWidth);
        mHasImageBackground = a.getBoolean(R.styleable.CircularImageView_civ_imageBackground, mHasImageBackground);
        mImageBackgroundColor = a.getColor(R.styleable.CircularImageView_civ_imageBackgroundColor, mImageBackgroundColor);
        mHasText = a.getBoolean(R.styleable.CircularImageView_civ_hasText, mHasText);
        // There is no default: without civ_text this is null, and onDraw skips the text even when
        // civ_hasText is true.
        mText = a.getString(R.styleable.CircularImageView_civ_text);
        mTextColor = a.getColor(R.styleable.CircularImageView_civ_textColor, mTextColor);
        // Kept as a float, unlike the border width.
        mTextSize = a.getDimension(R.styleable.CircularImageView_civ_textSize, mTextSize);

        a.recycle();

        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setStyle(Paint.Style.STROKE);

        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundPaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With centre alignment the x passed to drawText is the middle of the text, so drawing at
        // cx centres it across the view.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }


    public boolean isHasBorder()
    {
        return mHasBorder;
    }


    public void setHasBorder(boolean hasBorder)
    {
        mHasBorder = hasBorder;
        invalidate();
    }


    public void setBorderColor(int borderColor)
    {
        mBorderColor = borderColor;
        invalidate();
    }


    /**
     * Width of the ring in pixels.
     */
    public void setBorderWidth(int borderWidth)
    {
        mBorderWidth = borderWidth;
        invalidate();
    }


    public void setHasImageBackground(boolean hasImageBackground)
    {
        mHasImageBackground = hasImageBackground;
        invalidate();
    }


    /**
     * Shows the text centred over the image.
     */
    public void setText(String text)
    {
        mText = text;
        // Also turns text on, whatever civ_hasText said; a null text leaves this flag set, but
        // onDraw draws nothing for it.
        mHasText = true;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas)
    {
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;
        // One radius serves the background, the clip and the ring, so they line up.
        float radius = Math.min(contentWidth, contentHeight) / 2f;

        // Drawn before the drawable, so it shows through the drawable's transparent parts.
        if (mHasImageBackground)
        {
            mBackgroundPaint.setColor(mImageBackgroundColor);
            canvas.drawCircle(cx, cy, radius, mBackgroundPaint);
        }

        // The drawable is drawn by ImageView inside the circle only, so any drawable is clipped.
        mClipPath.reset();
        mClipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // The restore below drops the clip again, so the ring and the text are drawn without it.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();

        // A width of zero or less skips the ring even when mHasBorder is true.
        if (mHasBorder && mBorderWidth > 0)
        {
            mBorderPaint.setColor(mBorderColor);
            // A stroke is centred on its path, so the path sits half a width inside the radius:
            // with radius 50 and width 4 the path is at 48 and the stroke covers 46 to 50.
            mBorderPaint.setStrokeWidth(mBorderWidth);
            // The ring lies inside the view's circle.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }

        if (mHasText && mText != null)
        {
            mTextPaint.setColor(mTextColor);
            mTextPaint.setTextSize(mTextSize);
            // ascent is negative and descent positive, so their half-sum is the offset from the
            // baseline to the glyphs' middle; with ascent -56 and descent 14 that is -21, and the
            // baseline goes 21 below cy.
            float baseline = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
            canvas.drawText(mText, cx, baseline, mTextPaint);
        }
    }
}
