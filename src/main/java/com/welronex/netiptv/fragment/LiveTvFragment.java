/*
 * Drives a TV screen with two modes: a category-tabbed channel list and an EPG panel listing the
 * programs of one channel by date. Indicator tab changes, list clicks, keys and header buttons
 * become handler messages, which handleMessage dispatches to onRefresh to rebuild lists or to
 * notifyChannelClick and notifyEventClick to report to callback. State value 1 marks channel-list
 * mode and 12 the EPG mode, and message 32778 switches between them. playPosition packs the
 * playing category into its upper 16 bits and the row into its lower 16. playKey and
 * playKeyCategory are set whenever a channel is built for display or play, and decide which
 * incoming EPG data is accepted and what is saved on pause.
 */
package com.welronex.netiptv.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welronex.netiptv.R;
import com.welronex.netiptv.cache.IptvDataManager;
import com.welronex.netiptv.player.PlayItem;
import com.welronex.netiptv.model.BaseItem;
import com.welronex.netiptv.model.Channel;
import com.welronex.netiptv.model.NavItem;
import com.welronex.netiptv.model.ProgramInfo;
import com.welronex.netiptv.util.AppConfig;
import com.welronex.netiptv.util.FormatUtils;
import com.welronex.netiptv.util.Logger;
import com.rohitab.widget.ScrollIndicatorView;
import com.rohitab.widget.bridge.ColorBar;
import com.rohitab.widget.bridge.OnTransitionTextListener;
import com.rohitab.widget.listener.OnItemSelectListener;
import com.rohitab.widget.listener.OnKeyPreImeListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveTvFragment extends BaseListFragment implements View.OnFocusChangeListener, OnItemSelectListener, OnKeyPreImeListener {
    /**
     * What codes posted to this fragment's handler: 3 carries a Channel and 4 a PlayItem to report
     * to callback, 8 reloads EPG data for playKey, and 9 moves the date indicator to the index in
     * arg1.
     */
    private final static int MSG_OUT_FULL_PLAY = 3;
    private final static int MSG_OUT_EVENT_PLAY = 4;
    private static final int MSG_EPG_REFRESH = 8;
    private static final int MSG_EVENTDATE_POP = 9;
    /**
     * Directions for navigate; any other value keeps the current index but still re-selects that
     * channel.
     */
    public static int MOVE_NEXT = 0;
    public static int MOVE_PREV = 1;

    ScrollIndicatorView tvIndicator;
    ScrollIndicatorView epgIndicator;
    ListView channelList;
    ListView epgEventList;
    TextView moreTextView;
    ProgressBar epgLoading;
    TextView epgEmptyText;

    private LinearLayout backLayout;

    private LinearLayout epgLayout;
    private LinearLayout textsLayout;
    private LinearLayout searchLayout;
    private LinearLayout tlLayout;


    ImageView favIcon;
    TextView favText;
    /**
     * Index into eventDates of the date whose programs epgEvents holds, or -1 until onRefresh
     * picks one; EpgClickListener also reads it.
     */
    int currentEventIndex;
    /**
     * ProgramInfo list of the chosen date, or null while EPG data is absent; buildPlayInfo indexes
     * it by EPG row.
     */
    List epgEvents;
    private com.welronex.netiptv.adapter.IndicatorAdapter categoryAdapter;
    private List eventDates;
    private com.welronex.netiptv.adapter.IndicatorAdapter eventDateAdapter;
    com.welronex.netiptv.adapter.ChannelListAdapter channelAdapter;
    com.welronex.netiptv.adapter.EventListAdapter epgAdapter;
    /**
     * The channel id joined with the category name, persisted by onPause and handed to
     * pendingChannel on 32769-32771 refreshes.
     */
    private String playKeyCategory = null;
    /**
     * The channel id joined with its EPG value; onRefresh accepts incoming EPG data only when its
     * key matches this, and EPG reload messages pass it on.
     */
    String playKey = null;

    /**
     * Registered on both indicators, so each one is enabled only while it holds focus.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        ((ScrollIndicatorView) view).setEnable(hasFocus);
    }

    private PlayItem buildPlayInfo(int index) {
        // getSelectedItemPosition gives -1 when no row is selected, and the adapter's remembered
        // focus row then stands in.
        int currentPosition = channelList.getSelectedItemPosition();
        if (currentPosition ==-1){ //When this channel has not get focus
            currentPosition = channelAdapter.getFocusPosition();
        }
        BaseItem channel = new BaseItem((BaseItem) channels.get(currentPosition));
        // Channel numbers are 1-based rows, e.g. row 4 becomes "5".
        channel.setChannelNo(String.valueOf((currentPosition + 1)));
        ProgramInfo event = (ProgramInfo) epgEvents.get(index);
        // Same keys that getDisplayData builds, so later EPG data and the saved id follow the
        // channel whose program is played.
        playKey = new StringBuilder(String.valueOf(channel.getId())).append(".").append(channel.getEpg()).toString();
        playKeyCategory = new StringBuilder(String.valueOf(channel.getId())).append(".").append((String) currentCategories.get(currentCategory)).toString();
        PlayItem playInfo = new PlayItem();
        playInfo.setChannel(channel);
        playInfo.setProgram(event);
        return playInfo;
    }

    public void requestEpgRefresh() {
        // Removing the queued message first makes quick repeat calls collapse into one EPG reload.
        handler.removeMessages(MSG_EPG_REFRESH);
        handler.sendEmptyMessage(MSG_EPG_REFRESH);
    }

    /**
     * Builds a display copy of the channel at position. It sets playKey ("id.title") and
     * playKeyCategory ("id.category"), which onRefresh and onPause depend on.
     */
    private Channel getDisplayData(int position) {
        BaseItem channel = new BaseItem((BaseItem) channels.get(position));
        Logger.debug("getDisPlayData searchMode = " + searching + ((Channel) channels.get(position)).getChannelNo());
        // While searching, the number comes from the item's own channel number plus one, e.g. "7"
        // gives "8"; that number must parse as an integer or Integer.valueOf throws.
        if (searching) {
            channel.setChannelNo(new StringBuilder(String.valueOf(Integer.valueOf(((Channel) channels.get(position)).getChannelNo()).intValue() + 1)).toString());
        } else {
            channel.setChannelNo(String.valueOf((position + 1)));
        }
        playKey = new StringBuilder(String.valueOf(channel.getId())).append(".").append(channel.getEpg()).toString();
        playKeyCategory = new StringBuilder(String.valueOf(channel.getId())).append(".").append((String) currentCategories.get(currentCategory)).toString();
        return channel;
    }

    /**
     * Moves the playing channel one row in the given direction with wrap-around and returns its
     * display copy, or null if the list is null or empty; e.g. with 10 channels, next from row 9
     * gives 0 and prev from row 0 gives 9.
     */
    public Channel navigate(int dir) {
        Channel displayData = null;
        if (channels != null && channels.size() > 0) {
            int channelCount = channels.size();
            // Keeps only the channel index. With playPosition still at its initial -1 (nothing
            // played yet), the index is 0, so next gives 1 and prev the last channel.
            int position = playPosition == -1 ? 0 : playPosition & 65535;
            if (dir == MOVE_NEXT) {
                position = (position + 1) % channelCount;
            } else if (dir == MOVE_PREV) {
                if (position == 0) {
                    position = channelCount - 1;
                } else {
                    position--;
                }
            }
            // Packs the category into the upper 16 bits and the row into the lower 16, e.g.
            // category 2 and row 5 give 131077; syncCategoryIndicator and onRefresh unpack it.
            playPosition = (currentCategory << 16) + position;
            Logger.debugTagged("redline", "pos = " + position + " size=" + channels.size());
            // Both the list scroll and the adapter's highlight move to the new row.
            channelList.setSelection(position);
            channelAdapter.setSelectedIndex(playPosition);
            displayData = getDisplayData(position);
        }
        return displayData;
    }

    public boolean isChannelListFocused() {
        return channelList.isFocused();
    }

    /**
     * Selects the channel with a 1-based number in the current list and returns it; 0, negative or
     * too-large numbers and a null list return null and change nothing, e.g. 3 selects row 2.
     */
    public Channel selectChannelByNumber(int number) {
        Channel channel = null;
        int index = number - 1;
        if (index >= 0 && channels != null) {
            int size = channels.size();
            if (size > 0 && index < size) {
                // Stored under currentCategory, as navigate does, since index is a row of the
                // category on screen.
                playPosition = (currentCategory << 16) + index;
                channelList.setSelection(index);
                channelAdapter.setSelectedIndex(playPosition);
                channel = getDisplayData(index);
            }
        }
        return channel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // pendingChannel and listType are assigned before super.onCreate rather than after.
        pendingChannel = AppConfig.getOffLiveInfo();
        listType = 0;
        super.onCreate(savedInstanceState);
        categoryContentMap = new HashMap();
        // Starts on the first category with nothing played; navigate treats playPosition -1 as row
        // 0.
        currentCategory = 0;
        // -1 means no EPG date chosen yet. onRefresh then picks today's date.
        currentEventIndex = -1;
        playPosition = -1;
        // Each adapter is handed the current list field; later data reaches them through setItems,
        // setChannels and setEvents.
        categoryAdapter = new com.welronex.netiptv.adapter.IndicatorAdapter(context, currentCategories, 0);
        channelAdapter = new com.welronex.netiptv.adapter.ChannelListAdapter(context, channels);
        eventDateAdapter = new com.welronex.netiptv.adapter.IndicatorAdapter(context, eventDates, 0);
        epgAdapter = new com.welronex.netiptv.adapter.EventListAdapter(context, epgEvents);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tv_fragment_live;
    }

    @Override
    public void loadData() {
        // Points at the manager's channel and category lists; refreshData re-reads the same two.
        contentList = IptvDataManager.channelList;
        categories = IptvDataManager.channelCategories;
    }

    @Override
    public void onResume() {
        // Each resume returns to channel-list mode and shows the back bar before super.onResume
        // runs, then reports a NavItem titled with the television string to callback under event
        // 1.
        state.setValue(1);
        backLayout.setVisibility(View.VISIBLE);
        super.onResume();
        NavItem item = new NavItem(context.getString(R.string.tl_television), language);
        callback.onEvent(1, 0, item);
    }

    @Override
    public void onPause() {
        // Persists the "id.category" key of the last channel shown, which is read back as
        // pendingChannel.
        saveLastPlayId(playKeyCategory);
        super.onPause();
    }

    /**
     * State 1 focuses the channel list; any other state, such as the EPG mode 12, focuses the EPG
     * list.
     */
    public void focusActiveList() {
        if (state.getValue() == 1) {
            channelList.requestFocusFromTouch();
        } else {
            epgEventList.requestFocusFromTouch();
        }
    }

    public void syncCategoryIndicator() {
        // The upper 16 bits of playPosition, e.g. 131077 gives category 2; the tab animates only
        // when it differs from the one shown.
        int category = playPosition >> 16;
        if (category != currentCategory) {
            tvIndicator.setCurrentItem(category, true);
        }
    }

    private void notifyChannelClick(boolean isFullPlay, Channel clickedChannel) {
        Logger.debugTagged("redline", "channel callbackClick to play id = " + clickedChannel.getId() + " channel name = " + clickedChannel.getName() + " isfull = " + isFullPlay);
        // A full play is reported as event 3, otherwise as event 2, with the channel as payload.
        int msg = isFullPlay ? 3 : 2;
        callback.onEvent(msg, 0, clickedChannel);
    }

    private void notifyEventClick(PlayItem playItem) {
        String channel = playItem.channel.getId();
        String clickedChannelName = playItem.channel.getName();
        ProgramInfo clickedProgramInfo = playItem.program;
        Logger.debugTagged("redline", "event callbackClick to play channel id = " + channel + " channel name = " + clickedChannelName + " start time = start_ut");
        // Reported as event 3 with argument 10 and the whole PlayItem; the locals above only feed
        // the log line.
        callback.onEvent(3, 10, playItem);
    }

    /*package*/ void sendPlayMessage(boolean isFullPlay, int position) {
        Message msg = new Message();
        // Built here rather than when the message is handled, so playKey and playKeyCategory
        // update at once.
        Channel channel = getDisplayData(position);
        // Full and partial plays share code 3, so a queued report of either kind is dropped and
        // only the latest request reaches notifyChannelClick, where arg1 0 means full play.
        handler.removeMessages(MSG_OUT_FULL_PLAY);
        msg.what = MSG_OUT_FULL_PLAY;
        msg.obj = channel;
        if (isFullPlay) {
            msg.arg1 = 0;
        } else {
            msg.arg1 = 1;
        }
        handler.sendMessage(msg);
    }

    /*package*/ final void sendEventPlayMessage(int pos) {
        Message msg = new Message();
        // buildPlayInfo also updates playKey and playKeyCategory; handleMessage forwards this
        // message only while EPG mode (state 12) is active.
        PlayItem playInfo = buildPlayInfo(pos);
        handler.removeMessages(MSG_OUT_EVENT_PLAY);
        msg.what = MSG_OUT_EVENT_PLAY;
        msg.obj = playInfo;
        msg.arg1 = 0;
        handler.sendMessage(msg);
    }

    private void saveLastPlayId(String cateName) {
        // Stored through AppConfig, whose getOffLiveInfo seeds pendingChannel in onCreate.
        AppConfig.setOffLiveInfo(cateName);
    }

    @Override
    public void initViews(View rootView) {
        languageButton = rootView.findViewById(R.id.tv_lang_c);
        searchContainer = rootView.findViewById(R.id.tv_search_c);
        favListButton = rootView.findViewById(R.id.tv_favl_c);
        favEditButton = rootView.findViewById(R.id.tv_favd_c);
        // Each header button is reachable as a container and as a text view; onClick treats each
        // pair alike.
        languageButton.setOnClickListener(this);
        searchContainer.setOnClickListener(this);
        favListButton.setOnClickListener(this);
        favEditButton.setOnClickListener(this);

        textsLayout = (LinearLayout) rootView.findViewById(R.id.texts);
        searchLayout = (LinearLayout) rootView.findViewById(R.id.sl);
        tlLayout = (LinearLayout) rootView.findViewById(R.id.tl);
        favIcon = (ImageView) rootView.findViewById(R.id.ivb);
        favText = (TextView) rootView.findViewById(R.id.tvb);

        languageText = (TextView) rootView.findViewById(R.id.tv_language_name);
        searchButton = (TextView) rootView.findViewById(R.id.tv_search_name);
        favouriteButton = (TextView) rootView.findViewById(R.id.tv_favourite_list_name);
        addFavText = (TextView) rootView.findViewById(R.id.tv_add_to_favourite);
        languageText.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);
        addFavText.setOnClickListener(this);

        epgLoading = (ProgressBar) rootView.findViewById(R.id.epg_loading);
        epgEmptyText = (TextView) rootView.findViewById(R.id.epg_empty);
        moreTextView = (TextView) rootView.findViewById(R.id.tvm);
        epgLayout = (LinearLayout) rootView.findViewById(R.id.tv_view_epg);
        backLayout = (LinearLayout) rootView.findViewById(R.id.tv_view_back);
        tvIndicator = (ScrollIndicatorView) rootView.findViewById(R.id.tv_indicator);
        epgIndicator = (ScrollIndicatorView) rootView.findViewById(R.id.epg_indicator);
        // Only the category indicator reports pre-IME keys, which go to handleKey.
        tvIndicator.setOnKeyPreImeListener(this);
        epgEventList = (ListView) rootView.findViewById(R.id.epg_event_list);
        epgEventList.setAdapter(epgAdapter);
        channelList = (ListView) rootView.findViewById(R.id.tv_channel_list);
        channelList.setAdapter(channelAdapter);
        // These listener classes hold this fragment and read fields such as epgAdapter and
        // currentEventIndex, so those fields stay visible within the package.
        epgEventList.setOnItemSelectedListener(new EpgSelectListener(this));
        epgEventList.setOnItemClickListener(new EpgClickListener(this));
        epgEventList.setOnFocusChangeListener(new EpgFocusListener(this));
        channelList.setOnItemSelectedListener(new ChannelSelectListener(this));
        channelList.setOnItemClickListener(new ChannelClickListener(this));
        channelList.setOnFocusChangeListener(new ChannelFocusListener(this));
        epgEventList.setOnKeyListener(new EpgKeyListener(this));
        channelList.setOnKeyListener(new LiveKeyListener(this));
        setupIndicators(getResources());
    }

    private void setupIndicators(Resources resources) {
        // Both indicators share one look: a tv_color bar of 5, 25 dp text, tv_color when selected
        // and ghost_color otherwise; both report to onItemSelected, which tells them apart by tag
        // view.
        tvIndicator.setScrollBar(new ColorBar(context, R.color.tv_color, 5));
        int tab_selected = resources.getColor(R.color.tv_color);
        int tab_normal = resources.getColor(R.color.ghost_color);
        int textSize = FormatUtils.dpToPx(getActivity(), 25);
        tvIndicator.setOnTransitionListener(new OnTransitionTextListener(textSize, textSize, tab_selected, tab_normal));
        tvIndicator.setAdapter(categoryAdapter);
        tvIndicator.setOnItemSelectListener(this);
        tvIndicator.setOnFocusChangeListener(this);
        epgIndicator.setScrollBar(new ColorBar(context, R.color.tv_color, 5));
        epgIndicator.setOnTransitionListener(new OnTransitionTextListener(textSize, textSize, tab_selected, tab_normal));
        epgIndicator.setAdapter(eventDateAdapter);
        epgIndicator.setOnItemSelectListener(this);
        epgIndicator.setOnFocusChangeListener(this);
    }

    public void refreshData() {
        Logger.debugTagged("redline", "live updateData ");
        contentList = IptvDataManager.channelList;
        // categoryContentMap is emptied each time the manager lists are re-read, as the
        // 32769-32771 refreshes also do.
        categoryContentMap.clear();
        categories = IptvDataManager.channelCategories;
    }

    /**
     * action 11 is ignored. 1003 and -1003 deliver EPG data for the key in data. All other
     * actions rebuild the channel and category UI.
     */
    @Override
    public void onRefresh(boolean forceLoadData, int action, String data) {
        int i;
        switch (action) {
            case 11:
                return;
            case 1003:
            case -1003:
                // Action -1003 clears the chosen date so that today's date is searched for again
                // below.
                if (action < 0) {
                    currentEventIndex = -1;
                }
                // The channel id is playKey up to its first dot, so playKey must already have been
                // set by a channel build.
                String id = playKey.substring(0, playKey.indexOf("."));
                // Forced data is matched against the id alone and unforced data against the whole
                // key, ignoring case; e.g. with playKey "42.x", forced accepts "42" and unforced
                // accepts "42.x".
                if ((forceLoadData && !data.equalsIgnoreCase(id)) || (!forceLoadData && !data.equalsIgnoreCase(playKey))) {
                    return;
                }
                // Only EPG mode (12) fills the list; mode 13, or a missing callback, stops here,
                // and any other mode instead asks callback for the id's EPG data with event 13.
                if (callback == null || state.getValue() == 12 || state.getValue() == 13) {
                    if (state.getValue() != 12) {
                        return;
                    }
                    if (IptvDataManager.epgEventsByDay.get(id) != null) {
                        eventDates = (List) IptvDataManager.epgDateIndex.get(id);
                        long systemTime = System.currentTimeMillis();
                        // A date is picked only when none is chosen yet, so a date the user moved
                        // to on the indicator is kept.
                        if (eventDates != null && eventDates.size() > 0 && currentEventIndex == -1) {
                            String key = FormatUtils.formatShortDate(systemTime);
                            // Searches for today's short date, e.g. dates [a, b, c] with today b
                            // give index 1; if it is absent, the first date is used and the
                            // indicator is not moved.
                            for (i = 0; i < eventDates.size(); i++) {
                                if (((String) eventDates.get(i)).equalsIgnoreCase(key)) {
                                    currentEventIndex = i;
                                    Logger.debug("find event i = " + i);
                                    break;
                                }
                            }
                            if (currentEventIndex == -1) {
                                currentEventIndex = 0;
                            } else {
                                // Moves the indicator to today 150 ms later; handling
                                // MSG_EPG_REFRESH cancels a pending move.
                                Message message = new Message();
                                message.what = MSG_EVENTDATE_POP;
                                message.arg1 = currentEventIndex;
                                handler.sendMessageDelayed(message, 150);
                            }
                            eventDateAdapter.setItems(eventDates);
                            Logger.debug("event1  mEventDateList.size() = " + eventDates.size());
                        }
                        Logger.debug("mEventDateList = " + eventDates);
                        // Picks the chosen date's list from the channel's per-day map.
                        epgEvents = (List) ((Map) IptvDataManager.epgEventsByDay.get(id)).get(eventDates.get(currentEventIndex));
                        epgAdapter.setEvents(epgEvents, currentEventIndex);
                        // The DVR icon follows the channel in the selected row, or in the focus
                        // row if the list has no selection.
                        int playingChannel = channelList.getSelectedItemPosition();
                        if (playingChannel == -1) {
                            playingChannel = channelAdapter.getFocusPosition();
                        }
                        epgAdapter.setShowDvrIcon(((BaseItem) channels.get(playingChannel)).isDvr());
                        epgAdapter.notifyDataSetChanged();
                        // Converted to seconds to match the programs' start and stop times.
                        systemTime /= 1000;
                        if (epgEvents != null && epgEvents.size() > 0) {
                            // Each program airing now is scrolled to the top and the loop does not
                            // stop, so with inclusive bounds, now 1000 and programs 900-1000 and
                            // 1000-1100, the second one wins.
                            for (i = 0; i < epgEvents.size(); i++) {
                                if (systemTime >= ((ProgramInfo) epgEvents.get(i)).getStartUt() && systemTime <= ((ProgramInfo) epgEvents.get(i)).getStopUt()) {
                                    epgEventList.setSelectionFromTop(i, 0);
                                }
                            }
                        }
                        epgEmptyText.setVisibility(View.GONE);
                    } else {
                        currentEventIndex = 0;
                        eventDates = null;
                        epgIndicator.setCurrentItem(currentEventIndex, false);
                        eventDateAdapter.setItems(eventDates);
                        epgEvents = null;
                        epgAdapter.setEvents(epgEvents, currentEventIndex);
                        epgAdapter.notifyDataSetChanged();
                        epgEmptyText.setVisibility(View.VISIBLE);
                    }
                    // The spinner is hidden whether data was found or not.
                    epgLoading.setVisibility(View.GONE);
                    return;
                }
                callback.onEvent(13, 0, id);
                return;
            default:
                // A forced reload re-reads the manager lists and, if none remain, reports event 12
                // when a callback exists and stops before touching the UI.
                if (forceLoadData) {
                    refreshData();
                    if (contentList == null || contentList.size() == 0) {
                        if (callback != null) {
                            callback.onEvent(12, 0, null);
                            return;
                        }
                        return;
                    }
                }
                // The UI is rebuilt only while resumed; otherwise nothing changes.
                if (resumed) {
                    // Refreshes 32769-32771 start again at the first category and hand the last
                    // shown key to pendingChannel; 32770 also turns channel numbers on and 32771
                    // turns them off.
                    if (action == 32769 || action == 32770 || action == 32771) {
                        currentCategory = 0;
                        pendingChannel = playKeyCategory;
                        categoryContentMap.clear();
                        if (action == 32770) {
                            channelAdapter.enableChannelNo();
                        } else if (action == 32771) {
                            channelAdapter.disableChannelNo();
                        }
                    }
                    rebuildContent();
                    if (action == 32769 || action == 32770 || action == 32771) {
                        // defaultPos -1 means nothing is playing, so no row is highlighted.
                        if (defaultPos == -1) {
                            channelAdapter.setSelectedIndex(-1);
                        } else {
                            // Repacked as category and row, as navigate does.
                            playPosition = (currentCategory << 16) + defaultPos;
                            channelAdapter.setSelectedIndex(playPosition);
                        }
                    }
                    channelAdapter.setChannels(channels, currentCategory);
                    // A category switch (32774) comes from the indicator itself, so the indicator
                    // is left alone; 32770 also keeps focus where it is.
                    if (action != 32774) {
                        tvIndicator.setCurrentItem(currentCategory, false);
                        categoryAdapter.setItems(currentCategories);
                        if (action != 32770) {
                            channelList.requestFocusFromTouch();
                        }
                    }
                    // Scrolls back to the playing row when its category is the one shown;
                    // otherwise, or after a 32769 or 32771 refresh with nothing playing, scrolls
                    // to the top.
                    if (action == 32774 || action == 32769 || action == 32771) {
                        i = playPosition >> 16;
                        Logger.debugTagged("redline", " playCatogory = " + i + " currentCatogory = " + currentCategory);
                        if (i != currentCategory) {
                            channelList.setSelection(0);
                            return;
                        }
                        i = playPosition & 65535;
                        Logger.debugTagged("redline", " playPos = " + i);
                        if ((action == 32769 || action == 32771) && defaultPos == -1) {
                            channelList.setSelection(0);
                            return;
                        } else {
                            channelList.setSelection(i);
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public void onItemSelected(View tag, int select, int lastSelect) {
        Logger.debugTagged("redline", " indicator onItemSelected select =" + select + " view = " + tag);
        // Category tab changes are debounced with 32774 after 250 ms and date tab changes with
        // 32779 after 100 ms, so rapid tab moves act only on the last one; reselecting the current
        // tab does nothing.
        if (tvIndicator.getTagView() == tag) {
            if (select != currentCategory) {
                currentCategory = select;
                handler.removeMessages(32774);
                handler.sendEmptyMessageDelayed(32774, 250);
                return;
            }
            return;
        } else if (epgIndicator.getTagView() != tag) {
            return;
        } else {
            if (currentEventIndex != select) {
                currentEventIndex = select;
                handler.removeMessages(32779);
                handler.sendEmptyMessageDelayed(32779, 100);
                return;
            }
            return;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes not handled here fall through to super.handleMessage.
        boolean handled = true;
        Logger.debugTagged("redline", " handleMessage tv msg.what = " + msg.what);
        switch (msg.what) {
            case MSG_OUT_FULL_PLAY /*3*/:
                notifyChannelClick(msg.arg1 == 0, (Channel) msg.obj);
                break;
            case MSG_OUT_EVENT_PLAY /*4*/:
                // Program plays are reported only in EPG mode; otherwise the message is dropped.
                if (state.getValue() == 12) {
                    notifyEventClick((PlayItem) msg.obj);
                    break;
                }
                break;
            case MSG_EPG_REFRESH /*8 */:
                // A pending date-indicator move is cancelled before EPG for playKey is reloaded.
                handler.removeMessages(MSG_EVENTDATE_POP);
                handleResult(1003, playKey);
                break;
            case MSG_EVENTDATE_POP /*9 */:
                Logger.debugTagged("redline", " curEventColomn = " + msg.arg1);
                epgIndicator.setCurrentItem(msg.arg1, true);
                break;
            case 32774:
                onRefresh(false, 32774, null);
                break;
            case 32775:
                // Pages down 10 rows while keeping the selected row's pixel offset from the top;
                // the offset is 0 when that row has no child view.
                if (channels.size() > 0) {
                    int index = channelList.getSelectedItemPosition();
                    int top = channelList.getFirstVisiblePosition();
                    View view = channelList.getChildAt(index - top);
                    int offset = view == null ? 0 : view.getTop();
                    Logger.debugTagged("redline", "index = " + index + " top = " + offset);
                    // Clamped to the last row, e.g. index 95 of 100 gives 99.
                    channelList.setSelectionFromTop(Math.min(index + 10, channels.size() - 1), offset);
                    break;
                }
                break;
            case 32776:
                if (channels.size() > 0) {
                    int index = channelList.getSelectedItemPosition();
                    int top = channelList.getFirstVisiblePosition();
                    View view = channelList.getChildAt(index - top);
                    int offset = view == null ? 0 : view.getTop();
                    Logger.debugTagged("redline", "index = " + index + " top = " + offset);
                    // Clamped to the first row, e.g. index 4 gives 0.
                    channelList.setSelectionFromTop(Math.max(index - 10, 0), offset);
                    break;
                }
                break;
            case 32778:
                // Entering EPG mode swaps the header for the EPG panel, clears old events and sets
                // the date index to -1 so onRefresh picks today's date, then queues a reload and
                // shows the spinner.
                if (state.getValue() != 12) {
                    state.setValue(12);
                    textsLayout.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.GONE);
                    tlLayout.setVisibility(View.VISIBLE);
                    favIcon.setVisibility(View.GONE);
                    favText.setVisibility(View.GONE);
                    backLayout.setVisibility(View.GONE);
                    epgLayout.setVisibility(View.VISIBLE);
                    epgEvents = null;
                    eventDates = null;
                    currentEventIndex = -1;
                    epgAdapter.setEvents(epgEvents, currentEventIndex);
                    epgAdapter.notifyDataSetChanged();
                    handler.sendEmptyMessage(MSG_EPG_REFRESH);
                    epgLoading.setVisibility(View.VISIBLE);
                    epgEmptyText.setVisibility(View.GONE);
                    this.moreTextView.setText(getActivity().getResources().getString(R.string.go_epg_list));
                    break;
                } else if (channelList.isFocused() && msg.arg1 != 1) {
                    channelList.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
                    break;
                }
                state.setValue(1);
                textsLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.VISIBLE);
                tlLayout.setVisibility(View.GONE);
                backLayout.setVisibility(View.VISIBLE);
                epgLayout.setVisibility(View.GONE);
                channelList.requestFocusFromTouch();
                this.moreTextView.setText("EPG");
                break;
            case 32779:
                // onItemSelected has already set the date index, so an unforced 1003 with the
                // current key reloads that date's events without searching for today.
                onRefresh(false, 1003, playKey);
                break;
            default:
                handled = false;
                break;

        }
        if (handled) {
            return handled;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onClick(View v) {
        Logger.debugTagged("redline", " onClick = " + v);
        int what = -1;
        switch (v.getId()) {
            // Add or remove acts only when channels exist and favButton is set, by clicking that
            // button.
            case R.id.tv_add_to_favourite:
            case R.id.tv_favd_c:
                Logger.debugTagged("redline", " onKey add or del");
                if (favButton != null && IptvDataManager.channelList.size() > 0) {
                    favButton.performClick();
                    break;
                }                break;
            case R.id.tv_favourite_list_name:
            case R.id.tv_favl_c:
                if (IptvDataManager.channelList.size() > 0) {
                    // Posted to this fragment's own handler; no case here handles 32772, so it
                    // reaches super.handleMessage.
                    handler.sendEmptyMessage(32772);
                    break;
                }                break;
            case R.id.tv_lang_c:
            case R.id.tv_language_name:
                // Language and search are reported to callback as events 10 and 9.
                what = 10;
                break;
            case R.id.tv_search_c:
            case R.id.tv_search_name:
                what = 9;
                break;
        }
        if (callback != null && what != -1) {
            callback.onEvent(what, 0, 0);
        }
    }

    @Override
    public boolean handleKey(View view, int keyCode) {
        // Up with a non-empty list outside search moves focus to the last channel row; Back on the
        // date indicator refocuses the channel list; any other key returns false as unhandled.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && !searching && channelAdapter != null && channelAdapter.getCount() > 0) {
            view.clearFocus();
            this.channelList.requestFocusFromTouch();
            this.channelList.setSelection(channelAdapter.getCount() - 1);
        } else if (view != epgIndicator || keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            this.channelList.requestFocusFromTouch();
        }
        return true;
    }
}
