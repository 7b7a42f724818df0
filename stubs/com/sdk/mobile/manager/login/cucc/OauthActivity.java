// Stands in for the China Unicom operator SDK's authorization page (not served here). Its views
// are built in code: the masked number, the agreement box, login, back and other-login. Login with
// the agreement ticked issues a token for this SIM's number and completes the verify callback; back
// closes the page and reports a cancel; other-login reports other login.
package com.sdk.mobile.manager.login.cucc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mob.secverify.VerifyCallback;
import com.mob.secverify.a.e;
import com.mob.secverify.datatype.VerifyResult;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

public class OauthActivity extends Activity implements View.OnClickListener {
    // The number the operator's network knows for this device's SIM.
    public static String simNumber = "13800138000";
    // Set by the SecVerify stand-in when it opens the page.
    public static VerifyCallback callback;

    private CheckBox agree;
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText mobile = add(root, new EditText(this), "oauth_mobile_et", simNumber.substring(0, 3) + "****" + simNumber.substring(7));
        mobile.setEnabled(false);
        agree = add(root, new CheckBox(this), "is_agree", "同意《联通统一认证服务条款》");
        add(root, new Button(this), "oauth_login", "本机号码一键登录").setOnClickListener(this);
        add(root, new Button(this), "oauth_back", "返回").setOnClickListener(this);
        add(root, new TextView(this), "other_login", "其他方式登录").setOnClickListener(this);
        setContentView(root);
    }

    private <T extends TextView> T add(LinearLayout root, T view, String name, String text) {
        view.setId(e.getIdRes(this, name));
        view.setText(text);
        root.addView(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == e.getIdRes(this, "oauth_login")) {
            if (agree.isChecked()) {
                loading = ProgressDialog.show(this, null, "正在登录...");
                String token = Base64.getUrlEncoder().encodeToString(
                        (simNumber + ":" + UUID.randomUUID()).getBytes(StandardCharsets.UTF_8));
                callback.onComplete(new VerifyResult(UUID.randomUUID().toString(), token, "CUCC"));
            }
        } else if (v.getId() == e.getIdRes(this, "oauth_back")) {
            finish();
            callback.onUserCanceled();
        } else if (v.getId() == e.getIdRes(this, "other_login")) {
            callback.onOtherLogin();
        }
    }

    // Closes the loading dialog that a login tap shows.
    public void disMiss() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }
}
