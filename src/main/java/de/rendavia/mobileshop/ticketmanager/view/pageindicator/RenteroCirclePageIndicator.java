/*
 * Draws one circle per ViewPager page, filled for the selected page and outlined for the others,
 * all in the paint's single color. setViewPager records the pager's current item and adds a
 * page-change listener that updates it and redraws. onDraw reads the page count from the adapter
 * at every draw.
 */
package de.rendavia.mobileshop.ticketmanager.view.pageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * One circle per page of a ViewPager; the current page's circle is filled with the fill color, the
 * others are outlined in it.
 */
public class RenteroCirclePageIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int current;

    public RenteroCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        current = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        invalidate();
    }

    public void setFillColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a pager or adapter the count is 0 and nothing is drawn.
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // The radius is a quarter of the height, centres are 3 radii apart, and the row is
        // centred. For example, 300x20 px with 3 pages gives radius 5, step 15 and centres at 135,
        // 150 and 165.
        float radius = getHeight() / 4f;
        float step = radius * 3;
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            // One paint serves all circles, so the style is set again for each one.
            paint.setStyle(i == current ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
