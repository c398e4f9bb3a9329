/*
 * Turns a progress value in seconds into a clock-time string by adding it to the playing program's
 * start time, also in seconds. It falls back to 00:00 when nothing is playing or the item has no
 * program.
 */
package com.welronex.netiptv;

import com.welronex.netiptv.model.ProgramInfo;
import com.welronex.netiptv.util.FormatUtils;
import com.welronex.netiptv.util.Logger;
import com.welronex.netiptv.widget.TextProvider;

import java.util.Date;

public class TimeTextFormatter implements TextProvider {
	
	final HomeActivity activity;
	
	public TimeTextFormatter(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public String getText(int progress) {
    	Logger.debugTagged("redline", "getText progress"+ progress);
    	
    	if (null == activity.playItem)
    		return "00:00";
    	
    	ProgramInfo event = activity.playItem.program;
    	if (null == event)
    		return "00:00";
    	
    	long start = (long)event.getStartUt()*1000;
    	// A start of 1000 s with progress 90 gives a Date at 1,090,000 ms.
    	Date date = new Date(start + progress * 1000);
    	Logger.debugTagged("redline", "event.getStartUt() + progress"+ event.getStartUt() +"P"+progress);
        return FormatUtils.formatTime(date);
    }


}
