/*
 * Draws a filled circle centred in the view's padded content area, with the shorter side of that
 * area as its diameter. Each constructor runs init, which reads the colour from the
 * backgroundColor styleable attribute, keeping grey when it is absent, and sets the paint to fill.
 * setBackgroundColor later swaps the colour and asks for a redraw. onDraw applies the current
 * colour to the shared paint on every pass, so a new colour shows on the next draw.
 */
package ru.quatanex.commonlib.Components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import ru.quatanex.commonlib.R;

/**
 * A filled circle in its colour, centred in the view.
 */
public class CircleView extends View
{
    /**
     * Stays in use when the attribute is absent; setBackgroundColor replaces it later.
     */
    private int mColor = Color.GRAY;
    /**
     * Created once and recoloured in every onDraw rather than built per draw.
     */
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    public CircleView(Context context)
    {
        super(context);
        init(null, 0);
    }


    public CircleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs, 0);
    }


    public CircleView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }


    private void init(AttributeSet attrs, int defStyle)
    {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.CircleView, defStyle, 0);

        mColor = a.getColor(R.styleable.CircleView_backgroundColor, mColor);

        // The TypedArray is not read after this point, so it can be recycled here.
        a.recycle();

        mPaint.setStyle(Paint.Style.FILL);
    }


    /**
     * Sets the colour of the circle; the rest of the view stays as it is.
     */
    @Override
    public void setBackgroundColor(int color)
    {
        mColor = color;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Padding shrinks the area, e.g. a width of 100 with 10 padding on each side gives 80.
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        mPaint.setColor(mColor);
        // For a 100 by 60 view with no padding the centre is (50, 30) and the radius is 30, so the
        // circle touches the top and bottom edges only.
        canvas.drawCircle(getPaddingLeft() + contentWidth / 2f, getPaddingTop() + contentHeight / 2f,
                Math.min(contentWidth, contentHeight) / 2f, mPaint);
    }
}
