package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad service's banner: an empty frame that never has an ad, so it takes no room.
 */
public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Accepts a request even when no ad size or ad unit ID is set; the real AdView throws
	 * IllegalStateException then.
	 */
	public void loadAd(AdRequest request) {
	}
}
