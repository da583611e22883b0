/*
 * Checks the splash screen's timing: it starts MainActivity and finishes at five seconds and not
 * before. Once destroyed, it leaves nothing scheduled on the main looper.
 */
package com.sytavik.bestkeyboardtheames.blacklatherkeyboard;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import unnamed.AppScreens;

public class SplashScreenTest extends AppScreens {

	@Test
	public void opensMainScreenAfterFiveSecondsAndFinishes() {
		ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
		SplashScreen splash = controller.get();
		// At 4900 ms, 100 ms short of the delay, nothing has been started yet.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());

		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// the dots stop with the screen
		controller.pause().stop().destroy();
		// 300 ms are idled so any pending dot update would run. Duration.ZERO as the next task
		// time then shows that no task is left queued.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
	}
}
