/*
 * Robolectric tests of the welcome screen of ActivityPoker in a fixed 800x480 landscape
 * configuration. Each test starts the activity through Screens.startToWelcome, clicks views by id
 * inside dialogs, and then checks prefs, private fields read through Screens.field, the activities
 * started, and which dialogs are showing. ShadowDialog keeps every dialog shown during a test,
 * including dismissed ones. Because of that, a second start() is checked by counting dialogs of a
 * type rather than by looking at the latest one.
 */
package com.belvitor.game.llpoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.KeyEvent;

import com.belvitor.game.llpoker.popwin.DialogExit;
import com.belvitor.game.llpoker.popwin.DialogGift;
import com.belvitor.game.llpoker.popwin.DialogHelp;
import com.belvitor.game.llpoker.popwin.DialogLevel;
import com.belvitor.game.llpoker.popwin.DialogNewUser;
import com.belvitor.game.llpoker.popwin.DialogSetting;
import com.garrino.game.extensions.ShowTime;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class WelcomeTest {

	private ActivityPoker start() throws Exception {
		return Screens.startToWelcome(null).get();
	}

	/**
	 * Counts every dialog of this type shown so far in the test, dismissed or not. A count of 1
	 * after a second start therefore means the second start showed none.
	 */
	private static int count(Class<?> type) {
		int n = 0;
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (type.isInstance(d))
				n++;
		return n;
	}

	/**
	 * Fails unless the most recently shown dialog is of this type and is still showing.
	 */
	private static <T extends Dialog> T latest(Class<T> type) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(type.isInstance(d) && d.isShowing());
		return type.cast(d);
	}

	/**
	 * Idling the main looper runs whatever the click posted to the main thread, so it has happened
	 * before the caller asserts.
	 */
	private static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void dailyGiftOnFirstStartOfDayOnly() throws Exception {
		ActivityPoker ap = start();
		int before = ap.prefs.getGoodDealTimes();
		DialogGift gift = null;
		// The gift dialog is not the latest dialog, because the new-user dialog also shows on the
		// first start. The last DialogGift found in the shown list is taken instead.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof DialogGift)
				gift = (DialogGift) d;
		click(gift, R.id.btn_gift_confirm);
		assertFalse(gift.isShowing());
		// The reward is 3 while ShowTime.beforeNewYear() holds and 1 otherwise, so the expected
		// value follows the real date of the run. For example, before = 0 in December expects 3.
		assertEquals(before + (ShowTime.beforeNewYear() ? 3 : 1), ap.prefs.getGoodDealTimes());
		// A second start on the same day must not show the gift again.
		start();
		assertEquals(1, count(DialogGift.class));
	}

	@Test
	public void newUserGiftGrantsThreeOnce() throws Exception {
		ActivityPoker ap = start();
		int before = ap.prefs.getGoodDealTimes();
		click(latest(DialogNewUser.class), R.id.btn_get_gift);
		assertEquals(before + 3, ap.prefs.getGoodDealTimes());
		// The three are granted once. A later start shows no second new-user dialog.
		start();
		assertEquals(1, count(DialogNewUser.class));
	}

	@Test
	public void newUserLinksOpenInTheBrowserThereIs() throws Exception {
		int[] ids = { R.id.iv_user_agreement, R.id.iv_user_privacy };
		String[] urls = { "user-agreement", "privacy-policy" };
		for (int i = 0; i < 2; i++) {
			// Each link gets its own start, so each click lands on a freshly shown new-user
			// dialog.
			ActivityPoker ap = start();
			// No stock browser here, only another one; starts are checked as on a device.
			ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
			// The filter matches VIEW intents with the default category and an https URL. The
			// links must therefore be https for the start to resolve to the browser registered
			// below.
			IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			filter.addDataScheme("https");
			shadowOf(ap.getPackageManager()).addActivityIfNotPresent(browser);
			shadowOf(ap.getPackageManager()).addIntentFilterForActivity(browser, filter);
			shadowOf(ap.getApplication()).checkActivities(true);
			// Dropping queued starts makes getNextStartedActivity return the start caused by the
			// click, not one made while the activity loaded.
			shadowOf(ap).clearNextStartedActivities();
			click(latest(DialogNewUser.class), ids[i]);
			Intent intent = shadowOf(ap).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			// Only the end of each URL is checked: ids[0] must lead to user-agreement and ids[1]
			// to privacy-policy.
			assertTrue(intent.getDataString().endsWith(urls[i]));
		}
	}

	@Test
	public void settingsSavedAndApplied() throws Exception {
		ActivityPoker ap = start();
		ap.findViewById(R.id.btn_main_setting).performClick();
		DialogSetting setting = latest(DialogSetting.class);
		click(setting, R.id.check_music_off);
		click(setting, R.id.check_ai_slow);
		click(setting, R.id.btn_setting_confirm);
		// The new values must be in effect as soon as confirm is clicked: music off gives MUSIC_ON
		// false, and slow AI gives a 1500 ms delay.
		assertEquals(false, Screens.field(ap, "MUSIC_ON"));
		assertEquals(1500, Screens.field(ap, "DELAY_AI_MILLIS"));
		// A fresh start must read the same values back from storage.
		ap = start();
		assertEquals(false, Screens.field(ap, "MUSIC_ON"));
		assertEquals(1500, Screens.field(ap, "DELAY_AI_MILLIS"));
		ap.findViewById(R.id.btn_main_setting).performClick();
		click(latest(DialogSetting.class), R.id.check_ai_fast);
		click(latest(DialogSetting.class), R.id.btn_setting_confirm);
		// Choosing fast and confirming sets the delay to 400 ms.
		assertEquals(400, Screens.field(ap, "DELAY_AI_MILLIS"));
	}

	@Test
	public void helpOpensAndCloses() throws Exception {
		ActivityPoker ap = start();
		ap.findViewById(R.id.btn_main_help).performClick();
		DialogHelp help = latest(DialogHelp.class);
		click(help, R.id.btn_help_close);
		assertFalse(help.isShowing());
		ap.findViewById(R.id.btn_main_help).performClick();
		help = latest(DialogHelp.class);
		// The back key goes straight to the dialog's onKeyDown, so this tests the dialog's own
		// handling of back.
		help.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(help.isShowing());
	}

	@Test
	public void exitFromWelcomeFinishes() throws Exception {
		ActivityPoker ap = start();
		ap.findViewById(R.id.btn_main_exit).performClick();
		click(latest(DialogExit.class), R.id.btn_exit_confirm);
		assertTrue(ap.isFinishing());
	}

	@Test
	public void exitInGameCancelsToLevelOrAbandons() throws Exception {
		ActivityPoker ap = start();
		ap.findViewById(R.id.btn_main_start).performClick();
		click(latest(DialogLevel.class), R.id.btn_level_close);
		click(latest(DialogExit.class), R.id.btn_exit_cancel);
		click(latest(DialogLevel.class), R.id.btn_level_close);
		click(latest(DialogExit.class), R.id.btn_exit_confirm);
		assertFalse(ap.isFinishing());
		assertTrue(ap.findViewById(R.id.btn_main_start).isShown());
	}
}
