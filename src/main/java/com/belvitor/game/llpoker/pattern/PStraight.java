/*
 * Recognises a straight among the selected cards, steps the hint through larger straights of the
 * same length and then four-of-a-kind plays, picks the largest reply, and chooses the sound for a
 * play. Each hint call resumes from hintStatus and hintMaxValue.
 */
package com.belvitor.game.llpoker.pattern;

import com.belvitor.game.llpoker.data.GameR;

import java.util.ArrayList;

/**
 * Five or more consecutive values, one card each, up to ace (14). length counts the cards.
 */
public final class PStraight extends Pattern {

	public PStraight() {
		patternType = PATTERN_STRAIGHT;
	}

	public boolean judgeSelected(ArrayList<Card> selectedCards) {
		int count = judgeInitial(selectedCards);
		if (count < 5)
			return false;
		int run = 0;
		boolean find = false;
		// The first run of values held once must take in every selected card.
		for (byte i = 3; i < 18; i++) {
			if (judgeMap[i] == 1) {
				run++;
				maxValue = i;
				find = true;
			} else if (find)
				break;
		}
		// A gap or a repeated value ends the run early. For example, 5 6 7 9 10 gives run 3
		// against count 5. A maxValue above 14 rejects runs that reach a 2 or a joker.
		if (run != count || maxValue > 14)
			return false;
		length = run;
		return true;
	}

	public Pattern factory() {
		return new PStraight();
	}

	public boolean hint(ArrayList<Card> playerCard) {
		if (super.hint(playerCard)) {
			if (hintStatus == 2)
				selectHintCard(1, 4, playerCard);
			else
				selectHintCard(length, 1, playerCard);
			return true;
		} else {
			for (Card card : playerCard)
				card.unSelect();
			return false;
		}
	}

	/**
	 * Straights of the same length up to ace are searched first. Once those run out, hintMaxValue
	 * drops to 2 so the four-card search starts from the bottom.
	 */
	protected boolean searchNextHint() {
		if (hintStatus == 0)
			hintMaxValue = maxValue;
		if (hintStatus <= 1) {
			if (searchALargePattern(length, 1, 14, 0)) {
				hintStatus = 1;
				return true;
			}
			hintMaxValue = 2;
		}
		if (hintStatus <= 2) {
			if (searchALargePattern(1, 4, 17, 4)) {
				hintStatus = 2;
				return true;
			}
		}
		return false;
	}

	/**
	 * The largest candidate is returned only if the selected cards judge as a straight larger than
	 * this one; otherwise an empty pattern comes back.
	 */
	public Pattern hintMax(ArrayList<Card> playerCard) {
		if (searchLargestPattern(playerCard)) {
			selectHintCard(length, 1, playerCard);
			Pattern next = factory();
			if (next.judgeSelected(playerCard) && next.isLarger(this))
				return next;
		}
		return new PEmpty();
	}

	/**
	 * The warnings for one or two cards left take precedence over the lead and follow sounds.
	 */
	public void initSoundID(int remainCardsNumber, boolean isLeading) {
		if (remainCardsNumber == 1)
			soundID = GameR.remain1Warning;
		else if (remainCardsNumber == 2)
			soundID = GameR.remain2Warning;
		else if (isLeading)
			soundID = GameR.straightSound;
		else
			soundID = GameR.followSound[GameR.random.nextInt(3)];
	}
}
