/*
 * The pass pattern. It cannot be built from a selection or searched for as a hint, and it answers
 * any hintMax request with another pass.
 */
package com.belvitor.game.llpoker.pattern;

import com.belvitor.game.llpoker.data.GameR;

import java.util.ArrayList;

/**
 * The pass: no cards, length 0.
 */
public final class PEmpty extends Pattern {

	public PEmpty() {
		patternType = PATTERN_EMPTY;
	}

	public Pattern factory() {
		return new PEmpty();
	}

	/**
	 * A pass is never made by selecting cards.
	 */
	public boolean judgeSelected(ArrayList<Card> selectedCards) {
		return false;
	}

	public Pattern hintMax(ArrayList<Card> playerCard) {
		return new PEmpty();
	}

	protected boolean searchNextHint() {
		return false;
	}

	/**
	 * Picks one pass sound at random; neither the remaining card count nor leading changes it.
	 */
	public void initSoundID(int remainCardsNumber, boolean isLeading) {
		soundID = GameR.passSound[GameR.random.nextInt(GameR.passSound.length)];
	}
}
