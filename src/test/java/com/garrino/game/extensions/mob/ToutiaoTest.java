package com.garrino.game.extensions.mob;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToutiaoTest {

	@Test
	public void eachShownVideoRewardsOnceAndTheNextIsLoaded() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final int[] rewards = { 0 };
		Toutiao toutiao = new Toutiao(activity, new Toutiao.RewardedInterface() {
			public void onRewardComplete() {
				rewards[0]++;
			}

			public void onRewardFail() {
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		toutiao.showVideo();
		toutiao.showVideo();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, rewards[0]);
		toutiao.showVideo();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(2, rewards[0]);
	}
}
