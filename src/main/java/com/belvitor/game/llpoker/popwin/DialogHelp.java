/*
 * A large popup that shows the help text. onCreate inflates the help layout, sizes the window to
 * GameR's large popup dimensions and positions the text image and a close button absolutely inside
 * it. Both the close button and Back only dismiss the dialog.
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

import com.belvitor.game.llpoker.R;
import com.belvitor.game.llpoker.data.GameR;

public final class DialogHelp extends Dialog {

	private clickListener clickHandler;

	public DialogHelp( Context context) {
		super( context, R.style.dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		WindowManager.LayoutParams WindowParams = getWindow().getAttributes();
		// The image and close-button positions below are computed from these same large popup
		// sizes, so all three must change together.
		WindowParams.width = GameR.largePopWinW;
		WindowParams.height = GameR.largePopWinH;
		getWindow().setAttributes(WindowParams);
		initLayoutElements();
	}

	private void initLayoutElements() {
		clickHandler = new clickListener();

		ImageView imgHelp = (ImageView) findViewById(R.id.iv_help_txt);
		// The text image is centred in both directions: each offset is half the space left over in
		// the popup.
		imgHelp.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.txtHelpW,
				GameR.txtHelpH,
				(GameR.largePopWinW - GameR.txtHelpW) / 2,
				(GameR.largePopWinH - GameR.txtHelpH) / 2));
		imgHelp.setImageResource(R.drawable.txt_help);

		// the close button sits at the top-right corner, as in the level dialog
		ImageButton btnClose = (ImageButton) findViewById(R.id.btn_help_close);
		// x puts the button's right edge btnCloseSpan from the popup's right edge, and
		// btnCloseSpan is also the gap from the top.
		btnClose.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.btnCloseW,
				GameR.btnCloseH,
				GameR.largePopWinW - GameR.btnCloseSpan - GameR.btnCloseW,
				GameR.btnCloseSpan));
		btnClose.setBackgroundResource(R.drawable.btn_close);
		btnClose.setOnClickListener(clickHandler);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, msg);
	}

	class clickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			if( v.getId() == R.id.btn_help_close ) {
				DialogHelp.this.dismiss();
			}
		}
	};
}
