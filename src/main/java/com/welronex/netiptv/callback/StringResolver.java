/*
 * Both methods take the request's type and return a String to the caller.
 */
package com.welronex.netiptv.callback;

/**
 * Answers a finished portal request: resolve on success, resolveWith on failure.
 */
public interface StringResolver {

    String resolve(int type, String content);

    String resolveWith(int type, String message, String tag);
}
