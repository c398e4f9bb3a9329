/*
 * Turns a URL string into an open input stream of subtitle data. It returns null after printing a
 * stack trace when the URL is malformed or the connection fails. The caller owns the returned
 * stream and must close it.
 */
package com.welronex.netiptv.player.subtitle;

import com.welronex.netiptv.util.Logger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class SrtDownloader {

	public static InputStream download(String httpUrl) {
		
		URL url;
		InputStream file = null;
		Logger.debugTagged("redline", "SRTDownLoad httpUrl = "+httpUrl);
		try {
			url = new URL(httpUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
		
		try {
			// getInputStream connects first; an HTTP error such as 404 surfaces as
			// FileNotFoundException and leaves file null.
			file = (url.openConnection()).getInputStream();
			Logger.debugTagged("redline", "SRTDownLoad file = "+file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return file;
		
	}

}
