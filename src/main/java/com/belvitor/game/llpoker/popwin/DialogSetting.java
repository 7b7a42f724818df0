/*
 * Lets the player choose music on or off and one of three AI speeds. The current choices are
 * loaded from a private SharedPreferences file, and on confirm they are passed to the
 * ActivityPoker and saved. onCreate sets the content view, sizes the window, then positions and
 * seeds the check boxes; checkListener is attached only after that. checkListener makes the music
 * pair and the speed trio act as radio groups, keeping exactly one box checked in each, and
 * clickListener reads that state when confirm is pressed.
 */
package com.belvitor.game.llpoker.popwin;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.belvitor.game.llpoker.ActivityPoker;
import com.belvitor.game.llpoker.R;
import com.belvitor.game.llpoker.data.GameR;

public final class DialogSetting extends Dialog {

	private ActivityPoker ap;
	private SharedPreferences.Editor edt;
	private SharedPreferences sprefs;
	private CheckBox cbMusicOn, cbMusicOff;
	private CheckBox cbAIfast, cbAImedium, cbAIslow;

	public DialogSetting(Context context) {
		super(context, R.style.dialog);
		ap = (ActivityPoker) context;
		// The file is opened once per dialog. "musicOn" and "speedAI" are the only keys this
		// dialog reads or writes.
		sprefs = ap.getSharedPreferences("belviTorGamellpoker", Context.MODE_PRIVATE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come first, because initLayoutElements finds its views through the
		// dialog's own findViewById, which only sees a content view that has been set.
		setContentView(R.layout.setting);
		android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = GameR.largePopWinW;
		lp.height = GameR.largePopWinH;
		getWindow().setAttributes(lp);
		initLayoutElements();
	}

	private void initLayoutElements() {
		ImageView ivItms = (ImageView) this.findViewById(R.id.iv_setting_itms);
		ImageView ivItmsVal = (ImageView) this.findViewById(R.id.iv_setting_itms_val);

		ivItms.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.txtSettingItemsW, GameR.txtSettingItemsH,
				GameR.popWinSpanX, GameR.popWinSpanY));
		ivItmsVal.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.txtSettingItemsValueW,
				GameR.txtSettingItemsValueH, GameR.largePopWinW - GameR.popWinSpanX - GameR.txtSettingItemsValueW,
				GameR.popWinSpanY));

		ivItms.setImageResource(R.drawable.txt_setting_items);
		ivItmsVal.setImageResource(R.drawable.txt_setting_items_value);

		ImageButton btnCancel = (ImageButton) this.findViewById(R.id.btn_setting_cancel);
		ImageButton btnConfirm = (ImageButton) this.findViewById(R.id.btn_setting_confirm);

		// Cancel sits bottom-left and confirm bottom-right, both inset by the popup margins.
		btnCancel.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.gameBtnW, GameR.gameBtnH, GameR.popWinSpanX,
				GameR.largePopWinH - GameR.gameBtnH - GameR.popWinSpanY));
		btnConfirm.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.gameBtnW, GameR.gameBtnH, GameR.largePopWinW
				- GameR.gameBtnW - GameR.popWinSpanX, GameR.largePopWinH - GameR.gameBtnH - GameR.popWinSpanY));

		btnCancel.setBackgroundResource(R.drawable.btn_cancel);
		btnConfirm.setBackgroundResource(R.drawable.btn_confirm);

		btnCancel.setOnClickListener(new clickListener());
		btnConfirm.setOnClickListener(new clickListener());

		// 重要：音效和难度
		int x, y;
		// x lets three columns, at x, x + checkBoxGapX and x + 2 * checkBoxGapX, end at the right
		// margin. For example, with width 600, margin 20, box 30 and gap 50: x = 600 - 20 - 30 -
		// 100 = 450, so the last box spans 550 to 580.
		x = GameR.largePopWinW - GameR.popWinSpanX - GameR.checkBoxSize - GameR.checkBoxGapX * 2;
		y = GameR.popWinSpanY;
		cbMusicOn = (CheckBox) this.findViewById(R.id.check_music_on);
		cbMusicOff = (CheckBox) this.findViewById(R.id.check_music_off);
		cbAIfast = (CheckBox) this.findViewById(R.id.check_ai_fast);
		cbAImedium = (CheckBox) this.findViewById(R.id.check_ai_medium);
		cbAIslow = (CheckBox) this.findViewById(R.id.check_ai_slow);

		cbMusicOn.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.checkBoxSize, GameR.checkBoxSize, x, y));
		cbMusicOff.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.checkBoxSize, GameR.checkBoxSize, x
				+ GameR.checkBoxGapX, y));
		// The y += inside the argument moves the speed row one checkBoxGapY below the music row,
		// and the next two speed boxes reuse that updated y.
		cbAIfast.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.checkBoxSize, GameR.checkBoxSize, x, y
				+= GameR.checkBoxGapY));
		cbAImedium.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.checkBoxSize, GameR.checkBoxSize, x
				+ GameR.checkBoxGapX, y));
		cbAIslow.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.checkBoxSize, GameR.checkBoxSize, x
				+ GameR.checkBoxGapX * 2, y));

		boolean musicOn = sprefs.getBoolean("musicOn", true);
		cbMusicOn.setChecked(musicOn);
		cbMusicOff.setChecked(!musicOn);
		// All speed boxes are cleared first so that only one ends up checked. A missing key, or a
		// value outside 1 to 3, selects medium.
		cbAIfast.setChecked(false);
		cbAImedium.setChecked(false);
		cbAIslow.setChecked(false);
		switch (sprefs.getInt("speedAI", 2)) {
		case 1:
			cbAIfast.setChecked(true);
			break;
		case 2:
			cbAImedium.setChecked(true);
			break;
		case 3:
			cbAIslow.setChecked(true);
			break;
		default:
			cbAImedium.setChecked(true);
		}

		// Listeners are attached after seeding, so the setChecked calls above don't trigger the
		// mutual updates.
		checkListener cl = new checkListener();
		cbMusicOn.setOnCheckedChangeListener(cl);
		cbMusicOff.setOnCheckedChangeListener(cl);
		cbAIfast.setOnCheckedChangeListener(cl);
		cbAImedium.setOnCheckedChangeListener(cl);
		cbAIslow.setOnCheckedChangeListener(cl);
	}

	class clickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			// Both buttons dismiss the dialog, but only confirm saves, so cancel discards any
			// changes.
			DialogSetting.this.dismiss();
			if (arg0.getId() == R.id.btn_setting_confirm) {
				edt = sprefs.edit();
				boolean music = cbMusicOn.isChecked();
				int speedAI;
				// The codes are 1 fast, 2 medium and 3 slow, matching the values read in
				// initLayoutElements. Slow is only the fallback, since checkListener keeps one
				// speed box checked.
				if (cbAIfast.isChecked()) {
					speedAI = 1;
				} else if (cbAImedium.isChecked()) {
					speedAI = 2;
				} else {
					speedAI = 3;
				}
				// The activity is updated first. commit then writes the preferences synchronously.
				ap.setMusicOnOff(music);
				ap.setDelayAImillis(speedAI);
				edt.putBoolean("musicOn", music);
				edt.putInt("speedAI", speedAI);
				edt.commit();
			}
		}

	}

	class checkListener implements CompoundButton.OnCheckedChangeListener {

		/**
		 * Each flag swallows one callback: the one fired when another speed box unchecks this box
		 * in code. Without it, the handler would re-check the box.
		 */
		private boolean fastIgnoreOnce = false;
		private boolean mediumIgnoreOnce = false;
		private boolean slowIgnoreOnce = false;

		@Override
		public void onCheckedChanged(CompoundButton button, boolean value) {
			switch (button.getId()) {
			// The music boxes are kept opposite. The echoed callback sets this box to the value it
			// already has, so no further callback fires and the chain stops.
			case R.id.check_music_on:
				cbMusicOff.setChecked(!value);
				break;
			case R.id.check_music_off:
				cbMusicOn.setChecked(!value);
				break;
			case R.id.check_ai_fast:
				if (fastIgnoreOnce) {
					fastIgnoreOnce = false;
					break;
				}
				if (value) {
					// A flag is set only if the box was checked, because setChecked on an already
					// unchecked box fires no callback. A stale flag would swallow the next real
					// click.
					mediumIgnoreOnce = cbAImedium.isChecked();
					cbAImedium.setChecked(false);
					slowIgnoreOnce = cbAIslow.isChecked();
					cbAIslow.setChecked(false);
				} else {
					// Unchecking the selected speed box is reverted. The re-check fires this case
					// again with true, which clears the other two boxes; they are already
					// unchecked, so nothing else fires.
					cbAIfast.setChecked(true);
				}
				break;
			case R.id.check_ai_medium:
				if (mediumIgnoreOnce) {
					mediumIgnoreOnce = false;
					break;
				}
				if (value) {
					fastIgnoreOnce = cbAIfast.isChecked();
					cbAIfast.setChecked(false);
					slowIgnoreOnce = cbAIslow.isChecked();
					cbAIslow.setChecked(false);
				} else {
					cbAImedium.setChecked(true);
				}
				break;
			case R.id.check_ai_slow:
				if (slowIgnoreOnce) {
					slowIgnoreOnce = false;
					break;
				}
				if (value) {
					fastIgnoreOnce = cbAIfast.isChecked();
					cbAIfast.setChecked(false);
					mediumIgnoreOnce = cbAImedium.isChecked();
					cbAImedium.setChecked(false);
				} else {
					cbAIslow.setChecked(true);
				}
				break;
			}
		}

	}
}
