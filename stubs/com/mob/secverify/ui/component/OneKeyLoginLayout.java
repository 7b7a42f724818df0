// Stands in for Mob SecVerify's one-tap login layout (the SDK is not served here): the masked
// number, the agreement box, and login, back and other-login controls that call the listener.
package com.mob.secverify.ui.component;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mob.secverify.login.OneKeyLoginListener;

public class OneKeyLoginLayout extends LinearLayout {
    private CheckBox agree;

    public OneKeyLoginLayout(Context context, final OneKeyLoginListener listener) {
        super(context);
        setOrientation(VERTICAL);
        TextView number = new TextView(context);
        number.setText(listener.getFakeNumber());
        addView(number);
        agree = new CheckBox(context);
        agree.setText("同意《服务条款》");
        addView(agree);
        button("本机号码一键登录", "login").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agree.isChecked()) {
                    listener.customizeLogin();
                }
            }
        });
        button("其他方式登录", "other").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.doOtherLogin();
            }
        });
        button("返回", "back").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancelLogin();
            }
        });
    }

    private Button button(String text, String tag) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTag(tag);
        addView(button);
        return button;
    }

    public boolean getCheckboxState() {
        return agree.isChecked();
    }

    public void resetCheckboxState(boolean state) {
        agree.setChecked(state);
    }
}
