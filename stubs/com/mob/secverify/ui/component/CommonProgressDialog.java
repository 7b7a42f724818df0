// Stands in for Mob SecVerify's progress dialog (the SDK is not served here): one ProgressDialog
// at a time.
package com.mob.secverify.ui.component;

import android.app.ProgressDialog;
import android.content.Context;

public class CommonProgressDialog {
    private static ProgressDialog dialog;

    public static void showProgressDialog(Context context) {
        dismissProgressDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage("请稍候...");
        dialog.show();
    }

    public static void dismissProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
