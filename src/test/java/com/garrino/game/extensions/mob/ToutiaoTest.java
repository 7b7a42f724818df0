/*
 * Robolectric tests of the Toutiao rewarded-video wrapper running against the ad SDK stubs. Each
 * test builds the wrapper on a plain Activity with a listener that counts rewards and failures. It
 * idles the main looper so the first ad loads. It reaches the loaded ad and its listener through
 * private fields, by reflection.
 */
package com.garrino.game.extensions.mob;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToutiaoTest {
	private final int[] rewards = { 0 };
	private final int[] fails = { 0 };

	private Toutiao toutiao() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		return new Toutiao(activity, new Toutiao.RewardedInterface() {
			public void onRewardComplete() {
				rewards[0]++;
			}

			public void onRewardFail() {
				fails[0]++;
			}
		});
	}

	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void eachShownVideoRewardsOnceAndTheNextIsLoaded() {
		Toutiao toutiao = toutiao();
		shadowOf(Looper.getMainLooper()).idle();
		toutiao.showVideo();
		// Two calls in a row give one failure. After 5 s of looper time, one reward has arrived.
		toutiao.showVideo();
		assertEquals(1, fails[0]);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, rewards[0]);
		toutiao.showVideo();
		// A third call earns a second reward, so a new ad was loaded after the first was shown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(2, rewards[0]);
	}

	@Test
	public void unverifiedRewardGrantsNothing() throws Exception {
		Toutiao toutiao = toutiao();
		shadowOf(Looper.getMainLooper()).idle();
		TTRewardVideoAd ad = (TTRewardVideoAd) field(toutiao, "mttRewardVideoAd");
		((TTRewardVideoAd.RewardAdInteractionListener) field(ad, "listener")).onRewardVerify(false, 3, "金币");
		assertEquals(0, rewards[0]);
		assertEquals(1, fails[0]);
	}
}
