/*
 * Channel subtype with no fields of its own. toString returns Channel's text unchanged.
 */
package com.welronex.netiptv.model;

public class ChannelExtra extends Channel {

	@Override
	public String toString(){
		return super.toString();
	}
	
}
