/*
 * Creates, updates and dismisses non-cancelable ProgressDialog instances for callers that keep the
 * returned dialog and pass it back later. Each show overload builds and shows the dialog inside a
 * try block and returns null on any exception. setText and dismiss accept null and then do
 * nothing.
 */
package com.garrino.game.extensions.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ProgressUtil {
	public static ProgressDialog show(Context context, String title, String text) {
		ProgressDialog pd = null;
		try{
			pd = new ProgressDialog(context);
			pd.setTitle(title);
			pd.setMessage(text);
			// With cancel disabled, back presses and outside touches do not close the dialog, so
			// the caller must call dismiss.
			pd.setCancelable(false);
			pd.show();
		}catch(Exception e){
			e.printStackTrace();
			pd = null;
		}
		return pd;
	}
	public static ProgressDialog show(Context context, int title, int text) {
		ProgressDialog pd = null;
		try{
			pd = new ProgressDialog(context);
			pd.setTitle(title);
			// The title id goes straight to setTitle, while the message id is resolved through
			// context.getText.
			pd.setMessage(context.getText(text));
			pd.setCancelable(false);
			pd.show();
		}catch(Exception e){
			e.printStackTrace();
			pd = null;
		}
		return pd;
	}
	public static void setText(ProgressDialog pd, String title, String text) {
		if (pd != null) {
			if (title != null) {
				pd.setTitle(title);
			}
			if (text != null) {
				pd.setMessage(text);
			}
		}
	}
	public static void dismiss(ProgressDialog pd) {
		// Skips dialogs that are already hidden or have no window; any exception dismiss still
		// throws is printed, not rethrown.
		if (pd != null && pd.isShowing() && pd.getWindow() != null) {
			try{
				pd.dismiss();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	public static ProgressDialog show(Context context, int titleIdRes, int messageIdRes, DialogInterface.OnCancelListener dialogInterface) {
		ProgressDialog pd = null;
		try{
			pd = new ProgressDialog(context);
			pd.setTitle(titleIdRes);
			pd.setMessage(context.getText(messageIdRes));
			pd.setCancelable(false);
			// The dialog is non-cancelable, so this listener runs only if cancel is called or
			// cancellation is enabled later.
			pd.setOnCancelListener(dialogInterface);
			pd.show();
			return pd;
		}catch(Exception e){
			e.printStackTrace();
			pd = null;
		}
		return pd;
	}
	public static void setText(ProgressDialog pd, String title, String text, DialogInterface.OnCancelListener onCancelListener) {
		if (pd != null) {
			// A null listener, title or text leaves the current value in place.
			if (onCancelListener != null) {
				pd.setOnCancelListener(onCancelListener);
			}
			if (title != null) {
				pd.setTitle(title);
			}
			if (text != null) {
				pd.setMessage(text);
			}
		}
	}

}
