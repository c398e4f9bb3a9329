/*
 * Confirms the password dialog: reads the password from the dialog's PasswordText, shows a toast,
 * stores it through AppConfig.setParentPs and closes the dialog.
 */
package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.Toast;

import com.welronex.netiptv.R;
import com.welronex.netiptv.util.AppConfig;
import com.welronex.netiptv.widget.CustomDialog;
import com.welronex.netiptv.widget.PasswordText;

class PasswordConfirmClickListener implements View.OnClickListener {
	final GeneralSettingsFragment outer;
	/**
	 * The dialog whose custom view holds the password field; closed only after the value is
	 * stored.
	 */
	private final CustomDialog m;

	PasswordConfirmClickListener(GeneralSettingsFragment generalSettingsFragment, final CustomDialog pm) {
		outer = generalSettingsFragment;
		m = pm;
	}

	@Override
	public void onClick(View v) {
		View view = m.getCustomView();
		PasswordText pText = (PasswordText) view.findViewById(R.id.myPt);
		Toast.makeText(v.getContext(), "you have set you password"
				+ pText.getPassword(), Toast.LENGTH_SHORT).show();
		AppConfig.setParentPs(pText.getPassword());
		m.dismiss();
	}
}
