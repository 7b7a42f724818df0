/*
 * Confirmation popup used either during a game (abandon) or outside one (quit). The constructor
 * flag chooses between the two and also picks the warning image. onCreate sizes the window and
 * positions every child absolutely from GameR dimensions. Cancel or the back key dismiss it and,
 * in game, ask the activity whether to show the level dialog. Confirm returns to the main layout
 * when abandoning and finishes the activity otherwise.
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
import android.widget.ImageView;

import com.belvitor.game.llpoker.ActivityPoker;
import com.belvitor.game.llpoker.R;
import com.belvitor.game.llpoker.data.GameR;

public final class DialogExit extends Dialog {

	private ActivityPoker ap = null;
	private clickListener clickHandler;
	
	private boolean inGameLayout = false;
	private int imgID = -1;

	public DialogExit( Context context, boolean inGame ) {     
		super( context, R.style.dialog);
		// The context must be an ActivityPoker; any other context fails this cast.
		ap = (ActivityPoker) context;
		inGameLayout = inGame;
		if( inGameLayout ) {
			imgID = R.drawable.txt_warning_abandon;
		} else {
			imgID = R.drawable.txt_warning_quit;
		}
	}

	@Override     
	protected void onCreate(Bundle savedInstanceState) {          
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.exit);
		// Sizes the window to the small popup dimensions before laying out the children, whose
		// coordinates assume that size.
		WindowManager.LayoutParams WindowParams = getWindow().getAttributes();
		WindowParams.width = GameR.smallPopWinW;
		WindowParams.height = GameR.smallPopWinH;
		getWindow().setAttributes(WindowParams);
		initLayoutElements();
	}
	
    private void initLayoutElements() {		
		clickHandler = new clickListener();
		
		ImageView imgWarning = (ImageView) findViewById(R.id.iv_exit_warning);
		// Centres the warning horizontally and places it one and a half vertical spans from the
		// top.
		imgWarning.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.txtExitWarningW, 
				GameR.txtExitWarningH, 
				(GameR.smallPopWinW - GameR.txtExitWarningW) / 2,
				(int) (GameR.popWinSpanY * 1.5f)));
		imgWarning.setImageResource(imgID);
		
		ImageButton btnCancel = (ImageButton) findViewById(R.id.btn_exit_cancel);
		// Cancel sits at the bottom left, and confirm mirrors it at the bottom right, each inset
		// by popWinSpanX and popWinSpanY.
		btnCancel.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.gameBtnW, 
				GameR.gameBtnH, 
				GameR.popWinSpanX, 
				GameR.smallPopWinH - GameR.gameBtnH - GameR.popWinSpanY));
		btnCancel.setBackgroundResource(R.drawable.btn_cancel);
		btnCancel.setOnClickListener(clickHandler);
		
		ImageButton btnConfirm = (ImageButton) findViewById(R.id.btn_exit_confirm);
		btnConfirm.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.gameBtnW, 
				GameR.gameBtnH, 
				GameR.smallPopWinW - GameR.gameBtnW - GameR.popWinSpanX, 
				GameR.smallPopWinH - GameR.gameBtnH - GameR.popWinSpanY));
		btnConfirm.setBackgroundResource(R.drawable.btn_confirm);
		btnConfirm.setOnClickListener(clickHandler);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	this.dismiss();
            if( inGameLayout ) {
            	ap.checkIfShowLevelDialog();
            }
        	return true;
        }
        return super.onKeyDown(keyCode, msg);
    }
	
	class clickListener implements View.OnClickListener{ 
		@Override
		public void onClick(View v) {
			// Every click closes the dialog first, then acts on the button.
			DialogExit.this.dismiss();
			
			switch( v.getId() ) {
			case R.id.btn_exit_cancel:
				if( inGameLayout ) {
	            	ap.checkIfShowLevelDialog();
	            }
				break;
			case R.id.btn_exit_confirm:
				// The image chosen in the constructor stands for the in-game case here.
				if( imgID == R.drawable.txt_warning_abandon ) {
					ap.returnToMainLayout();
				} else {
					ap.finish();
				}
				break;
			default:
				break;
			}
		}
	};
}
