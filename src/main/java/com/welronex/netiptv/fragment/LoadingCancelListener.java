/*
 * A click on this listener first dismisses the loading dialog it was built with, then shows a
 * short "loading cancel" toast using the clicked view's context.
 */
package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.Toast;

import com.welronex.netiptv.widget.CustomDialog;

class LoadingCancelListener implements View.OnClickListener {
   final  BaseListFragment fragment;

    private final CustomDialog dialog;
   LoadingCancelListener(BaseListFragment fragment, CustomDialog dialog){
        this.fragment = fragment;
        this.dialog=dialog;
   }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Toast.makeText(v.getContext(), "loading cancel", Toast.LENGTH_SHORT).show();
    }

}
