/*
 * Posts message 10003 to the player's progressHandler, where PlayerHandler zeroes resumePosition
 * before opening the video, and then dismisses the dialog. The log line reads resumePosition
 * before that reset happens.
 */
package com.welronex.netiptv.player2;

import android.app.Dialog;
import android.view.View;

import com.welronex.netiptv.util.Logger;

/**
 * Clicking cancel in the resume dialog starts playback from the beginning.
 */
class CancelClickListener implements View.OnClickListener {
    final MediaPlayerController player;
    private final Dialog dialog;

    CancelClickListener(MediaPlayerController player, Dialog dialog) {
        this.player = player;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Logger.debugTagged("redline", "showConfirm cancel" + this.player.resumePosition);
        this.player.progressHandler.sendEmptyMessage(10003);
        this.dialog.dismiss();
    }
}
