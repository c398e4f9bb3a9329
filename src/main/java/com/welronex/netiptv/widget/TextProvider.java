/*
 * Supplies a piece of text for a given index.
 */
package com.welronex.netiptv.widget;

public interface TextProvider {

    String getText(int index);
}
