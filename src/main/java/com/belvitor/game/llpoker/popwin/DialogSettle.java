/*
 * Shows the end-of-game result in a fixed-size popup with exit, continue and share buttons. Each
 * button is routed to a method on the ActivityPoker passed in as the context. The constructor
 * stores the GameResult, and onCreate hands it to the ViewSettle in the inflated layout before
 * placing the buttons and sizing the window. Every button click, and the back key, both dismisses
 * the dialog and closes the ad.
 */
package com.belvitor.game.llpoker.popwin;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;

import com.belvitor.game.llpoker.ActivityPoker;
import com.belvitor.game.llpoker.R;
import com.belvitor.game.llpoker.data.GameR;
import com.belvitor.game.llpoker.data.GameResult;

public final class DialogSettle extends Dialog {

	String TAG = "DialogSettle";
	private ActivityPoker ap;
	private ViewSettle vs;
	private GameResult gResult;

	public DialogSettle(Context context, GameResult gResult) {
		super(context, R.style.dialog);
		this.gResult = gResult;
		// The cast throws ClassCastException unless the context is an ActivityPoker.
		ap = (ActivityPoker) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AbsoluteLayout al = (AbsoluteLayout) getLayoutInflater().inflate(R.layout.settle, null);
		initLayoutElements(al);
		setContentView(al);
		android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = GameR.largePopWinW;
		lp.height = GameR.largePopWinH;
		getWindow().setAttributes(lp);
	}

	private void initLayoutElements(AbsoluteLayout al) {
		vs = (ViewSettle) al.findViewById(R.id.view_settle);
		// The result is handed to the view found in the inflated layout before setContentView
		// runs.
		vs.setGameResult(gResult);

		ImageButton ib1 = (ImageButton) al.findViewById(R.id.btn_settle_exit);
		ImageButton ib2 = (ImageButton) al.findViewById(R.id.btn_settle_continue);
		ImageButton ib3 = (ImageButton) al.findViewById(R.id.btn_settle_share);

		// All three buttons share the bottom row: exit on the left, continue on the right and
		// share centred between them.
		ib1.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.gameBtnW, GameR.gameBtnH, GameR.popWinSpanX,
				GameR.largePopWinH - GameR.gameBtnH - GameR.popWinSpanY));
		ib2.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.gameBtnW, GameR.gameBtnH, GameR.largePopWinW
				- GameR.gameBtnW - GameR.popWinSpanX, GameR.largePopWinH - GameR.gameBtnH - GameR.popWinSpanY));
		ib3.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.gameBtnW, GameR.gameBtnH, (GameR.largePopWinW - GameR.gameBtnW) / 2, GameR.largePopWinH - GameR.gameBtnH - GameR.popWinSpanY));
		
		ib3.setVisibility(View.VISIBLE);
		
		ib1.setBackgroundResource(R.drawable.btn_red_bg);
		ib2.setBackgroundResource(R.drawable.btn_blue_bg);
		ib3.setBackgroundResource(R.drawable.btn_blue_bg);

		ib1.setImageBitmap(GameR.txtBtnExit);
		ib2.setImageBitmap(GameR.txtBtnContinue);
		ib3.setImageBitmap(GameR.txtBtnShare);

		clickListener l = new clickListener();
		ib1.setOnClickListener(l);
		ib2.setOnClickListener(l);
		ib3.setOnClickListener(l);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back acts like continue: it dismisses the dialog, closes the ad, prepares a new game and
		// consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.dismiss();
			ap.closeAd();
			ap.newGamePrepare();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	class clickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			// The ad is closed before the dialog is dismissed, whichever button was pressed.
			ap.closeAd();
			DialogSettle.this.dismiss();
			if (arg0.getId() == R.id.btn_settle_exit) {
				ap.returnToMainLayout();
			} else if (arg0.getId() == R.id.btn_settle_continue) {
				ap.newGamePrepare();
			} else if (arg0.getId() == R.id.btn_settle_share) {
				// Share reads HumanNewScore, so a null result given to the constructor throws
				// here. As with continue, a new game is prepared afterwards.
				ap.shareGame(gResult.HumanNewScore);
				ap.newGamePrepare();
			}
		}

	}
}
