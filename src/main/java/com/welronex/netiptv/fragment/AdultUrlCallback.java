/*
 * Answers the request that is sent after a correct parental password. resolve reports success by
 * updating item 3 of the settings fragment, dismissing the dialog and showing a toast. resolveWith
 * keeps the dialog open and shows a failure message in it.
 */
package com.welronex.netiptv.fragment;

import android.widget.Toast;

import com.welronex.netiptv.callback.StringResolver;
import com.welronex.netiptv.widget.CustomDialog;

class AdultUrlCallback implements StringResolver {

    final ParentalPasswordListener listener;
    private final CustomDialog mDialog;

    AdultUrlCallback(ParentalPasswordListener parent, CustomDialog dialog) {
        listener = parent;
        mDialog = dialog;
    }

    @Override
    public String resolve(int type, String result) {

        listener.fragment.updateItem(3);
        mDialog.dismiss();
        Toast.makeText(listener.fragment.getActivity(), "set Success",
                Toast.LENGTH_SHORT).show();
        return null;
    }

    @Override
    public String resolveWith(int type, String data, String extra) {
        mDialog.setMessageText("set failed!");
        return null;
    }

}
