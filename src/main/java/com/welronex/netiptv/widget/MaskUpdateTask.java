/*
 * Runnable posted to PasswordText's handler after a digit key, so updateMask redraws the boxes on
 * that handler's thread.
 */
package com.welronex.netiptv.widget;

class MaskUpdateTask implements Runnable {
    final PasswordText passwordText;

    MaskUpdateTask(PasswordText passwordText) {
        this.passwordText = passwordText;
    }

    @Override
    public void run() {
        passwordText.updateMask();
    }
}
