/*
 * Timer task that runs on the Timer's own thread and sends message code 0 to PasswordText's
 * handler, where PasswordHandler toggles the cursor color.
 */
package com.welronex.netiptv.widget;

import android.os.Message;

import java.util.TimerTask;

class BlinkTask extends TimerTask {
    final PasswordText passwordText;

    BlinkTask(PasswordText passwordText) {
        this.passwordText = passwordText;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 0;
        passwordText.handler.sendMessage(message);

    }
}
