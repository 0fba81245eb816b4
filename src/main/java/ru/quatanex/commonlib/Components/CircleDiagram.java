/*
 * Draws a ring split into colored arcs, with optional text centered inside. Each arc's share of
 * the circle is proportional to its value, and small gaps separate the arcs. init reads styled
 * attributes, builds one stroke paint per arc and measures the text. onDraw sums the values, walks
 * the arcs around from a start angle and then draws the text. The arc and paint arrays are
 * parallel and are rebuilt together by setArcDescriptions, while setText and setTextColor
 * re-measure and request a redraw. The built-in arcs have random values, and the start angle is
 * picked at random on every draw, so the ring rotates each time it is redrawn.
 */
package ru.quatanex.commonlib.Components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import ru.quatanex.commonlib.R;

public class CircleDiagram extends View
{
    private String mText = getResources().getString(R.string.sample_value);
    private int mTextColor = Color.RED;
    private String mTextFont = null;
    private float mFontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics());
    private float mArcThickness = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    /**
     * Used in onDraw as an angle in degrees, not as a length.
     */
    private float mArcPadding = 10f;


    public static class ArcDescription
    {
        public int color;
        public float value;


        public ArcDescription(int color, float value)
        {
            this.color = color;
            this.value = value;
        }
    }


    /**
     * Default arcs with random values, replaced as a whole through setArcDescriptions.
     */
    private ArcDescription[] mArcDescriptions = {
            new ArcDescription(Color.RED, (float) Math.random()),
            new ArcDescription(Color.YELLOW, (float) Math.random()),
            new ArcDescription(Color.GREEN, (float) Math.random()),
            new ArcDescription(Color.BLUE, (float) Math.random())
    };
    private RectF mOvalBox = new RectF();

    //AUX variables
    private TextPaint mTextPaint;
    /**
     * One paint per arc at the same index; onDraw indexes it with the arc index, so both arrays
     * must have the same length.
     */
    private Paint[] mArcPaints;
    private float mTextWidth;
    private float mTextOffsetToCenterVetrical;


    public CircleDiagram(Context context)
    {
        super(context);
        init(null, 0);
    }


    public CircleDiagram(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs, 0);
    }


    public CircleDiagram(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }


    private void init(AttributeSet attrs, int defStyle)
    {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.CircleDiagram, defStyle, 0);

        // No default is passed, so without the text attribute getString yields null, replacing the
        // sample string, and no text is drawn.
        mText = a.getString(R.styleable.CircleDiagram_text);
        mTextColor = a.getColor(R.styleable.CircleDiagram_textColor, mTextColor);
        mFontSize = a.getDimension(R.styleable.CircleDiagram_fontSize, mFontSize);
        mArcThickness = a.getDimension(R.styleable.CircleDiagram_arcThickness, mArcThickness);
        mArcPadding= a.getDimension(R.styleable.CircleDiagram_arcPadding, mArcPadding);
        mTextFont = a.getString(R.styleable.CircleDiagram_textFont);

        // An empty font name is treated like no font, so the default typeface stays.
        if ("".equals(mTextFont))
        {
            mTextFont = null;
        }

        a.recycle();

        mArcPaints = new Paint[mArcDescriptions.length];
        for(int i = 0; i < mArcDescriptions.length; i++)
        {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(mArcThickness);
            paint.setColor(mArcDescriptions[i].color);
            mArcPaints[i] = paint;
        }

        mTextPaint = new TextPaint();
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.LEFT);

        if (mTextFont != null)
        {
            // The font value is an asset path that is loaded into a typeface.
            mTextPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), mTextFont));
        }

        invalidateTextPaintAndMeasurements();
    }


    private void invalidateTextPaintAndMeasurements()
    {
        mTextPaint.setTextSize(mFontSize);
        mTextPaint.setColor(mTextColor);
        if (mText != null)
        {
            mTextWidth = mTextPaint.measureText(mText);
            // Baseline offset that centers the text vertically on a point: half the line height
            // minus the descent, with ascent negative.
            mTextOffsetToCenterVetrical = (mTextPaint.descent() - mTextPaint.ascent()) / 2 - mTextPaint.descent();
        }
        else
        {
            mTextOffsetToCenterVetrical = 0;
            mTextWidth = 0;
        }
    }


    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int contentWidth = getWidth() - paddingLeft - paddingRight;
        int contentHeight = getHeight() - paddingTop - paddingBottom;

        float sumValue = 0f;
        for(ArcDescription description : mArcDescriptions)
        {
            sumValue += description.value;
        }

        // Insetting by half the stroke width keeps the thick stroke inside the content rectangle;
        // the oval follows that rectangle, so a non-square view gives an ellipse.
        mOvalBox.set(paddingLeft + mArcThickness/2,
                paddingTop + mArcThickness/2,
                paddingLeft + contentWidth - mArcThickness/2,
                paddingTop + contentHeight - mArcThickness/2);

        // A new random start angle on each draw turns the whole ring.
        float startArc = (float)Math.random()*360f;
        for(int i = 0; i < mArcDescriptions.length; i++)
        {
            // Each arc starts half the padding into its slot and sweeps its share minus half the
            // padding, ending at the slot's end, so neighbours are padding / 2 degrees apart.
            // Example: values summing to 2, value 0.5, padding 10: the slot is 90 degrees, the arc
            // runs from s + 5 to s + 90, and the next starts at s + 95.
            canvas.drawArc(mOvalBox,
                    startArc + mArcPadding/2,
                    360f / sumValue * mArcDescriptions[i].value - mArcPadding/2,
                    false,
                    mArcPaints[i]);
            // Advancing by the full share keeps gaps from accumulating, so the slots add up to 360
            // degrees.
            startArc += 360f / sumValue * mArcDescriptions[i].value;
        }

        if (mText != null)
        {
            // With left alignment, starting half the leftover width in centers the text
            // horizontally.
            canvas.drawText(mText,
                    paddingLeft + (contentWidth - mTextWidth) / 2,
                    paddingTop + contentHeight/2 + mTextOffsetToCenterVetrical,
                    mTextPaint);
        }
    }


    /**
     * Stores the given array itself. Paints are rebuilt from its colors and the current arc
     * thickness, so later color changes in the array don't reach the paints, while value changes
     * show on the next draw.
     */
    public void setArcDescriptions(ArcDescription[] arcs)
    {
        mArcDescriptions = arcs;
        mArcPaints = new Paint[mArcDescriptions.length];
        for(int i = 0; i < mArcDescriptions.length; i++)
        {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(mArcThickness);
            paint.setColor(mArcDescriptions[i].color);
            mArcPaints[i] = paint;
        }
        invalidate();
    }


    public void setText(String text)
    {
        mText = text;
        // Re-measuring keeps the width used for centering in step with the new text; null sets it
        // to zero.
        invalidateTextPaintAndMeasurements();
        invalidate();
    }


    public void setTextColor(int color)
    {
        mTextColor = color;
        // The color reaches the paint only inside invalidateTextPaintAndMeasurements, so it is
        // rerun here.
        invalidateTextPaintAndMeasurements();
        invalidate();
    }
}
