/*
 * Updates the first-time password dialog's message as its OK button gains or loses focus. On focus
 * the message asks to confirm the password typed in the custom PasswordText view. On blur it
 * restores the first prompt, which must match the text showPasswordDialog sets.
 */
package com.welronex.netiptv.fragment;

import android.view.View;

import com.welronex.netiptv.R;
import com.welronex.netiptv.widget.CustomDialog;
import com.welronex.netiptv.widget.PasswordText;

class PasswordFocusListener implements android.view.View.OnFocusChangeListener {
    final GeneralSettingsFragment owner;
    private final CustomDialog dialog;

    PasswordFocusListener(GeneralSettingsFragment generalsettingsfragment, CustomDialog customdialog) {
        owner = generalsettingsfragment;
        dialog = customdialog;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            PasswordText pwt = (PasswordText) dialog.getCustomView().findViewById(R.id.myPt);
            dialog.setMessageText((new StringBuilder()).append("Are you set password to").append(pwt.getPassword()).append("?").toString());
        } else {
            dialog.setMessageText("this is you first enter , please set password");
        }
    }
}
