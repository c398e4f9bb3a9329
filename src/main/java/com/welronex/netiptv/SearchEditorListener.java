package com.welronex.netiptv;

import android.view.KeyEvent;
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
    	
        // Action 6 is IME_ACTION_DONE, and key codes 66 and 23 are Enter and D-pad center. event
        // is null for IME actions, hence the null checks.
        if (actionId == 6 || event != null && event.getKeyCode() == 66 || event != null && event.getKeyCode() == 23)
        {
            final String str = v.getText().toString();
            Logger.debugTagged("redline", (new StringBuilder()).append("done,close keyboard!").append(str).toString());
            InputMethodManager inputmethodmanager = (InputMethodManager)v.getContext().getSystemService("input_method");
            inputmethodmanager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            
            // true marks an explicit submit; typing passes false.
            HomeActivity.updateSearch(activity, str, true);
            activity.searchEditText.clearFocus();
            result = true;
        }
        
        // Returning true consumes the action.
        return result;
	}
	
}
