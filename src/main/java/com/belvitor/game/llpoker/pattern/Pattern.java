/*
 * Base class for a played card combination. It holds the selected cards, the combination's type,
 * its run length and its top value. judgeInitial counts the selected cards per value into
 * judgeMap, and isLarger compares two patterns of the same type. Hinting keeps state across calls:
 * hint rebuilds hintMap from the whole hand when hintStatus is 0, then calls the subclass's
 * searchNextHint. The helpers searchALargePattern and selectHintCard move hintMaxValue to a higher
 * run and select its cards.
 */
package com.belvitor.game.llpoker.pattern;

import java.util.ArrayList;

public abstract class Pattern {

	/**
	 * Card values index the count maps directly, so every value must lie in 0..17.
	 */
	static public final int MAP_SIZE = 18;
	static public final int PATTERN_EMPTY = -1;
	static public final int PATTERN_STRAIGHT = 0;
	static public final int PATTERN_SINGLE = 1;
	static public final int PATTERN_PAIR = 2;
	static public final int PATTERN_THREEOFAKIND = 3;
	static public final int PATTERN_FOUROFAKIND = 4;
	
	protected int[] judgeMap = null;
	protected ArrayList<Card> patnCards = new ArrayList<Card>();

	protected int patternType;
	protected int maxValue = 0;
	protected int length = 0;
	
	protected int soundID = 0;
	
	protected int hintStatus = 0;
	protected int hintMaxValue = 0;
	protected int hintIdx = 0;
	protected int[] hintMap = null;

	public int getPatternType() {
		return patternType;
	}
	public int getLength() {
		return length;
	}
	public int getMaxValue() {
		return maxValue;
	}
	public abstract Pattern factory();
	public abstract boolean judgeSelected( ArrayList<Card> handCards );
	public abstract Pattern hintMax( ArrayList<Card> handCards );	
	public abstract void initSoundID( int remainCardsNumber, boolean isLeading );
	protected abstract boolean searchNextHint();
	
	/**
	 * Reuses one array across calls and returns how many cards are selected; afterwards patnCards
	 * holds exactly those cards, in hand order.
	 */
	protected final int judgeInitial( ArrayList<Card> handCards ) {
		if( judgeMap == null ) {
			judgeMap = new int[MAP_SIZE];
		}
		for( int i=0, size = judgeMap.length; i<size; i++ ) {
			judgeMap[i] = 0;
		}
		int selectCount = 0;
		patnCards.clear();
		for( Card card : handCards ) {
			if( card.isSelected() ) {
				judgeMap[card.getValue()]++;
				patnCards.add(card);
				selectCount++;
			}
		}	
		return selectCount;
	}

	/**
	 * Only a pattern of equal length and strictly higher top value beats this one; a different
	 * type is printed as an error and counts as not larger.
	 */
	public boolean isLarger( Pattern patn ) {
		if( patternType != patn.patternType ) {
			System.out.println( "FATAL! try to compare different pattern ");
			return false;
		}
		return (length == patn.length) && (maxValue > patn.maxValue);
	}
	
	public int markForDelete() {
		int count = patnCards.size();
		for( Card card : patnCards ) {
			card.markForDelete();
		}
		return count;
	}

	public ArrayList<Card> getPatternCards() {
		return patnCards;
	}
	
	public boolean isEmptyPattern() {
		return patternType == PATTERN_EMPTY;
	}
	
	/**
	 * Returns true when a hint is found. If the search runs past the top after earlier hints,
	 * hintStatus is reset and the search restarts from the lowest match, so repeated calls cycle;
	 * with no earlier hint it returns false.
	 */
	public boolean hint(ArrayList<Card> handCards) {
		if( length <= 0 ) {
			return false;
		}
		if( hintStatus == 0 ) {
			if( hintMap == null ) {
				hintMap = new int[MAP_SIZE];
			}
			for( int i=0, size = hintMap.length; i<size; i++ ) {
				hintMap[i] = 0;
			}
			for( Card card : handCards ) {
				hintMap[card.getValue()]++;
			}
		}
		if(searchNextHint()) {
			return true;
		}
		if(hintStatus == 0) {
			return false;
		}
		hintStatus = 0;
		searchNextHint();
		return true;
	}

	public void clearHintTrace() {
		hintStatus = 0;
	}
	
	/**
	 * Expects the hand sorted so that values rise toward index 0, with equal values adjacent.
	 * Scanning from the end, it selects count cards ending at the last card of each value from
	 * hintMaxValue - len + 1 up to hintMaxValue; for example, hintMaxValue 9, len 2, count 2
	 * selects two 8s, then two 9s.
	 */
	protected void selectHintCard( int len, int count, ArrayList<Card> handCards) {
		for( Card card : handCards ) {
			card.unSelect();                    
		}
		// The 16/17 pair that searchALargePattern accepts as a bomb holds the two highest values,
		// so it sits at indices 0 and 1.
		if(( len == 1 ) && (hintMaxValue == 17 ) && ( count == 4)){
			handCards.get(0).select();
			handCards.get(1).select();
			return;
		}
		int key = hintMaxValue - len + 1;
		for( int k=handCards.size()-1; k>=0; k-- ) {
			if( handCards.get(k).getValue() == key ) {
				for( int m=0; m<count; m++ ) {
					handCards.get(k-m).select();
				}
				key ++;
				if(key > hintMaxValue) {
					return;
				}
			}
		}
	}
	
	/**
	 * Walks upward from hintMaxValue - len + 2, so any run found tops out above the current hint;
	 * for example, hintMaxValue 5, len 3 starts at 4, and the first possible run is 4..6. Each
	 * count must lie in [minLimit, maxLimit], and a value with exactly maxLimit cards must have
	 * been seen since the run began; maxLimit 0 means limit 4 with no such need.
	 */
	protected boolean searchALargePattern(int len, int minLimit, int maxAce, int maxLimit) {
		boolean aceFlag = false;
		if( maxLimit == 0 ) {
			maxLimit = 4;
			aceFlag = true;
		}
		boolean maxFlag = false;
		int searchCount = 0;
		for( int i = hintMaxValue - len + 2; i <= maxAce; i++ ) {
			if( hintMap[i] >= minLimit && hintMap[i] <= maxLimit ) {
				if( hintMap[i] == maxLimit ) {
					maxFlag = true;
				}
				searchCount ++;
			
				if( searchCount == len ) {
					if( maxFlag || aceFlag ) {
						hintMaxValue = i;
						return true;
					}
					// Slides the window up by one value instead of restarting the run.
					searchCount --;
				}
			} else {
				searchCount = 0;
				maxFlag = false;
			}
		}
		// In a four-card search over values up to 17, one card each of 16 and 17 counts as the
		// highest bomb.
		if( hintMaxValue <= 15 && len == 1 && minLimit == 4 && maxAce == 17) {
			if( hintMap[17] == 1 && hintMap[16] == 1 ) {
				hintMaxValue = 17;
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Finds the highest run of length consecutive values, each held at least minCount times, whose
	 * top beats maxValue, and stores that top in hintMaxValue. Four-of-a-kind and unknown types
	 * give false.
	 */
	protected boolean searchLargestPattern(ArrayList<Card> handCards) {
		if( length <= 0 || patternType == PATTERN_FOUROFAKIND) {
			return false;
		}
		if( hintMap == null ) {
			hintMap = new int[MAP_SIZE];
		}
		for( int i=0, size = hintMap.length; i<size; i++ ) {
			hintMap[i] = 0;
		}
		for( Card card : handCards ) {
			hintMap[card.getValue()]++;
		}
	
		// Runs top out at 14; a single may reach 17, and a lone pair or triple may reach 15.
		int minCount = 1;
		int maxAce = 14;
		switch( patternType ) {
		case PATTERN_STRAIGHT:
			break;
		case PATTERN_SINGLE:
			maxAce = 17;
			break;
		case PATTERN_PAIR:
			minCount = 2;
			if( length <= 1 ) {
				maxAce = 15;
			}
			break;
		case PATTERN_THREEOFAKIND:
			minCount = 3;
			if( length > 1 ) {
			   break;
			}
			maxAce = 15;
			break;
		default:
			return false;
		}
		boolean isCompleted = false;
		int searchCount = 0;
		// Scans downward, and the top of the first qualifying group must exceed maxValue,
		// otherwise nothing higher exists; a straight of 5 with maxValue 9 scans from 14 down to
		// 6.
		for( int i = maxAce, bottom = maxValue - length +2; i >= bottom; i-- ) {
			if( hintMap[i] >= minCount ) {
				if( !isCompleted ) {
					if( i <= maxValue ) {
						return false;
					}
					hintMaxValue = i;
					isCompleted = true;
				}
				searchCount ++;
				if( searchCount == length ) {
					return true;
				}
			} else {
				isCompleted = false;
				searchCount = 0;
			}
		}
		return false;
	}

	public int getSoundID() {
		return soundID;
	}
	
	public String toString() {
		return "type = "+ patternType + " maxValue = " + maxValue + "length = " + length;
	}
	
	/**
	 * Only a four-of-a-kind pattern is checked further, which makes the cast hold.
	 */
	public boolean bomb() {
		if( patternType != PATTERN_FOUROFAKIND ) {
			return false;
		}
		PFourOfAKind fourPattern = (PFourOfAKind)this;
		return fourPattern.isBomb();
	}
}
