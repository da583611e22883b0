/*
 * Checks the dialog MainActivity shows on start when the master app is not installed. OK opens the
 * master app's store page and closes the dialog while the screen stays open; Cancel closes both
 * the dialog and the screen.
 */
package com.sytavik.bestkeyboardtheames.blacklatherkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Without the master app installed. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void okOpensTheStorePageOfTheMasterApp() {
		// setup runs create, start and resume, so the dialog is already showing at this point.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		dialog.findViewById(R.id.btnOK).performClick();
		assertEquals("http://play.google.com/store/apps/details?id=com.sytavik.bestkeyboardtheames",
				shadowOf(main).getNextStartedActivity().getDataString());
		assertFalse(dialog.isShowing());
		// OK leaves the main screen running; only Cancel finishes it.
		assertFalse(main.isFinishing());
	}

	@Test
	public void cancelClosesTheScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();

		dialog.findViewById(R.id.btnCancel).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(main.isFinishing());
	}
}
