/*
 * Shows a settings dialog over the poker activity and keeps a music switch and a three-level AI
 * speed choice in private shared preferences. The constructor opens the preference store, and
 * onCreate builds the layout and runs initLayoutElements. That method places every view in
 * absolute pixel positions, loads the saved values into the check boxes, and only then attaches
 * checkListener. checkListener keeps one box checked in each group. clickListener closes the
 * dialog; the confirm button pushes the chosen values to ActivityPoker and saves them, and the
 * cancel button opens a web page through openUrl.
 */
package com.belvitor.game.llpoker.popwin;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.belvitor.game.llpoker.ActivityPoker;
import com.belvitor.game.llpoker.R;
import com.belvitor.game.llpoker.data.GameR;

/**
 * Settings dialog for music on/off and AI speed. It loads and saves them in the
 * "belviTorGamellpoker" preferences under "musicOn" and "speedAI".
 */
public final class DialogUserNotify extends Dialog {
	
	/**
	 * Host activity that receives the new settings and starts the browser; the constructor casts
	 * the context to it, so the dialog has to be created from an ActivityPoker.
	 */
	private ActivityPoker ap;
	/**
	 * Created fresh from sprefs each time the confirm button saves.
	 */
	private SharedPreferences.Editor edt;
	private SharedPreferences sprefs;
	
	private CheckBox cbMusicOn;
	private CheckBox cbMusicOff;
	private CheckBox cbAIfast;
	private CheckBox cbAImedium;
	private CheckBox cbAIslow;
	
	private String user_agreement = "https://docs.example/wiki/user-agreement";
	/**
	 * Page opened by the bottom-left button.
	 */
	private String game_privacy = "https://docs.example/wiki/privacy-notice";
	
	public DialogUserNotify(Context context) {
		super(context, R.style.dialog);
		
		ap = (ActivityPoker)context;
		sprefs = ap.getSharedPreferences("belviTorGamellpoker", Context.MODE_PRIVATE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// setContentView has to run before initLayoutElements, because every findViewById there
		// looks in this layout.
		setContentView(R.layout.setting);
		
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.width = GameR.largePopWinW;
		layoutParams.height = GameR.largePopWinH;
		this.getWindow().setAttributes(layoutParams);
		
		// initial all view elements
		initLayoutElements();
	}
	
	
	/**
	 * Each AbsoluteLayout.LayoutParams takes width, height, x and y in pixels, all taken from
	 * GameR sizes.
	 */
	private void initLayoutElements() {
		// coordinate: X for Left to Right; Y for Top down; 
		// **************************************************** SYSTEM LABEL
		
		ImageView iv = (ImageView)findViewById(R.id.iv_setting_itms);
		ImageView iv_val = (ImageView)findViewById(R.id.iv_setting_itms_val);
		
		iv.setLayoutParams(new AbsoluteLayout.LayoutParams(
								GameR.txtSettingItemsW, GameR.txtSettingItemsH, 
								GameR.popWinSpanX, GameR.popWinSpanY));
		// Right-aligned against the same side margin that the label on the left keeps: x = dialog
		// width - margin - image width.
		iv_val.setLayoutParams(new AbsoluteLayout.LayoutParams(
								GameR.txtSettingItemsValueW, GameR.txtSettingItemsValueH, 
								GameR.largePopWinW - GameR.popWinSpanX - GameR.txtSettingItemsValueW, 
								GameR.popWinSpanY));
		
		iv.setImageResource(R.drawable.txt_setting_items);
		iv_val.setImageResource(R.drawable.txt_setting_items_value);
		
		
		
		// **************************************************** BUTTON
		ImageButton btnPrivacy = (ImageButton)findViewById(R.id.btn_setting_cancel);
		ImageButton btnSubmit = (ImageButton)findViewById(R.id.btn_setting_confirm);
		
		// Left Bottom: Cancel
		btnPrivacy.setLayoutParams(new AbsoluteLayout.LayoutParams(
									GameR.gameBtnW, GameR.gameBtnH, 
									GameR.popWinSpanX, 
									GameR.largePopWinH - GameR.gameBtnH - GameR.popWinSpanY));
		// Right Bottom: OK
		btnSubmit.setLayoutParams(new AbsoluteLayout.LayoutParams(
									GameR.gameBtnW, GameR.gameBtnH,  
									GameR.largePopWinW - GameR.gameBtnW - GameR.popWinSpanX, 
									GameR.largePopWinH - GameR.gameBtnH - GameR.popWinSpanY));

		btnPrivacy.setBackgroundResource(R.drawable.btn_cancel);
		btnSubmit.setBackgroundResource(R.drawable.btn_confirm);

	    // One listener serves both buttons and tells them apart by view id.
	    clickListener clickL = new clickListener();
		btnPrivacy.setOnClickListener(clickL);
		btnSubmit.setOnClickListener(clickL);

		
		// **************************************************** CHECKBOX
		int XofCBtn = GameR.largePopWinW - GameR.popWinSpanX - GameR.checkBoxSize - 2 * GameR.checkBoxGapX;
		int YofCBtn = GameR.popWinSpanY;
		
		cbMusicOn 	= (CheckBox)findViewById(R.id.check_music_on);
		cbMusicOff 	= (CheckBox)findViewById(R.id.check_music_off);
		cbAIfast 	= (CheckBox)findViewById(R.id.check_ai_fast);
		cbAImedium 	= (CheckBox)findViewById(R.id.check_ai_medium);
		cbAIslow 	= (CheckBox)findViewById(R.id.check_ai_slow);
		
		// line1
		cbMusicOn.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.checkBoxSize, GameR.checkBoxSize,
				XofCBtn,
				YofCBtn));
		cbMusicOff.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.checkBoxSize, GameR.checkBoxSize,
				XofCBtn + GameR.checkBoxGapX, 
				YofCBtn));
		// line2
		cbAIfast.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.checkBoxSize, GameR.checkBoxSize, 
				XofCBtn,
				YofCBtn + GameR.checkBoxGapY));
		cbAImedium.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.checkBoxSize, GameR.checkBoxSize,
				XofCBtn + GameR.checkBoxGapX, 
				YofCBtn + GameR.checkBoxGapY));
		cbAIslow.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.checkBoxSize, GameR.checkBoxSize,
				XofCBtn + 2 * GameR.checkBoxGapX, 
				YofCBtn + GameR.checkBoxGapY));
		
		
		// The saved values are applied before any listener is attached, so these setChecked calls
		// do not start the group-exclusion logic. A missing key means music on.
		boolean musicOn = sprefs.getBoolean("musicOn", true);
		cbMusicOn.setChecked(musicOn);
		cbMusicOff.setChecked(!musicOn);
		
		// All three speed boxes are cleared first, so exactly one is checked after the switch.
		cbAIfast.setChecked(false);
		cbAImedium.setChecked(false);
		cbAIslow.setChecked(false);
		
		// Speed codes are 1 fast, 2 medium and 3 slow, the same codes the confirm button saves. A
		// missing key or any other value selects medium.
		switch (sprefs.getInt("speedAI", 2)) {
			case 1: {
				cbAIfast.setChecked(true);
				break;
			}
			case 2: {
				cbAImedium.setChecked(true);
				break;
			}
			case 3: {
				cbAIslow.setChecked(true);
				break;
			}
			default: {
				cbAImedium.setChecked(true);
				break;
			}
		}
		
		checkListener checkL = new checkListener();
		cbMusicOn.setOnCheckedChangeListener(checkL);
		cbMusicOff.setOnCheckedChangeListener(checkL);
		cbAIfast.setOnCheckedChangeListener(checkL);
		cbAImedium.setOnCheckedChangeListener(checkL);
		cbAIslow.setOnCheckedChangeListener(checkL);
		
	}

	class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        	
			// The dialog is dismissed before either action runs, so both buttons close it.
			DialogUserNotify.this.dismiss();
    		
            switch (v.getId()) {
            	case R.id.btn_setting_cancel: {
					// Leaves the settings without saving anything and opens the privacy page.
					openUrl(game_privacy);
					break;
            	}
            	case R.id.btn_setting_confirm: {
            		edt = sprefs.edit();
            		boolean musicOnOff = cbMusicOn.isChecked();
            		// Maps the checked box to the saved code. checkListener keeps one speed box
            		// checked, so the else branch stands for slow.
            		int delayAIms = 2; 
            		if (cbAIfast.isChecked()) {
            			delayAIms = 1;
            		} else if (cbAImedium.isChecked()) {
            			delayAIms = 2;
            		} else {
            			delayAIms = 3;
            		}
            		// The new values go to the running activity first and are then written, so
            		// they take effect at once and also persist. commit writes them synchronously.
            		ap.setMusicOnOff(musicOnOff);
            		ap.setDelayAImillis(delayAIms);
            		
            		edt.putBoolean("musicOn", musicOnOff);
            		edt.putInt("speedAI", delayAIms);
            		edt.commit();
                    break;
            	}
            }
        }
    }

	
	/**
	 * Makes each group behave like radio buttons. CompoundButton calls this listener from inside
	 * setChecked and only when the state really changes, so the handlers run recursively within
	 * one another.
	 */
	class checkListener implements CompoundButton.OnCheckedChangeListener {
		/**
		 * Each flag makes the next callback of its box be skipped. It is set only when that box
		 * was checked, because setChecked(false) then really changes it and calls back; an already
		 * unchecked box calls back nothing and would leave a flag stuck.
		 */
		private boolean fastIgnoreOnce = false;
		private boolean mediumIgnoreOnce = false;
		private boolean slowIgnoreOnce = false;
		
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        	
		    switch (buttonView.getId()) {
		        case R.id.check_music_on: {
		        	// Each music box forces the other to the opposite state. Checking On sets Off
		        	// to false; Off's callback then calls On.setChecked(true), which changes
		        	// nothing, so the recursion stops.
		        	DialogUserNotify.this.cbMusicOff.setChecked(!isChecked);
		        	break;
		        }
		        case R.id.check_music_off: {
		        	DialogUserNotify.this.cbMusicOn.setChecked(!isChecked);
		        	break;
		        }
		        case R.id.check_ai_fast: {
	        		if (fastIgnoreOnce) {
	        			fastIgnoreOnce = false;
	        			break;
	        		}
	        		// we can not set the unCheck event, because we can't unCheck all 
		        	if (isChecked) {
		        		// The flag has to be set before setChecked(false), because that call runs
		        		// the medium box's callback right away. Without the flag, medium would see
		        		// an uncheck and check itself again. Example: medium is checked and the
		        		// user taps fast; mediumIgnoreOnce becomes true, and medium's callback
		        		// clears it and exits.
		        		mediumIgnoreOnce = DialogUserNotify.this.cbAImedium.isChecked();
		        		DialogUserNotify.this.cbAImedium.setChecked(false);
		        		slowIgnoreOnce = DialogUserNotify.this.cbAIslow.isChecked();
		        		DialogUserNotify.this.cbAIslow.setChecked(false);
		        	} else {
		        		// The user unchecked the only checked speed box, so it checks itself
		        		// again; the callback that follows then runs the isChecked branch.
		        		DialogUserNotify.this.cbAIfast.setChecked(true);
		        	}
		        	break;
		        }
		        case R.id.check_ai_medium: {
	        		if (mediumIgnoreOnce) {
	        			mediumIgnoreOnce = false;
	        			break;
	        		}
	        		
		        	if (isChecked) {
		        		fastIgnoreOnce = DialogUserNotify.this.cbAIfast.isChecked();
		        		DialogUserNotify.this.cbAIfast.setChecked(false);
		        		slowIgnoreOnce = DialogUserNotify.this.cbAIslow.isChecked();
		        		DialogUserNotify.this.cbAIslow.setChecked(false);
		        	} else {
		        		DialogUserNotify.this.cbAImedium.setChecked(true);
		        	}
		        	break;
		        }
		        case R.id.check_ai_slow: {
	        		if (slowIgnoreOnce) {
	        			slowIgnoreOnce = false;
	        			break;
	        		}
	        		
		        	if (isChecked) {
		        		fastIgnoreOnce = DialogUserNotify.this.cbAIfast.isChecked();
		        		DialogUserNotify.this.cbAIfast.setChecked(false);
		        		mediumIgnoreOnce = DialogUserNotify.this.cbAImedium.isChecked();
		        		DialogUserNotify.this.cbAImedium.setChecked(false);
		        	} else {
		        		DialogUserNotify.this.cbAIslow.setChecked(true);
		        	}
		        	break;
		        }
		    }
        }
    }
	
	
	private void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// The intent names the stock browser first. Where it is not installed, any browser opens
		// the page.
		intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
		try {
			ap.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Clearing the component turns the intent into a plain VIEW intent, which any handler
			// can take. If nothing handles it either, this second call's exception goes to the
			// caller.
			ap.startActivity(intent.setComponent(null));
		}
	}
	
}
