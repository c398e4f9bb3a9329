/*
 * Drives the music screen: the category and track lists, key navigation between them, and playback
 * commands. Data comes from IptvDataManager's music list and categories. onRefresh rebuilds
 * per-category content through the base class and pushes currentCategories and channels into the
 * two adapters. The track and category listeners live in separate classes and share playPosition,
 * playing, currentCategory and posterView with this fragment. playPosition packs the category into
 * its high 16 bits and the row into its low 16 bits. It is reset to -1 on resume, and message 256
 * advances it to the next track.
 */
package com.welronex.netiptv.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welronex.netiptv.R;
import com.welronex.netiptv.adapter.MusicContentAdapter;
import com.welronex.netiptv.adapter.MusicListAdapter;
import com.welronex.netiptv.cache.IptvDataManager;
import com.welronex.netiptv.model.Channel;
import com.welronex.netiptv.model.NavItem;
import com.welronex.netiptv.util.Logger;
import com.welronex.netiptv.widget.MBarListView;

import java.util.HashMap;

/**
 * Two-pane music screen with categories on the left and the selected category's tracks on the
 * right. Playback commands go out through callback with source 4.
 */
public class MusicFragment extends BaseListFragment implements View.OnKeyListener {

    private ListView mainList;
    ImageView posterView;
    MBarListView categoryList;
    ListView itemList;

    MusicContentAdapter itemAdapter;
    private MusicListAdapter categoryAdapter;

    /**
     * Toggled by MusicItemClickListener on a second click of the playing row. When play is false,
     * playItem reads it to choose command 8 when it is true and 7 when it is false.
     */
    boolean playing = false;

    @Override
    public void loadData() {
        contentList = IptvDataManager.musicList;
        categories = IptvDataManager.musicCategories;
    }

    @Override
    public int getLayoutId() {
        return R.layout.music;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // listType 3 is set before super.onCreate runs, and the same value is later handed to the
        // track adapter.
        listType = 3;
        super.onCreate(savedInstanceState);

        // A fresh map on each creation. updateData and result type 32769 clear it.
        categoryContentMap = new HashMap<>();
        currentCategory = 0;

        // Both adapters are built after super.onCreate, and they are given currentCategories and
        // channels, which this class does not declare.
        categoryAdapter = new MusicListAdapter(context, currentCategories);
        itemAdapter = new MusicContentAdapter(context, channels, listType);
    }

    @Override
    public void onResume() {

        // Play state 9 marks the music screen.
        state.setValue(9);

        // playing is cleared on every resume, so after returning to this screen a repeat click
        // starts from the not-playing state.
        playing = false;
        super.onResume();

        NavItem nav = new NavItem(context.getString(R.string.tl_music), language);
        // Event 1 sends the callback a NavItem built from the music title string and the current
        // language.
        callback.onEvent(1, 0, nav);

        Logger.debugTagged("redline", "sound onResume");
        // -1 matches no packed position, so MusicItemSelectListener starts playback of the first
        // track row selected after resuming.
        playPosition = -1;
        loadCategories();
    }

    public void loadCategories() {
        // The category adapter is refilled straight from the shared music categories on every
        // resume, before any refresh runs.
        categoryAdapter.setItems(IptvDataManager.musicCategories);
    }

    @Override
    public void onPause() {
        Logger.debugTagged("redline", "music onPause");
        super.onPause();
    }

    @Override
    public void initViews(View v) {
        languageButton = v.findViewById(R.id.tv_lang_c);
        searchContainer = v.findViewById(R.id.tv_search_c);
        favListButton = v.findViewById(R.id.tv_favl_c);
        favEditButton = v.findViewById(R.id.tv_favd_c);

        languageButton.setOnClickListener(this);
        searchContainer.setOnClickListener(this);
        favListButton.setOnClickListener(this);
        favEditButton.setOnClickListener(this);

        languageText = (TextView) v.findViewById(R.id.tv_language_name);
        searchButton = (TextView) v.findViewById(R.id.tv_search_name);
        favouriteButton = (TextView) v.findViewById(R.id.tv_favourite_list_name);
        addFavText = (TextView) v.findViewById(R.id.tv_add_to_favourite);

        languageText.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);
        addFavText.setOnClickListener(this);

        categoryList = (MBarListView) v.findViewById(R.id.lv_music_list);

        categoryList.setScrollerBarWidth(5);
        categoryList.setScrollerBarBackgroundColor(getActivity().getResources().getColor(R.color.focus_bg));
        categoryList.setScrollerBarColor(getActivity().getResources().getColor(R.color.music_color));
        categoryList.setScrollerBarHeight(40, 0, 0, 0, 0);

        itemList = (ListView) v.findViewById(R.id.lv_music_centent_list);

        posterView = (ImageView) v.findViewById(R.id.iv_image);
        // The category adapter and its listeners go on the ListView inside the MBarListView, which
        // is why onKey compares v against mainList rather than categoryList.
        mainList = categoryList.getListView();
        mainList.setAdapter(categoryAdapter);

        itemList.setAdapter(itemAdapter);

        itemList.setOnKeyListener(this);
        mainList.setOnKeyListener(this);

        mainList.setOnItemSelectedListener(new MusicCategorySelectListener(this));
        mainList.setOnItemClickListener(new MusicCategoryClickListener(this));

        itemList.setOnItemSelectedListener(new MusicItemSelectListener(this));
        itemList.setOnItemClickListener(new MusicItemClickListener(this));
        itemList.setOnFocusChangeListener(new MusicItemFocusListener(this));
    }

    /**
     * The language and search controls become callback events 10 and 9 with source 4. The
     * favourite-list control posts message 32772 to the handler. The add/delete control clicks the
     * favourite icon of the selected track row. These last two act only when the music list is
     * non-empty.
     */
    @Override
    public void onClick(View v) {
        Logger.debugTagged("redline", " onClick = " + v);
        int pos = -1;

        switch (v.getId()) {
            case R.id.tv_lang_c:
            case R.id.tv_language_name:
                pos = 10;
                break;
            case R.id.tv_search_name:
            case R.id.tv_search_c:
                pos = 9;
                break;
            case R.id.tv_favl_c:
            case R.id.tv_favourite_list_name:
                if (IptvDataManager.musicList.size() > 0)
                    handler.sendEmptyMessage(32772);
                break;
            case R.id.tv_favd_c:
            case R.id.tv_add_to_favourite:
                Logger.debugTagged("redline", " onKey add or del");
                // favButton is set by MusicItemSelectListener from the selected row, so it is null
                // until a track row has been selected.
                if (favButton != null && IptvDataManager.musicList.size() > 0) {
                    favButton.performClick();
                }
                break;
        }

        if (callback != null && pos != -1) {
            callback.onEvent(pos, 4, 0);
        }
    }

    /**
     * Passes the callback a new Channel built by the Channel-taking constructor from the list
     * entry, rather than the list entry itself.
     */
    private Channel copyItemAt(int pos) {
        return new Channel((Channel) channels.get(pos));
    }

    /**
     * Posts message 256, which handleMessage turns into playNext.
     */
    public void scheduleNext() {
        handler.sendEmptyMessage(256);
    }

    /**
     * Plays the next row of the current track list, wrapping at the end. Example: with 5 rows and
     * playPosition (2<<16)+4 = 131076, the low part 4 becomes (4+1)%5 = 0, and playPosition
     * becomes (currentCategory<<16)+0. When playPosition is -1, the low part reads as 65535, so
     * the next row is 65536%c.
     */
    private void playNext() {
        // The early return on null or empty channels also keeps the modulo below from dividing by
        // zero.
        if (channels == null || channels.size() == 0) return;
        int pos;
        int c = channels.size();
        // the playing position keeps the category in its high 16 bits
        pos = ((playPosition&0xffff)+1)%c;
        // The new value always takes the current currentCategory as its high part.
        playPosition = (currentCategory<<16)+pos;
        Logger.debugTagged("redline", "pos = " + pos + " size=" + c);
        // The row is selected and marked as playing in the adapter before the track is sent to the
        // callback.
        itemList.setSelection(pos);

        itemAdapter.setPlaying(playPosition, true);
        playItem(copyItemAt(pos), true);
    }

    /**
     * When play is true, the track itself goes to the callback as event 4 with source 4. Otherwise
     * only a command goes out, 8 or 7 depending on playing, with no item attached.
     */
    void playItem(Channel item, boolean play) {
        if (play) {
            Logger.debugTagged("redline", "music callbackClick to play id = " + item.getId() + " music name = " + item.getName());
            callback.onEvent(4, 4, item);
        } else {
            Logger.debugTagged("redline", "music callbackClick to play id = " + item.getId() + " pause/resume " + playing);
            int cmd = playing ? 8 : 7;
            callback.onEvent(cmd, 4, null);
        }
    }

    /**
     * Result type 11 is ignored completely. fromUpdate reloads the sources even while paused, but
     * the views change only while resumed. 32769 resets to the first category and drops the
     * per-category map before rebuildContent runs. 32770 and 32773 select the category without
     * taking focus, other types select it with focus, and 32777 then moves focus to the track
     * list.
     */
    @Override
    public void onRefresh(boolean fromUpdate, int resultType, String filter) {
        Logger.debugTagged("redline", "enter refresh music flag = " + fromUpdate);
        if (resultType == 11) {
            return;
        }
        if (fromUpdate) {
            updateData();
        }

        // Nothing is redrawn while not resumed.
        if (!resumed)
            return;

        if (resultType == 32769) {
            currentCategory = 0;
            categoryContentMap.clear();
        }

        // rebuildContent must run before the adapters are filled, since both read
        // currentCategories and channels afterwards.
        rebuildContent();

        categoryAdapter.setItems(currentCategories);
        if (resultType == 32770 || resultType == 32773) {
            categoryList.setDefualtSelectNotFocus(currentCategory);
        } else {
            categoryList.setDefualtSelect(currentCategory);
        }

        if (resultType == 32777) {
            itemList.requestFocusFromTouch();
        }

        // Whatever branch ran above, the category bar ends with a non-focusing selection of
        // currentCategory. Then the track adapter receives the rebuilt channels together with
        // currentCategory.
        categoryList.setDefualtSelectNotFocus(currentCategory);
        itemAdapter.updateItems(channels, currentCategory);
    }

    /**
     * Points the base-class sources back at the shared music list and categories, and clears the
     * per-category map so no old entries remain for rebuildContent.
     */
    public void updateData() {
        Logger.debugTagged("redline", "sound music updateData ");
        contentList = IptvDataManager.musicList;
        categoryContentMap.clear();

        categories = IptvDataManager.musicCategories;
    }

    /**
     * Right on the category list and Left on the track list move focus between the two panes. The
     * remaining keys act only on the track list. The method returns false, so the list still
     * processes each key itself after these adjustments.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            Logger.debugTagged("redline", "onKey v = " + v);
            if (v == mainList) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    itemList.requestFocusFromTouch();
                }
            } else if (v == itemList) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    mainList.requestFocusFromTouch();
                }
            }
            if (v == itemList) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // Down on the last row wraps to the first row. Up on the first row wraps
                        // to the last unless searching.
                        if (itemList.getSelectedItemPosition() == (itemAdapter.getCount() - 1)) {
                            itemList.setSelection(0);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (itemList.getSelectedItemPosition() == 0 && searching == false) {
                            itemList.setSelection(itemAdapter.getCount() - 1);
                        }
                        break;
                    // The red key adds or removes the selected track as a favourite through the
                    // same icon click as the on-screen control.
                    case KeyEvent.KEYCODE_PROG_RED:
                        Logger.debugTagged("redline", " onKey add or del");
                        if (favButton != null) {
                            favButton.performClick();
                        }
                        break;
                }
            }
        }
        return false;
    }

    /**
     * Only message 256 is handled here. Every message, including 256, is then passed to the base
     * class.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 256:
                playNext();
                break;
        }
        return super.handleMessage(msg);
    }

}
