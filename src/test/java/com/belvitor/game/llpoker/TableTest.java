package com.belvitor.game.llpoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belvitor.game.llpoker.data.GameData;
import com.belvitor.game.llpoker.data.GameR;
import com.belvitor.game.llpoker.pattern.Card;
import com.belvitor.game.llpoker.popwin.DialogLevel;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * One whole game through ActivityPoker: the AI, the thread pool and the timers run for real, the
 * human bids, drags, plays and passes through the real buttons and touch events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TableTest {

	private ActivityPoker ap;
	private GameData gd;
	private boolean screenshotTaken, partlyDealt, humanBid, humanPlayed, aiHandsShown;
	private int minBid;

	/** Lets the pool thread run, then moves the main looper's clock on. */
	private void step() throws InterruptedException {
		Thread.sleep(5);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private boolean shown(int id) {
		View v = ap.findViewById(id);
		return v != null && v.isShown();
	}

	private void click(int id) throws InterruptedException {
		assertTrue(ap.findViewById(id).isEnabled());
		ap.findViewById(id).performClick();
		step();
	}

	/** x of each large card face ViewGame draws, in hand order. */
	private List<Float> handXs() {
		final List<Float> xs = new ArrayList<>();
		ap.findViewById(R.id.view_game).draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap b, float x, float y, Paint p) {
				if (b == GameR.cardFrontL)
					xs.add(x);
			}
		});
		return xs;
	}

	/** A touch event dispatched to the activity, on the hand's row. */
	private void touch(int action, float x) {
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, GameR.humanHandCardY + 10, 0);
		ap.dispatchTouchEvent(e);
		e.recycle();
	}

	private void tap(float x) {
		touch(MotionEvent.ACTION_DOWN, x);
		touch(MotionEvent.ACTION_UP, x);
	}

	private String selected() {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < gd.hHandCardC; i++)
			if (gd.hHandCardStatus[i])
				s.append(i).append(' ');
		return s.toString().trim();
	}

	private void screenshot() throws Exception {
		View root = ((ViewGroup) ap.findViewById(android.R.id.content)).getChildAt(0);
		root.measure(View.MeasureSpec.makeMeasureSpec(GameR.screenWidth, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(GameR.screenHeight, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, GameR.screenWidth, GameR.screenHeight);
		Bitmap bmp = Bitmap.createBitmap(GameR.screenWidth, GameR.screenHeight, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		try (OutputStream out = new FileOutputStream("target/table.png")) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		screenshotTaken = true;
	}

	/** The human's playing turn, checking the touch mapping, a drag, an invalid play and re-choose. */
	private void humanTurn() throws Exception {
		List<Float> xs = handXs();
		assertEquals(gd.hHandCardC, xs.size());
		// A touch where card k is drawn selects card k, a second touch unselects it.
		for (int k = 0; k < xs.size(); k++) {
			tap(xs.get(k) + 1);
			assertEquals("" + k, selected());
			tap(xs.get(k) + 1);
			assertEquals("", selected());
		}
		if (xs.size() >= 3) {
			// A drag over cards 0..2 masks them while moving and selects them on release.
			touch(MotionEvent.ACTION_DOWN, xs.get(0) + 1);
			touch(MotionEvent.ACTION_MOVE, xs.get(2) + 1);
			assertEquals(0, gd.reverseFrom);
			assertEquals(2, gd.reverseTo);
			if (!screenshotTaken && gd.AI1TabCardC + gd.AI2TabCardC > 0)
				screenshot();
			touch(MotionEvent.ACTION_UP, xs.get(2) + 1);
			assertEquals("0 1 2", selected());
			click(R.id.btn_game1);
			assertEquals("", selected());
		}
		// Two cards of different values (not both jokers) are never a valid play: the invalid
		// text shows and the buttons stay.
		for (int i = 0; i + 1 < gd.hHandCardC; i++) {
			byte a = Card.getValue(gd.hHandCard[i]), b = Card.getValue(gd.hHandCard[i + 1]);
			if (a != b && a < 16) {
				tap(xs.get(i) + 1);
				tap(xs.get(i + 1) + 1);
				click(R.id.btn_game3);
				assertTrue(gd.cardInvalid);
				assertTrue(shown(R.id.btn_game3));
				click(R.id.btn_game1);
				assertFalse(gd.cardInvalid);
				break;
			}
		}
		if (shown(R.id.btn_game0)) {
			click(R.id.btn_game0);
			assertEquals(0, gd.hTabCardC);
		} else {
			// Leading: a single card is always valid.
			int before = gd.hHandCardC;
			tap(xs.get(xs.size() / 2) + 1);
			click(R.id.btn_game3);
			assertEquals(before - 1, gd.hHandCardC);
			assertEquals(1, gd.hTabCardC);
		}
		assertFalse(shown(R.id.btn_game3));
	}

	/** Welcome screen -> Start -> level dialog -> base 5, with a seeded random source. */
	private void startTable(long seed) throws Exception {
		ap = Screens.startToWelcome(null).get();
		GameR.random = new Random(seed);
		click(R.id.btn_main_start);
		DialogLevel level = (DialogLevel) ShadowDialog.getLatestDialog();
		level.findViewById(R.id.btn_level_base5).performClick();
		gd = (GameData) Screens.field(ap, "gData");
		assertEquals(5, gd.mTimes);
	}

	/** Runs the game until the settle panel shows; the human acts on the buttons of its turns. */
	private void playToSettle(boolean bid3, boolean hint) throws Exception {
		for (int i = 0; i < 5000 && !shown(R.id.view_settle); i++) {
			step();
			if (gd.gameStatus == Game.STATUS_DEALING)
				partlyDealt |= gd.dealingProgress > 0 && gd.dealingProgress < 17 && handXs().size() == gd.dealingProgress;
			if (gd.gameStatus == Game.STATUS_FINISHED)
				aiHandsShown |= gd.AI1TabCardC > 0 || gd.AI2TabCardC > 0;
			if (gd.gameStatus == Game.STATUS_BIDDING && shown(R.id.btn_game3)) {
				// Only bids above both AI bids are enabled; pass and 3 always are.
				int max = Math.max(gd.bid[1], gd.bid[2]);
				assertEquals(max < 1, ap.findViewById(R.id.btn_game1).isEnabled());
				assertEquals(max < 2, ap.findViewById(R.id.btn_game2).isEnabled());
				click(bid3 ? R.id.btn_game3 : R.id.btn_game0);
				humanBid = true;
				minBid = Math.max(minBid, max + 1);
			} else if (gd.gameStatus == Game.STATUS_PLAYING && gd.tokenOwnerID == 0 && shown(R.id.btn_game3)) {
				if (hint)
					hintTurn();
				else
					humanTurn();
				humanPlayed = true;
			}
		}
		assertTrue(shown(R.id.view_settle));
		assertTrue(partlyDealt && humanBid && humanPlayed && aiHandsShown);
	}

	/** Hint selects a play to follow with, or there is none and the turn passes by itself. */
	private void hintTurn() throws Exception {
		click(R.id.btn_game2);
		if (selected().isEmpty()) {
			assertTrue(gd.unableToFollow);
			assertFalse(shown(R.id.btn_game3));
		} else {
			int before = gd.hHandCardC;
			click(R.id.btn_game3);
			assertTrue(gd.hHandCardC < before);
		}
	}

	@Test
	public void oneGameFromStartToSettle() throws Exception {
		// Seed 4: AI 2 bids first and bids 2, so only pass and 3 are left to the human.
		startTable(4);
		int games = ap.prefs.getGameTimes();
		click(R.id.btn_game_deal);
		playToSettle(true, false);
		assertTrue(screenshotTaken);
		assertEquals(3, minBid);
		assertEquals(games + 1, ap.prefs.getGameTimes());
		assertEquals(((Game) Screens.field(ap, "game")).getHumanScore(), ap.prefs.getHumanScores());

		// Back closes the panel into the next deal.
		ap.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		step();
		assertNull(ap.findViewById(R.id.view_settle));
		assertTrue(shown(R.id.btn_game_deal));

		AudioManager am = (AudioManager) ap.getSystemService(Context.AUDIO_SERVICE);
		int volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		assertTrue(ap.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertTrue(am.getStreamVolume(AudioManager.STREAM_MUSIC) > volume);
	}

	@Test
	public void goodDealWithHintsThenShare() throws Exception {
		// Seed 1: the human bids first.
		startTable(1);
		ap.prefs.addGoodDealTimes(2);
		int goodDeals = ap.prefs.getGoodDealTimes();
		click(R.id.btn_game_good_deal);
		assertEquals(goodDeals - 1, ap.prefs.getGoodDealTimes());
		assertEquals(goodDeals - 1, gd.goodDealTimes);
		playToSettle(false, true);

		click(R.id.btn_settle_share);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(ap).getNextStartedActivity().getAction());
		assertNull(ap.findViewById(R.id.view_settle));
		assertTrue(shown(R.id.btn_game_good_deal));
	}

}
