/*
 * Shows preview images of one online theme in an auto-scrolling pager with a circle indicator.
 * onCreate loads an interstitial and a banner ad, shows a full-screen loading dialog, and reads
 * the packName and themeName extras. If a connection exists, it starts ThemeLoadTask: the task
 * fills ThemeData.themes on a background thread, then on the UI thread builds one preview fragment
 * per entry and wires up the pager, indicator and click handlers. The loading dialog is static so
 * it can be dismissed without an activity reference. It is closed here when no connection exists,
 * when no pages were built, and on destroy. The download and back actions show the interstitial
 * when it is loaded.
 */
package com.sytavik.bestkeyboardtheames.blacklatherkeyboard;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.autoscroll.AutoScrollViewPager;
import com.autoscroll.CirclePageIndicator;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetworkUtils;
import unnamed.ThemeData;
import unnamed.ThemePreviewFragment;
import unnamed.ThemeRepository;

public class OnlineViewPagerActivity extends FragmentActivity {
	/**
	 * Static reference assigned in onCreate.
	 */
	public static OnlineViewPagerActivity instance;
	/**
	 * Static; assigned only after a successful load, so it stays unset if loading fails or never
	 * starts.
	 */
	public static AutoScrollViewPager autoScrollPager;
	private ThemePagerAdapter pagerAdapter;
	private CirclePageIndicator pageIndicator;
	/**
	 * Filled by populateViews; the adapter receives this same list.
	 */
	ArrayList<ThemePreviewFragment> pages = new ArrayList<ThemePreviewFragment>();
	/**
	 * Static, and replaced each time showLoadingDialog runs, so dismissLoadingDialog acts on the
	 * latest dialog.
	 */
	public static ProgressDialog progressDialog;
	/**
	 * Read from the launching intent; used to load previews and to build store links.
	 */
	private String packName;

	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_view_pager);
		try {

			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(this.getString(R.string.full));
			AdRequest adRequestInter = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequestInter);

			AdRequest adRequest = new AdRequest.Builder().build();
			AdView mAdView = (AdView) findViewById(R.id.adView);
			mAdView.loadAd(adRequest);
		} catch (Exception e) {
		}
		// Shown before the load task starts so it covers the whole loading period.
		showLoadingDialog();
		instance = OnlineViewPagerActivity.this;
		packName = getIntent().getStringExtra("packName");
		((TextView) findViewById(R.id.textView1)).setText(getIntent().getStringExtra("themeName"));

		// With no connection no load task runs, so the loading dialog is closed at once.
		if (NetworkUtils.getInstance(OnlineViewPagerActivity.this).isConnected(OnlineViewPagerActivity.this)) {
			ThemeLoadTask task = new ThemeLoadTask();
			task.execute();
		} else {
			Toast.makeText(OnlineViewPagerActivity.this, "Please Connect to Internet!!!!", Toast.LENGTH_LONG).show();
			dismissLoadingDialog();
		}

		((ImageButton) findViewById(R.id.BackButton)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// When the interstitial is loaded, it is shown and the store page opens once the ad
		// closes; otherwise the store page opens at once. The listing id is packName with one
		// package prefix replaced by another.
		findViewById(R.id.button2).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				} else {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packName.replace(
							"droid.photokeypad.myphotokeyboard", "com.sytavik.bestkeyboardtheames"))));

				}

				try {
					// Registered on every click, right after show(); the close event arrives later
					// on the main thread, so this listener is already in place when it fires.
					interstitialAd.setAdListener(new AdListener() {

						@Override
						public void onAdOpened() {
							super.onAdOpened();
						}

						@Override
						public void onAdClosed() {

							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packName.replace(
									"droid.photokeypad.myphotokeyboard", "com.sytavik.bestkeyboardtheames"))));

						}
					});
				} catch (Exception e) {
				}

			}
		});
	}

	public class ThemeLoadTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so the master package is set before the
			// repository builds URLs.
			ThemeData.masterPackage = "com.mykeyboard.myphotokeyboard";
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// Any loading error becomes false, and populateViews then builds nothing and closes
				// the loading dialog.
				ThemeData.themes = new ThemeRepository().buildImageUrls(packName);
				return true;
			} catch (Exception ex) {
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean isSuccess) {
			populateViews(isSuccess);
		}

		protected void populateViews(Boolean isSuccess) {

			if (isSuccess) {
				// Also captured by the page listener below to find the last page.
				int count = ThemeData.themes.length;

				for (int i = 0; i < count; i++) {
					// Each fragment receives its theme entry, its index and the package name.
					ThemePreviewFragment fragment = new ThemePreviewFragment();
					fragment.setData(ThemeData.themes[i], i, packName);
					pages.add(fragment);
				}

				// FragmentStatePagerAdapter saves and destroys fragments that scroll off-screen,
				// and it gets them back from this list.
				pagerAdapter = new ThemePagerAdapter(getSupportFragmentManager(), pages);

				autoScrollPager = (AutoScrollViewPager) findViewById(R.id.pager);
				autoScrollPager.setAdapter(pagerAdapter);

				pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
				pageIndicator.setViewPager(autoScrollPager);
				autoScrollPager.startAutoScroll();

				// Unlike the download button, this link uses packName unchanged.
				autoScrollPager.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packName)));
					}
				});

				autoScrollPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrollStateChanged(int index) {
					}

					@Override
					public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {

						// Sets the direction value to 0 on the last page and 1 on the first. With
						// 4 themes, index 3 sets 0 and index 0 sets 1.
						if (index == count - 1) {
							autoScrollPager.setDirection(0);
						} else if (index == 0) {
							autoScrollPager.setDirection(1);
						}
					}

					@Override
					public void onPageSelected(int index) {
						// Keeps the dot indicator on the selected page.
						pageIndicator.setCurrentItem(index);
					}
				});
			}
			// Without a page no preview closes the loading dialog, so it is closed here.
			if (pages.isEmpty()) {
				dismissLoadingDialog();
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Consumes the settings item without doing anything.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void showLoadingDialog() {
		// Full-screen translucent dialog that neither touch outside nor back can cancel, so it
		// stays up until dismissLoadingDialog runs.
		progressDialog = new ProgressDialog(OnlineViewPagerActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		// A window feature must be requested before content is added, so this comes before show
		// and setContentView.
		progressDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View loaderLayout = inflater.inflate(R.layout.theme_load_dialog, null);
		ImageView image = (ImageView) loaderLayout.findViewById(R.id.imageDialog);
		// Rotates the loader image for as long as the dialog is visible.
		Animation animation = AnimationUtils.loadAnimation(OnlineViewPagerActivity.this, R.anim.progress_rotate);
		image.startAnimation(animation);
		progressDialog.show();
		progressDialog.setContentView(loaderLayout);
	}

	/**
	 * The null check covers calls made before any dialog was created.
	 */
	public static void dismissLoadingDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing before destruction keeps the dialog's window from outliving the activity.
		dismissLoadingDialog();
		System.gc();
		super.onDestroy();
	}

	class ThemePagerAdapter extends FragmentStatePagerAdapter {

		private List<ThemePreviewFragment> fragments;

		public ThemePagerAdapter(FragmentManager fm, List<ThemePreviewFragment> fragments) {
			super(fm);
			this.fragments = fragments;

		}

		@Override
		public Fragment getItem(int position) {

			return this.fragments.get(position);
		}

		@Override
		public int getCount() {

			return this.fragments.size();
		}
	}

	@Override
	public void onBackPressed() {
		try {
			// Shows the interstitial if it is loaded, then always runs the normal back handling;
			// any exception is ignored.
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		} catch (Exception e) {
		}

		super.onBackPressed();
	}
}
