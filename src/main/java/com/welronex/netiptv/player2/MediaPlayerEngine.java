/*
 * The base class of both engines. It holds the callback and the subtitle view, places the
 * subclass's surface() in the play holder, and sizes that surface with RelativeLayout parameters.
 * It also turns MediaPlayer buffering info into MESSAGE_TYPE_BUFFERING events, and release() in
 * the subclasses ends with detach to take the surface out again.
 */
package com.welronex.netiptv.player2;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A playback engine as HomeActivity drives it. Times in and out (seekTo, positions, event
 * arguments) are in seconds.
 */
public abstract class MediaPlayerEngine implements MediaPlayer.OnInfoListener {
    /** message: a View visibility for the subtitle view. */
    public static final int MESSAGE_TYPE_SUBTITLE = 0;
    /** message: position, extra: duration. */
    public static final int MESSAGE_TYPE_PROGRESS_UPDATE = 1;
    /** extra: percent buffered, 100 when playing on. */
    public static final int MESSAGE_TYPE_BUFFERING = 2;
    /**
     * Has no arguments: message and extra are both sent as 0.
     */
    public static final int MESSAGE_TYPE_COMPLETED = 3;
    /** message, extra: the platform player's what and extra. */
    public static final int MESSAGE_TYPE_ERROR = 4;
    /** extra: duration. */
    public static final int MESSAGE_TYPE_PREPARED = 5;

    /**
     * Events are sent to it with no null check, so setCallback must run before any player event
     * can fire.
     */
    PlayerCallback listener;
    /** The subtitle view. */
    TextView subtitleView;

    public void setCallback(PlayerCallback callback) {
        listener = callback;
    }

    /** The view the video is drawn on. */
    abstract View surface();

    /** A TextView becomes the subtitle view; any other view is the play holder the video goes in. */
    public void setView(View view) {
        // The subtitle TextView and the play holder come through separate calls. Any view that is
        // not a TextView is cast to ViewGroup, so passing another kind of View throws
        // ClassCastException.
        if (view instanceof TextView) {
            subtitleView = (TextView) view;
        } else {
            ((ViewGroup) view).addView(surface(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /** All zeros means full screen. */
    public void setVideoRect(int x, int y, int width, int height) {
        // Full screen needs both values at zero: width 0 with height 300 gives a surface 0 pixels
        // wide. The margins apply in both cases, so a full-screen surface is still shifted by x
        // and y.
        RelativeLayout.LayoutParams params = width == 0 && height == 0
                ? new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) : new RelativeLayout.LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        surface().setLayoutParams(params);
    }

    /** Takes the video view out of the play holder. */
    void detach() {
        // The check makes detach do nothing when the surface was never added.
        if (surface().getParent() != null) {
            ((ViewGroup) surface().getParent()).removeView(surface());
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Buffering start sends extra 0 and buffering end sends 100; other info codes are not
        // reported.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            listener.onPlayerEvent(MESSAGE_TYPE_BUFFERING, 0, what == MediaPlayer.MEDIA_INFO_BUFFERING_END ? 100 : 0);
        }
        return false;
    }

    /** Readies the engine after setCallback. */
    public abstract void start();

    public abstract void release();

    public abstract void stop();

    public abstract void pause();

    public abstract void resume();

    public abstract void seekTo(int seconds);

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    /** resume: offer to go on from where this url was stopped; state: HomeActivity's play state. */
    public abstract void play(String url, boolean resume, int state);

    /** Shows the SRT subtitles at url with the video; null for none. */
    public abstract void setSubtitle(String url);
}
