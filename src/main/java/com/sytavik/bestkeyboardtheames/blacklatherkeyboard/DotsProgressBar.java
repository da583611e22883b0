/*
 * Draws a centered row of filled circles with one highlighted, and moves the highlight back and
 * forth every 300 ms as a loading indicator. Each constructor calls init, which sets up both
 * paints and starts the animation loop. The loop runnable moves currentDot by direction, turns
 * around at either end, redraws, and posts itself again on the handler. onDraw reads currentDot to
 * pick each circle's paint, and onDetachedFromWindow removes the callback, which ends the loop.
 * The height is one dot diameter plus vertical padding, and the width comes from the parent's
 * spec.
 */
package com.sytavik.bestkeyboardtheames.blacklatherkeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class DotsProgressBar extends View {
	private Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Created with no looper argument, so it runs callbacks on the looper of the thread that
	 * constructs the view.
	 */
	private Handler handler = new Handler();
	private float dotRadius;
	private int measuredHeight;
	private int measuredWidth;
	/**
	 * Index of the highlighted circle; it is -1 before the first tick, so no circle matches and
	 * all are drawn inactive.
	 */
	private int currentDot = 0;
	private int dotSpacing = 4;
	private int dotsCount = 5;
	private int direction = 1; // 1: forward, -1: backward

	public DotsProgressBar(Context context) {
		super(context);
		init(context);
	}

	public DotsProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DotsProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.dotRadius = 10; // dot radius

		this.activePaint.setStyle(Paint.Style.FILL);
		this.activePaint.setColor(Color.WHITE);

		this.inactivePaint.setStyle(Paint.Style.FILL);
		this.inactivePaint.setColor(0x99000000);
		startAnimation();
	}

	/**
	 * Only stores the count and does not redraw; the runnable's bounds check brings an
	 * out-of-range currentDot back on the next tick.
	 */
	public void setDotsCount(int dotsCount) {
		this.dotsCount = dotsCount;
	}

	public void startAnimation() {
		// Removing before posting keeps repeated calls from starting a second loop that would tick
		// twice as often; direction is not reset here.
		currentDot = -1;
		handler.removeCallbacks(animationRunnable);
		handler.post(animationRunnable);
	}

	private Runnable animationRunnable = new Runnable() {

		@Override
		public void run() {
			// calculate the next dot
			currentDot += direction;
			// The bounce skips repeating an end dot. With 5 dots the order is 0,1,2,3,4,3,2,1,0,1:
			// stepping past 4 lands on 3, and stepping below 0 lands on 1.
			if (currentDot < 0) {
				currentDot = 1;
				direction = 1;
			} else if (currentDot > dotsCount - 1) {
				// With a single dot there is no index to bounce to, so it stays on 0 moving
				// forward; with 0 dots it also settles on 0 and nothing is drawn.
				if (dotsCount - 2 >= 0) {
					currentDot = dotsCount - 2;
					direction = -1;
				} else {
					currentDot = 0;
					direction = 1;
				}
			}
			invalidate();
			// Reschedules itself, so the loop runs until its callbacks are removed on detach.
			handler.postDelayed(animationRunnable, 300);
		}
	};

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(animationRunnable);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		// The cast applies to dotRadius alone: 10f becomes 10, doubled to 20, plus top and bottom
		// padding. The height spec is ignored.
		measuredHeight = (int) this.dotRadius * 2 + getPaddingBottom()
				+ getPaddingTop();

		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Starting x centers the whole row. Example: width 200, 5 dots, radius 10, spacing 4 gives
		// a left edge of (200 - 100 - 16) / 2 = 42, so the first circle's center is at 52.
		float cx = (measuredWidth - dotsCount * this.dotRadius * 2 - (dotsCount - 1)
				* this.dotSpacing)
				/ 2 + this.dotRadius;
		// Integer division happens before widening to float, so an odd height such as 21 gives a
		// center of 10.
		float cy = measuredHeight / 2;
		for (int i = 0; i < dotsCount; i++) {
			if (i == currentDot)
				canvas.drawCircle(cx, cy, this.dotRadius, this.activePaint);
			else
				canvas.drawCircle(cx, cy, this.dotRadius, this.inactivePaint);
			// Advances by a diameter plus spacing, 24 px with the defaults.
			cx += this.dotRadius * 2 + this.dotSpacing;
		}
	}
}
