/*
 * An EditText that reports the release of the back, enter or center key to a BackKeyListener
 * before the input method handles the key.
 */
package com.welronex.netiptv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.welronex.netiptv.util.Logger;

public class MKeyEditText extends EditText {

    private BackKeyListener backKeyListener;
    public static int keyCount = 0;

    public void setBackKeyListener(BackKeyListener listener) {
        this.backKeyListener = listener;
    }

    public MKeyEditText(Context context) {

        super(context);
    }

    public MKeyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        Logger.debug("onKeyPreIme keyCode=" + keyCode + "-event--" + event.getAction());
        // Only ACTION_UP is reported, so each press fires once, and nothing is reported while no
        // listener is set. The key still goes to super, so the input method and default handling
        // receive it too.
        if (event.getAction() == KeyEvent.ACTION_UP
                && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                && backKeyListener != null) {
            backKeyListener.onBackKey(keyCode, event);
        }

        return super.onKeyPreIme(keyCode, event);
    }
}
