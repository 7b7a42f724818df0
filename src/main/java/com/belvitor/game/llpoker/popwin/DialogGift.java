/*
 * A small popup that grants today's gift. onCreate inflates the gift layout, sizes the window to
 * GameR's small popup dimensions and then places the description image and the confirm button at
 * absolute positions inside it. Confirming calls back into the hosting ActivityPoker to grant the
 * gift and then closes the popup. Back closes it without granting anything.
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

public final class DialogGift extends Dialog {

	private ActivityPoker ap = null;
	private clickListener clickHandler;

	/**
	 * extra tells that today's gift is the larger New Year one. getGift reads the same flag on the
	 * activity, and the description image is the same for both.
	 */
	public DialogGift( Context context, boolean extra) {
		super( context, R.style.dialog);
		// The cast requires the dialog to be opened from an ActivityPoker; any other context
		// throws ClassCastException here.
		ap = (ActivityPoker) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gift);

		// The window is resized after setContentView, and every absolute position below is
		// measured against this small popup size.
		WindowManager.LayoutParams WindowParams = getWindow().getAttributes();
		WindowParams.width = GameR.smallPopWinW;
		WindowParams.height = GameR.smallPopWinH;
		getWindow().setAttributes(WindowParams);
		initLayoutElements();
	}

	private void initLayoutElements() {
		clickHandler = new clickListener();

		ImageView imgDesc = (ImageView) findViewById(R.id.iv_gift_desc);
		// The image is centred horizontally and sits popWinSpanY below the top. The confirm button
		// keeps the same margin above the bottom.
		imgDesc.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.txtGiftDescW,
				GameR.txtGiftDescH,
				(GameR.smallPopWinW - GameR.txtGiftDescW) / 2,
				GameR.popWinSpanY));
		imgDesc.setImageResource(R.drawable.txt_gift_desc);

		ImageButton btnConfirm = (ImageButton) findViewById(R.id.btn_gift_confirm);
		// centered horizontally at the bottom edge
		btnConfirm.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.gameBtnW,
				GameR.gameBtnH,
				(GameR.smallPopWinW - GameR.gameBtnW) / 2,
				GameR.smallPopWinH - GameR.gameBtnH - GameR.popWinSpanY));
		btnConfirm.setBackgroundResource(R.drawable.btn_confirm);
		btnConfirm.setOnClickListener(clickHandler);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Back only dismisses; the gift is granted through the confirm button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, msg);
	}

	class clickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			if( v.getId() == R.id.btn_gift_confirm ) {
				// The gift is granted before the dialog closes, so it is never dismissed without
				// first calling getGift.
				ap.getGift();
				DialogGift.this.dismiss();
			}
		}
	};

}
