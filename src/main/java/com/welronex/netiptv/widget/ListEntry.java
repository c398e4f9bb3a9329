/*
 * Holds one item with its index and selected flag; IndexComparator sorts entries by index.
 */
package com.welronex.netiptv.widget;

class ListEntry {
	Object item;
	int index;
	boolean selected;
}
