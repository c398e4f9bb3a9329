/*
 * Keeps a resumed flag that is set on entering onResume and cleared on entering onPause, for
 * subclasses to test.
 */
package com.welronex.netiptv.fragment;

import android.support.v4.app.Fragment;

public class ResumeAwareFragment extends Fragment {

    // true between onResume and onPause
    protected boolean resumed = false;

    @Override
    public void onResume() {
        resumed = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }
}
