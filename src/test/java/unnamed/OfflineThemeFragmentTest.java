package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;

import com.online.OnlineSubThemeActivity;
import com.sytavik.bestkeyboardtheames.blacklatherkeyboard.MainActivity;
import com.sytavik.bestkeyboardtheames.blacklatherkeyboard.R;
import com.sytavik.bestkeyboardtheames.blacklatherkeyboard.SubThemeActivity;

import org.junit.Test;
import org.robolectric.Shadows;

public class OfflineThemeFragmentTest extends AppScreens {

	@Test
	public void listsEachSourceAndATapOpensItsScreen() throws Exception {
		MainActivity main = startMain();
		// the ad banner takes no room while it has no ad, so the grid has the screen's height
		assertTrue(main.findViewById(R.id.gridView1).getHeight() > 0);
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
		assertEquals("themes", intent.getStringExtra("folderName"));

		intent = tapOffline(main, 1);
		assertEquals(OnlineSubThemeActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1galaxy", intent.getStringExtra("folderName"));
		assertTrue(intent.getBooleanExtra("isMaster", false));

		intent = tapOffline(main, 3);
		assertEquals(OnlineSubThemeActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(HostStandIns.PACK, intent.getStringExtra("folderName"));
		assertFalse(intent.getBooleanExtra("isMaster", false));

		offlineHeader(main).performClick();
		intent = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(OnlineSubThemeActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("staticTheme", intent.getStringExtra("folderName"));
		assertTrue(intent.getBooleanExtra("isStatic", false));
		assertTrue(intent.getBooleanExtra("isMaster", false));
	}

	@Test
	public void theMarkFollowsTheSavedFolder() throws Exception {
		themePrefs().edit().putString("folderName", HostStandIns.PACK).putBoolean("staticTheme", false).commit();
		MainActivity main = startMain();
		assertFalse(marked(main));
		assertFalse(AppScreens.marked(offlineItems(main), 0));
		assertTrue(AppScreens.marked(offlineItems(main), 3));

		// the default theme is saved under this app's package
		themePrefs().edit().putString("folderName", main.getPackageName()).commit();
		main = startMain();
		assertTrue(AppScreens.marked(offlineItems(main), 0));
		assertFalse(AppScreens.marked(offlineItems(main), 3));

		themePrefs().edit().putBoolean("staticTheme", true).commit();
		main = startMain();
		assertTrue(marked(main));
		assertFalse(AppScreens.marked(offlineItems(main), 0));
	}

	private static boolean marked(MainActivity main) {
		return offlineHeader(main).findViewById(R.id.iv_checkbox).getVisibility() == android.view.View.VISIBLE;
	}
}
