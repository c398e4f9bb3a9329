/*
 * Posts message 10002 to the player's progressHandler, which opens the video, seeks to the stored
 * resumePosition and clears it, and then dismisses the dialog.
 */
package com.welronex.netiptv.player2;

import android.app.Dialog;
import android.view.View;

import com.welronex.netiptv.util.Logger;

/**
 * Clicking resume-dialog will start from selected file position.
 */
class ResumeClickListener implements View.OnClickListener {
    final MediaPlayerController player;
    private final Dialog dialog;

    ResumeClickListener(MediaPlayerController player, Dialog dialog) {
        this.player = player;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Logger.debugTagged("redline", "showConfirm resume" + this.player.resumePosition);
        this.player.progressHandler.sendEmptyMessage(10002);
        this.dialog.dismiss();
    }
}
