/*
 * Exercises the store grids in MainActivity's pager and the pack preview screen. It checks which
 * catalog apps are offered, the store links that taps open, the preview's loading dialog and
 * download button, and the no-network path where nothing is loaded.
 */
package com.sytavik.bestkeyboardtheames.blacklatherkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppScreens;

public class StoreAndPreviewTest extends AppScreens {

	/**
	 * Adds the pager's fragment for the page straight into the activity content, bypassing the
	 * pager, and runs the transaction at once. It waits for progressBar1 to be gone before
	 * returning the fragment's grid.
	 */
	private GridView show(MainActivity main, int page) throws Exception {
		Fragment fragment = main.pagerAdapter.getItem(page);
		main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		main.getSupportFragmentManager().executePendingTransactions();
		waitUntil(() -> main.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
		return fragment.getView().findViewById(R.id.gridView1);
	}

	@Test
	public void theStoreListsAppsNotInstalledAndATapOpensTheirPage() throws Exception {
		MainActivity main = startMain();
		// Page 1 is the apps grid and page 2 the recommended packs.
		GridView grid = show(main, 1);
		// the master app is installed, so only the other catalog app is offered
		assertEquals(1, grid.getAdapter().getCount());
		TextView title = grid.getAdapter().getView(0, null, grid).findViewById(R.id.textView1);
		assertEquals("Photo Keyboard", title.getText().toString());

		// The tap opens the http store address built from the offered app's package name.
		grid.performItemClick(null, 0, 0);
		assertEquals("http://play.google.com/store/apps/details?id=com.sytavik.photokeyboard",
				shadowOf(main).getNextStartedActivity().getDataString());

		// the recommended packs go through the hidden strings, which are not decoded here
		assertEquals(0, show(main, 2).getAdapter().getCount());
	}

	private OnlineViewPagerActivity preview() {
		// Builds the same extras RecommendedThemeFragment puts: the pack's package and its title
		// from AppCatalog's theme lists.
		Intent intent = new Intent().putExtra("packName", "droid.photokeypad.myphotokeyboard.blueleatherkeyboard")
				.putExtra("themeName", "Blue Leather Keyboard");
		return Robolectric.buildActivity(OnlineViewPagerActivity.class, intent).setup().get();
	}

	@Test
	public void downloadOpensTheStorePageOfThePack() throws Exception {
		OnlineViewPagerActivity screen = preview();
		assertEquals("Blue Leather Keyboard", ((TextView) screen.findViewById(R.id.textView1)).getText().toString());
		// The loading dialog is shown as soon as the screen is set up, before any page exists.
		assertTrue(ShadowDialog.getShownDialogs().contains(OnlineViewPagerActivity.progressDialog));
		// the preview addresses go through the hidden strings, so the pager gets no page
		ViewPager pager = screen.findViewById(R.id.pager);
		// The adapter is polled for because it is not yet set when setup returns.
		waitUntil(() -> pager.getAdapter() != null);
		assertEquals(0, pager.getAdapter().getCount());
		// Even with no pages, the dialog ends up closed.
		assertFalse(OnlineViewPagerActivity.progressDialog.isShowing());

		screen.findViewById(R.id.button2).performClick();
		// The download link is https, and its id keeps the pack name's last segment under a
		// different prefix than the packName extra.
		assertEquals("https://play.google.com/store/apps/details?id=com.sytavik.bestkeyboardtheames.blueleatherkeyboard",
				shadowOf(screen).getNextStartedActivity().getDataString());
	}

	@Test
	public void withoutANetworkItSaysSoAndLoadsNothing() throws Exception {
		MainActivity main = startMain();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what NetworkUtils.isConnected treats as offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// Offline, the store grid gets no adapter at all rather than an empty one.
		assertNull(show(main, 1).getAdapter());

		OnlineViewPagerActivity screen = preview();
		// Offline, the preview shows this toast and never sets a pager adapter.
		assertEquals("Please Connect to Internet!!!!", ShadowToast.getTextOfLatestToast());
		assertNull(((ViewPager) screen.findViewById(R.id.pager)).getAdapter());
		assertFalse(OnlineViewPagerActivity.progressDialog.isShowing());
	}
}
