/*
 * Chooses a computer player's bid, its answer to the pattern on the table, and its lead, working
 * from the player's precomputed best-move tables. Each public entry point reloads the hand and the
 * tables from the PlayerAI. It first tries to finish the hand at once, then falls through branches
 * keyed on the other players' roles and remaining card counts. Every candidate is built by
 * selecting cards in cardList and letting a Pattern judge the selection, so selectCard must run
 * before selectThreeCompany and before judgeSelected. bestMovesSelector splits a table into a
 * lower part and an upper part of strong patterns, which bid and initiateNormal read.
 */
package com.belvitor.game.llpoker.util;

import android.util.Log;

import com.belvitor.game.llpoker.pattern.Card;
import com.belvitor.game.llpoker.pattern.PEmpty;
import com.belvitor.game.llpoker.pattern.PFourOfAKind;
import com.belvitor.game.llpoker.pattern.PPair;
import com.belvitor.game.llpoker.pattern.PSingle;
import com.belvitor.game.llpoker.pattern.PStraight;
import com.belvitor.game.llpoker.pattern.PThreeOfAKind;
import com.belvitor.game.llpoker.pattern.Pattern;

import java.util.ArrayList;
import java.util.Arrays;

public class AIStrategy {

	/**
	 * Modes for followChoose: FOLLOW_ALLY answers only with low values and never splits a group,
	 * FOLLOW_ENEMY may also split longer groups, and FOLLOW_ENEMY_MAX leaves the choice to the
	 * target's hintMax.
	 */
	public static final int FOLLOW_ALLY = 1;
	public static final int FOLLOW_ENEMY = 2;
	public static final int FOLLOW_ENEMY_MAX = 3;

	/**
	 * Written by the pair, straight and three attempts: false while they search groups of exactly
	 * the target's length, true once they move on to splitting longer groups. Callers read it
	 * right after an attempt, before the next attempt overwrites it.
	 */
	private boolean followChooseSplited = false;
	/**
	 * Companion values that threeSelector picked for the upper threes, one slot per triple, in the
	 * order the triples were written into bm1Upper[3].
	 */
	private byte[] bm1UpperTC = new byte[6];
	/**
	 * Companion type for each slot of bm1UpperTC: 0 for none, 1 for a single, 2 for a pair;
	 * initiateNormalUpperThree reads the first slot of a three to decide.
	 */
	private byte[] bm1UpperTCT = new byte[6];
	/**
	 * Upper part of bm1 after bestMovesSelector, with the table's five slots: 0 straights, 1
	 * singles, 2 pairs and pair chains, 3 threes, 4 bombs; element [k][0] of each slot is its
	 * entry count.
	 */
	private byte[][] bm1Upper = new byte[5][];
	/**
	 * bm2 counterparts of the three arrays above; swapBestMoves exchanges them with the bm1
	 * versions so that they keep describing whichever table bm1 points to.
	 */
	private byte[] bm2UpperTC = new byte[6];
	private byte[] bm2UpperTCT = new byte[6];
	private byte[][] bm2Upper = new byte[5][];

	/**
	 * Hand and alternative best-move tables, reloaded from me at the start of bid, follow and
	 * initiate. Range slots store entries as high, low pairs at odd and even indexes; bm2 is null
	 * when the player reports it invalid.
	 */
	private ArrayList<Card> cardList;
	private byte[][] bm1, bm2;

	private PlayerAI me;
	/**
	 * Shared empty pattern returned whenever the strategy passes or cannot build a valid
	 * candidate.
	 */
	private PEmpty emptyPattern = new PEmpty();
	private String TAG = "AIStrategy";

	/**
	 * Allocates the fixed-size upper arrays once; bestMovesSelector reuses them by resetting their
	 * counts.
	 */
	public AIStrategy(PlayerAI me) {
		super();
		this.me = me;
		initBMUpperArray(bm1Upper);
		initBMUpperArray(bm2Upper);
	}

	/**
	 * Returns a bid from 0 to 3. The result depends on how many non-bomb patterns remain in bm1's
	 * lower part after bestMovesSelector has moved strong patterns and all bombs into bm1Upper. A
	 * hand with nothing moved to the upper part bids 0, and holding a bomb raises the middle and
	 * high bands by one. Example: 5 remaining patterns with one bomb gives 2. The selector
	 * rewrites bm1 in place and sets its bomb count to 0.
	 */
	public int bid() {
		cardList = me.getCardList();
		bm1 = me.getBestMoves1();
		bestMovesSelector(bm1, bm1Upper, bm1UpperTC, bm1UpperTCT);

		int sum = 0;
		// Adds the entry counts of all five upper slots; zero means no strong pattern and no bomb.
		for (int i = bm1Upper.length - 1; i >= 0; i--)
			sum += bm1Upper[i][0];
		if (sum == 0)
			return 0;
		else if (remainPatternCountBombExclude(bm1) <= 2)
			return 3;
		else if (remainPatternCountBombExclude(bm1) <= 4) {
			// bm1Upper[4][0] is the number of bombs the selector copied into the upper part.
			if (bm1Upper[4][0] == 0)
				return 2;
			else
				return 3;
		} else if (remainPatternCountBombExclude(bm1) <= 6) {
			if (bm1Upper[4][0] == 0)
				return 1;
			else
				return 2;
		} else {
			if (bm1Upper[4][0] == 0)
				return 0;
			else
				return 1;
		}
	}

	/**
	 * Returns the pattern to play over pTargetPattern, with its cards left selected in cardList,
	 * or the empty pattern to pass. ppPrePrePlayer is treated as the next player and pPrePlayer as
	 * the previous one; biggestPlayer is compared with their IDs to tell whether the next player
	 * played the target.
	 */
	public Pattern follow(Player ppPrePrePlayer, Player pPrePlayer,
						  Pattern pTargetPattern, int biggestPlayer) {
		cardList = me.getCardList();
		bm1 = me.getBestMoves1();
		if (me.isBM2Valid())
			bm2 = me.getBestMoves2();
		else
			bm2 = null;
		int nxtRemainCount = ppPrePrePlayer.getRemainCount();
		int nxtIsAlly = me.getPlayerRole() == ppPrePrePlayer.getPlayerRole() ? 1
				: 0;
		int preRemainCount = pPrePlayer.getRemainCount();
		boolean preIsAlly = me.getPlayerRole() == pPrePlayer.getPlayerRole();
		boolean targetIsEmpty = pTargetPattern.isEmptyPattern();

		// Only logs; the method still goes on to choose a move.
		if ((nxtIsAlly == 1 && preIsAlly) || targetIsEmpty)
			Log.e(TAG, "fatal error in AIStrategy follow nxtIsAlly="
					+ (nxtIsAlly == 1) + " preIsAlly=" + preIsAlly
					+ " targetIsEmpty=" + targetIsEmpty);

		// Clears any earlier selection before candidates are built.
		for (Card c : cardList)
			c.unSelect();

		// A move that empties the hand, or leaves one pattern behind a bomb, is taken before any
		// role-based reasoning.
		Pattern suggestTemp = followWithoutQuestion(pTargetPattern);
		if (!suggestTemp.isEmptyPattern())
			return suggestTemp;
		// bomb
		if (pTargetPattern.getPatternType() == Pattern.PATTERN_FOUROFAKIND)
			return emptyPattern;

		// Each digit is 0 when that player holds at most 2 cards and 1 otherwise.
		int nxtRemainCountDigit = nxtRemainCount <= 2 ? 0 : 1;
		int preRemainCountDigit = preRemainCount <= 2 ? 0 : 1;
		int nxtNotLastBigger = ppPrePrePlayer.getID() != biggestPlayer ? 1 : 0;
		int nxtIsEnemy = nxtIsAlly == 1 ? 0 : 1;

		// landlord
		if (me.getPlayerRole() == 1) {
			// Packs three flags into decimal digits: hundreds for the next player over 2 cards,
			// tens for the previous player over 2, ones when the next player did not play the
			// target. Example: next holds 5, previous holds 1, next did not play it, giving 100 +
			// 0 + 1 = 101. A value of 0 is handled as case 1.
			int choose = 10 * (10 * nxtRemainCountDigit + preRemainCountDigit)
					+ nxtNotLastBigger;
			if (choose == 0)
				choose = 1;
			int patternType = pTargetPattern.getPatternType();
			switch (choose) {
			case 1:
				// Both opponents hold at most 2 cards. Anything other than a single or a lone pair
				// first gets a normal answer and falls back to the strongest one; singles and lone
				// pairs go straight to the strongest.
				if ((patternType != Pattern.PATTERN_SINGLE && patternType != Pattern.PATTERN_PAIR)
						|| (patternType == Pattern.PATTERN_PAIR && pTargetPattern.getLength() != 1)) {
					suggestTemp = followChoose(pTargetPattern, nxtRemainCount, FOLLOW_ENEMY);
					if (suggestTemp.isEmptyPattern())
						return followChoose(pTargetPattern, nxtRemainCount, FOLLOW_ENEMY_MAX);
					else
						return suggestTemp;
				} else
					return followChoose(pTargetPattern, nxtRemainCount, FOLLOW_ENEMY_MAX);
			// The next opponent is down to 2 cards or fewer and played the target itself, so the
			// strongest answer is used.
			case 10:
				return followChoose(pTargetPattern, nxtRemainCount, FOLLOW_ENEMY_MAX);
			case 11:
				// The next opponent is low but the previous one played the target; the strongest
				// answer is reserved for a single or pair that the next player could match card
				// for card.
				if ((patternType == Pattern.PATTERN_SINGLE && nxtRemainCount == 1)
						|| (patternType == Pattern.PATTERN_PAIR && nxtRemainCount == 2)) {
					return followChoose(pTargetPattern, preRemainCount, FOLLOW_ENEMY_MAX);
				} else
					return followChoose(pTargetPattern, preRemainCount, FOLLOW_ENEMY);
			// In the remaining landlord cases the next player holds more than 2 cards, and the
			// strongest answer is used only in case 101, where the previous player is low and the
			// next did not play the target.
			case 100:
				return followChoose(pTargetPattern, nxtRemainCount, FOLLOW_ENEMY);
			case 101:
				return followChoose(pTargetPattern, preRemainCount, FOLLOW_ENEMY_MAX);
			case 110:
				return followChoose(pTargetPattern, nxtRemainCount, FOLLOW_ENEMY);
			case 111:
				return followChoose(pTargetPattern, preRemainCount, FOLLOW_ENEMY);
			default:
				return emptyPattern;
			}
		} else {
			// A suppressed farmer passes on the previous player's move when either other player
			// has role 2 and type 0.
			if (me.isSuppressed() && biggestPlayer == pPrePlayer.getID()) { // suppressed
				if ((pPrePlayer.getPlayerRole() == 2
						&& pPrePlayer.getPlayerType() == 0)
						|| (ppPrePrePlayer.getPlayerRole() == 2
						&& ppPrePrePlayer.getPlayerType() == 0))
					return emptyPattern;

			}
			// With the landlord sitting before this player at 2 cards or fewer, a bomb is tried
			// and the next player is handed over to be suppressed. suggestTemp is still empty
			// here, so these checks only return on a bomb.
			if (pPrePlayer.getPlayerRole() == 1) {
				if (preRemainCount <= 2)
					suggestTemp = followLandlordLessThanTwoBombTarget(
							pTargetPattern, preRemainCount, ppPrePrePlayer);
				if (!suggestTemp.isEmptyPattern())
					return suggestTemp;
			} else {
				// Otherwise the next player's count decides, and the previous player is the one
				// that may be suppressed.
				if (nxtRemainCount <= 2)
					suggestTemp = followLandlordLessThanTwoBombTarget(
							pTargetPattern, nxtRemainCount, pPrePlayer);
				if (!suggestTemp.isEmptyPattern())
					return suggestTemp;
			}

			// Four digits: thousands for the next player over 2 cards, hundreds for the previous
			// over 2, tens when the next did not play the target, ones when the next has a
			// different role. Example: next is an opponent with 1 card who did not play the target
			// and previous holds 10, giving 0 + 100 + 10 + 1 = 111.
			int choose = 10 * (10 * (10 * nxtRemainCountDigit + preRemainCountDigit) + nxtNotLastBigger)
							+ nxtIsEnemy;
			int patternType = pTargetPattern.getPatternType();
			switch (choose) {
			// The ally next in line is at 2 cards or fewer and played the target; this player
			// bombs only when the ally holds one card, and otherwise passes.
			case 0:
				if (nxtRemainCount == 1)
					return followAllyRemainSingleBombTarget(pTargetPattern);
				else
					return emptyPattern;
			case 1:
				// The opponent next in line is low and played the target: the strongest answer is
				// used when the target is a single or lone pair that the opponent could match
				// exactly, otherwise a normal answer with the strongest as fallback.
				if ((nxtRemainCount == 1 && patternType == Pattern.PATTERN_SINGLE)
						|| (nxtRemainCount == 2 && patternType == Pattern.PATTERN_PAIR && pTargetPattern.getLength() == 1)){
					return followChoose(pTargetPattern, nxtRemainCount, FOLLOW_ENEMY_MAX);
				} else {
					suggestTemp = followChoose(pTargetPattern, nxtRemainCount, FOLLOW_ENEMY);
					if (suggestTemp.isEmptyPattern())
						return followChoose(pTargetPattern, nxtRemainCount, FOLLOW_ENEMY_MAX);
					else
						return suggestTemp;
				}
			// The ally next in line is low, but the previous player played the target; with the
			// ally at one card a bomb is tried first, and the strongest answer is the fallback.
			case 10:
				if (nxtRemainCount == 1) {
					suggestTemp = followAllyRemainSingleBombTarget(pTargetPattern);
					if (suggestTemp.isEmptyPattern())
						return followChoose(pTargetPattern, preRemainCount, FOLLOW_ENEMY_MAX);
					return suggestTemp;
				} else
					return followChoose(pTargetPattern, preRemainCount, FOLLOW_ENEMY_MAX);
			case 11:
				// && binds tighter than ||, so the test reads as a single, or a pair of length 1.
				if (patternType == Pattern.PATTERN_SINGLE
						|| patternType == Pattern.PATTERN_PAIR
						&& pTargetPattern.getLength() == 1) {
					if (patternType == Pattern.PATTERN_PAIR && nxtRemainCount == 1)
						return emptyPattern;
					else
						return followChoose(pTargetPattern, preRemainCount, FOLLOW_ENEMY_MAX);
				} else
					return emptyPattern;
			case 100:
				// The low ally next in line played the target while the previous player holds more
				// than 2, so this player passes unless it can bomb for an ally holding one card.
				if (nxtRemainCount == 1)
					return followAllyRemainSingleBombTarget(pTargetPattern);
				else
					return emptyPattern;
			case 101:
				return followChoose(pTargetPattern, nxtRemainCount,FOLLOW_ENEMY_MAX);
			case 110:
				// The low ally did not play the target. After a bomb attempt for a one-card ally,
				// it passes on a single of at most 9 when the ally holds 1 card, or on a lone pair
				// of at most 7 when it holds 2; otherwise it gives a normal answer.
				if (nxtRemainCount == 1)
					suggestTemp = followAllyRemainSingleBombTarget(pTargetPattern);
				if (suggestTemp.isEmptyPattern()) {
					if ((nxtRemainCount == 1 && patternType == Pattern.PATTERN_SINGLE && pTargetPattern.getMaxValue() <= 9)
							|| (nxtRemainCount == 2 && patternType == Pattern.PATTERN_PAIR
							&& pTargetPattern.getLength() == 1 && pTargetPattern.getMaxValue() <= 7))
						return emptyPattern;
					else
						return followChoose(pTargetPattern, preRemainCount, FOLLOW_ENEMY);
				} else
					return suggestTemp;
			case 111:
				// The next opponent is low and the previous player played the target; patterns it
				// could match get the strongest answer, others the low-value ally style.
				if ((patternType == Pattern.PATTERN_SINGLE && nxtRemainCount == 1)
						|| (patternType == Pattern.PATTERN_PAIR
						&& nxtRemainCount == 2 && pTargetPattern.getLength() == 1)) {
					return followChoose(pTargetPattern, preRemainCount, FOLLOW_ENEMY_MAX);
				} else
					return followChoose(pTargetPattern, preRemainCount, FOLLOW_ALLY);
			// From here the next player holds more than 2 cards: an ally that played the target is
			// answered in the low-value style and an opponent normally.
			case 1000:
				return followChoose(pTargetPattern, nxtRemainCount, FOLLOW_ALLY);
			case 1001:
				return followChoose(pTargetPattern, nxtRemainCount, FOLLOW_ENEMY);
			case 1010:
				// The low previous player played the target while the ally next did not; the
				// strongest answer is kept for singles and, when the previous player holds exactly
				// 2, for lone pairs.
				if (patternType != Pattern.PATTERN_SINGLE
						&& (preRemainCount != 2 || patternType != Pattern.PATTERN_PAIR || pTargetPattern.getLength() != 1)) {
					suggestTemp = followChoose(pTargetPattern, preRemainCount, FOLLOW_ENEMY);
					if (suggestTemp.isEmptyPattern())
						return followChoose(pTargetPattern, preRemainCount, FOLLOW_ENEMY_MAX);
					else
						return suggestTemp;
				} else
					return followChoose(pTargetPattern, preRemainCount, FOLLOW_ENEMY_MAX);
			// The previous player, low and on this player's side, played the target, so this
			// player passes.
			case 1011:
				return emptyPattern;
			case 1100:
				return followChoose(pTargetPattern, nxtRemainCount, FOLLOW_ALLY);
			case 1101:
				return followChoose(pTargetPattern, nxtRemainCount, FOLLOW_ENEMY);
			case 1110:
				return followChoose(pTargetPattern, preRemainCount, FOLLOW_ENEMY);
			case 1111:
				return followChoose(pTargetPattern, preRemainCount, FOLLOW_ALLY);
			default:
				return emptyPattern;
			}
		}
	}

	/**
	 * Tries bm1 first and falls back to bm2 only when bm1 yields nothing.
	 */
	private Pattern followWithoutQuestion(Pattern pTargetPattern) {
		Pattern suggestTemp = followWithoutQuestionAttempt(pTargetPattern, bm1);
		if (!suggestTemp.isEmptyPattern())
			return suggestTemp;
		if (bm2 != null)
			return followWithoutQuestionAttempt(pTargetPattern, bm2);
		else
			return suggestTemp;
	}

	/**
	 * Looks for a move that ends the hand. With a bomb in the table, it plays the last bomb entry
	 * when at most one non-bomb pattern would remain. Without bombs and with exactly one pattern
	 * left, it plays the whole hand if the whole hand forms the target's type and beats it.
	 */
	private Pattern followWithoutQuestionAttempt(Pattern pTargetPattern,
												 byte[][] bestMoves) {
		if (bestMoves[4][0] != 0)// bomb
		{
			// The last bomb entry is compared with the target's value; a bigger bomb on the table
			// cannot be answered.
			if (pTargetPattern.getPatternType() == Pattern.PATTERN_FOUROFAKIND
					&& ((PFourOfAKind) pTargetPattern).isBomb()
					&& bestMoves[4][bestMoves[4][0]] < pTargetPattern.getMaxValue())
				return emptyPattern;
			if (remainPatternCountBombExclude(bestMoves) <= 1) {
				selectCard(bestMoves[4][bestMoves[4][0]], 1, 4);
				Pattern now = new PFourOfAKind();
				if (now.judgeSelected(cardList)
						&& now.isLarger(pTargetPattern))
					return now;
				Log.e(TAG, "fatal in followWithoutQuestion");
				return emptyPattern;
			} else
				return emptyPattern;
		} else// all cards
		{
			if (pTargetPattern.getPatternType() != Pattern.PATTERN_FOUROFAKIND
					&& remainPatternCountBombExclude(bestMoves) == 1) {
				for (Card c : cardList)
					c.select();
				Pattern now = pTargetPattern.factory();
				if (now.judgeSelected(cardList) && now.isLarger(pTargetPattern))
					return now;
				return emptyPattern;
			} else
				return emptyPattern;
		}
	}

	/**
	 * Estimates how many plays the table needs, not counting bombs. Straights, three chains and
	 * pair chains count once each. Single cards and lone pairs count once, except those absorbed
	 * as companions of the threes. Example: 1 straight, 3 singles, 2 lone pairs and one chain of 2
	 * triples gives fixed 2; the chain takes 2 pairs because pairs are not fewer than singles, so
	 * the result is 2 + 3 + 0 = 5.
	 */
	private int remainPatternCountBombExclude(byte[][] bestMoves) {
		if (bestMoves[3][0] == 0)// no three of kind
			return bestMoves[0][0] + bestMoves[1][0] + bestMoves[2][0];
		else {
			int pairCount = 0, singleCount = 0, fixedCount = 0;
			// A pair entry whose high and low values match is a lone pair, the only kind that can
			// ride along with a three.
			for (int i = 1; i <= 2 * bestMoves[2][0] - 1; i += 2)
				if (bestMoves[2][i] == bestMoves[2][i + 1])
					pairCount += 1;
			// straights, threes and consecutive pairs cannot be taken as companions
			fixedCount = bestMoves[0][0] + bestMoves[3][0]
					+ (bestMoves[2][0] - pairCount);
			singleCount = bestMoves[1][0];
			for (int i = 1; i <= 2 * bestMoves[3][0] - 1; i += 2) {
				// A chain needs one companion per triple, taken from the smaller pool if it can
				// cover the whole chain, else from the other; a chain neither pool can cover takes
				// none.
				int cardCount = bestMoves[3][i] - bestMoves[3][i + 1] + 1;
				if (singleCount < pairCount) {
					if (singleCount >= cardCount)
						singleCount -= cardCount;
					else if (pairCount >= cardCount)
						pairCount -= cardCount;
				} else {
					if (pairCount >= cardCount)
						pairCount -= cardCount;
					else if (singleCount >= cardCount)
						singleCount -= cardCount;
				}
			}
			return fixedCount + (singleCount + pairCount);
		}
	}

	/**
	 * Same bm1-then-bm2 fallback as followWithoutQuestion.
	 */
	private Pattern followAllyRemainSingleBombTarget(Pattern pTargetPattern) {
		Pattern suggestTemp = followAllyRemainSingleBombTargetAttempt(
				pTargetPattern, bm1);
		if (!suggestTemp.isEmptyPattern())
			return suggestTemp;
		if (bm2 != null)
			return followAllyRemainSingleBombTargetAttempt(pTargetPattern, bm2);
		else
			return suggestTemp;
	}

	/**
	 * Bombs for an ally holding one card, and only when the hand still has a card of value 10 or
	 * less outside the bomb. It gives up when the target is a bigger bomb.
	 */
	private Pattern followAllyRemainSingleBombTargetAttempt(
			Pattern pTargetPattern, byte[][] bestMoves) {
		if (bestMoves[4][0] != 0)// bomb
		{
			if (pTargetPattern.getPatternType() == Pattern.PATTERN_FOUROFAKIND
					&& ((PFourOfAKind) pTargetPattern).isBomb()
					&& pTargetPattern.getMaxValue() > bestMoves[4][bestMoves[4][0]])
				return emptyPattern;
			// Walks from the end of cardList toward index 0 while values stay at 10 or below; the
			// first card not belonging to the bomb triggers one bomb attempt, and the break stops
			// further tries.
			for (int i = cardList.size() - 1; i >= 0
					&& cardList.get(i).getValue() <= 10; i--)
				if (cardList.get(i).getValue() != bestMoves[4][bestMoves[4][0]]) {
					PFourOfAKind zp = new PFourOfAKind();
					selectCard(bestMoves[4][bestMoves[4][0]], 1, 4);
					if (zp.judgeSelected(cardList) && zp.isLarger(pTargetPattern))
						return zp;
					Log.e(TAG, "fatal in allyRemainSingleBombTarget");
					break;
				}
		}
		return emptyPattern;
	}

	/**
	 * Same bm1-then-bm2 fallback; ppPrePrePlayer here is whichever player the caller wants
	 * suppressed.
	 */
	private Pattern followLandlordLessThanTwoBombTarget(Pattern pTargetPattern,
														int landlordRemainCount, Player ppPrePrePlayer) {
		Pattern suggestTemp = followLandlordLessThanTwoBombTargetAttempt(
				pTargetPattern, landlordRemainCount, ppPrePrePlayer, bm1);
		if (!suggestTemp.isEmptyPattern())
			return suggestTemp;
		if (bm2 != null)
			return followLandlordLessThanTwoBombTargetAttempt(pTargetPattern,
					landlordRemainCount, ppPrePrePlayer, bm2);
		else
			return suggestTemp;
	}

	/**
	 * Bombs when the landlord holds 2 cards or fewer and the rest of the hand is close to
	 * finishing. The triples must cover all single cards but one, plus lone pairs when the
	 * landlord holds 2. A played bomb suppresses the given player if its type is 0.
	 */
	private Pattern followLandlordLessThanTwoBombTargetAttempt(
			Pattern pTargetPattern, int landlordRemainCount,
			Player ppPrePrePlayer, byte[][] bestMoves) {
		if (landlordRemainCount > 2)
			return emptyPattern;

		boolean isBomb = false;
		if (bestMoves[4][0] != 0)// if I have a bomb
		{
			// and if pTargetPattern is not a larger bomb
			if (!(pTargetPattern.getPatternType() == Pattern.PATTERN_FOUROFAKIND && ((PFourOfAKind) pTargetPattern)
					.isBomb())
					|| pTargetPattern.getMaxValue() <= bestMoves[4][bestMoves[4][0]])
			{
				// Total number of triples across all three entries, each able to carry one
				// companion.
				int picBombCombine = 0;
				for (int i = 1; i <= 2 * bestMoves[3][0] - 1; i += 2)
					picBombCombine += bestMoves[3][i] - bestMoves[3][i + 1] + 1;

				if (landlordRemainCount == 1) {
					// Example: 3 singles and one lone triple give 1 < 3 - 1, so no bomb; with two
					// triples, 2 >= 2 and the bomb is played.
					if (picBombCombine < bestMoves[1][0] - 1)
						isBomb = false;
					else
						isBomb = true;
				} else {
					int pairCount = 0;
					for (int i = 1; i <= 2 * bestMoves[2][0] - 1; i += 2)
						if (bestMoves[2][i] == bestMoves[2][i + 1])
							pairCount += 1;
					if (picBombCombine < bestMoves[1][0] + pairCount - 1)
						isBomb = false;
					else
						isBomb = true;
				}
			} else
				isBomb = false;
		}
		if (isBomb) {
			PFourOfAKind zp = new PFourOfAKind();
			selectCard(bestMoves[4][bestMoves[4][0]], 1, 4);
			if (zp.judgeSelected(cardList) && zp.isLarger(pTargetPattern)) {
				// Type 0 players are cast to PlayerAI and suppressed, which makes them pass in
				// follow while this player's move stands.
				if (ppPrePrePlayer.getPlayerType() == 0) {
					((PlayerAI) ppPrePrePlayer).suppress();
				}
				return zp;
			}
			Log.e(TAG, "fatal in landLordRemainLessThanTwoBombTarget");
			return emptyPattern;
		} else
			return emptyPattern;
	}

	/**
	 * Dispatches to the per-type chooser; nxtRemainCount is whichever count the caller passed,
	 * sometimes the previous player's. Bombs on the table are never answered here, and types other
	 * than single, pair, straight and three get a pass.
	 */
	private Pattern followChoose(Pattern pTargetPattern, int nxtRemainCount,
								 int methodFollowEnemy) {
		if (pTargetPattern.getPatternType() == Pattern.PATTERN_FOUROFAKIND)
			return emptyPattern;
		if (methodFollowEnemy == FOLLOW_ENEMY_MAX)
			return pTargetPattern.hintMax(cardList);
		boolean followSmall = methodFollowEnemy == FOLLOW_ALLY;
		switch (pTargetPattern.getPatternType()) {
		case Pattern.PATTERN_SINGLE:
			return followChooseSingle(pTargetPattern, nxtRemainCount,
					followSmall);
		case Pattern.PATTERN_PAIR:
			return followChoosePair(pTargetPattern, nxtRemainCount, followSmall);
		case Pattern.PATTERN_STRAIGHT:
			return followChooseStraight(pTargetPattern, nxtRemainCount,
					followSmall);
		case Pattern.PATTERN_THREEOFAKIND:
			return followChooseThree(pTargetPattern, nxtRemainCount,
					followSmall);
		default:
			return emptyPattern;
		}
	}

	/**
	 * Asks bm1, then bm2 if bm1 found nothing, for a single value, then selects one card of it and
	 * confirms it beats the target.
	 */
	private Pattern followChooseSingle(Pattern pTargetPattern,
									   int nxtRemainCount, boolean followSmall) {
		int value = followChooseSingleAttempt(pTargetPattern, nxtRemainCount,
				followSmall, bm1);
		if (value == -1)
			if (bm2 != null)
				value = followChooseSingleAttempt(pTargetPattern,
						nxtRemainCount, followSmall, bm2);
		if (value != -1) {
			Pattern ppTarget = pTargetPattern.factory();
			selectCard(value, 1, 1);
			if (ppTarget.judgeSelected(cardList)
					&& ppTarget.isLarger(pTargetPattern))
				return ppTarget;
			Log.e(TAG, "fatal in followChooseSingle");
		}
		return emptyPattern;
	}

	/**
	 * Returns the first single above the target within the limit, or -1. The limit is 17 for
	 * normal play; for the ally style it is 13 when the count is 10 or more, else 10. Example:
	 * ally style, count 12, singles 4, 9, 14, target 9: 14 exceeds 13, so the result is -1.
	 */
	private int followChooseSingleAttempt(Pattern pTargetPattern,
										  int nxtRemainCount, boolean followSmall, byte[][] bestMoves) {
		byte highestLimit = 17;
		if (followSmall)
			if (nxtRemainCount >= 10)
				highestLimit = 13;
			else
				highestLimit = 10;
		// The break on a value above the limit relies on singles being stored in ascending order.
		for (byte i = 1; i <= bestMoves[1][0]; i += 1) {
			if (bestMoves[1][i] > highestLimit)
				break;
			if (bestMoves[1][i] > pTargetPattern.getMaxValue())
				return bestMoves[1][i];
		}

		// Outside the ally style, a card of value 15 is taken from anywhere in the hand, even from
		// a pair or larger group.
		if ((!followSmall) && pTargetPattern.getMaxValue() < 15)
			for (int i = 0; i < cardList.size(); i++)
				if (cardList.get(i).getValue() == 15)
					return 15;
		// When the count is 8 or less and the last bomb entry is 17, the card valued 16 is taken
		// out of that bomb.
		if ((!followSmall) && pTargetPattern.getMaxValue() <= 15
				&& nxtRemainCount <= 8 && bestMoves[4][0] != 0)
			if (bestMoves[4][bestMoves[4][0]] == 17)
				return 16;
		return -1;
	}

	/**
	 * Takes bm1's answer, but when that answer needed splitting and bm2 has one without splitting,
	 * bm2's answer wins; with no bm1 answer, bm2's is used as is.
	 */
	private Pattern followChoosePair(Pattern pTargetPattern,
									 int nxtRemainCount, boolean followSmall) {
		int value = followChoosePairAttempt(pTargetPattern, nxtRemainCount,
				followSmall, bm1);
		if (value != -1) {
			if (followChooseSplited)
				if (bm2 != null) {
					int secondValue = followChoosePairAttempt(pTargetPattern,
							nxtRemainCount, followSmall, bm2);
					if (secondValue != -1 && !followChooseSplited)
						value = secondValue;
				}
		} else {
			if (bm2 != null)
				value = followChoosePairAttempt(pTargetPattern,
						nxtRemainCount, followSmall, bm2);
		}
		if (value != -1) {
			Pattern ppTarget = pTargetPattern.factory();
			// Selects length consecutive pairs ending at value.
			selectCard(value, pTargetPattern.getLength(), 2);
			if (ppTarget.judgeSelected(cardList)
					&& ppTarget.isLarger(pTargetPattern))
				return ppTarget;
			Log.e(TAG, "fatal in followChoosePair");
		}
		return emptyPattern;
	}

	/**
	 * Returns the top value of the pair run to play, or -1. It first looks for a run of the
	 * target's length above the target, then splits a longer run. A final fallback uses value 15
	 * for a lone pair target from 11 to 14.
	 */
	private int followChoosePairAttempt(Pattern pTargetPattern,
										int nxtRemainCount, boolean followSmall, byte[][] bestMoves) {
		followChooseSplited = false;

		byte highestLimit = 14;
		if (followSmall)
			highestLimit = 10;
		int loopEnd = 2 * bestMoves[2][0] - 1;
		// The limit is 14 for normal play and 10 for the ally style; the ally style never splits.
		for (int i = 1; i <= loopEnd; i += 2) {
			if (bestMoves[2][i] > highestLimit)
				break;
			if (bestMoves[2][i] > pTargetPattern.getMaxValue()
					&& bestMoves[2][i] - bestMoves[2][i + 1] + 1 == pTargetPattern
					.getLength())
				return bestMoves[2][i];
		}
		if (followSmall)
			return -1;
		followChooseSplited = true;

		for (int i = 1; i <= loopEnd; i += 2) {
			if (bestMoves[2][i] > highestLimit)
				break;
			if (bestMoves[2][i] > pTargetPattern.getMaxValue()) {
				// A run one pair longer gives its lower part when that still beats the target.
				// Example: target run 5 to 6, held 7 to 9: 8 is returned, playing 7 and 8 and
				// keeping 9.
				if (bestMoves[2][i] - bestMoves[2][i + 1] + 1 == pTargetPattern
						.getLength() + 1) {
					if (bestMoves[2][i] - 1 > pTargetPattern.getMaxValue())
						return bestMoves[2][i] - 1;
					return bestMoves[2][i];
				}
				// A run at least three pairs longer gives its top part, keeping three or more
				// pairs below.
				if (bestMoves[2][i] - bestMoves[2][i + 1] + 1 - pTargetPattern
						.getLength() >= 3)
					return bestMoves[2][i];
			}
		}
		// Two adjacent cards of value 15 in cardList form the pair, whichever group they came
		// from.
		if (pTargetPattern.getLength() == 1
				&& pTargetPattern.getMaxValue() >= 11
				&& pTargetPattern.getMaxValue() < 15)
			for (int i = 0; i < cardList.size(); i++)
				if (cardList.get(i).getValue() == 15
						&& i + 1 < cardList.size() && cardList.get(i + 1).getValue() == 15)
					return 15;
		return -1;
	}

	/**
	 * Same bm1 and bm2 preference as followChoosePair, applied to straights.
	 */
	private Pattern followChooseStraight(Pattern pTargetPattern,
										 int nxtRemainCount, boolean followSmall) {
		int value = followChooseStraightAttempt(pTargetPattern, nxtRemainCount,
				followSmall, bm1);
		if (value != -1) {
			if (followChooseSplited)
				if (bm2 != null) {
					int secondValue = followChooseStraightAttempt(
							pTargetPattern, nxtRemainCount, followSmall, bm2);
					if (secondValue != -1 && !followChooseSplited)
						value = secondValue;
				}
		} else {
			if (bm2 != null)
				value = followChooseStraightAttempt(pTargetPattern,
						nxtRemainCount, followSmall, bm2);
		}

		if (value != -1) {
			Pattern ppTarget = pTargetPattern.factory();
			selectCard(value, pTargetPattern.getLength(), 1);
			if (ppTarget.judgeSelected(cardList)
					&& ppTarget.isLarger(pTargetPattern))
				return ppTarget;
			Log.e(TAG, "fatal in followChooseStraight");
		}
		return emptyPattern;
	}

	/**
	 * Returns the top value of the straight to play, or -1. The limit is 14 for normal play and 11
	 * for the ally style, and the ally style accepts exact lengths only.
	 */
	private int followChooseStraightAttempt(Pattern pTargetPattern,
											int nxtRemainCount, boolean followSmall, byte[][] bestMoves) {
		followChooseSplited = false;

		byte highestLimit = 14;
		if (followSmall)
			highestLimit = 11;

		int loopEnd = 2 * bestMoves[0][0] - 1;
		for (int i = 1; i <= loopEnd; i += 2) {
			if (bestMoves[0][i] > highestLimit)
				break;
			if (bestMoves[0][i] > pTargetPattern.getMaxValue()
					&& bestMoves[0][i] - bestMoves[0][i + 1] + 1 == pTargetPattern
					.getLength())
				return bestMoves[0][i];
		}
		if (followSmall)
			return -1;
		followChooseSplited = true;

		for (int i = 1; i <= loopEnd; i += 2) {
			if (bestMoves[0][i] > highestLimit)
				break;
			if (bestMoves[0][i] > pTargetPattern.getMaxValue()) {
				// A straight one card longer gives its lower part when that beats the target.
				// Example: target 3 to 7, held 4 to 9: 8 is returned, playing 4 to 8.
				if (bestMoves[0][i] - bestMoves[0][i + 1] + 1 - pTargetPattern
						.getLength() == 1) {
					if (bestMoves[0][i] - 1 > pTargetPattern.getMaxValue())
						return bestMoves[0][i] - 1;
					return bestMoves[0][i];
				}
				// A straight at least five cards longer gives its top part, leaving a straight of
				// five or more cards below.
				if (bestMoves[0][i] - bestMoves[0][i + 1] + 1 - pTargetPattern
						.getLength() >= 5)
					return bestMoves[0][i];
			}
		}
		return -1;
	}

	/**
	 * Same bm1 and bm2 preference, but it remembers which table won, because the companions must
	 * come from that same table.
	 */
	private Pattern followChooseThree(Pattern pTargetPattern,
									  int nxtRemainCount, boolean followSmall) {
		boolean isFollowBestMoves1 = true;
		int value = followChooseThreeAttempt(pTargetPattern, nxtRemainCount,
				followSmall, bm1);

		if (value != -1)// try to use best Moves 1 in first place
		{
			if (followChooseSplited) {
				if (bm2 != null) {
					int secondValue = followChooseThreeAttempt(
							pTargetPattern, nxtRemainCount, followSmall, bm2);
					if (secondValue != -1 && !followChooseSplited) {
						value = secondValue;
						isFollowBestMoves1 = false;
					}
				}
			}
		} else {
			if (bm2 != null) {
				value = followChooseThreeAttempt(pTargetPattern,
						nxtRemainCount, followSmall, bm2);
				isFollowBestMoves1 = false;
			}
		}

		if (value != -1) {
			// selectCard clears the selection first, so the triples are selected before the
			// companions are added.
			selectCard(value, pTargetPattern.getLength(), 3);
			byte[][] bmUse = isFollowBestMoves1 ? bm1 : bm2;
			if (!followChooseThreeCompany(value, pTargetPattern.getLength(),
					((PThreeOfAKind) pTargetPattern).getCompanyType(),
					followSmall, bmUse))
				return emptyPattern;
			Pattern ppTarget = pTargetPattern.factory();
			if (ppTarget.judgeSelected(cardList)
					&& ppTarget.isLarger(pTargetPattern))
				return ppTarget;
			Log.e(TAG, "fatal in followChooseThree");

		}
		return emptyPattern;
	}

	/**
	 * Returns the top value of the three run to play, or -1, following the same exact-then-split
	 * order as the pair attempt.
	 */
	private int followChooseThreeAttempt(Pattern pTargetPattern,
										 int nxtRemainCount, boolean followSmall, byte[][] bestMoves) {
		followChooseSplited = false;

		byte highestLimit = 14;
		if (followSmall)
			highestLimit = 10;

		int loopEnd = 2 * bestMoves[3][0] - 1;
		for (int i = 1; i <= loopEnd; i += 2) {
			if (bestMoves[3][i] > highestLimit)
				break;
			if (bestMoves[3][i] > pTargetPattern.getMaxValue()
					&& bestMoves[3][i] - bestMoves[3][i + 1] + 1 == pTargetPattern
					.getLength())
				return bestMoves[3][i];
		}
		if (followSmall)
			return -1;
		followChooseSplited = true;

		for (int i = 1; i <= loopEnd; i += 2) {
			if (bestMoves[3][i] > highestLimit)
				break;
			if (bestMoves[3][i] > pTargetPattern.getMaxValue()) {
				// high minus low equal to the target length means the run holds exactly one extra
				// triple.
				if (bestMoves[3][i] - bestMoves[3][i + 1] == pTargetPattern
						.getLength()) {
					if (bestMoves[3][i] - 1 > pTargetPattern.getMaxValue())
						return bestMoves[3][i] - 1;
					return bestMoves[3][i];
				}
			}
		}
		// For a lone three of value 14, value 15 is used when the table has a three of 15 as its
		// last entry, or a bomb of 15 in either of the last two bomb slots.
		if (pTargetPattern.getLength() == 1
				&& pTargetPattern.getMaxValue() == 14)
			if ((bestMoves[3][0] != 0 && bestMoves[3][2 * bestMoves[3][0] - 1] == 15)
					|| (bestMoves[4][0] != 0 && bestMoves[4][bestMoves[4][0]] == 15)
					|| (bestMoves[4][0] >= 2 && bestMoves[4][bestMoves[4][0] - 1] == 15))
				return 15;
		return -1;
	}

	/**
	 * Adds companions for a three run of length triples at value and returns false if not enough
	 * are found. Pairs come from lone pairs first and, outside the ally style and for runs of two
	 * or more, from broken pair chains. Singles come from single cards first and then from the low
	 * ends of long straights. Values above 14 are skipped in both searches.
	 */
	private boolean followChooseThreeCompany(int value, int length,
											 int companyType, boolean followSmall, byte[][] bestMoves) {
		// no company
		if (companyType == PThreeOfAKind.NONE_COMPANY)
			return true;
		int[] values = new int[length];

		// pairs as company
		if (companyType == PThreeOfAKind.PAIR_COMPANY) {
			int count = 0;
			int loopEnd = 2 * bestMoves[2][0] - 1;
			for (int i = 1; i <= loopEnd; i += 2) {
				if (bestMoves[2][i] > 14)
					break;
				if (bestMoves[2][i] - bestMoves[2][i + 1] == 0) {
					values[count++] = bestMoves[2][i];
					if (count == length)
						break;
				}
			}
			if (count == length) {
				selectThreeCompany(values, PThreeOfAKind.PAIR_COMPANY);
				return true;
			}

			if (followSmall || length < 2)
				return false;
			// The count restarts, so broken chains supply the whole set of companion values,
			// starting from each chain's low end.
			count = 0;
			for (int i = 1; i <= loopEnd; i += 2) {
				if (bestMoves[2][i] > 14)
					break;
				byte temp = bestMoves[2][i + 1];
				while (temp <= bestMoves[2][i]) {
					values[count++] = temp;
					temp++;
					if (count == length)
						break;
				}
				if (count == length)
					break;
			}
			if (count == length) {
				selectThreeCompany(values, PThreeOfAKind.PAIR_COMPANY);
				return true;
			}
			return false;
		}

		// singles as company
		if (companyType == PThreeOfAKind.SINGLE_COMPANY) {
			int count = 0;
			// Example: value 5 with length 3 gives a limit of 3, so singles from 3 to 5 are
			// skipped because those cards are the triples themselves.
			int valueLimit = value - length + 1;

			// get rid of single
			for (int i = 1; i <= bestMoves[1][0]; i++) {
				if (bestMoves[1][i] > 14)
					break;
				if (bestMoves[1][i] > value || bestMoves[1][i] < valueLimit)// consider case 333-345
				{
					values[count++] = bestMoves[1][i];
					if (count == length)
						break;
				}
			}
			if (count == length) {
				selectThreeCompany(values, PThreeOfAKind.SINGLE_COMPANY);
				return true;
			}
			// get rid of straight
			int loopEnd = 2 * bestMoves[0][0] - 1;
			// Singles found so far still count. A straight longer than five gives up its low cards
			// up to high minus 5, so five cards remain; for 3 to 9 that is 3 and 4.
			for (int i = 1; i <= loopEnd; i += 2) {
				if (bestMoves[0][i] - bestMoves[0][i + 1] + 1 <= 5)
					continue;

				int temp = bestMoves[0][i + 1];
				while (temp <= bestMoves[0][i] - 5) {
					if (temp <= value && temp >= valueLimit) {
						temp++;
						continue;
					}
					values[count++] = temp;
					temp++;
					if (count == length)
						break;
				}
				if (count == length)
					break;
			}
			if (count == length) {
				selectThreeCompany(values, PThreeOfAKind.SINGLE_COMPANY);
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * Adds companion cards to the current selection without clearing it. It sorts the values and
	 * scans cardList from the end, selecting one card per value, or two adjacent ones for pairs.
	 * Example: values 9 and 4 become 4, 9, matched from the low end.
	 */
	private void selectThreeCompany(int[] values, int companyType) {
		if (companyType == PThreeOfAKind.NONE_COMPANY)
			return;

		Arrays.sort(values);
		int count = 0, limit = cardList.size() - 1;
		while (limit >= 0 && count < values.length) {
			if (cardList.get(limit).getValue() == values[count]) {
				cardList.get(limit).select();
				if (companyType == PThreeOfAKind.PAIR_COMPANY)
					cardList.get(limit - 1).select();
				count++;
				if (companyType == PThreeOfAKind.PAIR_COMPANY)
					limit--;
				limit--;
			} else
				limit--;
		}
	}

	/**
	 * Returns the pattern to lead with, cards selected. It first tries to finish the hand. A
	 * landlord then plays defensively against any opponent at 2 cards or fewer. A farmer first
	 * tries a winning line when the landlord is that low, then picks by the choose code.
	 */
	public Pattern initiate(Player ppPrePrePlayer, Player pPrePlayer) {
		cardList = me.getCardList();
		bm1 = me.getBestMoves1();
		if (me.isBM2Valid())
			bm2 = me.getBestMoves2();
		else
			bm2 = null;

		int nxtTotalCount = ppPrePrePlayer.getRemainCount();
		int preTotalCount = pPrePlayer.getRemainCount();

		if (ppPrePrePlayer.getPlayerRole() == me.getPlayerRole()
				&& pPrePlayer.getPlayerRole() == me.getPlayerRole())
			Log
					.e(TAG, "fatal error in AIStrategy initiate all player have same role");

		for (Card c : cardList)
			c.unSelect();

		Pattern suggestTemp = initiateWithoutQuestion();
		if (!suggestTemp.isEmptyPattern())
			return suggestTemp;

		// landlord
		if (me.role == 1) {
			if (ppPrePrePlayer.getRemainCount() <= 2)
				return initiateEnemylessThanTwo(ppPrePrePlayer.getRemainCount());
			if (pPrePlayer.getRemainCount() <= 2)
				return initiateEnemylessThanTwo(pPrePlayer.getRemainCount());
			return initiateNormal();
		} else {
			// The other player is passed so the winning line can suppress it.
			if (ppPrePrePlayer.getPlayerRole() == 1
					&& ppPrePrePlayer.getRemainCount() <= 2) {
				suggestTemp = initiateLandlordLessThanTwoMeWinning(
						ppPrePrePlayer.getRemainCount(), pPrePlayer);
				if (!suggestTemp.isEmptyPattern())
					return suggestTemp;
			}
			if (pPrePlayer.getPlayerRole() == 1
					&& pPrePlayer.getRemainCount() <= 2) {
				suggestTemp = initiateLandlordLessThanTwoMeWinning(
						pPrePlayer.getRemainCount(), ppPrePrePlayer);
				if (!suggestTemp.isEmptyPattern())
					return suggestTemp;
			}

			int nxtTotalCountDigit = nxtTotalCount <= 2 ? 0 : 1;
			int pPreTotalCountDigit = preTotalCount <= 2 ? 0 : 1;
			int ppPrePreIsEnemyDigit = ppPrePrePlayer.getPlayerRole() == me
					.getPlayerRole() ? 0 : 1;
			// Digits: hundreds for the next player over 2 cards, tens for the previous over 2,
			// ones when the next player has a different role. Only codes 1 and 11 change the
			// outcome, and in both the next player holds 2 cards or fewer.
			int choose = 10
					* (10 * nxtTotalCountDigit + pPreTotalCountDigit) + ppPrePreIsEnemyDigit;
			switch (choose) {
			case 0:
				return initiateNormal();
			case 1:
				if (ppPrePrePlayer.getRemainCount() <= 2)
					return initiateEnemylessThanTwo(ppPrePrePlayer
							.getRemainCount());
				else
					return initiateNormal();
			case 10:
				return initiateNormal();
			case 11:
				if (ppPrePrePlayer.getRemainCount() <= 2)
					return initiateEnemylessThanTwo(ppPrePrePlayer
							.getRemainCount());
				else
					return initiateNormal();
			case 100:
				return initiateNormal();
			case 101:
				return initiateNormal();
			case 110:
				return initiateNormal();
			case 111:
				return initiateNormal();
			default:
				return initiateNormal();
			}
		}
	}

	/**
	 * Same bm1-then-bm2 fallback as followWithoutQuestion.
	 */
	private Pattern initiateWithoutQuestion() {
		Pattern suggestTemp = initiateWithoutQuestionAttempt(bm1);
		if (!suggestTemp.isEmptyPattern())
			return suggestTemp;
		if (bm2 != null)
			return initiateWithoutQuestionAttempt(bm2);
		else
			return suggestTemp;
	}

	/**
	 * With at most one non-bomb pattern left, it leads the first bomb or, with no bomb, the whole
	 * hand as the first filled type in the order straight, three, single, pair. Example: one three
	 * and one single count as one pattern, so all cards are judged as a three with a single
	 * companion.
	 */
	private Pattern initiateWithoutQuestionAttempt(byte[][] bestMoves) {
		if (remainPatternCountBombExclude(bestMoves) <= 1) {
			Pattern now;
			if (bestMoves[4][0] != 0) {
				selectCard(bestMoves[4][1], 1, 4);
				now = new PFourOfAKind();
			} else {
				for (Card c : cardList)
					c.select();
				if (bestMoves[0][0] != 0)
					now = new PStraight();
				else if (bestMoves[3][0] != 0)
					now = new PThreeOfAKind();
				else if (bestMoves[1][0] != 0)
					now = new PSingle();
				else
					now = new PPair();
			}
			if (now.judgeSelected(cardList))
				return now;
			Log.e(TAG, "fatal in initiateWithoutQuestion");
		}
		return emptyPattern;
	}

	/**
	 * The parameter me hides the field of the same name, so in the attempt me is the player to
	 * suppress, not this player.
	 */
	private Pattern initiateLandlordLessThanTwoMeWinning(int leastRemainCount,
														 Player me) {
		Pattern suggestTemp = initiateLandlordLessThanTwoMeWinningAttempt(
				leastRemainCount, me, bm1);
		if (!suggestTemp.isEmptyPattern())
			return suggestTemp;
		if (bm2 != null)
			return initiateLandlordLessThanTwoMeWinningAttempt(
					leastRemainCount, me, bm2);
		else
			return suggestTemp;
	}

	/**
	 * Checks the same triples-versus-singles condition as the bomb-while-following case. If it
	 * holds, it suppresses the given player when its type is 0 and leads in this order: straight
	 * of 5 to 12 cards, pair run of 3 to 12, the first three entry, bomb, lone pair, first single.
	 */
	private Pattern initiateLandlordLessThanTwoMeWinningAttempt(
			int leastRemainCount, Player me, byte[][] bestMoves) {
		Pattern suggestTemp = emptyPattern;

		int picBombCombine = 0;
		boolean isBomb;
		for (int i = 1; i <= 2 * bestMoves[3][0] - 1; i += 2)
			picBombCombine += bestMoves[3][i] - bestMoves[3][i + 1] + 1;
		if (leastRemainCount == 1) {
			if (picBombCombine < bestMoves[1][0] - 1)
				isBomb = false;
			else
				isBomb = true;
		} else {
			int pairCount = 0;
			for (int i = 1; i <= 2 * bestMoves[2][0] - 1; i += 2)
				if (bestMoves[2][i] == bestMoves[2][i + 1])
					pairCount += 1;
			if (picBombCombine < bestMoves[1][0] + pairCount - 1)
				isBomb = false;
			else
				isBomb = true;
		}
		if (!isBomb)
			return emptyPattern;
		if (me.getPlayerType() == 0) {
			((PlayerAI) me).suppress();
		}

		suggestTemp = initiateStraight(bestMoves, 5, 12);
		if (!suggestTemp.isEmptyPattern())
			return suggestTemp;

		suggestTemp = initiatePair(bestMoves, 3, 12, true);
		if (!suggestTemp.isEmptyPattern())
			return suggestTemp;

		if (bestMoves[3][0] != 0) {
			// Plays one triple at the low end of the first three entry, with the first single or
			// else the last lone pair found as companion.
			selectCard(bestMoves[3][2], 1, 3);
			int[] values = new int[1];
			int companyType = PThreeOfAKind.NONE_COMPANY;
			if (bestMoves[1][0] != 0) {
				values[0] = bestMoves[1][1];
				companyType = PThreeOfAKind.SINGLE_COMPANY;
			} else
				for (int i = 1; i <= 2 * bestMoves[2][0] - 1; i += 2)
					if (bestMoves[2][i] == bestMoves[2][i + 1]) {
						values[0] = bestMoves[2][i];
						companyType = PThreeOfAKind.PAIR_COMPANY;
					}

			selectThreeCompany(values, companyType);
			Pattern now = new PThreeOfAKind();
			if (now.judgeSelected(cardList))
				return now;
			Log.e(TAG,
					"fatal error initiateLandlordLessThanTwoMeWinningAttempt judgeThree");
		}

		suggestTemp = initiateBomb(bestMoves);
		if (!suggestTemp.isEmptyPattern())
			return suggestTemp;

		suggestTemp = initiatePair(bestMoves, 1, 1, true);
		if (!suggestTemp.isEmptyPattern())
			return suggestTemp;

		suggestTemp = initiateSingle(bestMoves, true);
		if (!suggestTemp.isEmptyPattern())
			return suggestTemp;

		Log.e(TAG,
				"fatal error in initiateLandlordLessThanTwoMeWinningAttempt");
		return emptyPattern;
	}

	/**
	 * Normal lead, tried in this order: mid-length straights, finishing upper patterns, then lower
	 * and upper patterns in a fixed sequence, ending with a bomb. judgeBestMoves runs first so the
	 * upper arrays are filled and bm1 points to the better table.
	 */
	@SuppressWarnings("unused")
	private Pattern initiateNormal() {
		Pattern suggestTemp;
		judgeBestMoves();

		suggestTemp = initiateStraight(bm1, 7, 9);
		if (!suggestTemp.isEmptyPattern())
			return suggestTemp;

		// Straights of 7 to 9 cards, from the lower part first and then the upper part.
		suggestTemp = initiateStraight(bm1Upper, 7, 9);
		if (!suggestTemp.isEmptyPattern())
			return suggestTemp;

		// When one lower pattern remains and the upper part holds only straights and threes, the
		// upper straight or three is led.
		if (remainPatternCountBombExclude(bm1) == 1
				&& bm1Upper[1][0] + bm1Upper[2][0] + bm1Upper[4][0] == 0) {
			suggestTemp = initiateStraight(bm1Upper, 1, 100);
			if (!suggestTemp.isEmptyPattern())
				return suggestTemp;
			suggestTemp = initiateNormalUpperThree(bm1Upper, bm1UpperTC,
					bm1UpperTCT);
			if (!suggestTemp.isEmptyPattern())
				return suggestTemp;
		}

		suggestTemp = initiatePair(bm1, 3, 3, true);
		if (!suggestTemp.isEmptyPattern())
			return suggestTemp;

		suggestTemp = initiateNormalLowerThree(bm1);
		if (!suggestTemp.isEmptyPattern())
			return suggestTemp;

		suggestTemp = initiateStraight(bm1, 5, 100);
		if (!suggestTemp.isEmptyPattern())
			return suggestTemp;

		suggestTemp = initiatePair(bm1, 1, 100, true);
		if (!suggestTemp.isEmptyPattern())
			return suggestTemp;

		suggestTemp = initiateSingle(bm1, true);
		if (!suggestTemp.isEmptyPattern())
			return suggestTemp;

		suggestTemp = initiatePair(bm1Upper, 3, 100, true);
		if (!suggestTemp.isEmptyPattern())
			return suggestTemp;

		suggestTemp = initiateStraight(bm1Upper, 5, 100);
		if (!suggestTemp.isEmptyPattern())
			return suggestTemp;

		// Upper pairs and upper threes are led here only when their first entry is not 15;
		// otherwise they wait until after the upper single.
		if (bm1Upper[2][0] != 0 && bm1Upper[2][1] != 15) {
			suggestTemp = initiatePair(bm1Upper, 1, 100, true);
			if (!suggestTemp.isEmptyPattern())
				return suggestTemp;
		}

		if (bm1Upper[3][0] != 0 && bm1Upper[3][1] != 15) {
			suggestTemp = initiateNormalUpperThree(bm1Upper, bm1UpperTC,
					bm1UpperTCT);
			if (!suggestTemp.isEmptyPattern())
				return suggestTemp;
		}

		suggestTemp = initiateSingle(bm1Upper, true);
		if (!suggestTemp.isEmptyPattern())
			return suggestTemp;

		suggestTemp = initiateNormalUpperThree(bm1Upper, bm1UpperTC,
				bm1UpperTCT);
		if (!suggestTemp.isEmptyPattern())
			return suggestTemp;

		suggestTemp = initiatePair(bm1Upper, 1, 100, true);
		if (!suggestTemp.isEmptyPattern())
			return suggestTemp;

		suggestTemp = initiateBomb(bm1Upper);
		if (!suggestTemp.isEmptyPattern())
			return suggestTemp;

		Log.e(TAG, "fatal error in initiateNormal");
		return emptyPattern;
	}

	/**
	 * Leads the first three entry with a companion per triple: single cards outside its range if
	 * enough exist, else pair values taken from each pair entry's low end. Otherwise it leads the
	 * three without companions.
	 */
	private Pattern initiateNormalLowerThree(byte[][] bestMoves) {

		if (bestMoves[3][0] != 0) {
			// Number of triples in the first entry, which is also the number of companions needed.
			int controlSingleCount = bestMoves[3][1] - bestMoves[3][2] + 1;
			selectCard(bestMoves[3][1], controlSingleCount, 3);
			int count = 0;
			for (byte i = 1; i <= bestMoves[1][0]; i++) {
				if (bestMoves[1][i] > bestMoves[3][1]
						|| bestMoves[1][i] < bestMoves[3][2]) {
					count++;
				}
			}
			if (count >= controlSingleCount) {
				int[] values = new int[controlSingleCount];
				int valueCount = 0;
				for (byte i = 1; i <= bestMoves[1][0]; i++) {
					if (bestMoves[1][i] > bestMoves[3][1]
							|| bestMoves[1][i] < bestMoves[3][2]) {
						values[valueCount] = bestMoves[1][i];
						valueCount++;
						if (valueCount == controlSingleCount) {
							break;
						}
					}
				}
				selectThreeCompany(values, PThreeOfAKind.SINGLE_COMPANY);
			} else {
				int pairCount = 0;
				// Counts pair cards across all pair entries, chains included, one per value.
				for (int i = 1; i <= bestMoves[2][0]; i++)
					pairCount += bestMoves[2][2 * i - 1] - bestMoves[2][2 * i]
							+ 1;
				if (pairCount >= controlSingleCount) {
					int[] values = new int[controlSingleCount];
					int valueCount = 0;
					for (int i = 1; i <= bestMoves[2][0]; i++) {
						if (valueCount != controlSingleCount) {
							int index = bestMoves[2][2 * i];
							while (index <= bestMoves[2][2 * i - 1]) {
								if (valueCount != controlSingleCount) {
									values[valueCount] = index;
									valueCount++;
									index++;
								} else {
									break;
								}
							}
						} else {
							break;
						}
					}
					selectThreeCompany(values, PThreeOfAKind.PAIR_COMPANY);
				}
			}
			Pattern now = new PThreeOfAKind();
			if (now.judgeSelected(cardList))
				return now;
			Log.e(TAG, "fatal error in initiateNormalLowerThree");
		}
		return emptyPattern;
	}

	/**
	 * Leads the upper three whose high value is lowest, with the companions threeSelector stored
	 * for it. The parameters hide the fields of the same names.
	 */
	private Pattern initiateNormalUpperThree(byte[][] bestMovesUpper,
											 byte[] bm1UpperTC, byte[] bm1UpperTCT) {
		if (bestMovesUpper[3][0] == 0) {
			return emptyPattern;
		}
		byte lowestValue = bestMovesUpper[3][1];
		int singleCount = bestMovesUpper[3][1] - bestMovesUpper[3][2] + 1;
		byte tempSingleValue = 0;
		byte tempIndex = 0;
		// tempIndex totals the triples of earlier entries, giving the companion slot where the
		// chosen entry's companions start.
		for (byte i = 1; i <= 2 * bestMovesUpper[3][0] - 1; i += 2) {
			if (bestMovesUpper[3][i] < lowestValue) {
				lowestValue = bestMovesUpper[3][i];
				singleCount = bestMovesUpper[3][i] - bestMovesUpper[3][i + 1]
						+ 1;
				tempSingleValue = tempIndex;
			}
			tempIndex += bestMovesUpper[3][i] - bestMovesUpper[3][i + 1] + 1;
		}

		selectCard(lowestValue, singleCount, 3);

		// A type of 0 in the first slot leaves the three without companions.
		if (bm1UpperTCT[tempSingleValue] != 0) {
			int[] values = new int[singleCount];
			for (int i = 0; i < singleCount; i++) {
				values[i] = bm1UpperTC[tempSingleValue + i];
			}
			if (bm1UpperTCT[tempSingleValue] == 1)
				selectThreeCompany(values, PThreeOfAKind.SINGLE_COMPANY);
			else
				selectThreeCompany(values, PThreeOfAKind.PAIR_COMPANY);
		}

		Pattern now = new PThreeOfAKind();
		if (now.judgeSelected(cardList)) {
			return now;
		}
		Log.e(TAG, "fatal error in initiateNormalUpperThree");
		return emptyPattern;
	}

	/**
	 * Leads against an opponent holding 2 cards or fewer, avoiding the counts that player could
	 * answer. It first picks the table with fewer single cards left over after one per triple.
	 * Example: bm1 with 5 singles and 1 triple gives 4, bm2 with 3 singles and none gives 3, so
	 * bm2 is used.
	 */
	private Pattern initiateEnemylessThanTwo(int leastRemainCount) {
		Pattern suggestTemp;
		byte[][] bm = bm1;
		if (bm2 != null) {
			int bm2Count = 0, bm1Count = 0;
			for (int i = 1; i <= 2 * bm2[3][0] - 1; i += 2)
				bm2Count += bm2[3][i] - bm2[3][i + 1] + 1;
			bm2Count = bm2[1][0] - bm2Count;
			for (int i = 1; i <= 2 * bm1[3][0] - 1; i += 2)
				bm1Count += bm1[3][i] - bm1[3][i + 1] + 1;
			bm1Count = bm1[1][0] - bm1Count;
			if (bm1Count > bm2Count)
				bm = bm2;
		}
		suggestTemp = initiateStraight(bm, 5, 12);
		if (!suggestTemp.isEmptyPattern())
			return suggestTemp;

		suggestTemp = initiatePair(bm, 3, 12, true);
		if (!suggestTemp.isEmptyPattern())
			return suggestTemp;

		if (bm[3][0] != 0) {
			selectCard(bm[3][2], 1, 3);
			int[] values = new int[1];
			int companyType = PThreeOfAKind.NONE_COMPANY;
			if (bm[1][0] != 0) {
				values[0] = bm[1][1];
				companyType = PThreeOfAKind.SINGLE_COMPANY;
			} else
				for (int i = 1; i <= 2 * bm[2][0] - 1; i += 2)
					if (bm[2][i] == bm[2][i + 1]) {
						values[0] = bm[2][i];
						companyType = PThreeOfAKind.PAIR_COMPANY;
					}

			selectThreeCompany(values, companyType);
			Pattern now = new PThreeOfAKind();
			if (now.judgeSelected(cardList))
				return now;
			Log.e(TAG, "fatal error initiateEnemylessThanTwo judgeThree");
		}

		// Against a single remaining card it prefers a pair and then the last single; against two
		// cards it leads the first single and then the last lone pair.
		if (leastRemainCount == 1) {
			suggestTemp = initiatePair(bm, 1, 1, true);
			if (!suggestTemp.isEmptyPattern())
				return suggestTemp;

			suggestTemp = initiateSingle(bm, false);
			if (!suggestTemp.isEmptyPattern())
				return suggestTemp;
		} else {
			suggestTemp = initiateSingle(bm, true);
			if (!suggestTemp.isEmptyPattern())
				return suggestTemp;

			suggestTemp = initiatePair(bm, 1, 1, false);
			if (!suggestTemp.isEmptyPattern())
				return suggestTemp;
		}

		suggestTemp = initiateBomb(bm);
		if (!suggestTemp.isEmptyPattern())
			return suggestTemp;

		Log.e(TAG,
				"fatal error in initiateLandlordLessThanTwoMeWinningAttempt");
		return emptyPattern;
	}

	/**
	 * Leads the first single entry, or the last when selectMin is false; callers treat the first
	 * as the smallest.
	 */
	private Pattern initiateSingle(byte[][] bestMoves, boolean selectMin) {
		if (bestMoves[1][0] == 0)
			return emptyPattern;
		if (selectMin)
			selectCard(bestMoves[1][1], 1, 1);
		else
			selectCard(bestMoves[1][bestMoves[1][0]], 1, 1);

		Pattern now = new PSingle();
		if (now.judgeSelected(cardList))
			return now;
		Log.e(TAG, "fatal error in initiateSingle");
		return emptyPattern;
	}

	/**
	 * Leads the first pair entry, or the last when selectSmall is false, whose run length lies in
	 * the given range.
	 */
	private Pattern initiatePair(byte[][] bestMoves, int minLength,
								 int maxLength, boolean selectSmall) {
		if (bestMoves[2][0] == 0)
			return emptyPattern;
		if (minLength > maxLength) {
			Log.e(TAG, "parameter error in initiatePair");
			return emptyPattern;
		}
		boolean suggestPairExist = false;
		if (selectSmall) {
			int maxValue = 2 * bestMoves[2][0] - 1;
			for (int i = 1; i <= maxValue; i += 2) {
				int length = bestMoves[2][i] - bestMoves[2][i + 1] + 1;
				if (length >= minLength && length <= maxLength) {
					selectCard(bestMoves[2][i], length, 2);
					suggestPairExist = true;
					break;
				}
			}
		} else {
			int maxValue = 2 * bestMoves[2][0] - 1;
			for (int i = maxValue; i >= 1; i -= 2) {
				int length = bestMoves[2][i] - bestMoves[2][i + 1] + 1;
				if (length >= minLength && length <= maxLength) {
					selectCard(bestMoves[2][i], length, 2);
					suggestPairExist = true;
					break;
				}
			}
		}
		if (suggestPairExist) {
			Pattern now = new PPair();
			if (now.judgeSelected(cardList))
				return now;
			Log.e(TAG, "fatal error in initiatePair");
			return emptyPattern;
		}
		return emptyPattern;
	}

	/**
	 * Leads the first straight whose length lies in the given range.
	 */
	private Pattern initiateStraight(byte[][] bestMoves, int minLength,
									 int maxLength) {
		if (bestMoves[0][0] == 0)
			return emptyPattern;
		if (minLength > maxLength) {
			Log.e(TAG, "parameter error in initiateStraight");
			return emptyPattern;
		}
		boolean suggestStraightExist = false;
		int maxValue = 2 * bestMoves[0][0] - 1;
		for (int i = 1; i <= maxValue; i += 2) {
			int length = bestMoves[0][i] - bestMoves[0][i + 1] + 1;
			if (length >= minLength && length <= maxLength) {
				selectCard(bestMoves[0][i], length, 1);
				suggestStraightExist = true;
				break;
			}
		}

		if (suggestStraightExist) {
			Pattern now = new PStraight();
			if (now.judgeSelected(cardList))
				return now;
			Log.e(TAG, "fatal error in initiateStraight");
			return emptyPattern;
		}
		return emptyPattern;
	}

	/**
	 * Leads the first bomb entry.
	 */
	private Pattern initiateBomb(byte[][] bestMoves) {
		if (bestMoves[4][0] == 0)
			return emptyPattern;
		selectCard(bestMoves[4][1], 1, 4);
		Pattern now = new PFourOfAKind();
		if (now.judgeSelected(cardList))
			return now;
		Log.e(TAG, "fatal error in initiateBomb");
		return emptyPattern;
	}

	/**
	 * Splits both tables into lower and upper parts, then swaps so that bm1 has fewer remaining
	 * patterns, or the same count with more bombs.
	 */
	private void judgeBestMoves() {
		if (bm2 == null)
			bestMovesSelector(bm1, bm1Upper, bm1UpperTC, bm1UpperTCT);
		else {
			bestMovesSelector(bm1, bm1Upper, bm1UpperTC, bm1UpperTCT);
			bestMovesSelector(bm2, bm2Upper, bm2UpperTC, bm2UpperTCT);
			int bm1PC = remainPatternCountBombExclude(bm1);
			int bm2PC = remainPatternCountBombExclude(bm2);
			if (bm2PC < bm1PC)
				swapBestMoves();
			if (bm2PC == bm1PC && bm2Upper[4][0] > bm1Upper[4][0])
				swapBestMoves();
		}
	}

	/**
	 * Fills one upper array from one table in place. Upper entries and used companions are marked
	 * -1 in the table, and bmCleaner compacts it afterwards. The parameters hide the bm1 fields,
	 * so the same code serves bm2.
	 */
	private void bestMovesSelector(byte[][] bestMoves, byte[][] bm1Upper,
								   byte[] bm1UpperTC, byte[] bm1UpperTCT) {
		for (int i = 0; i < bm1UpperTC.length; i++) {
			bm1UpperTCT[i] = 0;
			bm1UpperTC[i] = 0;
		}

		for (int i = 0; i < bm1Upper.length; i++)
			bm1Upper[i][0] = 0;

		// Moves every bomb to the upper part and sets the table's bomb count to 0.
		for (int i = 0; i <= bestMoves[4][0]; i++)
			bm1Upper[4][i] = bestMoves[4][i];
		bestMoves[4][0] = 0;

		// The three selector runs last so that its companions come only from singles and pairs the
		// earlier selectors left behind.
		straightSelector(bestMoves, bm1Upper);
		pairSelector(bestMoves, bm1Upper);
		singleSelector(bestMoves, bm1Upper);
		threeSelector(bestMoves, bm1Upper, bm1UpperTC, bm1UpperTCT);
		bmCleaner(bestMoves);
		// Slot 3 is left unsorted so it stays aligned with the companion arrays.
		sortBMUpper(bm1Upper);
	}

	/**
	 * Moves straights of 8 or more cards, or with a high value of 12 or more, to the upper part.
	 * Each one also pulls one lower straight of the same length, searched from the last entry.
	 * Example: 10 to 14 goes up and takes 3 to 7 with it.
	 */
	private void straightSelector(byte[][] bestMoves, byte[][] bm1Upper) {
		int count = 0;
		int loopEnd = 2 * bestMoves[0][0] - 1;
		for (int i = 1; i <= loopEnd; i += 2)
			if (bestMoves[0][i] - bestMoves[0][i + 1] + 1 >= 8
					|| bestMoves[0][i] >= 12) {
				bm1Upper[0][0]++;
				bm1Upper[0][++count] = bestMoves[0][i];
				bm1Upper[0][++count] = bestMoves[0][i + 1];
				bestMoves[0][i] = -1;
				bestMoves[0][i + 1] = -1;
			}

		if (bm1Upper[0][0] == 0)
			return;
		loopEnd = 2 * bestMoves[0][0] - 1;
		int limitEnd = 2 * bm1Upper[0][0] - 1;
		for (int j = 1; j <= limitEnd; j += 2) {
			int targetLength = bm1Upper[0][j] - bm1Upper[0][j + 1] + 1;
			for (int i = loopEnd; i >= 1; i -= 2) {
				if (bestMoves[0][i] == -1)
					continue;
				if (bestMoves[0][i] - bestMoves[0][i + 1] + 1 == targetLength) {
					bm1Upper[0][0]++;
					bm1Upper[0][++count] = bestMoves[0][i];
					bm1Upper[0][++count] = bestMoves[0][i + 1];
					bestMoves[0][i] = -1;
					bestMoves[0][i + 1] = -1;
					break;
				}
			}
		}
	}

	/**
	 * Moves singles of 15 or more to the upper part, plus as many of the highest remaining
	 * singles. Example: singles 3, 5, 9, 15, 16 send 16, 15, 9 and 5 up and leave 3.
	 */
	private void singleSelector(byte[][] bestMoves, byte[][] bm1Upper) {
		for (int i = bestMoves[1][0]; i >= 1; i--)
			if (bestMoves[1][i] >= 15) {
				bm1Upper[1][0]++;
				bm1Upper[1][bm1Upper[1][0]] = bestMoves[1][i];
				bestMoves[1][i] = -1;
			}

		if (bm1Upper[1][0] == 0)
			return;
		int needCount = bm1Upper[1][0];
		for (int i = bestMoves[1][0]; i >= 1; i--) {
			if (bestMoves[1][i] == -1)
				continue;
			bm1Upper[1][0]++;
			bm1Upper[1][bm1Upper[1][0]] = bestMoves[1][i];
			bestMoves[1][i] = -1;
			needCount--;
			if (needCount == 0)
				break;
		}
	}

	/**
	 * Moves pair runs of 4 or more, runs reaching 14, and lone pairs of 13 or more to the upper
	 * part, each pulling one lower run of the same length.
	 */
	private void pairSelector(byte[][] bestMoves, byte[][] bm1Upper) {
		int count = 0;
		int loopEnd = 2 * bestMoves[2][0] - 1;
		for (int i = 1; i <= loopEnd; i += 2) {
			int length = bestMoves[2][i] - bestMoves[2][i + 1] + 1;
			if (length >= 4 || bestMoves[2][i] >= 14
					|| (length == 1 && bestMoves[2][i] >= 13)) {
				bm1Upper[2][0]++;
				bm1Upper[2][++count] = bestMoves[2][i];
				bm1Upper[2][++count] = bestMoves[2][i + 1];
				bestMoves[2][i] = -1;
				bestMoves[2][i + 1] = -1;
			}
		}

		if (bm1Upper[2][0] == 0)
			return;
		int needCount = bm1Upper[2][0];
		loopEnd = 2 * bestMoves[2][0] - 1;
		int limitEnd = 2 * bm1Upper[2][0] - 1;
		for (int j = 1; j <= limitEnd; j += 2) {
			int targetLength = bm1Upper[2][j] - bm1Upper[2][j + 1] + 1;
			for (int i = loopEnd; i >= 1; i -= 2) {
				if (bestMoves[2][i] == -1)
					continue;
				if (bestMoves[2][i] - bestMoves[2][i + 1] + 1 == targetLength) {
					bm1Upper[2][0]++;
					bm1Upper[2][++count] = bestMoves[2][i];
					bm1Upper[2][++count] = bestMoves[2][i + 1];
					bestMoves[2][i] = -1;
					bestMoves[2][i + 1] = -1;
					break;
				}
			}
			needCount--;
			if (needCount == 0)
				return;
		}
	}

	/**
	 * Moves each three with a high value of 12 or more to the upper part, joined with one lower
	 * three of the same length if one exists, and reserves companions for the combined length.
	 * Singles outside the triple ranges come first, then lone pairs; if neither pool is enough,
	 * the slots are typed 0.
	 */
	private void threeSelector(byte[][] bestMoves, byte[][] bm1Upper,
							   byte[] bm1UpperTC, byte[] bm1UpperTCT) {
		byte highValue1, lowValue1, highValue2 = 0, lowValue2 = 0;
		boolean canBE1, canBE2;
		int tempCount = 0, tempIndex, companyIndex = 0;

		int countSingle, countPair;
		countPair = 0;
		// Counts the lone pairs still in the lower part; the count shrinks as pairs are reserved.
		for (int i = 2 * bestMoves[2][0] - 1; i >= 1; i -= 2)
			if (bestMoves[2][i] != -1)
				if (bestMoves[2][i] == bestMoves[2][i + 1])
					countPair++;

		int loopEnd = 2 * bestMoves[3][0] - 1;
		for (int i = loopEnd; i >= 1; i -= 2) {
			// Three entries are scanned from the last, and the first one below 12 ends the whole
			// selection.
			if (bestMoves[3][i] < 12)
				return;
			highValue1 = bestMoves[3][i];
			lowValue1 = bestMoves[3][i + 1];
			int length = bestMoves[3][i] - bestMoves[3][i + 1] + 1;

			bm1Upper[3][0]++;
			bm1Upper[3][++tempCount] = bestMoves[3][i];
			bm1Upper[3][++tempCount] = bestMoves[3][i + 1];

			bestMoves[3][i] = -1;
			bestMoves[3][i + 1] = -1;

			// look for a lower three of the same length to join
			int temp = i - 2;
			canBE1 = false;
			while (temp >= 1) {
				if (bestMoves[3][temp] == -1
						|| bestMoves[3][temp] >= 12) {
					temp -= 2;
					continue;
				}
				if (bestMoves[3][temp] - bestMoves[3][temp + 1] + 1 == length) {
					bm1Upper[3][0]++;
					highValue2 = bestMoves[3][temp];
					lowValue2 = bestMoves[3][temp + 1];
					bm1Upper[3][++tempCount] = bestMoves[3][temp];
					bm1Upper[3][++tempCount] = bestMoves[3][temp + 1];
					bestMoves[3][temp] = -1;
					bestMoves[3][temp + 1] = -1;
					// Joining doubles the companions needed, and both ranges are excluded from the
					// single search below.
					length *= 2;
					canBE1 = true;
					break;
				}
				temp -= 2;
			}

			countSingle = 0;
			for (int temp2 = bestMoves[1][0]; temp2 >= 1; temp2--)
				if (bestMoves[1][temp2] != -1)
					if (!canBE1) {
						if (bestMoves[1][temp2] > highValue1
								|| bestMoves[1][temp2] < lowValue1)
							countSingle++;
					} else {
						if (bestMoves[1][temp2] > highValue1
								|| (bestMoves[1][temp2] < lowValue1 && bestMoves[1][temp2] > highValue2)
								|| bestMoves[1][temp2] < lowValue2)
							countSingle++;
					}

			if (length <= countSingle) {
				for (int temp2 = bestMoves[1][0]; temp2 >= 1; temp2--) {
					if (bestMoves[1][temp2] == -1)
						continue;
					canBE2 = false;

					if (!canBE1) {
						if (bestMoves[1][temp2] > highValue1
								|| bestMoves[1][temp2] < lowValue1)
							canBE2 = true;
					} else {
						if (bestMoves[1][temp2] > highValue1
								|| (bestMoves[1][temp2] < lowValue1 && bestMoves[1][temp2] > highValue2)
								|| bestMoves[1][temp2] < lowValue2)
							canBE2 = true;
					}

					if (canBE2) {
						bm1UpperTC[companyIndex] = bestMoves[1][temp2];
						bm1UpperTCT[companyIndex++] = 1;
						bestMoves[1][temp2] = -1;
						length--;
						if (length == 0)
							break;
					}
				}
			} else if (length <= countPair) {
				// Takes lone pairs from the highest downward.
				countPair -= length;
				for (tempIndex = 2 * bestMoves[2][0] - 1; tempIndex >= 1; tempIndex -= 2) {
					if (bestMoves[2][tempIndex] == -1)
						continue;
					if (bestMoves[2][tempIndex] == bestMoves[2][tempIndex + 1]) {
						bm1UpperTC[companyIndex] = bestMoves[2][tempIndex];
						bm1UpperTCT[companyIndex++] = 2;
						bestMoves[2][tempIndex] = -1;
						bestMoves[2][tempIndex + 1] = -1;
						length--;
						if (length == 0)
							break;
					}
				}
			} else {
				// Without enough companions, the slots are still used up so later threes keep
				// their offsets.
				while (length != 0) {
					bm1UpperTCT[companyIndex++] = 0;
					length--;
				}
			}
		}
	}

	/**
	 * Swaps references only, so bm1 and its upper arrays keep describing the same table.
	 */
	private void swapBestMoves() {
		byte[][] bestTemp = bm2;
		bm2 = bm1;
		bm1 = bestTemp;

		byte[][] bestTemp2 = bm2Upper;
		bm2Upper = bm1Upper;
		bm1Upper = bestTemp2;

		byte[] bestTemp3 = bm2UpperTC;
		bm2UpperTC = bm1UpperTC;
		bm1UpperTC = bestTemp3;

		byte[] bestTemp4 = bm2UpperTCT;
		bm2UpperTCT = bm1UpperTCT;
		bm1UpperTCT = bestTemp4;
	}

	/**
	 * Compacts each slot by dropping entries marked -1 and lowering its count by the number
	 * dropped.
	 */
	private void bmCleaner(byte[][] bestMoves) {
		int count = 1;
		int countS = 0;
		for (int i = 1; i <= bestMoves[1][0]; i++)
			if (bestMoves[1][i] != -1)
				bestMoves[1][count++] = bestMoves[1][i];
			else
				countS++;
		bestMoves[1][0] -= countS;

		count = 1;
		countS = 0;
		int loopEnd = 2 * bestMoves[2][0] - 1;
		for (int i = 1; i <= loopEnd; i += 2)
			if (bestMoves[2][i] != -1) {
				bestMoves[2][count++] = bestMoves[2][i];
				bestMoves[2][count++] = bestMoves[2][i + 1];
			} else
				countS++;
		bestMoves[2][0] -= countS;

		count = 1;
		countS = 0;
		loopEnd = 2 * bestMoves[3][0] - 1;
		for (int i = 1; i <= loopEnd; i += 2)
			if (bestMoves[3][i] != -1) {
				bestMoves[3][count++] = bestMoves[3][i];
				bestMoves[3][count++] = bestMoves[3][i + 1];
			} else
				countS++;
		bestMoves[3][0] -= countS;

		count = 1;
		countS = 0;
		loopEnd = 2 * bestMoves[0][0] - 1;
		for (int i = 1; i <= loopEnd; i += 2)
			if (bestMoves[0][i] != -1) {
				bestMoves[0][count++] = bestMoves[0][i];
				bestMoves[0][count++] = bestMoves[0][i + 1];
			} else
				countS++;
		bestMoves[0][0] -= countS;
	}

	/**
	 * Sorts the upper singles, bombs, straights and pairs with AIBestMoves helpers.
	 */
	private void sortBMUpper(byte[][] bm1Upper) {
		AIBestMoves.sortStepOne(bm1Upper[1]);
		AIBestMoves.sortStepOne(bm1Upper[4]);
		AIBestMoves.sortStepTwo(bm1Upper[0]);
		AIBestMoves.sortStepTwo(bm1Upper[2]);
	}

	/**
	 * Clears the selection, then selects cardCount cards for each of length consecutive values
	 * ending at value. It scans from the end of cardList and selects toward index 0, relying on
	 * equal values sitting together. Example: value 8, length 2, count 2 selects two 7s and two
	 * 8s.
	 */
	private void selectCard(int value, int length, int cardCount) {
		for (Card c : cardList)
			c.unSelect();

		// joker bomb
		if (length == 1 && value == 17 && cardCount == 4) {
			// The first two cards of cardList form this bomb.
			cardList.get(0).select();
			cardList.get(1).select();
			return;
		}
		int valueX = value - length + 1;
		for (int i = cardList.size() - 1; i >= 0; i--) {
			if (cardList.get(i).getValue() == valueX) {
				for (int j = 0; j < cardCount; j++)
					cardList.get(i - j).select();
				valueX++;
				if (valueX > value)
					break;
			}
		}

	}

	/**
	 * Sizes give room for 4 straights, 17 singles, 10 pair runs, 6 three runs and 5 bombs after
	 * the count element.
	 */
	private void initBMUpperArray(byte[][] bmuArray) {
		bmuArray[0] = new byte[9];
		bmuArray[1] = new byte[18];
		bmuArray[2] = new byte[21];
		bmuArray[3] = new byte[13];
		bmuArray[4] = new byte[6];
	}
}
