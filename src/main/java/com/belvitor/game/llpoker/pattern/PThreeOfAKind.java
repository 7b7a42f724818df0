/*
 * Recognises plays built on triples, either a single triple or a run of consecutive triples,
 * played alone or with one single or one pair per triple, and proposes such plays from a hand.
 * judgeSelected sets length, maxValue and companyType and reorders patnCards. isLarger, the hint
 * methods and initSoundID read those fields. hint and searchNextHint share hintStatus: stage 1
 * walks larger triples and stage 2 falls back to bombs, while getHintCompany and selectHintCompany
 * add company cards taken from hintMap.
 */
package com.belvitor.game.llpoker.pattern;

import com.belvitor.game.llpoker.data.GameR;

import java.util.ArrayList;
import java.util.Arrays;

public final class PThreeOfAKind extends Pattern {

	public final static int NONE_COMPANY = 0;
	public final static int SINGLE_COMPANY = 1;
	public final static int PAIR_COMPANY = 2;

	private int companyType; // NONE, SINGLE, PAIR

	public PThreeOfAKind() {
		companyType = NONE_COMPANY;
		patternType = PATTERN_THREEOFAKIND;
	}

	public boolean judgeSelected(ArrayList<Card> selectedCards) {
		int totalCount, count = judgeInitial(selectedCards);
		if (count < 3)
			return false;
		boolean find = false;
		byte i, j;
		// Only the first run of consecutive triples is counted: each triple adds 1 to length and
		// maxValue tracks the top of the run. The first non-triple after the run ends the scan and
		// leaves any later triples in judgeMap.
		for (i = 3; i < 18; i++) {
			if (judgeMap[i] == 3) {
				count -= 3;
				length++;
				maxValue = i;
				find = true;
			} else if (find)
				break;
		}
		// The selection is rejected if there is no triple, if a joker value is on top, or if a run
		// of two or more reaches 15. A lone triple of 15 passes.
		if ((length == 0) || (maxValue >= 16) || (length >= 2 && maxValue == 15))
			return false;
		else {
			i = (byte) maxValue;
			for (int k = 0; k < length; k++) {
				judgeMap[i - k] = 0;
			}
			// What remains decides the company: nothing, one card per triple, or two cards per
			// triple. For example, 555666 with 3 and 9 leaves 2 cards, which equals length, so the
			// company is singles.
			if (count == 0) {
				companyType = NONE_COMPANY;
				return true;
			} else if (count == length)
				totalCount = 1;
			else if (count == length * 2)
				totalCount = 2;
			else
				return false;

			// Each leftover value must appear exactly totalCount times. So 555666 with 33 fails,
			// because 2 cards equals length and forces singles, but 3 appears twice.
			for (j = 3; j < 18; j++)
				if (judgeMap[j] != 0 && judgeMap[j] != totalCount)
					return false;
			byte romoteHead = (byte) (maxValue - length + 1);
			i = (byte) maxValue;
			// the triples first, then the company cards
			ArrayList<Card> newPattern = new ArrayList<Card>(
					patnCards.size());
			// patnCards is rebuilt with the run's cards first and the company after, and each
			// group keeps its prior order.
			for (int index = 0; index < patnCards.size(); index++)
				if (patnCards.get(index).getValue() >= romoteHead && patnCards.get(index).getValue() <= i)
					newPattern.add(patnCards.get(index));
			for (int index = 0; index < patnCards.size(); index++)
				if (!(patnCards.get(index).getValue() >= romoteHead && patnCards.get(index).getValue() <= i))
					newPattern.add(patnCards.get(index));
			patnCards = newPattern;
			if (totalCount == 1)
				companyType = SINGLE_COMPANY;
			else
				companyType = PAIR_COMPANY;
			return true;
		}
	}

	public boolean isLarger(Pattern other) {
		// The cast requires other to be a PThreeOfAKind whenever super.isLarger passes, and the
		// company types must also match.
		if (!super.isLarger(other))
			return false;
		else {
			if (companyType == ((PThreeOfAKind) other).companyType) {
				return true;
			}
			return false;
		}
	}

	public int getCompanyType() {
		return companyType;
	}

	public Pattern factory() {
		return new PThreeOfAKind();
	}

	public boolean hint(ArrayList<Card> playerCard) {
		if (super.hint(playerCard)) {
			// Status 2 means searchNextHint found a bomb, so four cards are selected instead.
			if (hintStatus == 2) {
				selectHintCard(1, 4, playerCard);
				return true;
			}
			if (companyType == NONE_COMPANY) {
				selectHintCard(length, 3, playerCard);
				return true;
			}
			byte[] company;
			// When the triple lacks enough company, the hint falls back to bombs from floor 2. If
			// there are none, it clears its trace, unselects every card and fails.
			if ((company = getHintCompany(hintMaxValue, length, true)) != null) {
				selectHintCard(length, 3, playerCard);
				selectHintCompany(company, playerCard, length);
				return true;
			} else {
				hintStatus = 2;
				hintMaxValue = 2;
				if (searchNextHint()) {
					selectHintCard(1, 4, playerCard);
					return true;
				}
				clearHintTrace();
				for (Card card : playerCard)
					card.unSelect();
				return false;
			}
		} else {
			for (Card card : playerCard)
				card.unSelect();
			return false;
		}
	}

	protected boolean searchNextHint() {
		if (hintStatus == 0)
			hintMaxValue = maxValue;
		// A run may top out at 14, while a lone triple may be 15, which matches judgeSelected.
		int bound = (length > 1) ? 14 : 15;
		if (hintStatus <= 1) {
			if (searchALargePattern(length, 3, bound, 3)) {
				hintStatus = 1;
				return true;
			}
			// Triples are exhausted, so the floor is reset before the bomb stage.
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
	 * Collects company values outside the hinted triples; index 0 holds the count.
	 */
	private byte[] getHintCompany(int maxValue, int achieveLength, boolean keepCompany) {
		byte[] singles = new byte[achieveLength + 1];
		byte[] pairs = new byte[achieveLength + 1];
		byte[] threes = new byte[achieveLength + 1];
		byte[] fours = new byte[achieveLength + 1];

		singles[0] = pairs[0] = threes[0] = fours[0] = 0;

		// Values from remoteHead to maxValue belong to the hinted triples and are skipped.
		byte remoteHead = (byte) (maxValue - achieveLength + 1);
		byte i;
		for (i = 3; i <= 17; i++) {
			if (i <= maxValue && i >= remoteHead)
				continue;
			// Other values are bucketed by their count in hintMap, and each list is capped at
			// achieveLength. Quads are counted only when keepCompany is set.
			switch (hintMap[i]) {
			case 1:
				if (singles[0] < achieveLength) {
					singles[0]++;
					singles[singles[0]] = i;
				}
				break;
			case 2:
				if (pairs[0] < achieveLength) {
					pairs[0]++;
					pairs[pairs[0]] = i;
				}
				break;
			case 3:
				if (threes[0] < achieveLength) {
					threes[0]++;
					threes[threes[0]] = i;
				}
				break;
			case 4:
				if (keepCompany && fours[0] < achieveLength) {
					fours[0]++;
					fours[fours[0]] = i;
				}
				break;
			}
		}
		// Quads top up the threes, and threes top up the pairs, so larger groups can donate
		// company.
		for (i = 1; i <= fours[0] && threes[0] < achieveLength; i++) {
			threes[0]++;
			threes[threes[0]] = fours[i];
		}
		for (i = 1; i <= threes[0] && pairs[0] < achieveLength; i++) {
			pairs[0]++;
			pairs[pairs[0]] = threes[i];
		}
		// Take achieveLength 2 with counts 3→1, 8→2 and 10→3. Pairs becomes 8 and 10, and singles
		// then takes 3 and 8. Either list returned holds exactly achieveLength entries.
		if (companyType == SINGLE_COMPANY) {
			if (achieveLength > singles[0] + pairs[0])
				return null;
			else {
				for (i = 1; i <= pairs[0]; i++) {
					if (singles[0] >= achieveLength)
						break;
					singles[0]++;
					singles[singles[0]] = pairs[i];
				}
				return singles;
			}
		} else if (companyType == PAIR_COMPANY) {
			if (achieveLength > pairs[0])
				return null;
			else
				return pairs;
		}
		return null;
	}

	private void selectHintCompany(byte[] company, ArrayList<Card> playerCard, int achieveLength) {
		if (companyType == NONE_COMPANY)
			return;
		// Zeroing the count slot and sorting leaves the company values ascending from index 1.
		company[0] = 0;
		Arrays.sort(company);
		int count = 1;
		// Matching ascending values while walking backward assumes that lower values sit toward
		// the end of playerCard. For a pair, the preceding card is taken as the matching second
		// card.
		for (int i = playerCard.size()-1; i>=0; i--) {
			if (playerCard.get(i).getValue() == company[count]) {
				playerCard.get(i).select();
				if (companyType == PAIR_COMPANY) {
					playerCard.get(i-1).select();
					i--;
				}
				count++;
				if (count > achieveLength)
					return;
			}
		}
	}

	public Pattern hintMax(ArrayList<Card> playerCard) {
		// The selection is checked by a fresh instance that must judge it valid and beat this
		// pattern.
		if (searchLargestPattern(playerCard)) {
			selectHintCard(length, 3, playerCard);
			if (companyType != NONE_COMPANY) {
				byte[] company;
				company = getHintCompany(hintMaxValue, length, true);
				if (company == null)
					return new PEmpty();
				selectHintCompany(company, playerCard, length);
			}
			Pattern next = factory();
			if (next.judgeSelected(playerCard) && next.isLarger(this))
				return next;
			System.out.println("fatal error in PThreeOfAKind hintMax()");
		}
		return new PEmpty();
	}

	public void initSoundID(int remainCardsNumber, boolean isLeading) {
		if (remainCardsNumber == 1)
			soundID = GameR.remain1Warning;
		else if (remainCardsNumber == 2)
			soundID = GameR.remain2Warning;
		else if (isLeading) {
			// threeSound is indexed from value 3, so a triple of 15 uses index 12.
			if (length > 1)
				soundID = GameR.threeStraightSound;
			else if (companyType == NONE_COMPANY)
				soundID = GameR.threeSound[maxValue - 3];
			else if (companyType == SINGLE_COMPANY)
				soundID = GameR.threeWithSingleSound;
			else
				soundID = GameR.threeWithPairSound;
		} else {
			soundID = GameR.followSound[GameR.random.nextInt(3)];
		}
	}
}
