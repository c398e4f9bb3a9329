/*
 * A MediaPlayerEngine on MeasuredVideoView that splits its work between two handlers. play() and
 * setSubtitle() post messages 0 and 4 to CommandHandler on the engine's own HandlerThread, which
 * later runs startPlayback or showResumeDialog. PlayerHandler runs the view work and message 1,
 * which onPrepared starts. playerState changes only through setState, under lock with notifyAll,
 * so a thread waiting on lock wakes on each change. start() must run before play() or
 * setSubtitle(), because commandHandler is created there.
 */
package com.welronex.netiptv.player2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.HandlerThread;
import android.view.View;
import android.widget.VideoView;

import com.welronex.netiptv.player.view.MeasuredVideoView;
import com.welronex.netiptv.util.AppConfig;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * The default engine (decode mode 0): plays in the play holder through MeasuredVideoView. Videos
 * are opened by CommandHandler on the engine's own looper and reported by PlayerHandler.
 */
public class MediaPlayerController extends MediaPlayerEngine implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    final MeasuredVideoView videoView;
    final PlayerHandler progressHandler;
    /**
     * Null until start() runs.
     */
    CommandHandler commandHandler;
    private HandlerThread commandThread;
    /** Notified on every change of playerState. */
    final Object lock = new Object();
    volatile PlayerState playerState = PlayerState.PLAYER_IDLE;
    /** VideoView.setVideoURI(Uri, Map), which sends headers. */
    Method setVideoUriMethod;
    String currentUrl;
    /** currentUrl after its redirect, or null before it is resolved. */
    String resolvedUrl;
    String subtitleUrl;
    /** The text of the subtitle shown. */
    String subtitleText;
    /** Milliseconds to seek to on opening; kept by stop() for a replay of the same url. */
    int resumePosition;
    int playState;
    /** Counts the progress ticks. */
    int progressTicks;
    /** Subtitles are parsed. */
    volatile boolean subtitlesLoaded;
    boolean seekable;
    boolean discardMessage;

    public MediaPlayerController(Context context) {
        videoView = new MeasuredVideoView(context);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
        progressHandler = new PlayerHandler(this);
        try {
            setVideoUriMethod = VideoView.class.getMethod("setVideoURI", Uri.class, Map.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    View surface() {
        return videoView;
    }

    @Override
    public void start() {
        commandThread = new HandlerThread("player");
        commandThread.start();
        commandHandler = new CommandHandler(this, commandThread.getLooper());
    }

    @Override
    public void release() {
        // Stops first, so playback and progress end before the command looper quits; quit also
        // drops any command still queued.
        stop();
        commandThread.quit();
        detach();
    }

    @Override
    public void stop() {
        // Message 1 is the one onPrepared sends; removing it ends the progress events.
        progressHandler.removeMessages(1);
        // Stopping at 95000 ms keeps 95000 for a replay of the same url. Once completion or an
        // error has set the state to idle, the earlier value stays.
        if (playerState != PlayerState.PLAYER_IDLE) {
            resumePosition = videoView.getCurrentPosition();
        }
        videoView.stopPlayback();
        setState(PlayerState.PLAYER_IDLE);
    }

    @Override
    public void pause() {
        videoView.pause();
    }

    @Override
    public void resume() {
        videoView.start();
    }

    @Override
    public void seekTo(int seconds) {
        videoView.seekTo(seconds * 1000);
    }

    @Override
    public int getCurrentPosition() {
        return videoView.getCurrentPosition() / 1000;
    }

    @Override
    public int getDuration() {
        return videoView.getDuration() / 1000;
    }

    @Override
    public void play(String url, boolean resume, int state) {
        stop();
        // A new url starts at 0, while replaying the same url keeps the position stop() saved just
        // above, for example 95000 ms.
        if (!url.equals(currentUrl)) {
            resumePosition = 0;
        }
        currentUrl = url;
        resolvedUrl = null;
        // arg1 carries state and obj carries the boxed resume flag; CommandHandler takes message 0
        // after any command queued before it.
        commandHandler.obtainMessage(0, state, 0, resume).sendToTarget();
    }

    @Override
    public void setSubtitle(String url) {
        subtitleUrl = url;
        subtitlesLoaded = false;
        subtitleView.setText("");
        commandHandler.sendEmptyMessage(4);
    }

    /** Run by CommandHandler once the video is set: starts it on the main looper. */
    void startPlayback() {
        setState(PlayerState.PLAYER_PREPARING);
        progressHandler.post(videoView::start);
    }

    private void setState(PlayerState state) {
        synchronized (lock) {
            playerState = state;
            lock.notifyAll();
        }
    }

    /** Follows one redirect: returns where url redirects to, or url itself. */
    String resolveRedirect(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Redirects are not followed, so the 3xx response and its Location header can be read.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty("User-Agent", AppConfig.clientAgent);
            // Any 3xx code counts, since 302 / 100 is 3; a 200 gives 2, so location stays null and
            // url comes back unchanged.
            String location = connection.getResponseCode() / 100 == 3 ? connection.getHeaderField("Location") : null;
            connection.disconnect();
            // A relative Location such as /live/b.m3u8 is made absolute against the connection's
            // URL; only this one hop is followed.
            return location == null ? url : new URL(connection.getURL(), location).toString();
        } catch (Exception e) {
            // Malformed urls and network errors also fall back to url.
            return url;
        }
    }

    /** Asks whether to go on from resumePosition or start over; run on the command looper. */
    void showResumeDialog() {
        progressHandler.post(() -> {
            AlertDialog dialog = new AlertDialog.Builder(videoView.getContext())
                    .setMessage("Continue from where you stopped?").setCancelable(false)
                    .setPositiveButton("Resume", null).setNegativeButton("Start over", null).show();
            // getButton returns the buttons only after the dialog is shown, so the listeners, each
            // given the dialog, are attached after show().
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ResumeClickListener(this, dialog));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new CancelClickListener(this, dialog));
        });
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        setState(PlayerState.PLAYER_PREPARED);
        listener.onPlayerEvent(MESSAGE_TYPE_PREPARED, 0, getDuration());
        // Cleared before sending, so a repeated onPrepared cannot leave two progress messages
        // queued.
        progressHandler.removeMessages(1);
        progressHandler.sendEmptyMessage(1);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        progressHandler.removeMessages(1);
        setState(PlayerState.PLAYER_IDLE);
        listener.onPlayerEvent(MESSAGE_TYPE_COMPLETED, 0, 0);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        progressHandler.removeMessages(1);
        setState(PlayerState.PLAYER_IDLE);
        listener.onPlayerEvent(MESSAGE_TYPE_ERROR, what, extra);
        // Returning true stops VideoView from showing its own error dialog.
        return true;
    }
}
