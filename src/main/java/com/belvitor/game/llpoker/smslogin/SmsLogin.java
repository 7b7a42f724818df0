/*
 * Runs a one-tap phone-number login through SecVerify on behalf of an Activity. The constructor
 * starts a pre-verify unless the logged-in flag stored in Prefs is already set, and login() shows
 * a progress dialog and opens the verify flow. When verification succeeds, verifySuccess closes
 * the auth page and passes the result to LoginTask for a server login. Only a successful server
 * login sets the stored flag and vibrates the device. Failures at either stage are turned into a
 * message that is printed through Debug.
 */
package com.belvitor.game.llpoker.smslogin;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;

import com.mob.secverify.OperationCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyException;
import com.mob.secverify.ui.component.CommonProgressDialog;
import com.garrino.game.extensions.Debug;
import com.garrino.game.extensions.Prefs;

public class SmsLogin {

    private Activity context = null;
    private Prefs prefs = null;

    public SmsLogin(Activity context){
        this.context = context;
        // The constructor, login() and the server callback all read or write the logged-in flag
        // through this one Prefs instance.
        prefs = new Prefs(this.context, "");

        // When the flag is already set, no SDK call is made at construction.
        if(prefs.getHasLogined()) {
            return;
        }

        SecVerify.preVerify(new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {
                Debug.print("miaoyan 预登录成功");
            }

            @Override
            public void onFailure(VerifyException e) {
                int code = e.getCode();
                String message = e.getMessage();
                Throwable throwable = e.getCause();
                String throwableMsg = null;
                if (throwable != null) {
                    throwableMsg = throwable.getMessage();
                }
                String msg = "错误码: " + code + "\n错误信息: " + message;
                if (!TextUtils.isEmpty(throwableMsg)) {
                    msg += "\n详细信息: " + throwableMsg;
                }
            }
        });
    }

    public void login(){
        // This is the same guard as in the constructor, so a user who is already logged in never
        // sees the dialog or the auth page.
        if(prefs.getHasLogined()) {
            return;
        }

        // Each of the four verify callbacks dismisses this dialog, either directly or through
        // verifySuccess or verifyFailure.
        CommonProgressDialog.showProgressDialog(this.context);

        SecVerify.verify(new VerifyCallback() {
            @Override
            public void onOtherLogin() {
                // Choosing another login method also closes the auth page, while a cancel only
                // dismisses the dialog.
                SecVerify.finishOAuthPage();
                CommonProgressDialog.dismissProgressDialog();
                Debug.print("miaoyan 其他方式登录");
            }
            @Override
            public void onUserCanceled() {
                CommonProgressDialog.dismissProgressDialog();
                Debug.print("miaoyan 用户取消登录");
            }

            @Override
            public void onComplete(VerifyResult data) {
                verifySuccess(data);
            }

            @Override
            public void onFailure(VerifyException e) {
                verifyFailure(e);
            }
        });
    }

    private void verifySuccess(VerifyResult data) {
        Debug.print("miaoyan verify success");
        SecVerify.finishOAuthPage();
        CommonProgressDialog.dismissProgressDialog();

        // The flag is set once the server login succeeds. After a failure later login() calls ask
        // again.
        if (data != null) {
            Debug.print("miaoyan 84 :" + data.toJSONString());
            // A second dialog covers the server round trip, and both LoginTask callbacks dismiss
            // it. If data is null, no server login runs and the flag stays unset.
            CommonProgressDialog.showProgressDialog(this.context);
            LoginTask.getInstance().login(data, new ResultListener<LoginResult>() {
                @Override
                public void onComplete(LoginResult data) {

                    // Once this flag is set, later constructor and login() calls return at once.
                    prefs.setHasLogined(true);
                    CommonProgressDialog.dismissProgressDialog();
                    Debug.print("miaoyan Login success. data: " + data.toJSONString());
                    vibrate();
                    Debug.print("miaoyan 服务端登录成功，跳转成功页");
                }

                @Override
                public void onFailure(DemoException e) {
                    Debug.print("miaoyan login failed : ");
                    CommonProgressDialog.dismissProgressDialog();
                    int code = e.getCode();
                    String message = e.getMessage();
                    Throwable throwable = e.getCause();
                    String throwableMsg = null;
                    if (throwable != null) {
                        throwableMsg = throwable.getMessage();
                    }
                    String msg = "获取授权码成功，应用服务器登录失败\n错误码: " + code + "\n错误信息: " + message;
                    if (!TextUtils.isEmpty(throwableMsg)) {
                        msg += "\n详细信息: " + throwableMsg;
                    }
                    Debug.print("miaoyan 121 msg "+msg);
                }
            });
        }
    }

    /**
     * 震动 500 毫秒
     */
    private void vibrate() {
        // 获取系统震动服务
        Vibrator vib = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vib != null) {
            // On API 26 and above, a one-shot effect lasting 500 ms at amplitude 20 (out of 255)
            // is used. Older devices use the duration-only call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vib.vibrate(VibrationEffect.createOneShot(500, 20));
            } else {
                vib.vibrate(500);
            }
        }
    }

    private void verifyFailure(VerifyException e) {
        Debug.print("miaoyan 130 登录失败 ： "+e.getCode()+"   ; msg = "+e.getMessage());

        // The auth page and the dialog are closed before the message is built, so the UI is
        // cleared even though the message is only logged.
        SecVerify.finishOAuthPage();
        CommonProgressDialog.dismissProgressDialog();

        int code = e.getCode();
        String message = e.getMessage();
        Throwable throwable = e.getCause();
        String throwableMsg = null;
        if (throwable != null) {
            throwableMsg = throwable.getMessage();
        }
        // For example, code 5 with the message "timeout" and no cause produces two lines, "错误码: 5"
        // and "错误信息: timeout", with no detail line.
        String msg = "错误码: " + code + "\n错误信息: " + message;
        if (!TextUtils.isEmpty(throwableMsg)) {
            msg += "\n详细信息: " + throwableMsg;
        }

        Debug.print("miaoyan 150 : "+msg);
    }
}
