/*
 * Movie subtype with no fields of its own. toString returns Movie's text unchanged.
 */
package com.welronex.netiptv.model;

public class MovieExtra extends Movie {
	
	@Override
	public String toString(){
		return super.toString();
	}

}
