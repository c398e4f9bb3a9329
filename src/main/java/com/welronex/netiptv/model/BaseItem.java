package com.welronex.netiptv.model;

public class BaseItem extends Channel {

    protected String epg;
    protected boolean dvr;

	/**
	 * Copies the Channel fields through super, then epg and dvr. base must not be null.
	 */
	public BaseItem(BaseItem base){
		super(base);
		epg = base.epg;
		dvr = base.dvr;
	}
	public BaseItem(){}

    public String getEpg() {
        return epg;
    }

    public void setEpg(String epg) {
        this.epg = epg;
    }

    public boolean isDvr() {
        return dvr;
    }

    public void setDvr(boolean dvr) {
        this.dvr = dvr;
    }

}
