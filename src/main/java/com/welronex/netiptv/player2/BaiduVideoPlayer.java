/*
 * An engine on one android.media.MediaPlayer that draws on its own SurfaceView. start() creates
 * the player, and play() resets it and prepares asynchronously. onPrepared then starts playback
 * and a main-looper ticker that updates subtitles and progress until stop, release, completion or
 * error removes it. Each setSubtitle call downloads and parses on a new thread, and the volatile
 * flag subtitles tells the ticker when the subtitles are ready.
 */
package com.welronex.netiptv.player2;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.welronex.netiptv.player.subtitle.SrtDownloader;
import com.welronex.netiptv.player.subtitle.SrtParser;

import java.io.InputStream;

/**
 * Decode mode 1. The Baidu player SDK this engine is named after is not served and is not rebuilt:
 * this is the project's own small engine on android.media.MediaPlayer, drawing on a SurfaceView in
 * the play holder, with MediaPlayerController's contract. It does not offer the resume dialog.
 */
public class BaiduVideoPlayer extends MediaPlayerEngine implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private final SurfaceView surfaceView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks(ticker) cancels every pending tick.
     */
    private final Runnable ticker = this::tick;
    private MediaPlayer player;
    /**
     * Volatile because the download thread sets it and the main-looper ticker reads it.
     */
    private volatile boolean subtitles;
    /** The text of the subtitle shown. */
    private String subtitleText;
    private int ticks;

    public BaiduVideoPlayer(Context context) {
        surfaceView = new SurfaceView(context);
        // surfaceCreated calls player.setDisplay, so start() must run before the surface is
        // created.
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    View surface() {
        return surfaceView;
    }

    @Override
    public void start() {
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
    }

    @Override
    public void release() {
        handler.removeCallbacks(ticker);
        detach();
        player.release();
    }

    @Override
    public void stop() {
        handler.removeCallbacks(ticker);
        // reset, rather than MediaPlayer.stop, puts the player back in the idle state that
        // setDataSource requires.
        player.reset();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void resume() {
        player.start();
    }

    @Override
    public void seekTo(int seconds) {
        // Converts seconds to milliseconds: seekTo(90) seeks to 90000 ms.
        player.seekTo(seconds * 1000);
    }

    @Override
    public int getCurrentPosition() {
        return player.getCurrentPosition() / 1000;
    }

    @Override
    public int getDuration() {
        return player.getDuration() / 1000;
    }

    @Override
    public void play(String url, boolean resume, int state) {
        // Resets first, so a new url replaces whatever was playing; this engine does not use
        // resume or state.
        stop();
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            // A bad url or a player in the wrong state throws here, and the exception is reported
            // through onError as MEDIA_ERROR_UNKNOWN with extra 0.
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void setSubtitle(final String url) {
        subtitles = false;
        subtitleView.setText("");
        new Thread(() -> {
            InputStream in = SrtDownloader.download(url);
            // If the download or the parse fails, the flag stays false and no visibility event is
            // sent.
            if (in != null && SrtParser.parse(in)) {
                subtitles = true;
                handler.post(() -> listener.onPlayerEvent(MESSAGE_TYPE_SUBTITLE, View.VISIBLE, 0));
            }
        }).start();
    }

    /** Shows the subtitle every 250 ms and reports progress every second. */
    private void tick() {
        int position = player.getCurrentPosition();
        if (subtitles) {
            subtitleText = SrtParser.updateSubtitle(position, subtitleView, subtitleText);
        }
        // With 250 ms ticks, every fourth tick gives one report per second; the first tick, with
        // ticks at 0, reports.
        if (ticks++ % 4 == 0) {
            listener.onPlayerEvent(MESSAGE_TYPE_PROGRESS_UPDATE, position / 1000, getDuration());
        }
        // Reposts itself; the loop ends only when stop, release, onCompletion or onError removes
        // it.
        handler.postDelayed(ticker, 250);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        listener.onPlayerEvent(MESSAGE_TYPE_PREPARED, 0, getDuration());
        handler.post(ticker);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(ticker);
        listener.onPlayerEvent(MESSAGE_TYPE_COMPLETED, 0, 0);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        handler.removeCallbacks(ticker);
        listener.onPlayerEvent(MESSAGE_TYPE_ERROR, what, extra);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        player.setDisplay(null);
    }
}
