/*
 * Popup grid for picking a stake level. It has nine buttons for bases 5 to 1280 in rows 1–3 and
 * columns 0–2, each enabled only when the score-derived rank reaches its base, plus a close button
 * at the top right. Every click dismisses the dialog. A level button passes its base to
 * chooseLevelDone, while close or the back key asks the activity for the in-game exit dialog.
 */
package com.belvitor.game.llpoker.popwin;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;

import com.belvitor.game.llpoker.ActivityPoker;
import com.belvitor.game.llpoker.R;
import com.belvitor.game.llpoker.data.GameR;

public final class DialogLevel extends Dialog {

	private ActivityPoker ap = null;
	private clickListener clickHandler;
	
	private int score = 0;
	private int gridX, gridY;
	private int levelBtnSpanW, levelBtnSpanH;
	

	public DialogLevel( Context context, int sc) {     
		super( context, R.style.dialog);
		ap = (ActivityPoker) context;
		score = sc;
	}

	@Override     
	protected void onCreate(Bundle savedInstanceState) {          
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.level);
		WindowManager.LayoutParams WindowParams = getWindow().getAttributes();
		WindowParams.width = GameR.largePopWinW;
		WindowParams.height = GameR.largePopWinH;
		getWindow().setAttributes(WindowParams);
		initLayoutElements();
	}
	
    private void initLayoutElements() {
		clickHandler = new clickListener();
		// The grid origin is the close button's inset from the top-left corner.
		gridX = gridY = GameR.btnCloseSpan;
		// Column pitch is the free width inside the insets after three buttons, split into two
		// gaps, plus one button width; width 600, inset 20 and button 100 give (560 - 300) / 2 +
		// 100 = 230.
		levelBtnSpanW = ((GameR.largePopWinW - GameR.btnCloseSpan*2) - GameR.btnLevelW*3)/2 + GameR.btnLevelW;
		// Row pitch splits the free height among four button rows, that is three gaps; level
		// buttons use rows 1 to 3 and leave row 0 empty.
		levelBtnSpanH = ((GameR.largePopWinH - GameR.btnCloseSpan*2) - GameR.btnLevelH*4)/3 + GameR.btnLevelH; 
		boolean isGained;
		
		// the base-5 level is always available
		isGained = true;
		initLevelBtn( R.id.btn_level_base5, R.drawable.btn_base_5, isGained, 1, 0);
		
		// Each base unlocks once the rank reaches it; a disabled button does not fire the click
		// handler.
		int levelRank = GameR.getMaxLevelMTimes(score);
		isGained = (levelRank >= 10);
		initLevelBtn( R.id.btn_level_base10, R.drawable.btn_base_10, isGained, 1, 1);
		
		isGained = (levelRank >= 20);
		initLevelBtn( R.id.btn_level_base20, R.drawable.btn_base_20, isGained, 1, 2);
		
		isGained = (levelRank >= 40);
		initLevelBtn( R.id.btn_level_base40, R.drawable.btn_base_40, isGained, 2, 0);
		
		isGained = (levelRank >= 80);
		initLevelBtn( R.id.btn_level_base80, R.drawable.btn_base_80, isGained, 2, 1);
		
		isGained = (levelRank >= 160);
		initLevelBtn( R.id.btn_level_base160, R.drawable.btn_base_160, isGained, 2, 2);
		
		isGained = (levelRank >= 320);
		initLevelBtn( R.id.btn_level_base320, R.drawable.btn_base_320, isGained, 3, 0);
		
		isGained = (levelRank >= 640);
		initLevelBtn( R.id.btn_level_base640, R.drawable.btn_base_640, isGained, 3, 1);
		
		isGained = (levelRank >= 1280);
		initLevelBtn( R.id.btn_level_base1280, R.drawable.btn_base_1280, isGained, 3, 2);
		
		ImageButton btnClose = (ImageButton) findViewById(R.id.btn_level_close);
		// The close button sits at the top right, inset by btnCloseSpan from both edges.
		btnClose.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.btnCloseW, 
				GameR.btnCloseH, 
				GameR.largePopWinW - GameR.btnCloseSpan - GameR.btnCloseW, 
				GameR.btnCloseSpan));
		btnClose.setBackgroundResource(R.drawable.btn_close);
		btnClose.setOnClickListener(clickHandler);
    }
    
    /**
     * Places a level button at its grid cell and wires the shared listener; row 2, col 1 lands at
     * gridX + levelBtnSpanW, gridY + 2 * levelBtnSpanH.
     */
    private void initLevelBtn(int btnID, int btnImg, boolean isGained, int row, int col) {
    	ImageButton btnLevel = (ImageButton) findViewById(btnID);
		btnLevel.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.btnLevelW, 
				GameR.btnLevelH, 
				gridX + levelBtnSpanW * col, 
				gridY + levelBtnSpanH * row ));
		btnLevel.setBackgroundResource(btnImg);
		btnLevel.setOnClickListener(clickHandler);
		btnLevel.setEnabled(isGained);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// back key behaves like the close button
        	clickHandler.onClick(findViewById(R.id.btn_level_close));
        	return true;
        }
        return super.onKeyDown(keyCode, msg);
    }
	
	class clickListener implements View.OnClickListener{ 
		@Override
		public void onClick(View v) {
			// Dismisses before dispatching, so the next dialog or the chosen level starts with
			// this one closed.
			DialogLevel.this.dismiss();
			switch( v.getId() ) {
			case R.id.btn_level_close:
				// Passing true requests the in-game form of the exit dialog.
				ap.showExitDialog(true);
				break;
			case R.id.btn_level_base5:
				ap.chooseLevelDone(5);
				break;
			case R.id.btn_level_base10:
				ap.chooseLevelDone(10);
				break;
			case R.id.btn_level_base20:
				ap.chooseLevelDone(20);
				break;
			case R.id.btn_level_base40:
				ap.chooseLevelDone(40);
				break;
			case R.id.btn_level_base80:
				ap.chooseLevelDone(80);
				break;
			case R.id.btn_level_base160:
				ap.chooseLevelDone(160);
				break;
			case R.id.btn_level_base320:
				ap.chooseLevelDone(320);
				break;
			case R.id.btn_level_base640:
				ap.chooseLevelDone(640);
				break;
			case R.id.btn_level_base1280:
				ap.chooseLevelDone(1280);
				break;
			default:
				break;
			}
		}
	};
}
