/*
 * Forwards each change of an observed ObservableInt to the home activity's handler as a message
 * with what 4104 and the new value in arg1.
 */
package com.welronex.netiptv;

import android.os.Message;

import com.welronex.netiptv.cache.ObservableInt;

import java.util.Observable;
import java.util.Observer;

class PlaybackObserver implements Observer {
	
	final HomeActivity activity;
	
	PlaybackObserver(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void update(Observable observable, Object data) {
		final Message msg = new Message();
        msg.what = 4104;
        msg.arg1 = ((ObservableInt)observable).getValue();
        activity.handler.sendMessage(msg);
        
	}

}
