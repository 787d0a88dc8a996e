/*
 * Draws one dot per pager page, spaced evenly and centred in the view. initViewPager attaches the
 * view as a page-change listener and records the current item. onPageSelected then moves the
 * highlight and asks for a redraw. onDraw reads the page count from the pager's adapter on every
 * draw, so it draws nothing until a pager with an adapter is attached. All sizes are dp values
 * turned into pixels once, in init.
 */
package com.albelio.of.bts.AdapterUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.albelio.of.bts.R;
import com.albelio.of.bts.Utility.Utility;

/**
 * A centred row of dots, one per page of the pager. The current page's dot is bigger and in the
 * accent colour.
 */
public class ExtensiblePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    /**
     * Index of the highlighted dot, kept in step with the pager's selected page.
     */
    private int current;
    private float radius, selectedRadius, spacing;
    private Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ExtensiblePageIndicator(Context context) {
        super(context);
        init(context);
    }

    public ExtensiblePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExtensiblePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Multiplying by density turns dp into pixels. At density 2 the dots have a radius of 6px,
        // the selected dot 10px, and dot centres sit 32px apart.
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        selectedRadius = 5 * density;
        spacing = 16 * density;
        dotPaint.setColor(Utility.getColourFromRes(context, R.color.un_selected));
        selectedPaint.setColor(Utility.getColourFromRes(context, R.color.colorAccent));
    }

    /**
     * Safe to call again for the same pager, as HomeAdapter does on every bind: the listener is
     * added once and the dots are redrawn for the pager's current page count.
     */
    public void initViewPager(ViewPager viewPager) {
        // Removing the listener from the previous pager first keeps exactly one registration when
        // this is called again.
        if (this.viewPager != null)
            this.viewPager.removeOnPageChangeListener(this);
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        current = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null)
            return;
        int count = viewPager.getAdapter().getCount();
        // The first centre sits half the row's span left of the middle. For example, with a width
        // of 200px, spacing 32px and 3 pages, x = 100 - 32 = 68, giving centres at 68, 100 and
        // 132. A count of 0 draws nothing.
        float x = getWidth() / 2f - spacing * (count - 1) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            if (i == current)
                canvas.drawCircle(x + i * spacing, y, selectedRadius, selectedPaint);
            else
                canvas.drawCircle(x + i * spacing, y, radius, dotPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The new index takes effect at the next onDraw, which invalidate schedules.
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
