package com.belvitor.game.llpoker.util;

import com.belvitor.game.llpoker.pattern.Card;
import com.belvitor.game.llpoker.pattern.Pattern;

/**
 * An AI seat. Its two best-move tables are recomputed whenever the hand changes and before each
 * decision, because AIStrategy rewrites them while choosing.
 */
public class PlayerAI extends Player {

	private byte[][] bestMoves1 = new byte[5][];
	private byte[][] bestMoves2 = new byte[5][];
	private boolean bm2Valid = false;
	private boolean suppressed = false;
	private AIBestMoves bestMoves;
	private AIStrategy strategy;

	public PlayerAI(byte type, byte id, int score) {
		super(type, id, score);
		initBestMovesArray(bestMoves1);
		initBestMovesArray(bestMoves2);
		bestMoves = new AIBestMoves(this);
		strategy = new AIStrategy(this);
	}

	/**
	 * Rows sized as AIStrategy sizes its upper tables: straights, singles, pairs, threes, bombs.
	 */
	private static void initBestMovesArray(byte[][] bm) {
		bm[0] = new byte[9];
		bm[1] = new byte[18];
		bm[2] = new byte[21];
		bm[3] = new byte[13];
		bm[4] = new byte[6];
	}

	private void calculateBestMoves() {
		bestMoves.calculateBestMoves(bestMoves1, bestMoves2, cardList);
	}

	@Override
	public void newGame(byte[] cards, int from, int to) {
		super.newGame(cards, from, to);
		suppressed = false;
		calculateBestMoves();
	}

	@Override
	public void addLandlordCards(Card[] cards) {
		super.addLandlordCards(cards);
		calculateBestMoves();
	}

	public byte bid() {
		calculateBestMoves();
		return (byte) strategy.bid();
	}

	/**
	 * Leads; next is the seat after this one, previous the seat before.
	 */
	public Pattern AIInitiate(Player next, Player previous) {
		calculateBestMoves();
		return play(strategy.initiate(next, previous));
	}

	public Pattern AIFollow(Player next, Player previous, Pattern target, int biggestPlayer) {
		calculateBestMoves();
		return play(strategy.follow(next, previous, target, biggestPlayer));
	}

	private Pattern play(Pattern p) {
		if (!p.isEmptyPattern()) {
			cardList.removeAll(p.getPatternCards());
			calculateBestMoves();
		}
		return p;
	}

	public byte[][] getBestMoves1() {
		return bestMoves1;
	}

	public byte[][] getBestMoves2() {
		return bestMoves2;
	}

	public boolean isBM2Valid() {
		return bm2Valid;
	}

	public void setBM2Valid() {
		bm2Valid = true;
	}

	public void setBM2Invalid() {
		bm2Valid = false;
	}

	public void suppress() {
		suppressed = true;
	}

	public boolean isSuppressed() {
		return suppressed;
	}
}
