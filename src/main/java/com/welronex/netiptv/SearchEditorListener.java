/*
 * Treats the Done action or an Enter or D-pad center key as a search submit. It hides the soft
 * keyboard, passes the field text to HomeActivity.updateSearch with true, and clears focus from
 * the search field.
 */
package com.welronex.netiptv;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.welronex.netiptv.util.Logger;

class SearchEditorListener implements TextView.OnEditorActionListener {
	
	final HomeActivity activity;
	
	SearchEditorListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
		Logger.debugTagged("redline", "onEditorAction actionId = " + actionId);
    	boolean result = false;
    	
        // event is null for IME actions, hence the null checks.
        if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event != null && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)
        {
            final String str = v.getText().toString();
            Logger.debugTagged("redline", "done,close keyboard!" + str);
            InputMethodManager inputMethodManager = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding needs the field's window token; flags of 0 hide the keyboard even if it was
            // shown explicitly.
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            
            HomeActivity.updateSearch(activity, str, true);
            activity.searchEditText.clearFocus();
            result = true;
        }
        
        // True marks the action as consumed; other keys and actions return false so default
        // handling continues.
        return result;
	}
	
}
