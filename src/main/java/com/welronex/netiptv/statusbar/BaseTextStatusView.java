/*
 * Single-label counterpart of BaseStatusView: a fixed-size TextView whose subclasses supply a
 * broadcast filter and an initial refresh. Both are called from the constructor before the label's
 * own styling is applied, and a StatusReceiver is registered with the constructing context
 * straight away. Anything refresh sets, such as a background resource, is therefore in place
 * before the layout parameters and text styling.
 */
package com.welronex.netiptv.statusbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welronex.netiptv.R;

public abstract class BaseTextStatusView extends TextView {
	
	
    private boolean shown = false;
    /**
     * Static and separate from BaseStatusView.appContext; each subclass construction overwrites
     * it.
     */
    protected static Context appContext;
    protected IntentFilter intentFilter = null;
    protected BroadcastReceiver receiver = null;

    protected BaseTextStatusView(Context context) {
        super(context);
        appContext = context;
        initIntentFilter();
        receiver = new StatusReceiver();
        
        registerReceiver(appContext);
        refresh();
        LinearLayout.LayoutParams mTextViewLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        mTextViewLayoutParams.leftMargin = 2;
        mTextViewLayoutParams.rightMargin = 2;
        // The 28 by 26 size is in raw pixels and overrides the WRAP_CONTENT values passed above.
        mTextViewLayoutParams.width = 28;
        mTextViewLayoutParams.height = 26;
             
        this.setLayoutParams(mTextViewLayoutParams);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 33.0f);
        this.getPaint().setFakeBoldText(true);
        this.setTextColor(context.getResources().getColor(R.color.ghost_color));
        
    }
    
    
    /**
     * Registration is skipped while intentFilter is null.
     */
    public void registerReceiver(Context context) {
        if (intentFilter != null) {
            context.registerReceiver(receiver, intentFilter);
        }
    }

    public void unregisterReceiver(Context context) {
        context.unregisterReceiver(receiver);
    }
    
    protected abstract void initIntentFilter();
    
    protected abstract void refresh();
    
    protected void setShownFlag(boolean flag) {
        shown = flag;
    }
    
    protected boolean getShownFlag() {
        return shown;
    }
}
