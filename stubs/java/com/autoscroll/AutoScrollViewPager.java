package com.autoscroll;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Stand-in for the auto-scroll pager library: a ViewPager that, once started, turns a page every
 * few seconds, forward while the direction is 1 and back while it is 0.
 */
public class AutoScrollViewPager extends ViewPager {
	static final int INTERVAL = 3000;
	private Handler handler = new Handler();
	private int direction = 1;

	private Runnable scroll = new Runnable() {

		@Override
		public void run() {
			int next = getCurrentItem() + (direction == 1 ? 1 : -1);
			if (getAdapter() != null && next >= 0 && next < getAdapter().getCount()) {
				setCurrentItem(next);
			}
			handler.postDelayed(scroll, INTERVAL);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Starts paging by itself. */
	public void startAutoScroll() {
		handler.removeCallbacks(scroll);
		handler.postDelayed(scroll, INTERVAL);
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}
}
