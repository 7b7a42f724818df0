package com.belvitor.game.llpoker.pattern;

import com.belvitor.game.llpoker.data.GameR;

import java.util.ArrayList;

/**
 * One pair, or a run of three or more consecutive pairs. length counts the pairs.
 */
public final class PPair extends Pattern {

	public PPair() {
		patternType = PATTERN_PAIR;
	}

	public boolean judgeSelected(ArrayList<Card> selectedCards) {
		int count = judgeInitial(selectedCards);
		if (count < 2 || count % 2 != 0)
			return false;
		int run = 0;
		boolean find = false;
		// The first run of values held exactly twice must take in every selected card.
		for (byte i = 3; i < 18; i++) {
			if (judgeMap[i] == 2) {
				run++;
				maxValue = i;
				find = true;
			} else if (find)
				break;
		}
		// A single pair may be a 2 (15); a run needs three pairs and rises only to ace (14).
		if (run * 2 != count || run == 2 || (run >= 3 && maxValue > 14))
			return false;
		length = run;
		return true;
	}

	public Pattern factory() {
		return new PPair();
	}

	public boolean hint(ArrayList<Card> playerCard) {
		if (super.hint(playerCard)) {
			// Status 2 means the search moved on to bombs, so only a four is selected.
			if (hintStatus == 2)
				selectHintCard(1, 4, playerCard);
			else
				selectHintCard(length, 2, playerCard);
			return true;
		} else {
			for (Card card : playerCard)
				card.unSelect();
			return false;
		}
	}

	protected boolean searchNextHint() {
		if (hintStatus == 0)
			hintMaxValue = maxValue;
		int bound = (length > 1) ? 14 : 15;
		if (hintStatus <= 1) {
			if (searchALargePattern(length, 2, bound, 0)) {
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

	public Pattern hintMax(ArrayList<Card> playerCard) {
		if (searchLargestPattern(playerCard)) {
			selectHintCard(length, 2, playerCard);
			Pattern next = factory();
			if (next.judgeSelected(playerCard) && next.isLarger(this))
				return next;
		}
		return new PEmpty();
	}

	public void initSoundID(int remainCardsNumber, boolean isLeading) {
		if (remainCardsNumber == 1)
			soundID = GameR.remain1Warning;
		else if (remainCardsNumber == 2)
			soundID = GameR.remain2Warning;
		else if (isLeading) {
			if (length > 1)
				soundID = GameR.pairStraight;
			else
				soundID = GameR.pairSound[maxValue - 3];
		} else
			soundID = GameR.followSound[GameR.random.nextInt(3)];
	}
}
