/*
 * Shows the outcome of the adult-mode request from LoginItemClickListener as a toast; on success
 * it also redraws the settings row at position through updateItem, while failure leaves the row
 * unchanged.
 */
package com.welronex.netiptv.fragment;

import android.widget.Toast;

import com.welronex.netiptv.callback.StringResolver;

/**
 * Result of the adult setting request. Both paths clear adultRequestPending so another change can be made.
 */
class SetConfigCallback implements StringResolver {
	final LoginItemClickListener outer;
	private final int position;

	SetConfigCallback(LoginItemClickListener loginItemClickListener, final int pos) {
		outer = loginItemClickListener;
		position = pos;
		
	}

	@Override
	public String resolve(int reqId, String url) {
		// outer.outer reaches the GeneralSettingsFragment through the click listener that created
		// this callback.
		Toast.makeText(outer.outer.getActivity(),
				"set Success", Toast.LENGTH_SHORT)
				.show();
		outer.outer.updateItem(position);
		outer.outer.adultRequestPending=false;
		return null;
	}

	@Override
	public String resolveWith(int reqId, String msg,
			String reason) {
		Toast.makeText(outer.outer.getActivity(),
				"set failed", Toast.LENGTH_SHORT)
				.show();
		outer.outer.adultRequestPending=false;
		return null;
	}
}
