package com.welronex.netiptv.player2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.welronex.netiptv.player.subtitle.SrtDownloader;
import com.welronex.netiptv.player.subtitle.SrtParser;
import com.welronex.netiptv.util.Logger;

import java.io.InputStream;

/**
 * Handles player commands (prepare, replay, start, subtitle download) on a background looper.
 */
class CommandHandler extends Handler {

    final MediaPlayerController player;

    /**
     * Runs on the given looper, so the blocking wait and the subtitle download below run there.
     */
    public CommandHandler(MediaPlayerController player, Looper loop) {
        super(loop);
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only 0, and 2 with a currentUrl, break out to the open sequence below. Every other case
        // returns.
        switch (msg.what) {
            case 0: // prepare
                break;
            case 2: // replay
                if (player.currentUrl != null) {
                    player.playerState = PlayerState.PLAYER_REPLAY;
                    player.commandHandler.removeMessages(2);
                    Logger.debugTagged("redline", "play again = " + player.currentUrl);
                    break;
                }
                return;
            case 3: // start playback
                player.startPlayback();
                return;
            case 4: { // download subtitle
                // A null stream, from a bad URL or a failed connection, leaves subtitlesLoaded
                // unchanged.
                InputStream inputStream = SrtDownloader.download(player.subtitleUrl);
                if (inputStream != null) {
                    player.subtitlesLoaded = SrtParser.parse(inputStream);

                    // MESSAGE_TYPE_SUBTITLE is raised only when subtitles parsed and the status view is
                    // not yet visible.
                    if (player.subtitlesLoaded && player.subtitleView.getVisibility() != View.VISIBLE) {
                        player.listener.onPlayerEvent(MediaPlayerController.MESSAGE_TYPE_SUBTITLE, 0, 0);
                    }
                }
                return;
            }
            default:
                return;
        }

        // give a busy player up to two seconds before opening the video
        if (player.playerState != PlayerState.PLAYER_IDLE) {
            // The wait ends early if lock is notified. An interrupt is printed and opening
            // continues.
            synchronized (player.lock) {
                try {
                    player.lock.wait(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Redirects are resolved only once, and a set resolvedUrl is reused on later opens.
        if (player.resolvedUrl == null) {
            player.resolvedUrl = player.resolveRedirect(player.currentUrl);
        }

        // msg.obj, when set, must be a Boolean. Without a true flag and a saved position, playback
        // opens from the start.
        if(player.resumePosition > 0 && msg.obj != null && (Boolean) msg.obj) {
            player.showResumeDialog();
        }else{
            player.resumePosition = 0;
            player.progressHandler.sendEmptyMessage(10001);
        }

        // An arg1 of -1 keeps the previous playState.
        if (msg.arg1 != -1) {
            player.playState = msg.arg1;
        }
        // discardMessage is only set here, never cleared.
        if (player.playState == 1 || player.playState == 2 || player.playState == 0) {
            player.discardMessage = true;
        }
    }
}
