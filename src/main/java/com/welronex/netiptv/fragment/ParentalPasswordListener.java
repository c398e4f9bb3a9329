/*
 * Checks the password typed into the parental password dialog. A match with mPwd sends a type 16
 * request built from the fragment's lastValue, answered through AdultUrlCallback with the same
 * dialog. A match with the fragment's lockCode instead clears the stored parental password and
 * opens the password dialog again. Anything else counts as a wrong try.
 */
package com.welronex.netiptv.fragment;

import android.view.View;

import com.welronex.netiptv.R;
import com.welronex.netiptv.cache.IptvDataManager;
import com.welronex.netiptv.util.AppConfig;
import com.welronex.netiptv.util.Logger;
import com.welronex.netiptv.widget.CustomDialog;
import com.welronex.netiptv.widget.PasswordText;

/**
 * Listener to handle click event of "parental password" dialog.
 */
class ParentalPasswordListener implements View.OnClickListener {

    final GeneralSettingsFragment fragment;
    private final CustomDialog mDialog;
    private final String mPwd;

    ParentalPasswordListener(GeneralSettingsFragment parent,
                             CustomDialog dialog, String pwd) {
        fragment = parent;
        mDialog = dialog;
        mPwd = pwd;
    }

    @Override
    public void onClick(View v) {
        // The dialog's custom view must hold a PasswordText with id myPt.
        String pwd = ((PasswordText) (mDialog.getCustomView())
                .findViewById(R.id.myPt)).getPassword();
        // mPwd must not be null.
        if (mPwd.equals(pwd)) {

            // fetch remote string
            String requestStr = AppConfig.getSetAdultUrl(fragment.getActivity(),
                    null, fragment.lastValue);

            Logger.debugTagged("tvlog", "--------------adult url= " + requestStr);
            IptvDataManager.getInstance(fragment.getActivity()).fetchData(
                    requestStr, 16, null,
                    new AdultUrlCallback(this, mDialog));
            // The dialog stays open with this message until AdultUrlCallback dismisses it or shows
            // the failure.
            mDialog.setMessageText("please wait!");
        } else {
            if (pwd.equals(fragment.lockCode)) {
                AppConfig.clearParentPs();
                fragment.showPasswordDialog();
            } else {
                // wrongTries counts wrong tries and nothing here resets it. From the third
                // wrong try on, the message changes.
                fragment.wrongTries += 1;
                if (fragment.wrongTries >= 3) {
                    mDialog.setMessageText("password error was more than three! if you try again, i will tell you parents");
                } else {
                    mDialog.setMessageText("password error");
                }

            }

        }
    }
}
