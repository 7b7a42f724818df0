package com.belvitor.game.llpoker.util;

import com.belvitor.game.llpoker.pattern.Card;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A seat at the table. type 0 is an AI and 1 the human; id 0 is the human, 1 and 2 the AIs.
 * role is 1 for the landlord, 2 for a peasant and 0 until the bidding ends. The hand is kept
 * ordered high to low with equal values together (jokers first), as selectCard and
 * selectHintCard rely on.
 */
public class Player {

	byte type;
	byte id;
	byte role = 0;
	private int score;
	protected ArrayList<Card> cardList = new ArrayList<Card>();

	private static final Comparator<Card> HIGH_TO_LOW = new Comparator<Card>() {
		public int compare(Card a, Card b) {
			if (a.getValue() != b.getValue())
				return b.getValue() - a.getValue();
			return a.getSuit() - b.getSuit();
		}
	};

	public Player(byte type, byte id, int score) {
		this.type = type;
		this.id = id;
		this.score = score;
	}

	/**
	 * Takes the cards cards[from..to], both ends included, as the new hand.
	 */
	public void newGame(byte[] cards, int from, int to) {
		cardList.clear();
		for (int i = from; i <= to; i++)
			cardList.add(new Card(cards[i]));
		Collections.sort(cardList, HIGH_TO_LOW);
	}

	public void addLandlordCards(Card[] cards) {
		for (Card c : cards)
			cardList.add(c);
		Collections.sort(cardList, HIGH_TO_LOW);
	}

	public void clearRole() {
		role = 0;
	}

	public void setLandlord() {
		role = 1;
	}

	public void setPeasant() {
		role = 2;
	}

	public byte getPlayerRole() {
		return role;
	}

	public byte getPlayerType() {
		return type;
	}

	public byte getID() {
		return id;
	}

	public ArrayList<Card> getCardList() {
		return cardList;
	}

	public int getRemainCount() {
		return cardList.size();
	}

	public boolean isFinish() {
		return cardList.isEmpty();
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void updateScore(int change) {
		score += change;
	}
}
