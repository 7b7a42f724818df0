/*
 * A custom View that holds a score and, in onDraw, hands off to drawScore. drawScoreAssist draws
 * an integer with one bitmap per decimal digit and only draws the magnitude, never a sign.
 */
package com.belvitor.game.llpoker.popwin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ViewRank extends View {
	
	private Paint paint = new Paint();
	private int score;
	
	public ViewRank(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true); 
	}
	
	public void setScore(int score) {
		this.score = score;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		drawScore(canvas);
	}

	// mod == true: digits start at x, taken from numberS[0..9]
	// mod == false: digits start one slot right of x, taken from numberS[2..11]
	private void drawScoreAssist(int x, int y, int score, boolean mod, Bitmap[] numberS, Canvas canvas) {
		
		// Counts the decimal digits with a do-while, so 0 still counts as one digit. The digits
		// are then drawn right to left, starting from the slot of the last digit. Example: 305 at
		// x = 0 with 10-pixel digits gives count 3, so 5 goes at 20, 0 at 10 and 3 at 0.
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
	}
	
	private void drawScore(Canvas canvas) {
	}
}
