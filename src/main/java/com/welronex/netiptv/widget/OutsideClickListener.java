/*
 * Click listener that CustomDialog puts on mainLayout; it dismisses the dialog only while the
 * dialog's cancelable flag is true.
 */
package com.welronex.netiptv.widget;

import android.view.View;

class OutsideClickListener implements View.OnClickListener {
    final CustomDialog dialog;

    OutsideClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.cancelable) {
            dialog.dismiss();
        }
    }
}
