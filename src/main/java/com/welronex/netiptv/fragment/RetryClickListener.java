/*
 * Handles the retry button of a CustomDialog. It shows a short toast, asks the list fragment to
 * request its data again with its current listType and dataId, and then closes the dialog.
 */
package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.Toast;

import com.welronex.netiptv.widget.CustomDialog;

class RetryClickListener implements View.OnClickListener {

    final BaseListFragment fragment;
    private final CustomDialog dialog;

    RetryClickListener(BaseListFragment l, CustomDialog customDialog) {
        fragment = l;
        dialog = customDialog;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(view.getContext(), "loading again", Toast.LENGTH_SHORT).show();
        fragment.handleResult(fragment.listType, fragment.dataId);
        dialog.dismiss();
    }
}
