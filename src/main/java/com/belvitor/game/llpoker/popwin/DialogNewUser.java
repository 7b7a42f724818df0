/*
 * Popup offered to a new player, showing a gift description and a confirm button that calls the
 * activity's newUserGift. Two tappable images open the user agreement and privacy policy pages
 * through openUrl. Every handled click and the back key dismiss the dialog. Only the confirm
 * button grants the gift, so leaving by back or through a page link skips it.
 */
package com.belvitor.game.llpoker.popwin;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

public final class DialogNewUser extends Dialog {

	private ActivityPoker ap = null;
	private clickListener clickHandler;
	private int imgId = -1;

	/**
	 * Pages opened by the two text images through openUrl.
	 */
	private String user_agreement="https://docs.example/wiki/user-agreement";
	private String user_privacy="https://docs.example/wiki/privacy-policy";


	public DialogNewUser( Context context) {     
		super( context, R.style.dialog);
		ap = (ActivityPoker) context;
		imgId = R.drawable.txt_gift_desc;
	}

	@Override     
	protected void onCreate(Bundle savedInstanceState) {          
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.newuser);

		WindowManager.LayoutParams WindowParams = getWindow().getAttributes();
		WindowParams.width = GameR.smallPopWinW;
		WindowParams.height = GameR.smallPopWinH;
		getWindow().setAttributes(WindowParams);
		initLayoutElements();
	}

	private void initLayoutElements() {		
		clickHandler = new clickListener();

		ImageView imgUserAgreement = (ImageView) findViewById(R.id.iv_user_agreement);
		// The agreement image's right edge lies half its width left of the midline, and its top
		// sits slightly below the vertical centre.
		imgUserAgreement.setLayoutParams(new AbsoluteLayout.LayoutParams(
					GameR.txtUserAgreementW, 
					GameR.txtUserAgreementH,
					(int) (GameR.smallPopWinW*0.5f - GameR.txtUserAgreementW*1.5f),
					(int) (GameR.smallPopWinH*0.5f + GameR.txtUserAgreementH * 0.6f)));
		imgUserAgreement.setImageResource(R.drawable.user_agreement);
		imgUserAgreement.setOnClickListener(clickHandler);

		ImageView imgUserPrivacy = (ImageView) findViewById(R.id.iv_user_privacy);
		// The privacy image starts half its own width right of the midline, mirroring the
		// agreement image on the same row, which uses the agreement height for its vertical
		// offset.
		imgUserPrivacy.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.txtUserPrivacyW,
				GameR.txtUserPrivacyH,
				(int) (GameR.smallPopWinW*0.5 + GameR.txtUserPrivacyW * 0.5f),
				(int) (GameR.smallPopWinH * 0.5f + GameR.txtUserAgreementH * 0.6f)));
		imgUserPrivacy.setImageResource(R.drawable.user_privacy);
		imgUserPrivacy.setOnClickListener(clickHandler);

		ImageButton btnConfirm = (ImageButton) findViewById(R.id.btn_get_gift);
		// Confirm is centred horizontally; its top edge is at smallPopWinH minus half a button
		// height minus popWinSpanY.
		btnConfirm.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.gameBtnW, 
				GameR.gameBtnH, 
				(GameR.smallPopWinW - GameR.gameBtnW) / 2, 
				(int) (GameR.smallPopWinH - GameR.gameBtnH*0.5 - GameR.popWinSpanY)));
		btnConfirm.setBackgroundResource(R.drawable.btn_confirm);
		btnConfirm.setOnClickListener(clickHandler);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Back closes the dialog without granting the gift.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, msg);
	}

	private void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Targets the stock browser activity first. Where that component is not installed, any
		// browser opens the link.
		intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
		// startActivity throws ActivityNotFoundException when the named browser component is
		// absent; clearing the component retries as an implicit view intent.
		try {
			ap.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ap.startActivity(intent.setComponent(null));
		}
	}
	class clickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch( v.getId() ) {
				case R.id.btn_get_gift:
					// The gift is granted before dismissing, and only from this button.
					ap.newUserGift();
					DialogNewUser.this.dismiss();
					break;
				case R.id.iv_user_agreement:
					// Opening a page also closes the dialog, so the gift offer is gone afterwards.
					openUrl(user_agreement);
					DialogNewUser.this.dismiss();
					break;
				case R.id.iv_user_privacy:
					openUrl(user_privacy);
					DialogNewUser.this.dismiss();
					break;
				default:
					break;
			}
		}
	};

}
