/*
 * Robolectric checks of the ad and statistics paths: the splash screen handing over to the game,
 * the good-deal button when none are left, how many interstitials follow the saved game count, and
 * the resume and pause reports. Each test moves the main looper's virtual clock with idleFor so
 * that delayed callbacks run. The game tests first bring ActivityPoker to its welcome screen
 * through Screens.
 */
package com.belvitor.game.llpoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobstat.StatService;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class AdsTest {

	private static void idleFor(long millis) {
		// Runs every main-thread message due within the given span of virtual time; no real time
		// passes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static ActivityController<ActivityPoker> start() throws Exception {
		return Screens.startToWelcome(null);
	}

	/** Interstitials are the plain dialogs that the ad stand-in shows. */
	private static int interstitials() {
		// Only dialogs whose class is exactly Dialog are counted, so dialogs of any subclass are
		// left out of the total.
		int n = 0;
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.getClass() == Dialog.class)
				n++;
		return n;
	}

	@Test
	public void splashAdCountsDownToGame() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.CHANGE_NETWORK_STATE);
		SplashActivity sa = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// At 2.5 s the splash container holds one child and no activity has been started yet; one
		// more second later ActivityPoker has been started and the splash is finishing.
		idleFor(2500);
		assertEquals(1, ((ViewGroup) sa.findViewById(R.id.splash_container)).getChildCount());
		assertNull(shadowOf(sa).getNextStartedActivity());
		idleFor(1000);
		Intent next = shadowOf(sa).getNextStartedActivity();
		assertEquals(ActivityPoker.class.getName(), next.getComponent().getClassName());
		assertTrue(sa.isFinishing());
	}

	@Test
	public void goodDealWithNoneLeftPlaysVideoForThree() throws Exception {
		ActivityPoker ap = start().get();
		// The test starts with no good deals left, so the click after choosing the base-5 level
		// takes the no-deals path; after 5 s there are 3 deals.
		assertEquals(0, ap.prefs.getGoodDealTimes());
		ap.findViewById(R.id.btn_main_start).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_level_base5).performClick();
		idleFor(100);
		View goodDeal = ap.findViewById(R.id.btn_game_good_deal);
		goodDeal.performClick();
		idleFor(5000);
		assertEquals(3, ap.prefs.getGoodDealTimes());
		// The button found now is a different object from the one clicked, yet it is shown, so the
		// view holding it was rebuilt.
		assertNotSame(goodDeal, ap.findViewById(R.id.btn_game_good_deal));
		assertTrue(ap.findViewById(R.id.btn_game_good_deal).isShown());
	}

	@Test
	public void interstitialShownEveryThirdGame() throws Exception {
		ActivityPoker ap = start().get();
		// Saved game counts paired with the running total of interstitials expected: 2 gives none,
		// 3 gives one, 4 adds none, 6 adds one, for two. The totals only grow because
		// getShownDialogs keeps earlier dialogs.
		int[] games = { 2, 3, 4, 6 };
		int[] shown = { 0, 1, 1, 2 };
		for (int i = 0; i < games.length; i++) {
			ap.prefs.setGameTimes(games[i]);
			// Each pass stores the game count, slides the logo left by 100, then gives 2 s of
			// virtual time before the count is read.
			ap.slideView(ap.findViewById(R.id.iv_main_logo), -100, 0);
			idleFor(2000);
			assertEquals(shown[i], interstitials());
		}
	}

	@Test
	public void statisticsGetResumeAndPause() throws Exception {
		start().pause();
		String name = ActivityPoker.class.getName();
		// The last two recorded statistics events must be ActivityPoker's resume and then its
		// pause.
		List<String> events = StatService.events;
		assertEquals(Arrays.asList("resume " + name, "pause " + name), events.subList(events.size() - 2, events.size()));
	}
}
