/*
 * Stacks its children as equal-height rows inside a content band between top and bottom margins. A
 * vertical drag slides every row together, and releasing snaps the offset to a whole row. Each
 * row's opacity and horizontal shift are recomputed from where its vertical centre sits. A row is
 * fully opaque at the band's centre and fades linearly to mEdgeOpacity at the band's edges. Rows
 * are also shifted sideways so they trace a circle whose diameter is the band height. onMeasure
 * sets mRowHeight and the margins, which onLayout and all the per-row calculations depend on.
 */
package ru.quatanex.commonlib.Components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import ru.quatanex.commonlib.R;

/**
 * Развернуть записи в виде прозрачной панели
 */
public class TransparentPanelLayout extends ViewGroup
{
    /**
     * Row height is the content height divided by this; half of it (integer, so 2) sets how far
     * the first and last rows can scroll.
     */
    private int mVisibleRows = 5;              // Количество видимых строк
    private float mEdgeOpacity = 0.2f;          // Прозрачность последней строки
    /**
     * Overwritten in onMeasure, so the initial value is never used for sizing.
     */
    private float mKoeff = 0.8f;                // Коэфициент для умножения ширины вю (опеределяем исходя из желаемой высоты панели и размера экрана)
    private boolean mIsCenterOnLeft = false;    // Центральная точка слева (иначе справа)
    private int mTopSpace = 0;                  // Отступ сверху
    private int mBottomSpace = 0;               // Отступ снизу
    /**
     * When mUsePercentage is set, onMeasure replaces mTopSpace and mBottomSpace with these
     * percentages of the measured height.
     */
    private float mTopSpacePercentage = 0;           // Отступ сверху в процентах от высоты
    private float mBottomSpacePercentage = 0;        // Отступ снизу в процентах от высоты
    private boolean mUsePercentage = false;          // Использовать проценты

    private int mRowHeight;
    private boolean mIsInScrolling = false;
    private float mInterceptYPosition;
    private float mLastYPosition;
    private float mDeltaX;
    /**
     * Total vertical offset shared by all rows; it is kept between gestures, so each drag
     * continues from the last snapped position.
     */
    private float mDeltaY;

    public TransparentPanelLayout(Context context)
    {
        super(context);
        init(null, 0);
    }

    public TransparentPanelLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs, 0);
    }

    public TransparentPanelLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Инициализация контрола
     */
    private void init(AttributeSet attrs, int defStyle)
    {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TransparentPanelLayout, defStyle, 0);
        // Every attribute defaults to the field's initial value.
        mEdgeOpacity = a.getFloat(R.styleable.TransparentPanelLayout_edgeOpacity, mEdgeOpacity);
        mIsCenterOnLeft = a.getBoolean(R.styleable.TransparentPanelLayout_isCenterOnLeft, mIsCenterOnLeft);
        mTopSpace = (int)a.getDimension(R.styleable.TransparentPanelLayout_topSpace, mTopSpace);
        mBottomSpace = (int)a.getDimension(R.styleable.TransparentPanelLayout_bottomSpace, mBottomSpace);
        mTopSpacePercentage = a.getFloat(R.styleable.TransparentPanelLayout_topSpacePercentage, mTopSpacePercentage);
        mBottomSpacePercentage = a.getFloat(R.styleable.TransparentPanelLayout_bottomSpacePercentage, mBottomSpacePercentage);
        mUsePercentage = a.getBoolean(R.styleable.TransparentPanelLayout_usePercentage, mUsePercentage);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Получим максимально возможные ширину и высоту
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Spec sizes are used whatever the spec mode, so the layout takes all the space it is
        // offered.
        int height = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(width, height);

        if (mUsePercentage)
        {
            // Example: height 1000 with 10 percent each gives 100px margins.
            mTopSpace = (int)(height * mTopSpacePercentage / 100);
            mBottomSpace = (int)(height * mBottomSpacePercentage / 100);
        }
        float contentHeight = height - mTopSpace - mBottomSpace;        // Высота рабочей области
        // The cast applies before the division, so the row height is integer: content 800 with 5
        // rows gives 160.
        mRowHeight = (int)contentHeight / mVisibleRows;   // Посчитаем высоту строки
        // Width 1000 with content 800 gives 1 - 400/1000 = 0.6, so each row is narrowed by the
        // circle radius to 600px.
        mKoeff = 1.0f - (contentHeight / 2) / getMeasuredWidth();

        int rowWidthMeasureSpec = MeasureSpec.makeMeasureSpec((int)(getMeasuredWidth() * mKoeff), MeasureSpec.EXACTLY);
        int rowHeightMeasureSpec = MeasureSpec.makeMeasureSpec(mRowHeight, MeasureSpec.EXACTLY);

        // Сообщим каждому ребенку сколько ему отмерить
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            child.measure(rowWidthMeasureSpec, rowHeightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        for (int i = 0; i < getChildCount(); i++)   // Обойдем все вью
        {
            View child = getChildAt(i);
            // Row i occupies [mTopSpace + i*rowHeight, mTopSpace + (i+1)*rowHeight]; rows past the
            // fifth start below the band and are reached by scrolling.
            child.layout(0, mTopSpace + mRowHeight * i, child.getMeasuredWidth(), mTopSpace + mRowHeight * (i + 1));
            // Both updates read getY, which includes translation, so they run after the child has
            // its position.
            updateOpacityForChild(child);
            updateTranslationX(child);
        }
    }

    /**
     * Триггер у нас только на прокрутку
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean result = true;
        // The action is not masked, so multi-pointer actions fall to default and return false;
        // returning true for ACTION_DOWN keeps the later events of the gesture coming here.
        int action = event.getAction();
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                startScrolling(event);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                stopScrolling(event);
                break;
            case MotionEvent.ACTION_MOVE:
                doScrolling(event);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Never intercepts, so children see touches first and this layout scrolls only on events
        // they leave unconsumed.
        return false;
    }

    /**
     * Начало скролинга
     */
    protected void startScrolling(MotionEvent event)
    {
        mIsInScrolling = true;
        mLastYPosition = event.getY();
    }

    /**
     * Процесс скролинга
     */
    protected void doScrolling(MotionEvent event)
    {
        if (mIsInScrolling)
        {
            // The offset grows by the finger movement since the previous event, not since the
            // gesture began.
            mDeltaY += event.getY() - mLastYPosition;
            mLastYPosition = event.getY();
            // Проверим ограничения
            int maxDeltaDown = (mVisibleRows / 2) * mRowHeight;
            // With 5 visible rows, row height 160 and 10 children: down limit 320, up limit -1120;
            // either bound puts the first or last row in the middle slot at y 420.
            int maxDeltaUp = -(getChildCount() - (mVisibleRows / 2) - 1) * mRowHeight;
            if (mDeltaY > maxDeltaDown)
            {
                mDeltaY = maxDeltaDown;
            }
            if (mDeltaY < maxDeltaUp)
            {
                mDeltaY = maxDeltaUp;
            }
            for(int i = 0; i < getChildCount(); i++)
            {
                View view = getChildAt(i);
                view.setTranslationY(mDeltaY);
                updateOpacityForChild(view);
                updateTranslationX(view);
            }
        }
    }

    /**
     * Отпустили мышку, надо подправить диапазон.
     */
    protected void stopScrolling(MotionEvent event)
    {
        mIsInScrolling = false;
        // Float % keeps the dividend's sign; with row height 160, -250 gives -90, so the offset
        // moves a further -70 to -320, while 50 drops to 0. Bounds are row multiples, so the
        // snapped value stays within them.
        float mod = (mDeltaY % mRowHeight);
        // A zero remainder takes the else branch, so abs(mod)/mod never divides by zero.
        if (Math.abs(mod / mRowHeight) >= 0.5)
        {
            mDeltaY += (mRowHeight - Math.abs(mod)) * Math.abs(mod) / mod;
        }
        else
        {
            mDeltaY -= mod;
        }
        for(int i = 0; i < getChildCount(); i++)
        {
            View view = getChildAt(i);
            view.setTranslationY(mDeltaY);
            updateOpacityForChild(view);
            updateTranslationX(view);
        }
    }

    /**
     * Обновим прозрачноть записи
     */
    protected void updateOpacityForChild(View view)
    {
        // Row centre; mRowHeight / 2 is integer division.
        float position = view.getY() + mRowHeight / 2;
        float tc = (position <= getCenterCircle() ? getTopCircle() : getBottomCircle()) / getCenterCircle();
        // Makes the line through (edge, mEdgeOpacity) and (centre, 1); above the centre it uses
        // the top edge, below it the bottom. Example: margins 100, height 1000, centre 550: a row
        // centred at 180 gets about 0.34.
        float b = (mEdgeOpacity - tc) / (1.0f - tc);
        float k = (1.0f - b) / getCenterCircle();
        float factor = k * position + b;
        view.setAlpha(factor);
    }

    /**
     * Обновим сдвиг записи по окружности
     */
    protected void updateTranslationX(View view)
    {
        float viewWidth = getWidth();
        float centerCircle = getCenterCircle();
        float radius = getContentHeight() / 2;
        float position = view.getY() + mRowHeight / 2;
        // The square root is half the circle's chord at that height; abs keeps it real for rows
        // outside the radius. Example: radius 400, centre 550, row centre 180 gives about 152, so
        // the shift is 152 when the centre is on the left and 400 - 152 = 248 otherwise.
        float x = viewWidth - (float)Math.sqrt(Math.abs(radius * radius - Math.pow((position - centerCircle), 2)));
        if (mIsCenterOnLeft)
        {
            view.setTranslationX(viewWidth - x);
        }
        else
        {
            view.setTranslationX(x - viewWidth + radius);
        }
    }

    private float getCenterCircle()
    {
        // The sum is divided as an int before the float return, so odd totals round down.
        return (mTopSpace + getHeight() -mBottomSpace) / 2;
    }

    private float getTopCircle()
    {
        return mTopSpace;
    }

    private float getBottomCircle()
    {
        return getHeight() - mBottomSpace;
    }

    private float getContentHeight()
    {
        return getHeight() - mTopSpace - mBottomSpace;
    }
}
