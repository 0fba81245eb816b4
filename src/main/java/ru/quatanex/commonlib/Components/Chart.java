/*
 * Draws a line chart. It has five horizontal grid lines labelled 0% to 100%, with the labels
 * right-aligned in a left column, and over them series of dots joined by straight segments. Series
 * coordinates are fractions of the plot area: x runs from 0 at the left to 1 at the right, and y
 * from 0 on the bottom grid line to 1 on the top one. init reads styled attributes, builds the
 * paints and then measures the labels. onDraw uses the widest label width and the centering offset
 * to place the labels and to push the plot area to their right. The built-in series hold random y
 * values.
 */
package ru.quatanex.commonlib.Components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import ru.quatanex.commonlib.R;

public class Chart extends View
{

    /**
     * One series: x and y fractions read pairwise by index, with a fill paint for dots and a
     * stroke paint for segments, both in the given color. It is an inner class, so instances need
     * an enclosing Chart.
     */
    public class LineDescription
    {
        public int color;
        /**
         * onDraw loops over xValues' length and reads yValues at the same index, so yValues must
         * be at least as long.
         */
        public float[] xValues;
        public float[] yValues;
        protected Paint paint;
        /**
         * Stroke width isn't set here; onDraw applies mLineWidth to it before drawing each series.
         */
        protected Paint paintLine;


        public LineDescription(int color, float[] x, float[] y)
        {
            this.color = color;
            this.xValues = x;
            this.yValues = y;
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(this.color);
            paintLine = new Paint();
            paintLine.setAntiAlias(true);
            paintLine.setStyle(Paint.Style.STROKE);
            paintLine.setColor(color);
        }
    }


    private int mHorizontalGridLineColor = Color.BLACK;
    private float mHorizontalGridLineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
    private String[] mHorizontalLineNames;
    private Paint mHorizontalLinePaint;
    /**
     * Extra 10dp gap added to each view padding and also used between the label column and the
     * grid lines.
     */
    private float mDefaultPadding;
    private int mTextColor = Color.BLACK;
    private float mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
    private TextPaint mTextPaint;
    /**
     * Width of the widest label, which is where the label column's right edge sits relative to the
     * left padding.
     */
    private float mTextWidth;
    /**
     * Amount added to a grid line's y to get the baseline that centers a label on that line.
     */
    private float mTextOffsetToCenterVetrical;
    private float mPaddingInnerLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
    private float mPaddingInnerRight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    private float mDotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
    private float mLineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
    private LineDescription[] mLineDescriptions = {
            new LineDescription(
                    Color.RED,
                    new float[]{0f, 0.125f, 0.25f, 0.375f, 0.5f, 0.625f, 0.75f, 0.875f, 1f},
                    new float[]{(float)Math.random(), (float)Math.random(), (float)Math.random(),
                            (float)Math.random(), (float)Math.random(), (float)Math.random(),
                            (float)Math.random(), (float)Math.random(), (float)Math.random()}),
            new LineDescription(
                    Color.GREEN,
                    new float[]{0f, 0.125f, 0.25f, 0.375f, 0.5f, 0.625f, 0.75f, 0.875f, 1f},
                    new float[]{(float)Math.random(), (float)Math.random(), (float)Math.random(),
                            (float)Math.random(), (float)Math.random(), (float)Math.random(),
                            (float)Math.random(), (float)Math.random(), (float)Math.random()})
    };


    public Chart(Context context)
    {
        super(context);
        init(null, 0);
    }


    public Chart(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs, 0);
    }


    public Chart(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }


    private void init(AttributeSet attrs, int defStyle)
    {
        // Labels must be set before invalidateTextPaintAndMeasurements, which iterates over them;
        // their count fixes the number of grid lines.
        mHorizontalLineNames = new String[]{"0%", "25%", "50%", "75%", "100%"};
        mDefaultPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.Chart, defStyle, 0);
        mHorizontalGridLineColor = a.getColor(R.styleable.Chart_horizontalGridLineColor, mHorizontalGridLineColor);
        mHorizontalGridLineWidth = a.getDimension(R.styleable.Chart_horizontalGridLineWidth, mHorizontalGridLineWidth);
        mTextColor = a.getColor(R.styleable.Chart_textColor, mTextColor);
        mTextSize = a.getDimension(R.styleable.Chart_textSize, mTextSize);
        mPaddingInnerLeft = a.getDimension(R.styleable.Chart_paddingInnerLeft, mPaddingInnerLeft);
        mPaddingInnerRight = a.getDimension(R.styleable.Chart_paddingInnerRight, mPaddingInnerRight);
        mDotRadius = a.getDimension(R.styleable.Chart_dotRadius, mDotRadius);
        mLineWidth = a.getDimension(R.styleable.Chart_lineWidth, mLineWidth);
        a.recycle();

        // Paints are built after the attributes are read so they pick up the styled size, color
        // and width.
        mTextPaint = new TextPaint();
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // Right alignment makes drawText's x the labels' right edge, so labels of different widths
        // line up against the grid.
        mTextPaint.setTextAlign(Paint.Align.RIGHT);

        mHorizontalLinePaint = new Paint();
        mHorizontalLinePaint.setAntiAlias(true);
        mHorizontalLinePaint.setStyle(Paint.Style.STROKE);
        mHorizontalLinePaint.setStrokeWidth(mHorizontalGridLineWidth);
        mHorizontalLinePaint.setColor(mHorizontalGridLineColor);

        invalidateTextPaintAndMeasurements();
    }


    private void invalidateTextPaintAndMeasurements()
    {
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(mTextColor);
        mTextOffsetToCenterVetrical = 0;
        mTextWidth = 0;
        float textWidth;
        float offsetVetrical;

        for (String text : mHorizontalLineNames)
        {
            if (text != null)
            {
                textWidth = mTextPaint.measureText(text);
                // ascent is negative, so this is half the text height minus the descent. Example:
                // ascent -20 and descent 5 give 12.5 - 5 = 7.5; a baseline 7.5 below a line puts
                // the text from 12.5 above it to 12.5 below it.
                offsetVetrical = (mTextPaint.descent() - mTextPaint.ascent()) / 2 - mTextPaint.descent();

                if (textWidth > mTextWidth)
                {
                    mTextWidth = textWidth;
                }
                if (offsetVetrical > mTextOffsetToCenterVetrical)
                {
                    mTextOffsetToCenterVetrical = offsetVetrical;
                }
            }
        }
    }


    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        float paddingLeft = getPaddingLeft() + mDefaultPadding;
        float paddingTop = getPaddingTop() + mDefaultPadding;
        float paddingRight = getPaddingRight() + mDefaultPadding;
        float paddingBottom = getPaddingBottom() + mDefaultPadding;

        float contentWidth = getWidth() - paddingLeft - paddingRight;
        float contentHeight = getHeight() - paddingTop - paddingBottom;

        // Five labels give four equal gaps; label i sits i steps above the bottom, so "0%" is on
        // the bottom line and "100%" on the top.
        float scaleHorizontalStep = contentHeight / (mHorizontalLineNames.length - 1);

        for (int i = 0; i < mHorizontalLineNames.length; i++)
        {
            canvas.drawText(mHorizontalLineNames[i], paddingLeft + mTextWidth, paddingTop + contentHeight - i * scaleHorizontalStep + mTextOffsetToCenterVetrical, mTextPaint);
            // Grid lines start one default gap right of the label column and run to the right
            // content edge.
            canvas.drawLine(paddingLeft + mTextWidth + mDefaultPadding, paddingTop + contentHeight - i * scaleHorizontalStep, paddingLeft + contentWidth, paddingTop + contentHeight - i * scaleHorizontalStep, mHorizontalLinePaint);
        }

        // From here the plot starts after the labels, the gap and the inner left padding, and ends
        // the inner right padding short of the grid's end. The vertical extent is unchanged, so y
        // fractions match the grid lines.
        paddingLeft += mTextWidth + mDefaultPadding + mPaddingInnerLeft;
        paddingRight += mPaddingInnerRight;

        contentWidth = getWidth() - paddingLeft - paddingRight;

        for (LineDescription lineDescription : mLineDescriptions)
        {
            lineDescription.paintLine.setStrokeWidth(mLineWidth);
            for (int i = 0; i < lineDescription.xValues.length; i++)
            {
                // y is inverted because canvas y grows downward: with paddingTop 10 and
                // contentHeight 400, y = 0.25 maps to 10 + 0.75 * 400 = 310. Values outside 0..1
                // land above or below the grid.
                canvas.drawCircle(paddingLeft + lineDescription.xValues[i] * contentWidth, paddingTop + (1 - lineDescription.yValues[i]) * contentHeight, mDotRadius, lineDescription.paint);
                // Each point after the first is joined to the previous one, so segments follow
                // array order, not sorted x.
                if (i != 0)
                {
                    canvas.drawLine(paddingLeft + lineDescription.xValues[i - 1] * contentWidth,
                            paddingTop + (1 - lineDescription.yValues[i - 1]) * contentHeight,
                            paddingLeft + lineDescription.xValues[i] * contentWidth,
                            paddingTop + (1 - lineDescription.yValues[i]) * contentHeight, lineDescription.paintLine);
                }
            }
        }
    }
}
