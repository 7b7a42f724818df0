/*
 * Models one playing card decoded from a raw index, where 0–51 cover four suits of thirteen and 52
 * and 53 are the two jokers. The decoded value turns raw rank 1 into 14 and rank 2 into 15, and it
 * gives the jokers 16 and 17, so comparing values orders cards. A card also carries selection and
 * delete marks. Static helpers convert between raw indices and values without building a Card.
 */
package com.belvitor.game.llpoker.pattern;

import com.belvitor.game.llpoker.data.GameR;

public final class Card {

	private byte value;
	private byte suit;
	private boolean selected = false;
	private boolean deleteMarked = false;
	private byte rawValue;

	public Card(byte rawValue) {
		this.rawValue = rawValue;
		// For example, raw 14 gives rank 2, which is raised to 15 with suit 2. Raw 52 gives rank
		// 1, raised to 14, and suit 5 then adds 2 for value 16, with the suit reset to 1.
		value = (byte) (rawValue % 13 + 1);
		suit = (byte) (rawValue / 13 + 1);
		if (value <= 2)
			value += 13;
		if (suit == 5) {
			value += 2;
			suit = 1;
		}
	}
	
	public Card(byte value, byte suit, boolean selected) {
		// With this constructor, rawValue keeps its default of 0.
		this.value = value;
		this.suit = suit;
		this.selected = selected;
	}
	
	public final byte getValue() {
		return value;
	}
	
	/**
	 * rawValue => value
	 */
	public static final byte getValue(byte rawValue) {
		// This mirrors the constructor's mapping, so raw 53 goes 2 → 15 → 17.
		byte value = (byte) (rawValue % 13 + 1);
		if (value <= 2)
			value += 13;
		if ((byte) (rawValue / 13 + 1) == 5)
			value += 2;
		return value;
	}
	
	/**
	 * value => rawValue of a random suit still present in array, or -1
	 */
	public static final byte getRawValueRandomSuit(byte value, byte[] array) {
		// Jokers map straight back, 16 to 52 and 17 to 53. The array is indexed by raw value, and
		// a nonzero entry marks a card that is still present.
		if (value >= 16) {
			value = (byte) (value - 16 + 52);
			if (array[value] == 0)
				return -1;
			return value;
		}
		if (value >= 14)
			value = (byte) (value - 13);
		// Values 14 and 15 go back to ranks 1 and 2 and then to a 0-based rank. A random suit
		// offset then picks where the scan starts.
		value--;
		value += (byte) (GameR.random.nextInt(4) * 13);
		int i;
		// The scan checks the same rank upward through later suits, then downward from the start.
		// For example, value 14 with offset 26 checks 26 and 39, then 13 and 0.
		for (i = value; i <= 51; i += 13) {
			if (array[i] != 0)
				return (byte) i;
		}
		for (i = value - 13; i >= 0; i -= 13)
			if (array[i] != 0)
				return (byte) i;
		return -1;
	}

	public final byte getSuit() {
		return suit;
	}

	public static final byte getSuit(byte rawValue) {
		return (byte) (rawValue / 13 + 1);
	}
	
	public final byte getRawValue() {
		return rawValue;
	}

	public final boolean isSelected() {
		return selected;
	}

	public final void select() {
		selected = true;
	}

	public final void unSelect() {
		selected = false;
	}

	public final void selectStatusReverse() {
		if (selected == true)
			selected = false;
		else
			selected = true;
	}

	public void markForDelete() {
		deleteMarked = true;
	}

	public boolean deleteMarked() {
		return deleteMarked;
	}

	public String toString() {
		if (value == 16)
			return "black joker";
		else if (value == 17)
			return "red joker";
		String str = "";
		// Any suit outside 1–4 yields null.
		switch (suit) {
		case 1:
			str = "SPADE" + value;
			break;
		case 2:
			str = "HEART" + value;
			break;
		case 3:
			str = "CLUB" + value;
			break;
		case 4:
			str = "DIAMOND" + value;
			break;
		default:
			str = null;
		}
		return str;
	}
}
