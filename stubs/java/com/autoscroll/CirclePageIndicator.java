package com.autoscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the page indicator library: a row of circles, one per page of its pager, the
 * current page's filled and the others outlined.
 */
public class CirclePageIndicator extends View {
	private static final float RADIUS = 8;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager viewPager;
	private int currentItem;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2);
	}

	/**
	 * Unlike the library's indicator, which follows the pager's page changes itself, this stub
	 * adds no listener, so only setCurrentItem moves the filled circle.
	 */
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		setCurrentItem(viewPager.getCurrentItem());
	}

	public void setCurrentItem(int item) {
		currentItem = item;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
		float cx = (getWidth() - (count - 1) * RADIUS * 3) / 2;
		for (int i = 0; i < count; i++) {
			paint.setStyle(i == currentItem ? Paint.Style.FILL : Paint.Style.STROKE);
			canvas.drawCircle(cx + i * RADIUS * 3, getHeight() / 2f, RADIUS, paint);
		}
	}
}
