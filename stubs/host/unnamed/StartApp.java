package unnamed;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.WrapperListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sytavik.bestkeyboardtheames.blacklatherkeyboard.MainActivity;
import com.sytavik.bestkeyboardtheames.blacklatherkeyboard.R;
import com.sytavik.bestkeyboardtheames.blacklatherkeyboard.SplashScreen;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start: runs the launcher activity under Robolectric with the stand-ins of HostStandIns,
 * waits out the splash and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		HostStandIns.install();
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		System.out.println("Splash: " + ((TextView) splash.findViewById(R.id.textView1)).getText());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("After 5 s the splash " + (splash.isFinishing() ? "finished" : "stayed") + " and opened "
				+ next.getComponent().getShortClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		for (int i = 0; i < 100 && main.findViewById(R.id.progressBar1).getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
		}
		ViewGroup tabs = main.findViewById(R.id.tabHost);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			System.out.println("Tab: " + ((TextView) tabs.getChildAt(i)).getText());
		}
		GridViewWithHeaderAndFooter grid = main.findViewById(R.id.gridView1);
		System.out.println("Offline header: static themes" + marked(grid.getAdapter().getView(0, null, grid)));
		ListAdapter items = ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter();
		String[] kinds = { "default theme", "master app album", "theme pack" };
		for (int i = 0; i < items.getCount(); i++) {
			ThemeItem item = (ThemeItem) items.getItem(i);
			System.out.println("Offline item: " + kinds[item.type] + " " + item.name + marked(items.getView(i, null, grid)));
		}
	}

	private static String marked(View view) {
		return view.findViewById(R.id.iv_checkbox).getVisibility() == View.VISIBLE ? " (selected)" : "";
	}
}
