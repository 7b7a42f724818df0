package com.belvitor.game.llpoker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

/** What the screen tests share: starting the game and reading its private state. */
final class Screens {

	/**
	 * Starts ActivityPoker and waits until LoadingTask, on the activity's own pool thread, has
	 * shown the welcome screen.
	 */
	static ActivityController<ActivityPoker> startToWelcome(Intent intent) throws InterruptedException {
		ActivityController<ActivityPoker> c = Robolectric.buildActivity(ActivityPoker.class, intent).setup();
		View start = c.get().findViewById(R.id.btn_main_start);
		for (int i = 0; i < 400 && !start.isShown(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
		assertTrue(start.isShown());
		return c;
	}

	static Object field(ActivityPoker ap, String name) throws Exception {
		Field f = ActivityPoker.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(ap);
	}
}
