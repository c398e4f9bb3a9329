/*
 * Pairs a channel with one of its programmes to play.
 */
package com.welronex.netiptv.player;

import android.text.TextUtils;

import com.welronex.netiptv.model.Channel;
import com.welronex.netiptv.model.ProgramInfo;

public class PlayItem {

    public ProgramInfo program;
    public Channel channel;
    public void setChannel(Channel channel){
        this.channel = channel;
    }
    public void setProgram(ProgramInfo program){
        this.program = program;
    }

    /**
     * Both items must have channel and program set. They are equal when the channel links and the
     * programme ids match.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof PlayItem){
            PlayItem item = (PlayItem) o;
            if (TextUtils.equals(item.channel.getLink(), channel.getLink()) &&
                    TextUtils.equals(item.program.getProgramId(), program.getProgramId())){
                return true;
            }
        }
        return false;
    }

    /**
     * A programme url longer than one character is returned as it is. Otherwise, for link "L" with
     * startUt 100 and stopUt 200, it returns "L&start_ut=100&stop_ut=200".
     */
    public String getUrl(){
        if (program.getUrl()!= null && program.getUrl().length() > 1){
            return program.getUrl();
        }
        return channel.getLink() + "&start_ut=" + program.getStartUt() + "&stop_ut=" + program.getStopUt();
    }

}
