/*
 * Hosts the main theme screen: it loads a banner ad, then checks whether the package named in a
 * string resource is installed. If it is missing, a dialog offers its store page or closes the
 * activity. If it is installed, the screen size is stored in Constants, the shared image loader is
 * set up, and a ViewPager is built whose pages are mirrored one-to-one by material tabs. Page and
 * tab listeners keep the two selections in step. Other classes can reach the activity through the
 * static instance to toggle the progress bar. onStop schedules a check that ends the process when
 * another app is in front.
 */
package com.sytavik.bestkeyboardtheames.blacklatherkeyboard;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.example.material_lib.MaterialTab;
import com.example.material_lib.MaterialTabHost;
import com.example.material_lib.MaterialTabListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import unnamed.Constants;
import unnamed.OfflineThemeFragment;
import unnamed.OnlineThemeFragment;
import unnamed.RecommendedThemeFragment;

@SuppressWarnings("deprecation")
public class MainActivity extends FragmentActivity implements ViewPager.OnPageChangeListener,
		MaterialTabListener {
	/**
	 * Read by position in getPageTitle; because getCount returns 1, only the first title is shown.
	 */
	String[] tabTitles = { "Offline", "Online", "Recommanded" };
	ViewPager viewPager;
	MainPagerAdapter pagerAdapter;
	MaterialTabHost tabHost;
	DisplayImageOptions displayOptions;
	ProgressBar progressBar;
	/**
	 * Static reference assigned in onCreate; isPackageInstalled and showConfirmDialog use it as
	 * their Context.
	 */
	public static MainActivity instance;
	boolean packageInstalled;
	/**
	 * targetPackage is set only when the package is missing, and the dialog's OK button builds its
	 * store link from it.
	 */
	String runningPackage = "", targetPackage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.list_online_theme_activity);
		// Any exception from ad setup is swallowed so the rest of onCreate still runs.
		try {
			AdRequest adRequest = new AdRequest.Builder().build();
			AdView mAdView = (AdView) findViewById(R.id.adView);
			mAdView.loadAd(adRequest);
		} catch (Exception e) {
		}
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			// Only ever set to true here, never back to false.
			Constants.honeycombOrAbove = true;
		}
		tabHost = (MaterialTabHost) findViewById(R.id.tabHost);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		findViewById(R.id.button1).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Must be assigned before the install check and the dialog, both of which take instance as
		// their context.
		instance = MainActivity.this;
		Constants.masterAppPackage = getResources().getString(R.string.master_app_package);
		packageInstalled = isPackageInstalled(Constants.masterAppPackage, instance);

		// Only the installed branch builds the image loader, pager and tabs; otherwise the screen
		// shows the dialog and nothing else.
		if (!packageInstalled) {
			targetPackage = Constants.masterAppPackage;
			showConfirmDialog();
		} else {
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			Constants.screenWidth = metrics.widthPixels;
			Constants.screenHeight = metrics.heightPixels;
			initImageLoader();

			viewPager = (ViewPager) findViewById(R.id.viewPager);
			pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOnPageChangeListener(this);

			// Tabs are added in page order, so tab position equals page position, which
			// onPageSelected and onTabSelected rely on.
			for (int i = 0; i < pagerAdapter.getCount(); i++) {
				tabHost.addTab(tabHost
						.newTab()
						.setText(pagerAdapter.getPageTitle(i))
						.setTabListener(this));
			}
		}
	}

	/**
	 * OK opens the store listing for targetPackage and closes the dialog, leaving the activity
	 * open; Cancel closes the dialog and finishes the activity.
	 */
	private void showConfirmDialog() {
		final Dialog dialog = new Dialog(instance,
				android.R.style.Theme_Translucent_NoTitleBar);

		View contentView = getLayoutInflater().inflate(R.layout.confirm_dialog,
				null);
		dialog.setContentView(contentView);

		contentView.findViewById(R.id.btnOK).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri
								.parse("http://play.google.com/store/apps/details?id="
										+ targetPackage));
						startActivity(intent);
						dialog.dismiss();
					}
				});

		contentView.findViewById(R.id.btnCancel).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						finish();
					}
				});
		dialog.show();
	}

	/*
	 * Checks whether the given package is installed on the device.
	 */
	private boolean isPackageInstalled(String packagename, Context context) {
		// getPackageInfo throws NameNotFoundException for an unknown name, so reaching the return
		// means the package exists.
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public void onPageScrollStateChanged(int position) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

		// Moves the tab highlight when the user swipes pages.
		tabHost.setSelectedNavigationItem(position);
	}

	@Override
	public void onTabSelected(MaterialTab tab) {
		// Moves the pager when a tab is tapped; the tab's position doubles as the page index.
		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabReselected(MaterialTab tab) {

	}

	@Override
	public void onTabUnselected(MaterialTab tab) {

	}

	class MainPagerAdapter extends FragmentPagerAdapter {

		public MainPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The title is uppercased for display, so "Offline" becomes "OFFLINE".
			return tabTitles[position].toUpperCase();
		}

		@Override
		public int getCount() {
			// With a count of 1 the pager requests only position 0, so a single tab and the
			// offline fragment are shown.
			return 1;
		}

		@Override
		public Fragment getItem(int position) {
			// Creates a new fragment on each call; FragmentPagerAdapter calls this for a position
			// only when it has no fragment stored for it.
			Fragment fragment = null;

			switch (position) {
			case 0:
				fragment = new OfflineThemeFragment();
				break;
			case 1:
				fragment = new OnlineThemeFragment();
				break;
			case 2:
				fragment = new RecommendedThemeFragment();
				break;
			default:
				fragment = new OfflineThemeFragment(); // just return the
														// OfflineTheme
														// Fragment as default
														// case.
				break;
			}
			return fragment;
		}

	}

	private void initImageLoader() {
		// Caches images in memory and on disk, scales them to the exact target size, honors EXIF
		// orientation, and decodes as RGB_565, which uses 2 bytes per pixel instead of 4.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(MainActivity.this)
				.defaultDisplayImageOptions(displayOptions).memoryCache(new WeakMemoryCache()).build();

		// Initializes the library singleton, which must be done before other code asks it to
		// display images.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Public so that code holding instance can show or hide the shared progress bar.
	 */
	public void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	public void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	protected void onStop() {
		// The check runs 500 ms after stop. Above KITKAT_WATCH it reads the first running app
		// process; on older versions it reads the top activity of the most recent task. If that
		// package is not this app, System.exit ends the whole process.
		final ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		Handler handlerTimer = new Handler();
		// Exit the process if another app came to the foreground.
		handlerTimer.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT_WATCH) {
					runningPackage = activityManager.getRunningAppProcesses()
							.get(0).processName;
				} else {
					runningPackage = activityManager.getRunningTasks(1).get(0).topActivity
							.getPackageName();
				}
				if (!runningPackage.equals(getPackageName())) {
					System.exit(0);
				}
			}
		}, 500);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// System.gc only requests a collection; the runtime may ignore it.
		System.gc();
		super.onDestroy();
	}
}
