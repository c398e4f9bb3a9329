/*
 * Handles D-pad and Back key presses on LiveTvFragment's EPG event list: Up and Down wrap around
 * the list ends, Left and Right step the EPG indicator from currentEventIndex, and Back hands
 * focus back to the channel list.
 */
package com.welronex.netiptv.fragment;

import android.view.KeyEvent;
import android.view.View;

import com.welronex.netiptv.R;

class EpgKeyListener implements View.OnKeyListener {

    final LiveTvFragment fragment;

    EpgKeyListener(LiveTvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up on the first event jumps to the last and consumes the key; elsewhere it
                    // falls through so the list moves normally.
                    if (fragment.epgEventList.getSelectedItemPosition() == 0) {
                        fragment.epgEventList.setSelection(fragment.epgAdapter.getCount() - 1);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (fragment.epgEventList.getSelectedItemPosition() == fragment.epgAdapter.getCount() - 1) {
                        fragment.epgEventList.setSelection(0);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    fragment.epgIndicator.setCurrentItem(fragment.currentEventIndex - 1, true);
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    fragment.epgIndicator.setCurrentItem(fragment.currentEventIndex + 1, true);
                    return true;
                case KeyEvent.KEYCODE_BACK:
                    // Back reverses what LiveKeyListener's Right does: it hides the favourite icon
                    // and text and restores the go_epg_list label.
                    fragment.channelList.requestFocusFromTouch();
                    fragment.favIcon.setVisibility(View.GONE);
                    fragment.favText.setVisibility(View.GONE);
                    fragment.moreTextView.setText(fragment.getActivity().getResources().getString(R.string.go_epg_list));
                    return true;
                default:
                    break;
            }
        }
        // Key-up events and unhandled keys return false so the list's default handling still runs.
        return false;
    }
}
