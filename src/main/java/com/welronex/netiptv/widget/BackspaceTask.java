/*
 * A Runnable holding a PasswordText; it indexes the six digit boxes by the length of
 * passwordBuffer, so that length must be 0 to 5 when it runs.
 */
package com.welronex.netiptv.widget;

import android.widget.TextView;

class BackspaceTask implements Runnable {
    final PasswordText passwordText;

    BackspaceTask(PasswordText passwordText) {
        this.passwordText = passwordText;
    }

    @Override
    public void run() {
        // Runs on the handler thread after onKeyDown has removed the last digit: its box, now the
        // next to fill, shows "_" again and the box after it is cleared.
        PasswordText p = passwordText;
        TextView[] boxes = {p.digit1, p.digit2, p.digit3, p.digit4, p.digit5, p.digit6};
        int length = p.passwordBuffer.length();
        boxes[length].setText("_");
        // At length 5 the box being reset is the sixth, index 5, and there is no box after it to
        // clear.
        if (length < 5) {
            boxes[length + 1].setText("");
        }
    }
}
