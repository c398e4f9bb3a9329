/*
 * Runs a search update after every edit, passing the full current text to
 * HomeActivity.updateSearch with false, where the editor-action submit passes true. The before and
 * during callbacks do nothing.
 */
package com.welronex.netiptv;

import android.text.Editable;
import android.text.TextWatcher;

import com.welronex.netiptv.util.Logger;

class SearchTextWatcher implements TextWatcher {
	
	final HomeActivity activity;
	
	SearchTextWatcher(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		String str = s.toString();
        Logger.debugTagged("redline", "afterTextChanged str = " + str);
        
        HomeActivity.updateSearch(activity, str, false);
	}
	
}
