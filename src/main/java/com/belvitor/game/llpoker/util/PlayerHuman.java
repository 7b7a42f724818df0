package com.belvitor.game.llpoker.util;

import com.belvitor.game.llpoker.pattern.Card;

import java.util.Iterator;

/**
 * The human seat: card selection, removal of the cards a play marked, and the lead hint.
 */
public class PlayerHuman extends Player {

	/**
	 * Value selected by the last lead hint, 0 before the first press.
	 */
	private byte hintValue = 0;

	public PlayerHuman(byte type, byte id, int score) {
		super(type, id, score);
	}

	public void unselectAllCard() {
		for (Card c : cardList)
			c.unSelect();
	}

	/**
	 * Flips the selection of the cards from..to, both ends included.
	 */
	public void cardSelectStatusReverse(byte from, byte to) {
		for (int i = from; i <= to; i++)
			cardList.get(i).selectStatusReverse();
	}

	public boolean isAnyCardSelected() {
		for (Card c : cardList)
			if (c.isSelected())
				return true;
		return false;
	}

	public void clearDeletedCards() {
		for (Iterator<Card> it = cardList.iterator(); it.hasNext();)
			if (it.next().deleteMarked())
				it.remove();
	}

	/**
	 * Selects every card of the lowest value; each further press takes the next value up, and
	 * after the highest it starts again from the lowest.
	 */
	public void initiateHint() {
		unselectAllCard();
		byte value = cardList.get(cardList.size() - 1).getValue();
		for (int i = cardList.size() - 1; i >= 0; i--)
			if (cardList.get(i).getValue() > hintValue) {
				value = cardList.get(i).getValue();
				break;
			}
		for (Card c : cardList)
			if (c.getValue() == value)
				c.select();
		hintValue = value;
	}

	public void clearInitiateHint() {
		hintValue = 0;
	}
}
