/*
 * Orders ListEntry objects by ascending index, computed as the difference of the two indexes.
 */
package com.welronex.netiptv.widget;

import java.util.Comparator;

class IndexComparator implements Comparator<ListEntry> {
	@Override
	public int compare(ListEntry entry1, ListEntry entry2) {
		 return entry1.index - entry2.index;
	}
}
