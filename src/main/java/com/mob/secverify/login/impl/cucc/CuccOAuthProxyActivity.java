/*
 * Runs the one-key login authorization page built by the parent OauthActivity, but hides the
 * parent's layout and shows an OneKeyLoginLayout instead. onCreate picks a page config by
 * orientation and applies its animations and status-bar options before the parent builds its
 * views. It then captures the parent's login, back, agreement and other-login views plus the
 * displayed number, and swaps in the custom layout. That layout drives the hidden parent views
 * through the OneKeyLoginListener methods by performing clicks on them. pageCallback's handlers
 * run on create, after a custom login, and on destroy.
 */
package com.mob.secverify.login.impl.cucc;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mob.secverify.OAuthPageEventCallback;
import com.mob.secverify.a.e;
import com.mob.secverify.core.f;
import com.mob.secverify.datatype.LandUiSettings;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.log.VerifyLog;
import com.mob.secverify.login.OneKeyLoginListener;
import com.mob.secverify.login.c;
import com.mob.secverify.login.impl.ctcc.b;
import com.mob.secverify.ui.component.CommonProgressDialog;
import com.mob.secverify.ui.component.OneKeyLoginLayout;
import com.mob.tools.utils.ResHelper;
import com.sdk.mobile.manager.login.cucc.OauthActivity;

/**
 * 联通用户使用的授权页面
 */
public class CuccOAuthProxyActivity extends OauthActivity implements OneKeyLoginListener {

    /**
     * Returned by getInstance; set at the end of onCreate and cleared in onDestroy, so it is null
     * whenever no page is alive.
     */
    private static CuccOAuthProxyActivity instance;
    private ViewGroup contentView;
    private Button loginButton, backButton;
    private TextView otherLoginView;
    private CheckBox agreeCheckBox;
    private b pageConfig;
    private EditText mobileEditText;
    private UiSettings portraitUiSettings;
    private LandUiSettings landUiSettings;
    /**
     * Text read from the parent's mobile field in initViews and returned by getFakeNumber.
     */
    private String fakeNumber;
    private OAuthPageEventCallback.a pageCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //导入授权界面后回调授权页面执行监听
        pageCallback = f.a().h();
        // Runs before super.onCreate, so the page-open handler fires even when the parent's setup
        // throws below.
        if (pageCallback != null) {
            if (pageCallback.a != null) {
                pageCallback.a.handle();
            }
        }
        // Portrait uses the portrait UiSettings to pick the config; any other orientation uses the
        // landscape one.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            pageConfig = c.a().c(com.mob.secverify.core.b.a().d());
        } else {
            pageConfig = c.a().a(com.mob.secverify.core.b.a().e());
        }
        // If aj() is true, al() and am() give the enter and exit resources. Otherwise the first
        // true flag among ae, ag, af, ah and ai picks a bundled pair by name, and if none is true
        // the system default stays. This is set before super.onCreate.
        if (pageConfig != null) {
            if (pageConfig.aj()) {
                overridePendingTransition(pageConfig.al(), pageConfig.am());
            } else {
                if (pageConfig.ae()) {
                    overridePendingTransition(ResHelper.getAnimRes(this, "sec_verify_translate_in"), ResHelper.getAnimRes(this, "sec_verify_translate_out"));
                } else if (pageConfig.ag()) {
                    overridePendingTransition(ResHelper.getAnimRes(this, "sec_verify_translate_right_in"), ResHelper.getAnimRes(this, "sec_verify_translate_left_out"));
                } else if (pageConfig.af()) {
                    overridePendingTransition(ResHelper.getAnimRes(this, "sec_verify_translate_bottom_in"), ResHelper.getAnimRes(this, "sec_verify_translate_bottom_out"));
                } else if (pageConfig.ah()) {
                    overridePendingTransition(ResHelper.getAnimRes(this, "sec_verify_zoom_in"), ResHelper.getAnimRes(this, "sec_verify_zoom_out"));
                } else if (pageConfig.ai()) {
                    overridePendingTransition(ResHelper.getAnimRes(this, "sec_verify_fade_in"), ResHelper.getAnimRes(this, "sec_verify_fade_out"));
                }
            }
        }

		// A throw from the parent's onCreate is logged and finish() is called, but finish does not
		// end this method, so the setup below still runs.
		try {
			super.onCreate(savedInstanceState);
		} catch (Throwable throwable) {
			VerifyLog.getInstance().e(throwable, "[SecVerify][%s][%s] ==>%s", "cucc exception");
			finish();
		}
		// An instance recreated with saved state is closed instead of rebuilt; reload passes null
		// so it gets past this check.
		if (savedInstanceState != null) {
			finish();
			return;
		}

        // ap() puts the layout behind a transparent status bar on API 21+. With aq() on API 23+,
        // the flags are replaced by a light-status-bar set that drops LAYOUT_STABLE.
        if (pageConfig != null && pageConfig.ap()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.TRANSPARENT);//透明
                if (pageConfig.aq()) {
                    //判断系统API >=23 才支持此方法
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        //设置状态栏中字体的颜色为深色
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                }
            }
        }

        // Either may be null, and the pair decides the requested orientation below.
        portraitUiSettings = com.mob.secverify.core.b.a().d();
        landUiSettings = com.mob.secverify.core.b.a().e();

        //方向设置
        if (portraitUiSettings == null && landUiSettings == null) {
            // No settings or only portrait gives portrait, only landscape gives landscape, and
            // both follow the sensor. On API 26 exactly, the single or none cases use BEHIND
            // instead.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (portraitUiSettings != null && landUiSettings != null) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);//跟随系统控制方向
        } else {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
            } else {
                if (landUiSettings != null) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//纵屏
                }
            }
        }
        instance = this;
        // At this point the content root's first child is the parent's own layout, so initViews
        // must run before initLayout replaces it.
        contentView = (ViewGroup) ((ViewGroup) getWindow().getDecorView().findViewById
                (android.R.id.content)).getChildAt(0);
        initViews();
        initLayout();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first for the parent's own views. After initLayout, contentView is
        // the custom layout's root, so this catches taps on its background, and with aO() true
        // such a tap cancels the login.
        if (v.getId() == contentView.getId()) {
            if (pageConfig != null && pageConfig.aO()) {
                cancelLogin();
            }
        }
    }

    private OneKeyLoginLayout loginLayout;

    private void initLayout() {
        // The layout calls back into this activity through OneKeyLoginListener.
        loginLayout = new OneKeyLoginLayout(this, this);
        setContentView(loginLayout);
        contentView = (ViewGroup) ((ViewGroup) getWindow().getDecorView().findViewById
                (android.R.id.content)).getChildAt(0);
        contentView.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        instance = null;
        // Closes any progress dialog before the parent tears down; the page-closed handler b runs
        // last.
        CommonProgressDialog.dismissProgressDialog();
        super.onDestroy();
        //导入授权界面后回调授权页面执行监听
        if (pageCallback != null) {
            if (pageCallback.b != null) {
                pageCallback.b.handle();
            }
        }
    }

    public static CuccOAuthProxyActivity getInstance() {
        return instance;
    }

    private void initViews() {
        // The parent's layout is hidden once its views are captured, and those captured views are
        // still clicked by the listener methods after the content is replaced.
        if (contentView != null) {
            loginButton = contentView.findViewById(e.getIdRes(this, "oauth_login"));
            agreeCheckBox = contentView.findViewById(e.getIdRes(this, "is_agree"));
            backButton = contentView.findViewById(e.getIdRes(this, "oauth_back"));
            otherLoginView = contentView.findViewById(e.getIdRes(this, "other_login"));
            mobileEditText = contentView.findViewById(e.getIdRes(this, "oauth_mobile_et"));
            contentView.setVisibility(View.GONE);
        }
        if (mobileEditText != null) {
            // Captured once per onCreate, so reload refreshes it by running initViews again.
            fakeNumber = mobileEditText.getText().toString();
        }
    }

    @Override
    public void customizeLogin() {
        // Ticks the parent's agreement box before clicking its login button, so the parent sees
        // the agreement as given, then calls disMiss and finally handler c.
        agreeCheckBox.setChecked(true);
        loginButton.performClick();
        disMiss();
        //导入授权界面后回调授权页面执行监听
        if (pageCallback != null) {
            if (pageCallback.c != null) {
                pageCallback.c.handle();
            }
        }
    }

    @Override
    public void cancelLogin() {
        // Back, cancel and other-login all delegate to the parent by clicking its hidden views.
        backButton.performClick();
    }

    @Override
    public void doOtherLogin() {
        otherLoginView.performClick();
    }

    @Override
    public String getFakeNumber() {
        return fakeNumber;
    }
    /**
     * 未点击前的选择框状态
     */
    private boolean checkboxState = true;

    /**
     * 重新初始化界面并恢复选择框状态
     */
    public void reload() {
        // Reruns the full onCreate with null state, which fires the page-open handler again and
        // rebuilds both the parent's views and a new OneKeyLoginLayout. It then restores the saved
        // checkbox state onto the new layout.
        onCreate(null);
        if (loginLayout != null) {
            loginLayout.resetCheckboxState(checkboxState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (loginLayout != null) {
            // Saved before reload so the rebuilt layout keeps what the user had ticked; both
            // orientation branches rebuild the page the same way.
            checkboxState = loginLayout.getCheckboxState();
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            reload();
        } else {
            reload();
        }
    }

    @Override
    public void finish() {
        super.finish();

        // super.finish runs first and the exit animation is overridden after it; with no config
        // the default transition stays.
        if (pageConfig == null) {
            return;
        }
        // If ak() is true, an() and ao() give the enter and exit resources; otherwise the same
        // flag chain as onCreate picks the bundled pair.
        if (pageConfig.ak()) {
            overridePendingTransition(pageConfig.an(), pageConfig.ao());
        } else {
            if (pageConfig.ae()) {
                overridePendingTransition(ResHelper.getAnimRes(this, "sec_verify_translate_in"), ResHelper.getAnimRes(this, "sec_verify_translate_out"));
            } else if (pageConfig.ag()) {
                overridePendingTransition(ResHelper.getAnimRes(this, "sec_verify_translate_right_in"), ResHelper.getAnimRes(this, "sec_verify_translate_left_out"));
            } else if (pageConfig.af()) {
                overridePendingTransition(ResHelper.getAnimRes(this, "sec_verify_translate_bottom_in"), ResHelper.getAnimRes(this, "sec_verify_translate_bottom_out"));
            } else if (pageConfig.ah()) {
                overridePendingTransition(ResHelper.getAnimRes(this, "sec_verify_zoom_in"), ResHelper.getAnimRes(this, "sec_verify_zoom_out"));
            } else if (pageConfig.ai()) {
                overridePendingTransition(ResHelper.getAnimRes(this, "sec_verify_fade_in"), ResHelper.getAnimRes(this, "sec_verify_fade_out"));
            }
        }
    }
}
