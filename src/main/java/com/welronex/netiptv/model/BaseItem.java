package com.welronex.netiptv.model;

public class BaseItem extends Channel {

    protected String title;
    protected boolean hasTitle;

	/**
	 * Copies the Channel fields through super, then title and flag. base must not be null.
	 */
	public BaseItem(BaseItem base){
		super(base);
		title = base.title;
		hasTitle = base.hasTitle;
	}
	public BaseItem(){}

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isFlagged() {
        return hasTitle;
    }

    public void setFlagged(boolean hasTitle) {
        this.hasTitle = hasTitle;
    }

}
