/*
 * Handles key presses on LiveTvFragment's channel list. Up and Down wrap between the first and
 * last channels; Left and Right switch category through tvIndicator, except in state 12, where
 * Right moves focus into the EPG event list and Back posts message 32778, the same one a channel
 * click sends in that state. The red key clicks the current channel's favourite icon.
 */
package com.welronex.netiptv.fragment;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.welronex.netiptv.util.Logger;

class LiveKeyListener implements View.OnKeyListener {

    final LiveTvFragment fragment;

    LiveKeyListener(LiveTvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            Message message;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Wrapping consumes the key only at the ends; inside the list the key falls
                    // through to normal list navigation.
                    if (fragment.channelList.getSelectedItemPosition() == 0) {
                        fragment.channelList.setSelection(fragment.channelAdapter.getCount() - 1);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (fragment.channelList.getSelectedItemPosition() == fragment.channelAdapter.getCount() - 1) {
                        fragment.channelList.setSelection(0);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Left is consumed in every state but only changes category outside state 12.
                    if (fragment.state.getValue() != 12) {
                        fragment.tvIndicator.setCurrentItem(fragment.currentCategory - 1, true);
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (fragment.state.getValue() == 12) {
                        // Focus moves to the EPG list only when it has events; with none the key
                        // is still consumed and nothing changes.
                        if ((fragment.epgEvents != null) && (fragment.epgEvents.size() > 0)) {
                            fragment.epgEventList.requestFocusFromTouch();
                            fragment.favIcon.setVisibility(View.VISIBLE);
                            fragment.moreTextView.setText("LIVE");
                            fragment.favText.setVisibility(View.VISIBLE);
                        }
                        return true;
                    } else {
                        fragment.tvIndicator.setCurrentItem(fragment.currentCategory + 1, true);
                        return true;
                    }
                case KeyEvent.KEYCODE_BACK:
                    if (fragment.state.getValue() == 12) {
                        message = new Message();
                        message.what = 32778;
                        message.arg1 = 1;
                        fragment.handler.sendMessage(message);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_PROG_RED:
                    Logger.debugTagged("redline", " onKey add or del");
                    // favButton is the icon ChannelSelectListener last found in the highlighted
                    // row; the key is not consumed.
                    if (fragment.favButton != null) {
                        fragment.favButton.performClick();
                    }
                    break;
                default:
                    break;
            }
        }

        return false;
    }
}
