/*
 * Keeps one shared custom-layout Toast whose text is replaced on each call, built lazily from the
 * context given to setContext. setContext must run before the first showToast or showToastById,
 * because the Toast, its inflated view and the string lookup all use that stored context. Neither
 * method displays anything; callers call show() on the returned Toast.
 */
package com.welronex.netiptv.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welronex.netiptv.R;

public class ToastHelper {

	private static Context appContext;

	/**
	 * Created once and then reused, so all callers share one Toast and its text view.
	 */
	private static Toast toast;
	private static View toastView;
	private static TextView toastText;

	public static void setContext(Context c) {
		appContext = c;
	}

	public static Toast showToast(Context c, String msg) {
		if (toast == null) {
			toast = new Toast(appContext);
			
			toastView =
				LayoutInflater.from(appContext).inflate(R.layout.toast_view, null);
			
			toastView.setVisibility(View.VISIBLE);
			toast.setView(toastView);
			toastText = (TextView) toastView.findViewById(R.id.tv_toast);
			 
		}
		toastText.setText(msg);
		// Re-applied on every call: centered, shifted 100 pixels down by the y offset, with short
		// duration.
		toast.setGravity(Gravity.CENTER, 0, 100);
		toast.setDuration(Toast.LENGTH_SHORT);
		
		return toast;
	}
	public static Toast showToastById(Context c, int resId) {
		if (toast == null) {
			toast = new Toast(appContext);
			
			toastView =
				LayoutInflater.from(appContext).inflate(R.layout.toast_view, null);
			
			toastView.setVisibility(View.VISIBLE);
			toast.setView(toastView);
			toastText = (TextView) toastView.findViewById(R.id.tv_toast);
			 
		}
		String msgStr = appContext.getResources().getString(resId);
		toastText.setText(msgStr);
		toast.setGravity(Gravity.CENTER, 0, 100);
		toast.setDuration(Toast.LENGTH_SHORT);
		
		return toast;
	}
	
}
