/*
 * Tests the card patterns PSingle, PPair, PStraight and PEmpty: judging a selection, comparing
 * patterns, cycling hints, hintMax and sound ids. Hands are built high to low from plain values.
 * The seeded GameR.random makes any random choice repeatable. hint keeps a trace on the target
 * pattern, so each call moves on to the next candidate and wraps around to the first;
 * clearHintTrace resets it.
 */
package com.belvitor.game.llpoker.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvitor.game.llpoker.data.GameR;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Random;

public class PatternsTest {

	@Before
	public void setUp() {
		GameR.random = new Random(7);
	}

	/** A hand ordered high to low; equal values get different suits. */
	private static ArrayList<Card> hand(int... values) {
		ArrayList<Card> cards = new ArrayList<Card>();
		for (int i = 0; i < values.length; i++)
			cards.add(new Card((byte) values[i], (byte) (i % 4 + 1), false));
		return cards;
	}

	/** The pattern judged from a hand whose cards are all selected, or null. */
	private static Pattern judged(Pattern p, int... values) {
		ArrayList<Card> cards = hand(values);
		for (Card c : cards)
			c.select();
		// The pattern itself is returned, so getLength and getMaxValue describe the selection that
		// judgeSelected accepted.
		return p.judgeSelected(cards) ? p : null;
	}

	private static String selected(ArrayList<Card> cards) {
		StringBuilder sb = new StringBuilder();
		for (Card c : cards)
			if (c.isSelected())
				sb.append(c.getValue()).append(' ');
		return sb.toString().trim();
	}

	@Test
	public void judgesGoodAndBadSelections() {
		Pattern p = judged(new PStraight(), 7, 6, 5, 4, 3);
		// A straight's length counts cards, here 5, and its max is the top value, 7.
		assertEquals(5, p.getLength());
		assertEquals(7, p.getMaxValue());
		// These all fail: four cards, a run containing 15, a gap between 5 and 3, and a repeated
		// 3.
		assertEquals(null, judged(new PStraight(), 6, 5, 4, 3));
		assertEquals(null, judged(new PStraight(), 15, 14, 13, 12, 11));
		assertEquals(null, judged(new PStraight(), 8, 7, 6, 5, 3));
		assertEquals(null, judged(new PStraight(), 7, 6, 5, 4, 3, 3));

		p = judged(new PPair(), 5, 5, 4, 4, 3, 3);
		// For a run of pairs, length counts pairs, so three pairs give 3.
		assertEquals(3, p.getLength());
		assertEquals(5, p.getMaxValue());
		// A single pair and a run of three pairs are valid, but two pairs are not. 15 pairs alone
		// but not inside a run. 17 and 16 are different values, so they are no pair.
		assertEquals(null, judged(new PPair(), 4, 4, 3, 3));
		assertEquals(15, judged(new PPair(), 15, 15).getMaxValue());
		assertEquals(null, judged(new PPair(), 15, 15, 14, 14, 13, 13));
		assertEquals(null, judged(new PPair(), 6, 6, 4, 4, 3, 3));
		assertEquals(null, judged(new PPair(), 4, 4, 4, 3));
		assertEquals(null, judged(new PPair(), 17, 16));

		assertEquals(17, judged(new PSingle(), 17).getMaxValue());
		assertEquals(null, judged(new PSingle(), 4, 3));
		assertEquals(null, judged(new PEmpty(), 3));
		assertTrue(new PEmpty().isEmptyPattern());
	}

	@Test
	public void comparesSameShapeByTopValue() {
		Pattern s37 = judged(new PStraight(), 7, 6, 5, 4, 3);
		assertTrue(judged(new PStraight(), 8, 7, 6, 5, 4).isLarger(s37));
		// isLarger needs the same shape and length. A six-card straight does not beat a five-card
		// one, a pattern does not beat itself, and a pair does not beat a single.
		assertFalse(judged(new PStraight(), 8, 7, 6, 5, 4, 3).isLarger(s37));
		assertFalse(s37.isLarger(s37));
		Pattern p44 = judged(new PPair(), 4, 4);
		assertTrue(judged(new PPair(), 15, 15).isLarger(p44));
		assertFalse(judged(new PPair(), 7, 7, 6, 6, 5, 5).isLarger(p44));
		assertTrue(judged(new PSingle(), 17).isLarger(judged(new PSingle(), 16)));
		assertFalse(p44.isLarger(judged(new PSingle(), 3)));
	}

	@Test
	public void singleHintsCyclesThroughBombs() {
		// Against a single 10, hints run from the smallest beating value to larger ones: 12, taken
		// as one card of the pair, then 15, then the four 5s together, then back to 12.
		Pattern target = judged(new PSingle(), 10);
		ArrayList<Card> cards = hand(15, 12, 12, 9, 5, 5, 5, 5);
		assertTrue(target.hint(cards));
		assertEquals("12", selected(cards));
		assertTrue(target.hint(cards));
		assertEquals("15", selected(cards));
		assertTrue(target.hint(cards));
		assertEquals("5 5 5 5", selected(cards));
		assertTrue(target.hint(cards));
		assertEquals("12", selected(cards));

		target.clearHintTrace();
		cards = hand(9, 8);
		cards.get(0).select();
		// After the trace is cleared, a hand that cannot beat 10 returns false and also clears the
		// 9 that was selected before.
		assertFalse(target.hint(cards));
		assertEquals("", selected(cards));
	}

	@Test
	public void pairRunHintBreaksTriples() {
		Pattern target = judged(new PPair(), 5, 5, 4, 4, 3, 3);
		// One 8 of the triple is left out to make 9 9 8 8 7 7. The 4 4 is not adjacent to that
		// run.
		ArrayList<Card> cards = hand(9, 9, 8, 8, 8, 7, 7, 4, 4);
		assertTrue(target.hint(cards));
		assertEquals("9 9 8 8 7 7", selected(cards));
		// A fresh pattern from factory() judges the hinted cards, to confirm they beat the target.
		Pattern next = target.factory();
		assertTrue(next.judgeSelected(cards) && next.isLarger(target));
		assertTrue(target.hint(cards));
		assertEquals("9 9 8 8 7 7", selected(cards));
	}

	@Test
	public void straightHintsThenBombsThenJokers() {
		Pattern target = judged(new PStraight(), 7, 6, 5, 4, 3);
		// With no 7 the four 6s cannot join a straight. Straights 8–12 and then 9–13 come first,
		// then the four 6s, then 17 16, and then the cycle wraps.
		ArrayList<Card> cards = hand(17, 16, 13, 12, 11, 10, 9, 8, 6, 6, 6, 6);
		String[] expected = {"12 11 10 9 8", "13 12 11 10 9", "6 6 6 6", "17 16", "12 11 10 9 8"};
		for (String e : expected) {
			assertTrue(target.hint(cards));
			assertEquals(e, selected(cards));
		}
	}

	@Test
	public void hintMaxPicksLargestBeatingPlayOrPasses() {
		// hintMax selects the largest pattern of the target's shape that beats it. Single 9 gives
		// 15. Pair 5 gives 13, since 15 is held only once. The run gives 13 to 11. An empty
		// pattern means no pattern beats: no pair beats 15, and the hand has no five-card
		// straight.
		ArrayList<Card> cards = hand(15, 13, 13, 12, 12, 11, 11, 3, 3);
		Pattern p = judged(new PSingle(), 9).hintMax(cards);
		assertEquals(15, p.getMaxValue());
		assertEquals("15", selected(cards));
		p = judged(new PPair(), 5, 5).hintMax(cards);
		assertEquals(13, p.getMaxValue());
		p = judged(new PPair(), 5, 5, 4, 4, 3, 3).hintMax(cards);
		assertEquals("13 13 12 12 11 11", selected(cards));
		assertTrue(judged(new PPair(), 15, 15).hintMax(cards).isEmptyPattern());
		assertTrue(judged(new PStraight(), 7, 6, 5, 4, 3).hintMax(cards).isEmptyPattern());
	}

	@Test
	public void soundsWarnLeadAndFollow() {
		// Each sound slot gets a distinct number, so the id returned shows which slot was chosen.
		GameR.remain1Warning = 101;
		GameR.remain2Warning = 102;
		GameR.singleSound[14] = 117;
		GameR.pairSound[2] = 205;
		GameR.pairStraight = 300;
		GameR.straightSound = 400;
		for (int i = 0; i < 4; i++)
			GameR.passSound[i] = 11 + i;
		for (int i = 0; i < 3; i++)
			GameR.followSound[i] = 1 + i;
		Pattern single = judged(new PSingle(), 17);
		single.initSoundID(1, true);
		// With true, one card left gives the one-card warning and two cards left the two-card
		// warning. Otherwise the slot follows the shape. In these cases a single or pair value
		// minus 3 is the index: 17 gives 14 and 5 gives 2.
		assertEquals(101, single.getSoundID());
		single.initSoundID(5, true);
		assertEquals(117, single.getSoundID());
		single.initSoundID(5, false);
		// With false, a single takes one of the three follow sounds. A pass takes one of the four
		// pass sounds.
		assertTrue(single.getSoundID() >= 1 && single.getSoundID() <= 3);
		Pattern pair = judged(new PPair(), 5, 5);
		pair.initSoundID(2, true);
		assertEquals(102, pair.getSoundID());
		pair.initSoundID(9, true);
		assertEquals(205, pair.getSoundID());
		Pattern run = judged(new PPair(), 5, 5, 4, 4, 3, 3);
		run.initSoundID(9, true);
		assertEquals(300, run.getSoundID());
		Pattern straight = judged(new PStraight(), 7, 6, 5, 4, 3);
		straight.initSoundID(9, true);
		assertEquals(400, straight.getSoundID());
		Pattern pass = new PEmpty();
		pass.initSoundID(9, false);
		assertTrue(pass.getSoundID() >= 11 && pass.getSoundID() <= 14);
	}
}
