/*
 * Drives Game without an activity through bidding, play and settlement, seeding GameR.random so
 * that each deal and each first bidder repeat. Helpers deal a hand, replace a seat's cards with
 * chosen values, run a bidding round by reading each Message's arg1 to find the next seat, and
 * play single turns. The arg1 codes the tests rely on are 11 for a round with no bid, 12 for
 * bidding over, 13 and 14 for AI2 or the human bidding next, 21 for the hand over, 22 and 23 for
 * AI2 or the human playing next, 24 for a play made and 25 for an invalid play.
 */
package com.belvitor.game.llpoker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.belvitor.game.llpoker.data.GameData;
import com.belvitor.game.llpoker.data.GameR;
import com.belvitor.game.llpoker.data.GameResult;
import com.belvitor.game.llpoker.pattern.Card;
import com.belvitor.game.llpoker.util.Player;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Random;

public class GameTest {

	/**
	 * Seventeen card values each. With WEAK1 and WEAK2 the AI seats pass, and with BIDS2 AI1 bids,
	 * so the human's lowest allowed bid becomes 3.
	 */
	private static final int[] WEAK1 = {3, 3, 3, 4, 4, 5, 5, 5, 7, 7, 7, 9, 9, 9, 11, 11, 11};
	private static final int[] WEAK2 = {3, 4, 4, 5, 6, 6, 6, 7, 8, 8, 8, 9, 10, 10, 10, 11, 13};
	private static final int[] BIDS2 = {3, 4, 4, 5, 6, 6, 7, 8, 8, 9, 10, 10, 11, 12, 12, 13, 14};

	private GameData gd;

	/** Seed 0 makes the human the first bidder, 2 AI1, 3 AI2. */
	private Game game(long seed, byte dealType) {
		// GameR.random is static and shared, so it is reseeded before each Game is built.
		GameR.random = new Random(seed);
		gd = new GameData();
		Game g = new Game(5, 1000, 1000, 1000, gd);
		g.newGame(dealType);
		while (g.dealCards() == Game.UN_INITIATED) ;
		g.dealingToBiddingSetGD();
		return g;
	}

	/** Gives a seat the cards of these values (3..17), equal values taking the next suit. */
	private static void give(Player p, int... values) {
		byte[] raw = new byte[values.length];
		int[] seen = new int[18];
		for (int i = 0; i < values.length; i++)
			raw[i] = (byte) (values[i] >= 16 ? values[i] + 36 : (values[i] - 1) % 13 + 13 * seen[values[i]]++);
		// Both from and to are inclusive, so the last index is passed.
		p.newGame(raw, 0, values.length - 1);
	}

	/** Bids round the table from the first bidder; returns the bidders in order and the last arg1. */
	private ArrayList<Integer> bid(Game g, int[] lastArg1) {
		ArrayList<Integer> order = new ArrayList<Integer>();
		byte seat = g.dealCards();
		while (true) {
			order.add((int) seat);
			// In this helper the human always bids 0.
			Message m = seat == 0 ? g.bidHumanTurn((byte) 0) : seat == 1 ? g.bidAI1Turn() : g.bidAI2Turn();
			// The finished turn is written to the game data before the next seat bids.
			g.bidTurnDoneSetGD(seat);
			lastArg1[0] = m.arg1;
			// Codes 11 and 12 end the round. Otherwise 13 passes the bid to AI2, 14 to the human,
			// and any other code to AI1.
			if (m.arg1 == 11 || m.arg1 == 12)
				return order;
			seat = (byte) (m.arg1 == 13 ? 2 : m.arg1 == 14 ? 0 : 1);
		}
	}

	private Game humanLandlord(long seed, byte dealType) {
		Game g = game(seed, dealType);
		// A bid of 3 by the first bidder ends bidding at once, and seat 0 becomes landlord.
		assertEquals(12, g.bidHumanTurn((byte) 3).arg1);
		assertEquals(0, g.biddingToPlayingSetGD());
		return g;
	}

	/** One turn; the human plays the hint, or passes when there is none. */
	private Message turn(Game g, byte seat) {
		// When the hint selects nothing, playHumanAttempt gets true and the human passes.
		Message m = seat == 1 ? g.playAI1Turn() : seat == 2 ? g.playAI2Turn()
				: g.playHumanAttempt(!g.playHumanHint());
		g.playTurnDoneSetGD(seat);
		return m;
	}

	private static byte next(Message m) {
		return (byte) (m.arg1 == 22 ? 2 : m.arg1 == 23 ? 0 : 1);
	}

	private void assertSelectedValue(ArrayList<Card> hand, int value) {
		// Card i must be selected exactly when its value equals the given one.
		for (int i = 0; i < hand.size(); i++)
			assertEquals(hand.get(i).getValue() == value, gd.hHandCardStatus[i]);
	}

	@Test
	public void wholeHandEndsWithOneWinnerAndZeroSumSettlement() {
		Game g = game(7, Game.DEAL_TYPE_NORMAL);
		int[] arg1 = new int[1];
		// A round with no bid (11) redeals and bids again until someone bids.
		for (bid(g, arg1); arg1[0] == 11; bid(g, arg1))
			g.newGame(Game.DEAL_TYPE_NORMAL);
		byte landlord = g.biddingToPlayingSetGD();
		byte seat = landlord;
		Message m;
		while ((m = turn(g, seat)).arg1 != 21) {
			// Only AI plays and hinted plays are made, so no turn may be rejected as invalid.
			assertTrue(m.arg1 != 25);
			seat = next(m);
		}
		g.playingToFinishedSetGD();
		Player[] seats = {g.human, g.AI1, g.AI2};
		for (int i = 0; i < 3; i++)
			assertEquals(i == seat, seats[i].isFinish());
		assertEquals(seat, g.getWinnerID());

		GameResult r = g.finishedToSettle();
		int[] change = {r.HumanSVector, r.AI1SVector, r.AI2SVector};
		// The stake is 2 × multiplier × bid points, for example 2 × 5 × 3 = 30. The landlord gains
		// it on a win and loses it otherwise, the changes sum to zero, and the three 1000 starts
		// still total 3000.
		int gold = 2 * r.mTimes * r.bPoints;
		assertTrue(gold > 0);
		assertEquals(seat == landlord ? gold : -gold, change[landlord]);
		assertEquals(0, change[0] + change[1] + change[2]);
		assertEquals(3000, g.human.getScore() + g.AI1.getScore() + g.AI2.getScore());
		assertEquals(1000 + r.HumanSVector, r.HumanNewScore);
	}

	@Test
	public void biddingGoesRoundTheTableAndNoBidRedeals() {
		for (long seed : new long[] {0, 2, 3}) {
			Game g = game(seed, Game.DEAL_TYPE_NORMAL);
			give(g.AI1, WEAK1);
			give(g.AI2, WEAK2);
			int[] arg1 = new int[1];
			ArrayList<Integer> order = bid(g, arg1);
			// Seeds 0, 2 and 3 make seats 0, 1 and 2 bid first, and the others follow in seat
			// order mod 3: from 1, the order is 2 and then 0.
			assertEquals(seed == 0 ? 0 : seed == 2 ? 1 : 2, (int) order.get(0));
			assertEquals(3, order.size());
			for (int i = 1; i < 3; i++)
				assertEquals((order.get(0) + i) % 3, (int) order.get(i));
			assertEquals(11, arg1[0]);
			// When all three pass, the round ends with 11 and zeroed bids. The next deal resets
			// the bids to -1, gives the token to the same first bidder and deals 17 cards to the
			// human.
			assertArrayEquals(new byte[] {0, 0, 0}, gd.bid);

			g.newGame(Game.DEAL_TYPE_NORMAL);
			assertArrayEquals(new byte[] {-1, -1, -1}, gd.bid);
			assertEquals(Game.STATUS_DEALING, gd.gameStatus);
			assertEquals((int) order.get(0), gd.tokenOwnerID);
			assertEquals(17, g.human.getRemainCount());
		}
	}

	@Test
	public void humanMustOutbidAndLandlordTakesHeadCards() {
		Game g = game(2, Game.DEAL_TYPE_NORMAL);
		give(g.AI1, BIDS2);
		give(g.AI2, WEAK1);
		// AI1 with BIDS2 hands on to AI2 (13), and AI2 with WEAK1 hands on to the human (14).
		assertEquals(13, g.bidAI1Turn().arg1);
		assertEquals(14, g.bidAI2Turn().arg1);
		assertEquals(3, g.bidHumanTurnGetMinBidValue());
		assertEquals(12, g.bidHumanTurn((byte) 3).arg1);

		assertEquals(0, g.biddingToPlayingSetGD());
		assertEquals(3, gd.bPoint);
		// The landlord holds 17 + 3 = 20 cards in non-increasing value, and every head card is
		// among them.
		assertEquals(20, gd.hHandCardC);
		ArrayList<Byte> hand = new ArrayList<Byte>();
		for (int i = 0; i < 20; i++) {
			hand.add(gd.hHandCard[i]);
			if (i > 0)
				assertTrue(Card.getValue(gd.hHandCard[i - 1]) >= Card.getValue(gd.hHandCard[i]));
		}
		for (byte head : gd.headCard)
			assertTrue(hand.contains(head));
		// Role 1 is the landlord and role 2 a peasant, as these assertions fix them.
		assertEquals(1, g.human.getPlayerRole());
		assertEquals(2, g.AI1.getPlayerRole());
		assertEquals(2, g.AI2.getPlayerRole());
	}

	@Test
	public void bombDoublesTheMultiplier() {
		Game g = humanLandlord(1, Game.DEAL_TYPE_BOMB);
		ArrayList<Card> hand = g.human.getCardList();
		int i = 0;
		// The hand is held highest first, so a card equal to the one three places on starts four
		// of a kind; this relies on the bomb deal giving the human such a set.
		while (hand.get(i).getValue() != hand.get(i + 3).getValue())
			i++;
		assertEquals(5, gd.mTimes);
		g.humanReverseCard((byte) i, (byte) (i + 3));
		assertEquals(24, g.playHumanAttempt(false).arg1);
		g.playTurnDoneSetGD((byte) 0);
		assertEquals(4, gd.hTabCardC);
		// Playing the four cards doubles the multiplier from 5 to 10.
		assertEquals(10, gd.mTimes);
	}

	@Test
	public void humanInvalidPlayLeadHintAndPass() {
		Game g = humanLandlord(4, Game.DEAL_TYPE_NORMAL);
		ArrayList<Card> hand = g.human.getCardList();
		g.humanReverseCard((byte) 0, (byte) 0);
		// Card 0 is the highest and card 19 the lowest, so this pair is expected to be rejected:
		// code 25, cardInvalid set, and all 20 cards kept.
		assertTrue(g.humanReverseCard((byte) 19, (byte) 19));
		assertEquals(25, g.playHumanAttempt(false).arg1);
		assertTrue(gd.cardInvalid);
		assertEquals(20, g.human.getRemainCount());

		// The lead hint takes the lowest value, then the next value up, round to the lowest again.
		int k = 19;
		// k ends at the first card of the lowest value, so card k-1 holds the next value up.
		while (hand.get(k - 1).getValue() == hand.get(19).getValue())
			k--;
		assertTrue(g.playHumanHint());
		assertSelectedValue(hand, hand.get(19).getValue());
		g.playHumanHint();
		int up = hand.get(k - 1).getValue();
		assertSelectedValue(hand, up);
		// Counts the distinct values. values-1 further presses from the second-lowest value climb
		// to the highest and wrap to the lowest: with 10 values, 9 presses.
		int values = 1;
		for (int i = 1; i < 20; i++)
			if (hand.get(i).getValue() != hand.get(i - 1).getValue())
				values++;
		while (--values > 0)
			g.playHumanHint();
		assertSelectedValue(hand, hand.get(19).getValue());
		// One more press selects the value up again, and that whole group is then played.
		g.playHumanHint();
		int played = 0;
		for (Card c : hand)
			if (c.getValue() == up)
				played++;
		assertEquals(24, g.playHumanAttempt(false).arg1);
		g.playTurnDoneSetGD((byte) 0);
		assertEquals(played, gd.hTabCardC);
		assertEquals(20 - played, g.human.getRemainCount());
		assertFalse(gd.cardInvalid);

		byte seat = 1;
		// AI turns run until the human must follow rather than lead; when the human leads, turn()
		// plays its hint.
		while (seat != 0 || g.isHumanInitiating())
			seat = next(turn(g, seat));
		int left = g.human.getRemainCount();
		g.playHumanHint();
		// An argument of true passes: nothing goes to the table, the hand keeps its count and the
		// selection is cleared.
		assertEquals(24, g.playHumanAttempt(true).arg1);
		g.playTurnDoneSetGD((byte) 0);
		assertEquals(0, gd.hTabCardC);
		assertEquals(left, g.human.getRemainCount());
		assertFalse(g.isHumanAnyCardSelected());
	}

	@Test
	public void aiBidCountsTheLowerTwinOfAnUpperStraight() {
		// 9..13 is an upper straight and draws its lower twin 3..7 up with it.
		Game g = game(2, Game.DEAL_TYPE_NORMAL);
		give(g.AI1, 3, 4, 5, 6, 7, 9, 10, 11, 12, 13, 3, 5, 5, 11, 11, 15, 15);
		// Bidding 3 here ends bidding (12), and AI1's recorded bid is 3.
		assertEquals(12, g.bidAI1Turn().arg1);
		g.bidTurnDoneSetGD((byte) 1);
		assertEquals(3, gd.bid[1]);
	}

	/** The human landlord keeps the given cards and leads its highest, a 10; AI1 answers. */
	private Game aiAnswersLandlordTen(int[] landlord, int... ai1) {
		// With last 0 the landlord leads only card 0, its highest.
		return aiAnswersLandlord(0, landlord, ai1);
	}

	/** The human landlord leads its cards 0..last, highest first; AI1 answers. */
	private Game aiAnswersLandlord(int last, int[] landlord, int... ai1) {
		// After give(), cards 0..last are the landlord's highest, since hands are held highest
		// first.
		Game g = humanLandlord(1, Game.DEAL_TYPE_NORMAL);
		give(g.human, landlord);
		give(g.AI1, ai1);
		g.humanReverseCard((byte) 0, (byte) last);
		assertEquals(24, g.playHumanAttempt(false).arg1);
		g.playTurnDoneSetGD((byte) 0);
		// AI1 answers once; the tests read its table count and the multiplier.
		g.playAI1Turn();
		g.playTurnDoneSetGD((byte) 1);
		return g;
	}

	@Test
	public void peasantBombsLandlordOnOneCardWhenBothThreesCarrySingles() {
		// The landlord keeps one card after leading its 10, and AI1 bombs with its four 9s: four
		// cards on the table, the multiplier doubled from 5 to 10, and AI2 suppressed.
		Game g = aiAnswersLandlordTen(new int[] {10, 3}, 9, 9, 9, 9, 5, 5, 5, 7, 7, 7, 3, 11, 13);
		assertEquals(4, gd.AI1TabCardC);
		assertEquals(10, gd.mTimes);
		assertTrue(g.AI2.isSuppressed());
	}

	@Test
	public void peasantKeepsBombAgainstTwoCardsWhenSinglePairsWouldRemain() {
		// The landlord keeps two cards, and AI1 passes instead of bombing, so its table is empty
		// and the multiplier stays 5.
		aiAnswersLandlordTen(new int[] {10, 4, 3}, 9, 9, 9, 9, 5, 5, 7, 7, 3);
		assertEquals(0, gd.AI1TabCardC);
		assertEquals(5, gd.mTimes);
	}

	@Test
	public void peasantAnswersThreeAcesWithThreeTwosBesideAnotherThree() {
		// The landlord leads three 14s, and AI1 answers with three 15s, putting 3 cards on the
		// table.
		aiAnswersLandlord(2, new int[] {14, 14, 14, 3, 4, 6, 7, 9, 10}, 15, 15, 15, 5, 5, 5, 8, 10, 12);
		assertEquals(3, gd.AI1TabCardC);
	}
}
