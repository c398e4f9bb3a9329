/*
 * Handles popup events for the home activity. An item click posts a NavItem built from the clicked
 * string. Then, by current play state, it either stores that string as one section's language
 * filter and signals that section's fragment with 0x8001, or applies the subtitle at the clicked
 * position. State changes restyle subtitles, and fullscreen changes hide or show the info bar.
 */
package com.welronex.netiptv;

import android.os.Message;
import android.text.Html;
import android.view.View;

import com.welronex.netiptv.model.Device;
import com.welronex.netiptv.model.NavItem;
import com.welronex.netiptv.util.AppConfig;
import com.welronex.netiptv.util.Logger;
import com.welronex.netiptv.widget.OnPopupListener;

class PopupListener implements OnPopupListener {
	
	final HomeActivity activity;
	
	PopupListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPopupItemClick(int position, Object obj) {
		Message msg = new Message();
		NavItem navItem = new NavItem(null, (String)obj);
		msg.what = 4105;
    	msg.obj = navItem;
		// Posted with a 200 ms delay; the switch below runs without waiting for it.
		activity.handler.sendMessageDelayed(msg, 200L);
    	
		Logger.debugTagged("redline","onPopuWindowClick state = "+ activity.playState.getValue());
		 // Unlisted states fall to default and do nothing; placing default first does not change
		 // which label matches.
		 switch (activity.playState.getValue()) {
            default:
                break;

            case 1:
            case 12:
                // States 1 and 12 use filter slot 0; states 3, 6, 9 and 10 use slots 1 to 4 in
                // that order.
                AppConfig.setLanguageFilter((String)obj, 0);
                activity.liveTvFragment.handler.sendEmptyMessage(0x8001);
                break;

            case 3:
                AppConfig.setLanguageFilter((String)obj, 1);
                activity.vodTvFragment.handler.sendEmptyMessage(0x8001);
                break;

            case 6:
                AppConfig.setLanguageFilter((String)obj, 2);
                activity.tvSeriesFragment.handler.sendEmptyMessage(0x8001);
                break;

            case 9:
                AppConfig.setLanguageFilter((String)obj, 3);
                activity.musicFragment.handler.sendEmptyMessage(0x8001);
                break;

            case 10:
                AppConfig.setLanguageFilter((String)obj, 4);
                activity.radioFragment.handler.sendEmptyMessage(0x8001);
                break;

            case 8:
                // Applies a subtitle only when the detail fragment's list is non-null, non-empty
                // and has an entry at position.
                if (activity.tvSeriesDetailFragment.getSubtitles() != null && activity.tvSeriesDetailFragment.getSubtitles().size() > 0 && position < activity.tvSeriesDetailFragment.getSubtitles().size())
                {
                    // Each entry is read as a Device: its URL goes to the player and its name is
                    // shown under a bold label.
                    activity.playerEngine.setSubtitle(((Device)activity.tvSeriesDetailFragment.getSubtitles().get(position)).getUrl());
                    String s = ((Device)activity.tvSeriesDetailFragment.getSubtitles().get(position)).getName();
                    android.text.Spanned spanned;
                    StringBuffer stringbuffer = new StringBuffer();
                    stringbuffer.append("<b>Subtitle : </b>").append(s);
                    // Html.fromHtml turns the bold tag into bold styling, and any markup inside
                    // the name is parsed as well.
                    spanned = Html.fromHtml(stringbuffer.toString());
                    activity.infoSubtitle.setText(spanned);
                }
                break;

            case 5:
                // Same steps as state 8, reading subtitles from the VOD detail fragment instead.
                if (activity.vodDetailFragment.getSubtitles() != null && activity.vodDetailFragment.getSubtitles().size() > 0 && position < activity.vodDetailFragment.getSubtitles().size())
                {
                    activity.playerEngine.setSubtitle(((Device)activity.vodDetailFragment.getSubtitles().get(position)).getUrl());
                    String s = ((Device)activity.vodDetailFragment.getSubtitles().get(position)).getName();
                    android.text.Spanned spanned;
                    StringBuffer stringbuffer = new StringBuffer();
                    stringbuffer.append("<b>Subtitle : </b>").append(s);
                    spanned = Html.fromHtml(stringbuffer.toString());
                    activity.infoSubtitle.setText(spanned);
                }
                break;
            }
	}


	@Override
	public void onStateChanged() {
		// Only states 8 and 5, the ones that pick subtitles on item click, reapply subtitle style.
		switch (activity.playState.getValue()) {
        case 8:
        case 5:
	        activity.applySubtitleStyle();
        }
        
	}


	@Override
	public void onFullscreenChanged(boolean fullscreen) {
		activity.fullscreen = fullscreen;
        if (activity.fullscreen) {
            // INVISIBLE keeps the bar's layout space.
            activity.infobar.setVisibility(View.INVISIBLE);
        } else {
            activity.infobar.setVisibility(View.VISIBLE);
        }
        
	}
	
	
}
