/*
 * Drives OnlineSubThemeActivity, opened from offline grid items or from the static-themes header
 * of the main screen. It checks the broadcast that each tap or select-all press sends, the
 * preferences saved and which rows the list marks. Offline items 1 and 2 are albums of the master
 * app and item 3 is the HostStandIns pack, as OfflineThemeFragmentTest lists them.
 */
package com.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.sytavik.bestkeyboardtheames.blacklatherkeyboard.MainActivity;
import com.sytavik.bestkeyboardtheames.blacklatherkeyboard.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.AppScreens;
import unnamed.HostStandIns;
import unnamed.ThemeSettings;

public class OnlineSubThemeActivityTest extends AppScreens {

	private ListView list;

	/**
	 * Opens the screen for the given offline item and keeps its grid in list for the assertions.
	 */
	private OnlineSubThemeActivity open(int item) throws Exception {
		OnlineSubThemeActivity screen = open(tapOffline(startMain(), item), OnlineSubThemeActivity.class);
		list = screen.findViewById(R.id.gridView1);
		return screen;
	}

	@Test
	public void anAlbumThemeIsSentWithItsFolderAndPosition() throws Exception {
		// Item 2 is the 2wood album of the master app, which holds two themes.
		OnlineSubThemeActivity screen = open(2);
		assertEquals(2, list.getAdapter().getCount());

		// Tapping row 1 selects 2wood/2.png. folderPosition is the album's offline index, 2, not
		// the tapped row.
		list.performItemClick(null, 1, 1);
		Intent sent = lastBroadcast();
		assertFalse(sent.getBooleanExtra("isOnline", true));
		assertEquals("2wood/2.png", sent.getStringExtra("selectedTheme"));
		assertEquals("2wood", sent.getStringExtra("folderName"));
		assertEquals(2, sent.getIntExtra("folderPosition", -1));
		assertFalse(sent.getBooleanExtra("staticTheme", true));
		assertTrue(sent.getBooleanExtra("photochange", false));
		// The selection is saved in the master app's THEME_PREFS, while the folder name goes to
		// this app's default preferences.
		assertEquals("2wood/2.png", themePrefs().getString("selectedTheme", ""));
		assertEquals("2wood", PreferenceManager.getDefaultSharedPreferences(screen).getString("folderName", ""));
		assertTrue(marked(list.getAdapter(), 1));
		assertFalse(marked(list.getAdapter(), 0));
	}

	@Test
	public void aPackThemeIsSentWithThePacksColoursOrWhite() throws Exception {
		Intent tap = tapOffline(startMain(), 3);
		// the pack's screen works without the master app, which is removed meanwhile
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(HostStandIns.MASTER);
		list = open(tap, OnlineSubThemeActivity.class).findViewById(R.id.gridView1);
		list.performItemClick(null, 0, 0);
		Intent sent = lastBroadcast();
		// A pack theme is flagged isOnline and is named by the pack's package rather than by an
		// album folder.
		assertTrue(sent.getBooleanExtra("isOnline", false));
		assertEquals(HostStandIns.PACK, sent.getStringExtra("folderName"));
		assertEquals("themes/1.png", sent.getStringExtra("selectedTheme"));
		// The first theme carries white text (0xFFFFFFFF) and a green swipe colour (0xFF00FF00),
		// both as ARGB ints.
		assertEquals(0xFFFFFFFF, sent.getIntExtra("textColorCode", 0));
		assertEquals(0xFF00FF00, sent.getIntExtra("swipeColorCode", 0));

		list.performItemClick(null, 1, 1);
		sent = lastBroadcast();
		// The second theme has black text and a swipe colour equal to Color.WHITE.
		assertEquals(0xFF000000, sent.getIntExtra("textColorCode", 0));
		assertEquals(Color.WHITE, sent.getIntExtra("swipeColorCode", 0));
		// This is read through ThemeSettings.themePrefs rather than the themePrefs() helper,
		// because the helper opens a context of the master package, which has been removed.
		assertEquals(HostStandIns.PACK, ThemeSettings.themePrefs.getString("folderName", ""));
	}

	@Test
	public void aStaticThemeIsDrawnOnItsBackgroundAndSentAsStatic() throws Exception {
		// The header is not a grid item, so it is clicked directly and the started intent is read
		// from the main screen.
		MainActivity main = startMain();
		offlineHeader(main).performClick();
		OnlineSubThemeActivity screen = open(Shadows.shadowOf(main).getNextStartedActivity(), OnlineSubThemeActivity.class);
		list = screen.findViewById(R.id.gridView1);
		// Row 0 is built with getView so its background bitmap, the static theme's backdrop, can
		// be checked without laying out the list.
		ImageView image = list.getAdapter().getView(0, null, list).findViewById(R.id.imageView1);
		assertNotNull(((BitmapDrawable) image.getBackground()).getBitmap());

		list.performItemClick(null, 0, 0);
		Intent sent = lastBroadcast();
		assertTrue(sent.getBooleanExtra("staticTheme", false));
		assertEquals("staticTheme/1.png", sent.getStringExtra("selectedTheme"));
		// Static themes report folderPosition 0 and leave out photochange entirely.
		assertEquals(0, sent.getIntExtra("folderPosition", -1));
		assertFalse(sent.hasExtra("photochange"));
		assertTrue(themePrefs().getBoolean("staticTheme", false));
	}

	@Test
	public void selectAllSendsTheAlbumAndOffFallsBackToItsFirstTheme() throws Exception {
		// Item 1 is the 1galaxy album.
		OnlineSubThemeActivity screen = open(1);
		// btnkeyboardSetting toggles select-all; this first press turns it on.
		screen.findViewById(R.id.btnkeyboardSetting).performClick();
		Intent sent = lastBroadcast();
		assertTrue(sent.getBooleanExtra("isSelectAll", false));
		// With select-all on, the selected theme is the album folder itself rather than one image
		// path.
		assertEquals("1galaxy", sent.getStringExtra("selectedTheme"));
		assertEquals(1, sent.getIntExtra("folderPosition", -1));
		assertTrue(sent.getBooleanExtra("isAllRepeat", false));
		assertTrue(themePrefs().getBoolean("isSelectedAll", false));
		assertTrue(marked(list.getAdapter(), 0) && marked(list.getAdapter(), 1));

		// The second press turns select-all off, and the screen falls back to the album's first
		// theme, 1galaxy/1.png at position 0.
		screen.findViewById(R.id.btnkeyboardSetting).performClick();
		sent = lastBroadcast();
		assertEquals("1galaxy/1.png", sent.getStringExtra("selectedTheme"));
		assertEquals(0, sent.getIntExtra("position", -1));
		assertFalse(themePrefs().getBoolean("isSelectedAll", true));
		assertFalse(marked(list.getAdapter(), 1));
	}
}
