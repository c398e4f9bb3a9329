/*
 * One callback that carries a screen's event as two ints and an untyped object.
 */
package com.welronex.netiptv.callback;

/**
 * Receives the screens' events: an action, its type and an argument.
 */
public interface EventListener {

    void onEvent(int action, int type, Object obj);
}
