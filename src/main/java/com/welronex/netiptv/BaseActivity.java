/*
 * Base for activities that supply a layout id and a view setup step. onCreate builds a handler
 * that sends messages to the subclass's handleMessage, inflates the layout, records the activity
 * in a static list shared by all instances, then calls initViews. onDestroy takes the activity
 * back out of that list.
 */
package com.welronex.netiptv;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welronex.netiptv.util.Logger;

import java.util.ArrayList;

/**
 * Template class that containing all the required activity methods.
 */
public abstract class BaseActivity extends FragmentActivity implements Handler.Callback, View.OnClickListener {
	
	public Handler handler;
	
	public static ArrayList activityStack = new ArrayList();
	
	
	/**
     * Initialize the widgets view.
     */
	protected abstract void initViews();
	
	/**
	 * Get layout id.
	 * @return layout id
	 */
	protected abstract int getLayoutId();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		handler = new Handler(this);
		// initViews runs after setContentView, so subclasses can look up their views there.
		setContentView(getLayoutId());
		addActivity(this);
		
		initViews();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		removeActivity(this);
	}
	
	
	public ArrayList addActivity(BaseActivity activity) {
		if (activityStack != null)
			activityStack.add(activity);
		return activityStack;
	}

	
	/**
	 * Finishes the activity whether or not it was in the list; returns true only if it was found
	 * and removed.
	 */
	public boolean removeActivity(Activity activity) {
		boolean result = false;

		if (activityStack != null && activityStack.contains(activity)) {
			result = activityStack.remove(activity);
			activity.finish();
		} else {
			activity.finish();
			Logger.error("---------no contains this activity");
		}
		
		return result;
	}
	
}
