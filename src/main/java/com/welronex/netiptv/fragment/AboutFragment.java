/*
 * Shows the app's own version name on the About screen: onCreateView inflates the layout, binds
 * the version label and then fills it from the package manager.
 */
package com.welronex.netiptv.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welronex.netiptv.R;

public class AboutFragment extends ResumeAwareFragment {
    private TextView versionText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.layout_fragment_about, container, false);
        versionText = (TextView) result.findViewById(R.id.tv_version);
        showVersion();
        return result;
    }

    /**
     * Looks up this app's package info with no extra flags and copies its versionName into the
     * label. It needs an attached activity, and versionText must already be bound. Any exception
     * is only printed, so the label keeps the text the layout gave it.
     */
    private void showVersion() {
        try {
            PackageManager pm = getActivity().getPackageManager();
            String appname = getActivity().getPackageName();
            PackageInfo pi = pm.getPackageInfo(appname, 0);
            versionText.setText(pi.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
