/*
 * Recognises and ranks four-of-a-kind plays: a plain bomb of four, the pair of jokers, four with
 * two singles, and four with two pairs. judgeSelected classifies a selection and sets type and
 * maxValue, and isLarger, searchNextHint and initSoundID read those fields. hint and
 * searchNextHint propose a bomb from the player's cards.
 */
package com.belvitor.game.llpoker.pattern;

import com.belvitor.game.llpoker.data.GameR;

import java.util.ArrayList;

public final class PFourOfAKind extends Pattern {

	public static final int BOMB = 0;
	public static final int FOUR_WITH_SINGLE = 1;
	public static final int FOUR_WITH_PAIR = 2;
	private int type;

	public PFourOfAKind() {
		type = BOMB;
		length = 1;
		patternType = PATTERN_FOUROFAKIND;
	}

	public boolean judgeSelected(ArrayList<Card> selectedCards) {
		int selectedCardsNumber = judgeInitial(selectedCards);

		// Two cards are valid only as the joker pair, with judgeMap read as a count per value.
		// Their maxValue of 17 outranks every four-card bomb.
		if (selectedCardsNumber == 2 && judgeMap[16] == 1 && judgeMap[17] == 1) {
			maxValue = 17;
			type = BOMB;
			return true;
		}

		// Only 4, 6 or 8 cards can make a bomb, four with two singles, or four with two pairs.
		if (selectedCardsNumber != 4 && selectedCardsNumber != 6
				&& selectedCardsNumber != 8)
			return false;

		byte four = 0;
		byte single = 0;
		byte pair = 0;
		// Any value seen 3 times, or more than 4 times, rejects the selection. maxValue ends as
		// the value held four times.
		for (byte i = 3; i < 18; i++) {
			switch (judgeMap[i]) {
			case 0:
				break;
			case 1:
				single++;
				break;
			case 2:
				pair++;
				break;
			case 4:
				four++;
				maxValue = i;
				break;
			default:
				return false;
			}
		}
		// For example, 7777 with 3 and 9 gives four 1 and single 2, so FOUR_WITH_SINGLE, while
		// 7777 with 33 and 99 gives FOUR_WITH_PAIR. 44445555 fails because four is 2.
		if (four != 1)
			return false;
		if (single == 0 && pair == 0) {
			type = BOMB;
			return true;
		} else if (single == 2 && pair == 0) {
			type = FOUR_WITH_SINGLE;
			return true;
		} else if (single == 0 && pair == 2) {
			type = FOUR_WITH_PAIR;
			return true;
		} else
			return false;
	}

	public boolean isLarger(Pattern other) {
		// Only a bomb beats another pattern type. Within this class, equal subtypes compare by
		// maxValue and a bomb beats a four-with-extras, but the two extras subtypes never beat
		// each other.
		if (other.patternType != patternType)
			if (type == BOMB)
				return true;
			else
				return false;
		else {
			PFourOfAKind p = (PFourOfAKind) other;
			if (type == p.type)
				if (maxValue > p.maxValue)
					return true;
				else
					return false;
			else {
				if (type == BOMB)
					return true;
				else
					return false;
			}
		}
	}

	public boolean isBomb() {
		return (type == BOMB);
	}

	public Pattern factory() {
		return new PFourOfAKind();
	}

	public boolean hint(ArrayList<Card> playerCard) {
		if (super.hint(playerCard)) {
			selectHintCard(length, 4, playerCard);
			return true;
		} else {
			for (Card card : playerCard)
				card.unSelect();
			return false;
		}
	}

	protected boolean searchNextHint() {
		if (hintStatus == 0) {
			// Any bomb beats a four-with-extras, so the floor drops to 2, which is below the
			// lowest value, 3.
			if (type == BOMB)
				hintMaxValue = maxValue;
			else
				hintMaxValue = 2;
		}
		if (hintStatus <= 1) {
			if (searchALargePattern(length, 4, 17, 4)) {
				hintStatus = 1;
				return true;
			}
		}
		return false;
	}

	/**
	 * No largest-play hint is offered for this pattern.
	 */
	public Pattern hintMax(ArrayList<Card> playerCard) {
		return new PEmpty();
	}

	public void initSoundID(int remainCardsNumber, boolean isLeading) {
		if (type == BOMB) {
			if (maxValue == 17)
				soundID = GameR.bombJokerSound;
			else
				soundID = GameR.bombSound;
		} else {
			// Remaining-card warnings apply only to the non-bomb subtypes, so a bomb always plays
			// a bomb sound.
			if (remainCardsNumber == 1)
				soundID = GameR.remain1Warning;
			else if (remainCardsNumber == 2)
				soundID = GameR.remain2Warning;
			else {
				if (type == FOUR_WITH_PAIR)
					soundID = GameR.fourWithPairSound;
				else
					soundID = GameR.fourWithSingleSound;
			}
		}
	}
}
