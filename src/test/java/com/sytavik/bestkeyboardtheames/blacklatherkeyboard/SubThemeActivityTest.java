/*
 * Drives SubThemeActivity, which lists this app's own three themes. It checks the row layout and
 * images, the broadcast and saved preferences on a tap, and select-all on and off. It also covers
 * the question asked when a photo is set, the hint popup and the back button.
 */
package com.sytavik.bestkeyboardtheames.blacklatherkeyboard;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import unnamed.AppScreens;

public class SubThemeActivityTest extends AppScreens {

	private SubThemeActivity open() throws Exception {
		// Offline item 0 is this app's own album.
		return open(tapOffline(startMain(), 0), SubThemeActivity.class);
	}

	@Test
	public void aTapMarksTheThemeSavesItAndBroadcasts() throws Exception {
		SubThemeActivity screen = open();
		ListView list = screen.findViewById(R.id.gridView1);
		assertEquals(3, list.getAdapter().getCount());
		// laid out, each row keeps its height and loads its image
		ListView rows = list;
		// Each pass advances the looper 100 ms so the rows lay out and load their images. Polling
		// stops once all three rows exist and the last one has a drawable.
		waitUntil(() -> {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
			return rows.getChildCount() == 3 && image(rows, 2).getDrawable() != null;
		});
		for (int i = 0; i < 3; i++) {
			// Every row is exactly the subtheme_height dimension tall.
			assertEquals(screen.getResources().getDimensionPixelSize(R.dimen.subtheme_height), rows.getChildAt(i).getHeight());
			assertNotNull(image(rows, i).getDrawable());
		}

		// Tapping row 1 selects themes/2.png with its own colours: 0xFFFFE0B0 text and 0xFFFFFF00
		// swipe.
		list.performItemClick(null, 1, 1);
		Intent sent = lastBroadcast();
		assertEquals(1, sent.getIntExtra("position", -1));
		assertEquals(0xFFFFE0B0, sent.getIntExtra("textColorCode", 0));
		assertEquals(0xFFFFFF00, sent.getIntExtra("swipeColorCode", 0));
		assertEquals("themes/2.png", sent.getStringExtra("selectedTheme"));
		// The broadcast's folderName is the package, while THEME_PREFS stores the album icon's
		// asset address under the same key.
		assertEquals(screen.getPackageName(), sent.getStringExtra("folderName"));
		assertTrue(sent.getBooleanExtra("photochange", false));
		assertEquals("themes/2.png", themePrefs().getString("selectedTheme", ""));
		assertEquals("file:///android_asset/album_icon.png", themePrefs().getString("folderName", ""));
		assertTrue(marked(list.getAdapter(), 1));
		assertFalse(marked(list.getAdapter(), 0));

		// the saved theme is marked when the screen opens again
		list = open().findViewById(R.id.gridView1);
		assertTrue(marked(list.getAdapter(), 1));
	}

	@Test
	public void selectAllMarksEveryThemeAndOffFallsBackToTheFirst() throws Exception {
		SubThemeActivity screen = open();
		ListView list = screen.findViewById(R.id.gridView1);
		// The first press turns select-all on and reports all three themes as totalOnlineThemes.
		screen.findViewById(R.id.btnkeyboardSetting).performClick();
		Intent sent = lastBroadcast();
		assertTrue(sent.getBooleanExtra("isSelectAll", false));
		assertEquals(3, sent.getIntExtra("totalOnlineThemes", 0));
		assertTrue(sent.getBooleanExtra("isAllRepeat", false));
		for (int i = 0; i < 3; i++) {
			assertTrue(marked(list.getAdapter(), i));
		}

		// The second press turns it off. The broadcast drops isSelectAll, and the first theme,
		// themes/1.png at position 0 with white text, is selected and saved.
		screen.findViewById(R.id.btnkeyboardSetting).performClick();
		sent = lastBroadcast();
		assertFalse(sent.hasExtra("isSelectAll"));
		assertEquals(0, sent.getIntExtra("position", -1));
		assertEquals("themes/1.png", sent.getStringExtra("selectedTheme"));
		assertEquals(0xFFFFFFFF, sent.getIntExtra("textColorCode", 0));
		assertEquals("themes/1.png", themePrefs().getString("selectedTheme", ""));
		assertTrue(marked(list.getAdapter(), 0));
		assertFalse(marked(list.getAdapter(), 2));
	}

	@Test
	public void withAPhotoSetTheAnswerDecides() throws Exception {
		// A saved isPhotoSet makes the screen ask before it changes the theme.
		themePrefs().edit().putBoolean("isPhotoSet", true).commit();
		SubThemeActivity screen = open();
		ListView list = screen.findViewById(R.id.gridView1);
		// The broadcast count is noted to show that the tap sends nothing until the question is
		// answered.
		int sent = shadowOf(screen.getApplication()).getBroadcastIntents().size();

		list.performItemClick(null, 0, 0);
		assertEquals(sent, shadowOf(screen.getApplication()).getBroadcastIntents().size());
		// A negative answer still sends the theme, but with photochange false, and keeps
		// isPhotoSet.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(lastBroadcast().getBooleanExtra("photochange", true));
		assertTrue(themePrefs().getBoolean("isPhotoSet", false));

		screen.findViewById(R.id.btnkeyboardSetting).performClick();
		// A positive answer to the select-all question sends it and clears isPhotoSet.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(lastBroadcast().getBooleanExtra("isAllRepeat", false));
		assertFalse(themePrefs().getBoolean("isPhotoSet", true));
	}

	@Test
	public void theHintOpensAndClosesAndBackLeaves() throws Exception {
		SubThemeActivity screen = open();
		// The hint popup appears after a short delay, so the looper is idled 100 ms first.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(screen.popupWindow.isShowing());

		// imageButton1 in the popup closes it.
		screen.popupWindow.getContentView().findViewById(R.id.imageButton1).performClick();
		assertFalse(screen.popupWindow.isShowing());

		screen.findViewById(R.id.BackButton).performClick();
		assertTrue(screen.isFinishing());
	}

	/**
	 * Reads row views from the laid-out list rather than from getView, so they show what is on
	 * screen.
	 */
	private static ImageView image(ListView list, int row) {
		return list.getChildAt(row).findViewById(R.id.imageView1);
	}

	/**
	 * Clicks a button of the newest alert dialog, then runs the main looper so the work it
	 * triggers, such as the broadcast, completes.
	 */
	private static void answer(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		shadowOf(getMainLooper()).idle();
	}
}
