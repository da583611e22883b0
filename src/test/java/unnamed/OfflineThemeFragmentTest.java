/*
 * Checks the offline grid on MainActivity's first page: the four entries it lists with the master
 * app and the pack installed, and which screen and extras each tap or the static-themes header
 * opens. It also checks which entry is marked for the saved folder, and the list after restarts,
 * after the master app is removed and after recreation.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.online.OnlineSubThemeActivity;
import com.sytavik.bestkeyboardtheames.blacklatherkeyboard.MainActivity;
import com.sytavik.bestkeyboardtheames.blacklatherkeyboard.R;
import com.sytavik.bestkeyboardtheames.blacklatherkeyboard.SubThemeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

public class OfflineThemeFragmentTest extends AppScreens {

	@Test
	public void listsEachSourceAndATapOpensItsScreen() throws Exception {
		MainActivity main = startMain();
		// the ad banner takes no room while it has no ad, so the grid has the screen's height
		assertTrue(main.findViewById(R.id.gridView1).getHeight() > 0);
		// Type 0 is this app's own album icon, type 1 an album of the master app and type 2
		// another installed pack. This matches how ThemeListAdapter picks the package for each
		// image.
		ListAdapter items = offlineItems(main);
		String[] names = { "file:///android_asset/album_icon.png", "1galaxy", "2wood", HostStandIns.PACK };
		int[] types = { 0, 1, 1, 2 };
		assertEquals(names.length, items.getCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((ThemeItem) items.getItem(i)).name);
			assertEquals(types[i], ((ThemeItem) items.getItem(i)).type);
		}

		Intent intent = tapOffline(main, 0);
		assertEquals(SubThemeActivity.class.getName(), intent.getComponent().getClassName());
		// This app's own album opens SubThemeActivity on the themes folder.
		assertEquals("themes", intent.getStringExtra("folderName"));

		intent = tapOffline(main, 1);
		assertEquals(OnlineSubThemeActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1galaxy", intent.getStringExtra("folderName"));
		// Master albums are flagged isMaster; the pack below is not.
		assertTrue(intent.getBooleanExtra("isMaster", false));

		intent = tapOffline(main, 3);
		assertEquals(OnlineSubThemeActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(HostStandIns.PACK, intent.getStringExtra("folderName"));
		assertFalse(intent.getBooleanExtra("isMaster", false));

		offlineHeader(main).performClick();
		intent = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(OnlineSubThemeActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("staticTheme", intent.getStringExtra("folderName"));
		// The header opens the same OnlineSubThemeActivity on the staticTheme folder, flagged both
		// static and master.
		assertTrue(intent.getBooleanExtra("isStatic", false));
		assertTrue(intent.getBooleanExtra("isMaster", false));
	}

	@Test
	public void theMarkFollowsTheSavedFolder() throws Exception {
		// Saving the pack as the folder with staticTheme false marks the pack's entry, and neither
		// the header nor item 0.
		themePrefs().edit().putString("folderName", HostStandIns.PACK).putBoolean("staticTheme", false).commit();
		MainActivity main = startMain();
		assertFalse(marked(main));
		assertFalse(AppScreens.marked(offlineItems(main), 0));
		assertTrue(AppScreens.marked(offlineItems(main), 3));

		// the default theme is saved under this app's package
		themePrefs().edit().putString("folderName", main.getPackageName()).commit();
		main = startMain();
		// Item 0 is named by the album icon address, yet it is marked when the package is saved,
		// so item 0 is matched through the package rather than by its name.
		assertTrue(AppScreens.marked(offlineItems(main), 0));
		assertFalse(AppScreens.marked(offlineItems(main), 3));

		// Setting staticTheme to true moves the mark onto the header and off item 0.
		themePrefs().edit().putBoolean("staticTheme", true).commit();
		main = startMain();
		assertTrue(marked(main));
		assertFalse(AppScreens.marked(offlineItems(main), 0));
	}

	@Test
	public void aRestartListsEachThemeOnceAndWithoutTheMasterAppTheRest() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		waitUntil(() -> main.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
		// A full restart must not add the loaded entries a second time; the count stays at 4.
		controller.pause().stop().restart().start().resume();
		waitUntil(() -> main.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
		assertEquals(4, offlineItems(main).getCount());

		// the master app is removed while the screen is in the background
		Shadows.shadowOf(main.getPackageManager()).removePackage(HostStandIns.MASTER);
		controller.pause().stop().restart().start().resume();
		waitUntil(() -> main.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
		// Without the master app both albums drop out, leaving this app's own entry and the pack.
		assertEquals(2, offlineItems(main).getCount());
		assertEquals(HostStandIns.PACK, ((ThemeItem) offlineItems(main).getItem(1)).name);
		offlineHeader(main).performClick();
		OnlineSubThemeActivity statics = open(Shadows.shadowOf(main).getNextStartedActivity(), OnlineSubThemeActivity.class);
		// The static-themes screen, flagged as master, lists nothing once the master app is gone.
		assertEquals(0, ((ListView) statics.findViewById(R.id.gridView1)).getCount());

		// the system restores the screen in a new process
		MainActivity restored = controller.recreate().get();
		// After recreation the test waits for the grid's adapter to be set, and the list still
		// holds the two remaining entries.
		waitUntil(() -> ((AdapterView<?>) restored.findViewById(R.id.gridView1)).getAdapter() != null);
		assertEquals(2, offlineItems(restored).getCount());
	}

	/**
	 * True when the static-themes header shows its check mark.
	 */
	private static boolean marked(MainActivity main) {
		return offlineHeader(main).findViewById(R.id.iv_checkbox).getVisibility() == View.VISIBLE;
	}
}
