package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.sytavik.bestkeyboardtheames.blacklatherkeyboard.MainActivity;
import com.sytavik.bestkeyboardtheames.blacklatherkeyboard.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app from its main screen with the stand-ins of HostStandIns installed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppScreens {

	@Before
	public void installStandIns() throws Exception {
		// ThemeSettings is static and outlives each test, so selectAll is cleared before each one.
		HostStandIns.install();
		ThemeSettings.selectAll = false;
	}

	/** The master app's THEME_PREFS, which the screens share. */
	public static SharedPreferences themePrefs() throws Exception {
		// Reads through a package context, so the test sees the same preferences the screens
		// write.
		return RuntimeEnvironment.getApplication().createPackageContext(HostStandIns.MASTER, 0)
				.getSharedPreferences("THEME_PREFS", Context.MODE_PRIVATE);
	}

	/** Starts the main screen and waits for the offline list. */
	public static MainActivity startMain() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitUntil(() -> main.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
		return main;
	}

	public static void waitUntil(BooleanSupplier done) throws Exception {
		// Makes up to 300 tries 10 ms apart, about 3 seconds, running main looper work on each.
		// The assert then fails on a timeout.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** The offline grid's items, without its header. */
	public static ListAdapter offlineItems(MainActivity main) {
		AdapterView<?> grid = main.findViewById(R.id.gridView1);
		// The header makes the grid wrap its adapter. Unwrapping gives item indexes that start at
		// 0.
		return ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter();
	}

	/** Taps an offline item; the static-themes header fills the first row of two cells. */
	public static Intent tapOffline(MainActivity main, int item) {
		AdapterView<?> grid = main.findViewById(R.id.gridView1);
		// Example: item 0 is grid position 2, because the header takes positions 0 and 1.
		grid.performItemClick(null, 2 + item, 0);
		return shadowOf(main).getNextStartedActivity();
	}

	/** The static-themes header of the offline grid. */
	public static View offlineHeader(MainActivity main) {
		AdapterView<?> grid = main.findViewById(R.id.gridView1);
		// Position 0 is the header row, and its first child is the clickable header.
		return ((ViewGroup) grid.getAdapter().getView(0, null, grid)).getChildAt(0);
	}

	/** Opens the screen that the intent names. */
	public static <T extends Activity> T open(Intent intent, Class<T> type) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static boolean marked(ListAdapter adapter, int position) {
		// Builds a fresh row, so the result follows the adapter's current state rather than a view
		// on screen.
		return adapter.getView(position, null, null).findViewById(R.id.iv_checkbox).getVisibility() == View.VISIBLE;
	}

	public static Intent lastBroadcast() {
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Fails with an index error when nothing was broadcast.
		Intent last = sent.get(sent.size() - 1);
		assertEquals("OUT_KEYBOARD_THEME_CHANGED", last.getAction());
		return last;
	}
}
