package com.belvitor.game.llpoker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belvitor.game.llpoker.data.GameData;
import com.belvitor.game.llpoker.data.GameR;
import com.belvitor.game.llpoker.pattern.Card;

/**
 * Game table view. Draws everything from GameData with GameR's bitmaps and coordinates. It never
 * consumes touches, so they reach ActivityPoker.onTouchEvent.
 */
public final class ViewGame extends View {

	private Paint paint = new Paint();
	private GameData gd = null;

	public ViewGame(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
	}

	public void setGD(GameData gd) {
		this.gd = gd;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (gd == null || GameR.cardFrontL == null)
			return;

		drawIcons(canvas);
		drawGameInfo(canvas);
		if (gd.gameStatus == Game.STATUS_INITIAL)
			return;
		drawHeadCards(canvas);
		drawAIHandCards(canvas);
		drawTable(canvas);
		drawHumanHand(canvas);
	}

	// The landlord is known only from playing on; gData keeps the last hand's landlord until then.
	private boolean landlordKnown() {
		return gd.gameStatus >= Game.STATUS_PLAYING && gd.landLordID != Game.UN_INITIATED;
	}

	private void drawIcons(Canvas canvas) {
		// 0 before the landlord is known, then 2 for the landlord and 1 for the peasants.
		byte[] iconAttr = {0, 0, 0};
		if (landlordKnown()) {
			iconAttr[0] = iconAttr[1] = iconAttr[2] = 1;
			iconAttr[gd.landLordID] = 2;
		}
		int iconW = GameR.playerIcon[0].getWidth();
		int iconH = GameR.playerIcon[0].getHeight();

		// AI 1 faces left: its icon is mirrored, and its rank sits left of the icon.
		canvas.save();
		canvas.scale(-1f, 1f, GameR.AI1IconX + iconW / 2f, 0f);
		canvas.drawBitmap(GameR.playerIcon[iconAttr[1]], GameR.AI1IconX, GameR.AI1IconY, paint);
		canvas.restore();
		Bitmap rank = GameR.getRank(gd.AI1Score);
		canvas.drawBitmap(rank, GameR.AI1IconX - GameR.txtIconGape - rank.getWidth(),
				GameR.AI1IconY + (iconH - rank.getHeight()) / 2, paint);

		canvas.drawBitmap(GameR.playerIcon[iconAttr[2]], GameR.AI2IconX, GameR.AI2IconY, paint);
		rank = GameR.getRank(gd.AI2Score);
		canvas.drawBitmap(rank, GameR.AI2IconX + iconW + GameR.txtIconGape,
				GameR.AI2IconY + (iconH - rank.getHeight()) / 2, paint);

		canvas.drawBitmap(GameR.playerIcon[iconAttr[0]], GameR.humanIconX, GameR.humanIconY, paint);
		rank = GameR.getRank(gd.hScore);
		canvas.drawBitmap(rank, GameR.humanIconX + iconW + GameR.txtIconGape,
				GameR.humanIconY + (iconH - rank.getHeight()) / 2, paint);
	}

	private void drawGameInfo(Canvas canvas) {
		// Base points and multiplier end at gameInfoX, left of the head cards.
		drawLabelNumber(canvas, GameR.txtGameInfoBP, gd.bPoint, GameR.gameBPointY);
		drawLabelNumber(canvas, GameR.txtGameInfoMT, gd.mTimes, GameR.gameMTimesY);
		// Good deals left, beside the good deal button while the deal buttons are up.
		if (gd.gameStatus == Game.STATUS_INITIAL)
			drawNumber(canvas, GameR.numberGInfo, gd.goodDealTimes, GameR.goodDealTimesX,
					GameR.humanIconY + (GameR.gameBtnDealH - GameR.numberGInfo[0].getHeight()) / 2);
	}

	private void drawLabelNumber(Canvas canvas, Bitmap label, int number, int y) {
		int x = GameR.gameInfoX - digitCount(number) * GameR.numberGInfo[0].getWidth();
		drawNumber(canvas, GameR.numberGInfo, number, x, y);
		canvas.drawBitmap(label, x - label.getWidth(), y, paint);
	}

	private int digitCount(int number) {
		int count = 0;
		do {
			count++;
			number /= 10;
		} while (number != 0);
		return count;
	}

	// Digits 0..9 from numbers[0..9], the highest digit at x.
	private void drawNumber(Canvas canvas, Bitmap[] numbers, int number, int x, int y) {
		int w = numbers[0].getWidth();
		int px = x + (digitCount(number) - 1) * w;
		do {
			canvas.drawBitmap(numbers[number % 10], px, y, paint);
			px -= w;
			number /= 10;
		} while (number != 0);
	}

	private void drawHeadCards(Canvas canvas) {
		for (int i = 0; i < 3; i++) {
			int x = GameR.headCardX + i * GameR.headCardXGape;
			if (landlordKnown())
				drawCard(canvas, gd.headCard[i], x, GameR.headCardY, GameR.cardFrontS,
						GameR.cardValueBS, GameR.cardValueRS, GameR.suitS, null, null,
						GameR.cardSValueOffsetX, GameR.cardSValueOffsetY);
			else
				canvas.drawBitmap(GameR.cardBackS, x, GameR.headCardY, paint);
		}
	}

	private void drawAIHandCards(Canvas canvas) {
		boolean dealing = gd.gameStatus == Game.STATUS_DEALING;
		drawAIHand(canvas, dealing ? gd.dealingProgress : gd.AI1HandCardC,
				GameR.AI1HandCardX, GameR.AI1HandCardCSX, GameR.AI1HandCardCDX);
		drawAIHand(canvas, dealing ? gd.dealingProgress : gd.AI2HandCardC,
				GameR.AI2HandCardX, GameR.AI2HandCardCSX, GameR.AI2HandCardCDX);
	}

	private void drawAIHand(Canvas canvas, int count, int x, int singleX, int doubleX) {
		if (count <= 0)
			return;
		canvas.drawBitmap(GameR.cardBackS, x, GameR.AIHandCardY, paint);
		drawNumber(canvas, GameR.numberCCount, count, count < 10 ? singleX : doubleX, GameR.AIHandCardCY);
	}

	private void drawTable(Canvas canvas) {
		int cardW = GameR.cardFrontM.getWidth();
		if (gd.gameStatus == Game.STATUS_BIDDING) {
			// Bid texts of the seats that have bid.
			if (gd.bid[0] >= 0)
				drawHumanText(canvas, GameR.txtTableBid[gd.bid[0]]);
			if (gd.bid[1] >= 0)
				canvas.drawBitmap(GameR.txtTableBid[gd.bid[1]], GameR.AI1TabCardX + cardW
						- GameR.txtTableBid[gd.bid[1]].getWidth(), GameR.AITabCardSLY, paint);
			if (gd.bid[2] >= 0)
				canvas.drawBitmap(GameR.txtTableBid[gd.bid[2]], GameR.AI2TabCardX, GameR.AITabCardSLY, paint);
			return;
		}
		if (gd.gameStatus < Game.STATUS_PLAYING)
			return;

		drawAITabCards(canvas, gd.AI1TabCard, gd.AI1TabCardC, true);
		drawAITabCards(canvas, gd.AI2TabCard, gd.AI2TabCardC, false);

		if (gd.hTabCardC > 0) {
			int width = (int) ((gd.hTabCardC - 1) * GameR.tabCardXGape) + cardW;
			float x = GameR.humanTabCardX + (GameR.humanTabCardW - width) / 2;
			for (int i = 0; i < gd.hTabCardC; i++)
				drawMediumCard(canvas, gd.hTabCard[i], x + i * GameR.tabCardXGape, GameR.humanTabCardY);
		} else if (gd.hTabCardC == 0) {
			drawHumanText(canvas, GameR.txtTablePass);
		}
		if (gd.cardInvalid)
			drawHumanText(canvas, GameR.txtTableInvalid);
		else if (gd.unableToFollow)
			drawHumanText(canvas, GameR.txtTableUnable);
	}

	private void drawHumanText(Canvas canvas, Bitmap text) {
		canvas.drawBitmap(text, GameR.humanTabCardX + (GameR.humanTabCardW - text.getWidth()) / 2,
				GameR.humanTabCardY, paint);
	}

	// AI rows hold AITabCardSLC cards each: one row at AITabCardSLY/SL2Y, two rows at
	// AITabCardDL1Y/DL2Y. AI 1's rows end at AI1TabCardX plus a card width, AI 2's start at
	// AI2TabCardX.
	private void drawAITabCards(Canvas canvas, byte[] cards, int count, boolean rightSide) {
		int cardW = GameR.cardFrontM.getWidth();
		if (count == 0) {
			int x = rightSide ? GameR.AI1TabCardX + cardW - GameR.txtTablePass.getWidth() : GameR.AI2TabCardX;
			canvas.drawBitmap(GameR.txtTablePass, x, GameR.AITabCardSLY, paint);
			return;
		}
		int perRow = GameR.AITabCardSLC;
		int rows = (count + perRow - 1) / perRow;
		int y = rows == 1 ? GameR.AITabCardSLY : GameR.AITabCardDL1Y;
		int rowGape = rows == 1 ? GameR.AITabCardSL2Y - GameR.AITabCardSLY : GameR.AITabCardDL2Y - GameR.AITabCardDL1Y;
		for (int r = 0; r < rows; r++) {
			int first = r * perRow;
			int inRow = Math.min(perRow, count - first);
			float x = rightSide ? GameR.AI1TabCardX - (inRow - 1) * GameR.tabCardXGape : GameR.AI2TabCardX;
			for (int i = 0; i < inRow; i++)
				drawMediumCard(canvas, cards[first + i], x + i * GameR.tabCardXGape, y + r * rowGape);
		}
	}

	/**
	 * Same layout as ActivityPoker.gestureOngoing: centred with step humanHandCardXGape when the
	 * hand fits in humanHandCardW, squeezed into it otherwise. Card k is visible from
	 * start + k * step, where a touch selects it.
	 */
	private void drawHumanHand(Canvas canvas) {
		int count = gd.gameStatus == Game.STATUS_DEALING ? gd.dealingProgress : gd.hHandCardC;
		if (count <= 0)
			return;
		int last = count - 1;
		int cardW = GameR.cardFrontL.getWidth();
		int gapE = (int) (GameR.humanHandCardXGape * last + cardW);
		float start, distance;
		if (gapE > GameR.humanHandCardW) {
			start = GameR.humanHandCardX;
			distance = (GameR.humanHandCardW - cardW) / (float) last;
		} else {
			start = GameR.humanHandCardX + (GameR.humanHandCardW - gapE) / 2;
			distance = GameR.humanHandCardXGape;
		}
		for (int i = 0; i < count; i++) {
			float x = start + i * distance;
			int y = gd.hHandCardStatus[i] ? GameR.humanHandCardSY : GameR.humanHandCardY;
			drawCard(canvas, gd.hHandCard[i], x, y, GameR.cardFrontL, GameR.cardValueBL,
					GameR.cardValueRL, GameR.suitL, GameR.cardJokerBL, GameR.cardJokerRL,
					GameR.cardLValueOffsetX, GameR.cardLValueOffsetY);
			if (gd.reverseFrom != -1 && i >= gd.reverseFrom && i <= gd.reverseTo)
				canvas.drawBitmap(GameR.cardFrontLMask, x, y, paint);
		}
	}

	private void drawMediumCard(Canvas canvas, byte rawValue, float x, int y) {
		drawCard(canvas, rawValue, x, y, GameR.cardFrontM, GameR.cardValueBM, GameR.cardValueRM,
				GameR.suitM, GameR.cardJokerBM, GameR.cardJokerRM,
				GameR.cardMValueOffsetX, GameR.cardMValueOffsetY);
	}

	/**
	 * A face: the front, the value glyph at the offset (red for hearts and diamonds) and the suit
	 * glyph below it. Jokers get their value glyph and, where the size has one, the joker picture
	 * in the lower right corner. Everything is clipped to the card.
	 */
	private void drawCard(Canvas canvas, byte rawValue, float x, int y, Bitmap front,
			Bitmap[] valueB, Bitmap[] valueR, Bitmap[] suits, Bitmap jokerB, Bitmap jokerR,
			int offsetX, int offsetY) {
		canvas.drawBitmap(front, x, y, paint);
		canvas.save();
		canvas.clipRect(x, y, x + front.getWidth(), y + front.getHeight());
		byte value = Card.getValue(rawValue);
		if (value >= 16) {
			canvas.drawBitmap(value == 16 ? GameR.cardValueJokerB : GameR.cardValueJokerR,
					x + offsetX, y + offsetY, paint);
			Bitmap joker = value == 16 ? jokerB : jokerR;
			if (joker != null)
				canvas.drawBitmap(joker, x + front.getWidth() - joker.getWidth() - offsetX,
						y + front.getHeight() - joker.getHeight() - offsetY, paint);
		} else {
			byte suit = Card.getSuit(rawValue);
			Bitmap v = (suit == 2 || suit == 4) ? valueR[rawValue % 13] : valueB[rawValue % 13];
			canvas.drawBitmap(v, x + offsetX, y + offsetY, paint);
			canvas.drawBitmap(suits[suit - 1], x + offsetX, y + offsetY + v.getHeight(), paint);
		}
		canvas.restore();
	}
}
