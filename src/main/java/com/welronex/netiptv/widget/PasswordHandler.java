/*
 * Runs on the handler's looper and turns blink ticks from BlinkTask into color changes on the box
 * where PasswordText's next digit goes.
 */
package com.welronex.netiptv.widget;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

class PasswordHandler extends Handler {
    final PasswordText passwordText;

    PasswordHandler(PasswordText passwordText) {
        this.passwordText = passwordText;
    }

    // Toggles the current box between transparent and black to blink the cursor
    @Override
    public void handleMessage(Message msg) {
        // Only message code 0 is handled. Ticks are ignored while the view lacks focus, which
        // leaves the colors as they were.
        if (msg.what == 0) {
            if (!passwordText.hasFocus()) {
                return;
            }
            if (passwordText.cursorOn) {
                // getTextView first resets all six boxes to green, then returns the next box, or
                // null once six digits are entered. With null the flag is not flipped, so blinking
                // pauses until a digit is removed.
                TextView tv = passwordText.getTextView();
                if (tv != null) {
                    tv.setTextColor(Color.TRANSPARENT);
                    passwordText.cursorOn = false;
                }
            } else {
                TextView tv = passwordText.getTextView();
                if (tv != null) {
                    tv.setTextColor(Color.BLACK);
                    passwordText.cursorOn = true;
                }
            }
        }
    }
}
