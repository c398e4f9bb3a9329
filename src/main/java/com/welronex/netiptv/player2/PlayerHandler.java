/*
 * Runs on the looper of the thread that constructs it and drives two jobs for
 * MediaPlayerController. The first is a self-repeating progress tick (what 1) that updates
 * subtitles and reports the position to the listener. The second is opening the video (10001 to
 * 10003) from resolvedUrl or currentUrl. Opening ends by sending 3 to commandHandler, whose
 * handler calls startPlayback. The resume dialog listeners post 10002 or 10003, and CommandHandler
 * posts 10001 directly.
 */
package com.welronex.netiptv.player2;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.welronex.netiptv.player.subtitle.SrtParser;
import com.welronex.netiptv.util.AppConfig;
import com.welronex.netiptv.util.Logger;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles progress updates (subtitles, timing) and deferred video opening.
 */
class PlayerHandler extends Handler {
    final MediaPlayerController player;

    PlayerHandler(MediaPlayerController player) {
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        Map<String, String> headers;
        int duration;
        switch (msg.what) {
            case 1: // progress update
                int currentPosition = this.player.videoView.getCurrentPosition();
                duration = this.player.videoView.getDuration();
                // A known duration over ten seconds marks the stream seekable; nothing here clears
                // the flag again.
                if (duration > 10000 && !this.player.seekable) {
                    this.player.seekable = true;
                }
                Logger.debugTagged("redline", "MESSAGE_TYPE_PROGRESS_UPDATE = cur" + currentPosition + " duration = " + duration);
                if (this.player.subtitlesLoaded && this.player.subtitleView != null) {
                    // The next tick is queued before the work is done, so the loop keeps running
                    // until message 1 is removed; 250 ms keeps subtitle changes close to the
                    // video.
                    this.player.progressHandler.sendEmptyMessageDelayed(1, 250);
                    this.player.subtitleText = SrtParser.updateSubtitle(currentPosition, this.player.subtitleView, this.player.subtitleText);
                    // Every fourth 250 ms tick (once a second) reports progress.
                    if (this.player.progressTicks++ % 4 == 0) {
                        this.player.listener.onPlayerEvent(MediaPlayerController.MESSAGE_TYPE_PROGRESS_UPDATE, currentPosition / 1000, duration / 1000);
                    }
                    break;
                }
                // Without subtitles there is one tick per second and each tick reports; e.g. 65500
                // ms of 120000 reports 65 and 120.
                this.player.progressHandler.sendEmptyMessageDelayed(1, 1000);
                this.player.listener.onPlayerEvent(MediaPlayerController.MESSAGE_TYPE_PROGRESS_UPDATE, currentPosition / 1000, duration / 1000);
                break;
            case 10002: // open video and resume
            case 10003: // open video from the beginning
                // Only 10003 clears resumePosition; both cases then fall through into 10001 and
                // open the video.
                if (msg.what == 10003) {
                    this.player.resumePosition = 0;
                }
            case 10001: // open video
                // A set resolvedUrl takes priority over currentUrl.
                String videoUri = this.player.resolvedUrl != null ? this.player.resolvedUrl : this.player.currentUrl;
                // When the reflected method is present the User-Agent header goes with the
                // request; a reflection failure only prints a trace, and the seek and start still
                // follow.
                if (this.player.setVideoUriMethod != null) {
                    headers = new HashMap<>();
                    headers.put("User-Agent", AppConfig.clientAgent);
                    try {
                        this.player.setVideoUriMethod.invoke(this.player.videoView, new Object[]{Uri.parse(videoUri), headers});
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                } else {
                    this.player.videoView.setVideoPath(videoUri);
                }
                // Clearing after the seek makes a later open start from zero unless a new position
                // is set.
                if (this.player.resumePosition > 0) {
                    this.player.videoView.seekTo(this.player.resumePosition);
                    this.player.resumePosition = 0;
                }
                this.player.commandHandler.sendEmptyMessage(3);
            default:
                break;
        }
    }
}
