/*
 * Draws the end-of-game settlement panel from a GameResult set by setGameResult; until one is set,
 * only the base view is drawn. Each draw first works out AI1IconX, the left edge of the right-hand
 * player column, from the width of AI 1's score. The icon, status, score and info steps all read
 * AI1IconX, so calAI1IconX has to run before them. Every image and size comes from bitmaps and
 * pixel sizes in GameR.
 */
package com.belvitor.game.llpoker.popwin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belvitor.game.llpoker.data.GameR;
import com.belvitor.game.llpoker.data.GameResult;

public final class ViewSettle extends View {
	
	private Paint paint = new Paint();
	private GameResult gResult = null;
	private int AI1IconX;
	
	public ViewSettle(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true); 
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		if ( gResult == null) {
			super.onDraw(canvas);
		} else {
			super.onDraw(canvas);
			
			calAI1IconX();
			drawIcon(canvas);
			drawStatus(canvas);
			drawScore(canvas);
			drawInfo(canvas);
		}
	}

	/**
	 * The column has to leave room for the wider of AI 1's signed score and its status image. The
	 * digit count includes one extra slot for the sign. Example: score -305 gives 4 slots; with
	 * 12-pixel digits that is 48, and a 60-pixel status image wins. With width 600, margin 20 and
	 * an 80-pixel icon, that gives 600 - 30 - 80 - 60 = 430.
	 */
	private void calAI1IconX() {
		
		int vector = gResult.AI1SVector;
		int count = 0;
		do {
			count++;
			vector /= 10;
		} while (vector != 0);
		
		// for '+' or '-' label
		count += 1;
		// get the maximum width of score to begin draw player icon
		int AI1SWidth = count * GameR.numberSScore[0].getWidth();
		int AI1Status2ScoreWidth = GameR.txtSettleStatus[0].getWidth();
		
		
		AI1IconX = GameR.largePopWinW - (int)(GameR.popWinSpanX * 1.5f) - GameR.playerIcon[0].getWidth();
		AI1IconX -= (AI1SWidth <= AI1Status2ScoreWidth) ? AI1Status2ScoreWidth : AI1SWidth;
		
	}
	
	private void drawIcon(Canvas canvas) {
		
		// Indexes 0, 1 and 2 are the user, AI 1 and AI 2. Every player gets icon 1, except the
		// landlord, who gets icon 2; landLordID therefore has to be 0 to 2.
		byte[] iconAttr = {1, 1, 1};
		iconAttr[gResult.landLordID] = 2;
		
		// AI 1
		canvas.save(Canvas.MATRIX_SAVE_FLAG);
		// AI 1's icon is mirrored horizontally around the point AI1IconX plus half the icon
		// height. save and restore limit the mirroring to this one bitmap.
		canvas.scale(-1f, 1f, AI1IconX + GameR.playerIcon[0].getHeight() / 2, 0f);
		canvas.drawBitmap(GameR.playerIcon[iconAttr[1]], AI1IconX, GameR.popWinSpanY, paint);
		canvas.restore();
		// AI 2
		canvas.drawBitmap(GameR.playerIcon[iconAttr[2]], 
				GameR.popWinSpanX, GameR.popWinSpanY, 
				paint);
		// User
		canvas.drawBitmap(GameR.playerIcon[iconAttr[0]], 
				GameR.popWinSpanX, GameR.popWinSpanY * 2 + GameR.playerIcon[0].getHeight(), 
				paint);
	}
	
	private void drawStatus(Canvas canvas) {
		
		int ICON_X 		 = AI1IconX + GameR.playerIcon[0].getWidth() 
						   + (int)(GameR.popWinSpanX * 0.5f);
		int ICON_X_AI2 	 = GameR.popWinSpanX + GameR.playerIcon[0].getWidth() 
						   + (int)(GameR.popWinSpanX * 0.5f);
		int ICON_Y_AI2 	 = GameR.popWinSpanY + GameR.playerIcon[0].getWidth() + GameR.popWinSpanY;
		
		// User
		if (gResult.HumanSVector >= 0) {
			canvas.drawBitmap(GameR.txtSettleStatus[0], ICON_X_AI2, ICON_Y_AI2, paint);
		} else {
			canvas.drawBitmap(GameR.txtSettleStatus[1], ICON_X_AI2, ICON_Y_AI2, paint);
		}
		
		// AI 1
		if (gResult.AI1SVector >= 0) {
			canvas.drawBitmap(GameR.txtSettleStatus[2], ICON_X, GameR.popWinSpanY, paint);
		} else {
			canvas.drawBitmap(GameR.txtSettleStatus[3], ICON_X, GameR.popWinSpanY, paint);
		}
		// AI 2
		if (gResult.AI2SVector >= 0) {
			canvas.drawBitmap(GameR.txtSettleStatus[4], ICON_X_AI2, GameR.popWinSpanY, paint);
		} else {
			canvas.drawBitmap(GameR.txtSettleStatus[5], ICON_X_AI2, GameR.popWinSpanY, paint);
		}
	}
	
	private void drawScore(Canvas canvas) {
		
		int ICON_X 		  = AI1IconX + GameR.playerIcon[0].getWidth() + (int)(GameR.popWinSpanX * 0.5f);
		// Scores sit one pixel below the status images, in the same columns. The user's score is
		// one icon height plus a margin lower still.
		int ICON_Y 		  = GameR.popWinSpanY + GameR.txtSettleStatus[0].getHeight() + 1;
		
		int ICON_X_AI2 	  = GameR.popWinSpanX + GameR.playerIcon[0].getWidth() + (int)(GameR.popWinSpanX * 0.5f);
		int ICON_Y_AI2_S  = GameR.popWinSpanY + ICON_Y;
		int ICON_Y_AI2_ML = GameR.playerIcon[0].getHeight() + ICON_Y_AI2_S; 
		
		drawScoreAssist(ICON_X, ICON_Y, gResult.AI1SVector, false, GameR.numberSScore, canvas);
		drawScoreAssist(ICON_X_AI2, ICON_Y, gResult.AI2SVector , false, GameR.numberSScore, canvas);
		drawScoreAssist(ICON_X_AI2, ICON_Y_AI2_ML, gResult.HumanSVector, false, GameR.numberSScore, canvas);
	}
	
	// mod == true: digits start at x, taken from numberS[0..9]
	// mod == false: sign at x, then digits taken from numberS[2..11]
	private void drawScoreAssist(int x, int y, int score, boolean mod, Bitmap[] numberS, Canvas canvas) {
		
		int temp = score < 0 ? score * (-1) : score;
		byte count = 0;
		do {
			count++;
			temp /= 10;
		} while (temp != 0);
		
		int px = mod == true ? x + (count - 1) * numberS[0].getWidth() : x + count * numberS[0].getWidth();
		int mod_hack = mod == true ? 0 : 2;
		
		temp = score < 0 ? score * (-1) : score;
		do {
			canvas.drawBitmap(numberS[temp % 10 + mod_hack], px, y, paint);
			px -= numberS[0].getWidth();
			temp /= 10;
		} while (temp != 0);
		
		if (mod == false) {
			if (score >= 0) {
				canvas.drawBitmap(numberS[0], px, y, paint);
			} else {
				canvas.drawBitmap(numberS[1], px, y, paint);
			}
		}
	}
	
	private void drawInfo(Canvas canvas) {
		// The info text starts in AI 1's column, on the top row of the user's icon.
		int GAME_INFO_X = AI1IconX;
		int GAME_INFO_Y = GameR.playerIcon[0].getHeight() + GameR.popWinSpanY * 2;
		canvas.drawBitmap(GameR.txtGameInfoBP, GAME_INFO_X, GAME_INFO_Y, paint);
		drawScoreAssist(GAME_INFO_X + GameR.txtGameInfoBP.getWidth(), 
				GAME_INFO_Y, gResult.bPoints, true, GameR.numberGInfo, canvas);
		
		// The second line is moved down so that its bottom lines up with the bottom of the user's
		// icon. Both values use mod true, so they are drawn without a sign.
		GAME_INFO_Y += GameR.playerIcon[0].getHeight() - GameR.txtGameInfoMT.getHeight();
		canvas.drawBitmap(GameR.txtGameInfoMT, GAME_INFO_X, GAME_INFO_Y, paint);
		drawScoreAssist(GAME_INFO_X + GameR.txtGameInfoMT.getWidth(), 
				GAME_INFO_Y, gResult.mTimes, true, GameR.numberGInfo, canvas);
	}
	
	public void setGameResult(GameResult gResult) {
		this.gResult = gResult;
	}
	
}
