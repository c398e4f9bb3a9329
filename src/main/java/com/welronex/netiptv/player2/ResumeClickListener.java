package com.welronex.netiptv.player2;

import android.view.View;

import com.welronex.netiptv.util.Logger;
import com.welronex.netiptv.widget.CustomDialog;

/**
 * Clicking resume-dialog will start from selected file position.
 */
class ResumeClickListener implements View.OnClickListener {
    final MediaPlayerController player;
    private final CustomDialog dialog;

    ResumeClickListener(MediaPlayerController mediaPlayerController, CustomDialog customDialog) {
        this.player = mediaPlayerController;
        this.dialog = customDialog;
    }

    @Override
    public void onClick(View v) {
        Logger.debugTagged("redline", "showConfirm resume" + this.player.resumePosition);
        // Sends 10002, which opens the video and seeks to the saved resumePosition before clearing
        // it.
        this.player.progressHandler.sendEmptyMessage(10002);
        this.dialog.dismiss();
    }
}
