/*
 * A one-card pattern whose rank is that card's value. judgeSelected accepts exactly one selected
 * card. Hinting first looks for a higher single, then for a bomb, and selects the cards found.
 * hintMax offers the largest single only if it beats this one, and a pass otherwise.
 */
package com.belvitor.game.llpoker.pattern;

import com.belvitor.game.llpoker.data.GameR;

import java.util.ArrayList;

public final class PSingle extends Pattern {

	public PSingle() {
		length = 1;
		patternType = PATTERN_SINGLE;
	}

	public boolean judgeSelected(ArrayList<Card> selectedCards) {
		// judgeInitial fills patnCards, so the first card read below is the only selected card.
		if (judgeInitial(selectedCards) != 1)
			return false;
		maxValue = patnCards.get(0).getValue();
		return true;
	}

	public Pattern factory() {
		return new PSingle();
	}

	public boolean hint(ArrayList<Card> playerCard) {
		if (super.hint(playerCard)) {
			// Status 2 means the search moved on to bombs, so a four or the two jokers are selected.
			if (hintStatus == 2)
				selectHintCard(1, 4, playerCard);
			else
				selectHintCard(1, 1, playerCard);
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
		// Any card above maxValue beats a single, the jokers included.
		if (hintStatus <= 1) {
			if (searchALargePattern(1, 1, 17, 0)) {
				hintStatus = 1;
				return true;
			}
			// Before the bomb search the bar drops to 2, below the lowest card value 3, so the
			// single's value no longer limits which four is found.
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
			selectHintCard(1, 1, playerCard);
			Pattern next = factory();
			// A fresh pattern judges the selection, so this pattern's state is left unchanged; a
			// failed check falls through to a pass.
			if (next.judgeSelected(playerCard) && next.isLarger(this))
				return next;
		}
		return new PEmpty();
	}

	public void initSoundID(int remainCardsNumber, boolean isLeading) {
		// Warnings for one or two cards left take priority. A leading single plays its own value's
		// sound, where value 3 uses index 0 and the red joker (17) uses index 14.
		if (remainCardsNumber == 1)
			soundID = GameR.remain1Warning;
		else if (remainCardsNumber == 2)
			soundID = GameR.remain2Warning;
		else if (isLeading)
			soundID = GameR.singleSound[maxValue - 3];
		else
			soundID = GameR.followSound[GameR.random.nextInt(3)];
	}
}
