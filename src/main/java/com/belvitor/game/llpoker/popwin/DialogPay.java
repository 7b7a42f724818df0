/*
 * Shows five purchase buttons and a close button in a fixed-size popup. Each purchase button
 * starts a payment for one entry of consts.product_ids. onCreate inflates the layout, positions
 * the buttons through initLayoutElements and then sizes the window. A single listener class maps
 * each clicked button id to a product index, so the ids and the indexes must stay in step.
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
import com.garrino.game.extensions.consts;

public final class DialogPay extends Dialog {

	private ActivityPoker ap;
	private GameResult gResult;

	public DialogPay(Context context) {
		super(context, R.style.dialog);
		// The cast throws ClassCastException unless the context is an ActivityPoker, which later
		// receives every startPay call.
		ap = (ActivityPoker) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Buttons are looked up on the inflated layout itself, so they can be positioned before
		// setContentView. The window is then sized to the width and height the button coordinates
		// assume.
		AbsoluteLayout al = (AbsoluteLayout) getLayoutInflater().inflate(R.layout.pay, null);
		initLayoutElements(al);
		setContentView(al);
		android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = GameR.largePopWinW;
		lp.height = GameR.largePopWinH;
		getWindow().setAttributes(lp);
	}

	private void initLayoutElements(AbsoluteLayout al) {
		ImageButton btnCancel = (ImageButton) al.findViewById(R.id.btn_pay_cancel);
		// The close button sits in the top-right corner: x is the popup width minus the button
		// width, and y is 40 percent of btnCloseSpan, truncated to an int.
		btnCancel.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.btnCloseW, GameR.btnCloseH, GameR.largePopWinW
				- GameR.btnCloseW, (int) (GameR.btnCloseSpan * 0.4f)));
		btnCancel.setBackgroundResource(R.drawable.btn_close);
		btnCancel.setOnClickListener(new clickListener());

		// Two rows and three columns in integer pixels. For example, with a popup width of 600 and
		// a button width of 120, x1 = (600 - 120) / 2 - 120 / 3 = 240 - 40 = 200.
		int x0, x1, x2, y0, y1;
		x0 = GameR.popWinSpanX + GameR.mainBtnUserW * 1;
		x1 = (GameR.largePopWinW - GameR.mainBtnUserW) / 2 - GameR.mainBtnUserW / 3;
		x2 = GameR.largePopWinW - GameR.popWinSpanX - GameR.mainBtnUserW * 9 / 4;
		y0 = (GameR.largePopWinH - GameR.mainBtnUserH) / 2 - GameR.mainBtnUserH * 12 / 10;
		y1 = GameR.largePopWinH - GameR.popWinSpanY - GameR.mainBtnUserH * 3 / 2;

		// btn_pay_2 and btn_pay_3 fill the top row. btn_pay_6, btn_pay_7 and btn_pay_10 fill the
		// lower row, and btn_pay_10 is the only button in column x2.
		ImageButton btnPay2 = (ImageButton) al.findViewById(R.id.btn_pay_2);
		btnPay2.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.mainBtnUserW, GameR.mainBtnUserH, x0, y0));
		btnPay2.setBackgroundResource(R.drawable.btn_user_bg);
		btnPay2.setImageBitmap(GameR.txtBtnPay);
		btnPay2.setOnClickListener(new clickListener());

		ImageButton btnPay3 = (ImageButton) al.findViewById(R.id.btn_pay_3);
		btnPay3.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.mainBtnUserW, GameR.mainBtnUserH, x1, y0));
		btnPay3.setBackgroundResource(R.drawable.btn_user_bg);
		btnPay3.setImageBitmap(GameR.txtBtnPay);
		btnPay3.setOnClickListener(new clickListener());

		ImageButton btnPay6 = (ImageButton) al.findViewById(R.id.btn_pay_6);
		btnPay6.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.mainBtnUserW, GameR.mainBtnUserH, x0, y1));
		btnPay6.setBackgroundResource(R.drawable.btn_user_bg);
		btnPay6.setImageBitmap(GameR.txtBtnPay);
		btnPay6.setOnClickListener(new clickListener());

		ImageButton btnPay7 = (ImageButton) al.findViewById(R.id.btn_pay_7);
		btnPay7.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.mainBtnUserW, GameR.mainBtnUserH, x1, y1));
		btnPay7.setBackgroundResource(R.drawable.btn_user_bg);
		btnPay7.setImageBitmap(GameR.txtBtnPay);
		btnPay7.setOnClickListener(new clickListener());

		ImageButton btnPay10 = (ImageButton) al.findViewById(R.id.btn_pay_10);
		btnPay10.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.mainBtnUserW, GameR.mainBtnUserH, x2, y1));
		btnPay10.setBackgroundResource(R.drawable.btn_user_bg);
		btnPay10.setImageBitmap(GameR.txtBtnPay);
		btnPay10.setOnClickListener(new clickListener());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back dismisses the dialog and returns true, so the key is consumed. Other keys get the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	class clickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			// The dialog is dismissed before the switch runs, so the close button, whose id
			// matches no case, only closes the popup.
			DialogPay.this.dismiss();
			switch (arg0.getId()) {
			// Button ids map in order to product_ids indexes 0 to 4. An array with fewer than five
			// entries throws ArrayIndexOutOfBoundsException for the later buttons.
			case R.id.btn_pay_2:
				ap.startPay(consts.product_ids[0]);
				break;
			case R.id.btn_pay_3:
				ap.startPay(consts.product_ids[1]);
				break;
			case R.id.btn_pay_6:
				ap.startPay(consts.product_ids[2]);
				break;
			case R.id.btn_pay_7:
				ap.startPay(consts.product_ids[3]);
				break;
			case R.id.btn_pay_10:
				ap.startPay(consts.product_ids[4]);
				break;
			}
		}
	}
}
