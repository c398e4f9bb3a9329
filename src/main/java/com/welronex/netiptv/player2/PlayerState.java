/*
 * Written by MediaPlayerController.setState, which notifies the waiters on lock at every change.
 */
package com.welronex.netiptv.player2;

/**
 * Only PLAYER_IDLE lets CommandHandler open a video without its two-second wait.
 */
enum PlayerState {
    PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED, PLAYER_REPLAY
}
