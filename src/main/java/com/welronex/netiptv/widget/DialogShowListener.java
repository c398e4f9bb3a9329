/*
 * Runs when a CustomDialog is shown: it makes the dialog's parentPanel visible, then starts the
 * show animation through notifyPresenter, in that order.
 */
package com.welronex.netiptv.widget;

import android.content.DialogInterface;
import android.view.View;

class DialogShowListener implements DialogInterface.OnShowListener {
    final CustomDialog dialog;

    DialogShowListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(android.content.DialogInterface dialogInterface) {
        dialog.parentPanel.setVisibility(View.VISIBLE);
        dialog.notifyPresenter();
    }
}
