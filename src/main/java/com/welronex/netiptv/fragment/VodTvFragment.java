/*
 * Shows VOD posters for the chosen category as pages of 14 in a ViewPager, with category tabs
 * above and a page counter. onRefresh rebuilds every page as a GridViewTV keyed by page index in
 * gridPages, a map shared with the pager adapter, and each grid gets select, click and key
 * listeners. Selection scales the chosen poster and moves a focus frame; VodItemSelectListener and
 * VodPageChangeListener update this fragment's package-private fields, deferring the move while a
 * page scrolls. A tab change posts a delayed message that rebuilds the pages, and clicks go to the
 * host callback or the base handler.
 */
package com.welronex.netiptv.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.welronex.netiptv.R;
import com.welronex.netiptv.adapter.IndicatorAdapter;
import com.welronex.netiptv.adapter.PosterGridAdapter;
import com.welronex.netiptv.adapter.ViewPagerAdapter;
import com.welronex.netiptv.cache.IptvDataManager;
import com.welronex.netiptv.model.Channel;
import com.welronex.netiptv.model.NavItem;
import com.welronex.netiptv.util.FormatUtils;
import com.welronex.netiptv.util.Logger;
import com.rohitab.widget.GridViewTV;
import com.rohitab.widget.ScrollIndicatorView;
import com.rohitab.widget.TVFocusView;
import com.rohitab.widget.bridge.ColorBar;
import com.rohitab.widget.bridge.OnTransitionTextListener;
import com.rohitab.widget.bridge.TVEffectNoDrawBridge;
import com.rohitab.widget.indicator.OnItemSelectListener;

import java.util.HashMap;
import java.util.Map;

public class VodTvFragment extends BaseListFragment implements View.OnFocusChangeListener, View.OnKeyListener, OnItemSelectListener {
    /**
     * Category tabs; focus changes and tab changes on them come back to this fragment, and onKey
     * decides whether they may take focus.
     */
    ScrollIndicatorView indicator;

    /**
     * Frame that follows the selected poster; its image and padding are set in initViews.
     */
    TVFocusView focusView;


    private IndicatorAdapter indicatorAdapter;
    /**
     * View selected while a page was scrolling; applied when the pager becomes idle.
     */
    View pendingView;
    /**
     * Poster currently scaled up and framed, or null.
     */
    View selectedView;


    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Page index to grid; the same map object is handed to ViewPagerAdapter, so clearing and
     * refilling it changes the pager's pages.
     */
    Map gridPages;
    /**
     * 1 while the pager scrolls, 0 when idle; set by VodPageChangeListener.
     */
    int scrollState = 0;
    /**
     * Item to select when a page comes into view; needChange marks a page with fewer than 14
     * posters.
     */
    int lastSelectPosition = 0;
    boolean needChange = false;
    int currentPage = 0;
    int pageCount = 0;
    TextView pageText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs; also passed to every PosterGridAdapter.
        listType = 1;
        super.onCreate(savedInstanceState);
        categoryContentMap = new HashMap<>();
        currentCategory = 0;
        selectedView = null;
        // Must exist before initViews, which hands this map to the pager adapter.
        gridPages = new HashMap();


        // The tabs' adapter starts from currentCategories as they are now; onRefresh gives it
        // fresh items later.
        indicatorAdapter = new IndicatorAdapter(context, currentCategories, 1);
    }


    @Override
    public void loadData() {
        // Reads the cached lists only; building pages is left to onRefresh.
        contentList = IptvDataManager.vodList;
        categories = IptvDataManager.vodCategories;
    }

    @Override
    public void onResume() {
        state.setValue(3);
        super.onResume();
        Logger.debugTagged("redline", "vod onResume");
        NavItem n = new NavItem(context.getString(R.string.tl_vod), language);
        // Tells the host which section is shown, as event 1 with a NavItem built from the VOD
        // title string and the current language.
        callback.onEvent(1, 0, n);

    }

    /**
     * Message 0 shows the focus frame and 1 hides it. Message 2 rebuilds the pages for the
     * category stored in currentCategory. Every message still reaches the base handler.
     */
    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {

            case 0:
                focusView.setVisibility(View.VISIBLE);
                break;
            case 1:
                focusView.setVisibility(View.INVISIBLE);
                break;
            case 2:
                onRefresh(false, -1, null);
                break;

        }
        return super.handleMessage(msg);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        indicator.setEnable(hasFocus);
        // Registered on the tabs. Gaining focus shrinks the selected poster and hides the frame
        // after 250 ms; losing focus scales it up again and shows the frame at once.
        if (hasFocus) {
            animateFocus(null, selectedView);
            handler.sendEmptyMessageDelayed(1, 250);
        } else {
            animateFocus(selectedView, null);
            // A hide still queued from a quick visit to the tabs would otherwise hide the frame
            // just shown.
            handler.removeMessages(1);
            handler.sendEmptyMessage(0);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.tv_fragment_vod;
    }


    @Override
    public void initViews(View rootView) {
        languageButton = rootView.findViewById(R.id.tv_lang_c);
        searchContainer = rootView.findViewById(R.id.tv_search_c);
        favListButton = rootView.findViewById(R.id.tv_favl_c);
        favEditButton = rootView.findViewById(R.id.tv_favd_c);
        languageButton.setOnClickListener(this);
        searchContainer.setOnClickListener(this);
        favListButton.setOnClickListener(this);
        favEditButton.setOnClickListener(this);
        languageText = (TextView) rootView.findViewById(R.id.tv_language_name);
        searchButton = (TextView) rootView.findViewById(R.id.tv_search_name);
        favouriteButton = (TextView) rootView.findViewById(R.id.tv_favourite_list_name);
        addFavText = (TextView) rootView.findViewById(R.id.tv_add_to_favourite);
        languageText.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);
        addFavText.setOnClickListener(this);
        indicator = (ScrollIndicatorView) rootView.findViewById(R.id.tv_vod_indicator);
        focusView = (TVFocusView) rootView.findViewById(R.id.mainUpView1);
        focusView.setEffectBridge(new TVEffectNoDrawBridge());
        ((TVEffectNoDrawBridge) focusView.getEffectBridge()).setTranDurAnimTime(200);
        focusView.setUpRectResource(R.drawable.vod);
        focusView.setDrawUpRectPadding(new Rect(40, 20, 40, 22));


        viewPager = (ViewPager) rootView.findViewById(R.id.myviewpager);
        pagerAdapter = new ViewPagerAdapter(context, gridPages);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new VodPageChangeListener(this));
        indicator.setOnFocusChangeListener(this);
        indicator.setOnItemSelectListener(this);
        pageText = (TextView) rootView.findViewById(R.id.tv_vod_page_text);
        setupIndicator(getResources());
    }

    /**
     * The negative spacing pulls the two rows 12 dp closer together.
     */
    private void configureGrid(GridView gridview) {
        gridview.setVerticalSpacing(-FormatUtils.dpToPx(getActivity(), 12));
        // Seven columns and 14 posters per page give two rows on each page.
        gridview.setNumColumns(7);
        gridview.setGravity(Gravity.CENTER);
        gridview.setPadding(FormatUtils.dpToPx(getActivity(), 28), FormatUtils.dpToPx(getActivity(), 55), FormatUtils.dpToPx(getActivity(), 25), 0);
    }

    private void setupIndicator(Resources r) {
        indicator.setScrollBar(new ColorBar(context,
                R.color.vod_color, 5));
        int selectColor = r.getColor(R.color.vod_color);
        int unSelectColor = r.getColor(R.color.ghost_color);
        int textSize = FormatUtils.dpToPx(getActivity(), 25);
        indicator.setOnTransitionListener(new OnTransitionTextListener(textSize,
                textSize, selectColor, unSelectColor));
        indicator.setAdapter(indicatorAdapter);
    }

    /**
     * Forwards the clicked poster to the host as onEvent(0, 7, item). Without a callback it only
     * logs.
     */
    void notifyItemClick(Channel item) {
        if (callback != null) {
            Logger.debugTagged("redline", "callbackClick type = 7 id = " + item.getId());
            callback.onEvent(0, 7, item);
        } else {
            Logger.error("-------mCallBack == null");
        }
    }

    /**
     * Keycode 19 is D-pad up and makes the tabs above the grid focusable. 183 is the red key and
     * toggles the favourite of the current poster. Any other key makes the tabs unfocusable.
     * Always returns false, so the grid still handles every key.
     */
    @Override
    public boolean onKey(View view, int i, KeyEvent event) {
        Logger.debugTagged("redline", "onKey MyKeyListener");
        // Only key-down changes tab focusability; key-up passes through unchanged.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            Logger.debugTagged("redline", "onKey v = " + view);
            switch (i) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    indicator.setFocusable(true);
                    break;
                case KeyEvent.KEYCODE_PROG_RED:
                    Logger.debugTagged("redline", " onKey add or del");
                    if (favButton != null) {
                        favButton.performClick();
                    }
                    break;
                default:
                    indicator.setFocusable(false);
                    break;

            }
            return false;
        }
        return false;
    }

    /**
     * Only language (10) and search (9) reach callback.onEvent. The favourite list and favourite
     * toggle act locally and only when the VOD list is non-empty.
     */
    @Override
    public void onClick(View v) {
        Logger.debugTagged("redline", " onClick = " + v);
        int p = -1;
        switch (v.getId()) {
            case R.id.tv_lang_c:
            case R.id.tv_language_name:
                p = 10;
                break;
            case R.id.tv_search_c:
            case R.id.tv_search_name:
                p = 9;
                break;
            case R.id.tv_favl_c:
            case R.id.tv_favourite_list_name:
                if (IptvDataManager.vodList.size() > 0) {
                    // 32772 is not handled in this class's switch and goes on to the base handler.
                    handler.sendEmptyMessage(32772);
                    break;
                }
                break;
            case R.id.tv_favd_c:
            case R.id.tv_add_to_favourite:
                Logger.debugTagged("redline", " onKey add or del");
                if (favButton != null && IptvDataManager.vodList.size() > 0) {
                    favButton.performClick();
                    break;
                }
        }
        if (!(callback == null || p == -1)) {
            callback.onEvent(p, 1, 0);
        }
    }


    @Override
    public void onRefresh(boolean hasData, int action, String key) {
        Logger.debugTagged("redline", "enter refresh vod flag = " + hasData);
        // Action 11 leaves everything as is; hasData reloads the lists even when not resumed, but
        // pages are built only once resumed.
        if (action != 11) {


            if (hasData) {
                updateData();
            }

            if (resumed) {

                // 32769 starts over at the first page and first category and empties
                // categoryContentMap.
                if (action == 32769) {
                    currentPage = 0;
                    currentCategory = 0;
                    categoryContentMap.clear();
                }
                rebuildContent();

                if (action == 32777) {
                    indicator.requestFocusFromTouch();
                }
                // Action -1 comes from a tab change (message 2), so the tabs keep their items;
                // every other action resets them from currentCategories.
                if (action != -1) {
                    indicatorAdapter.setItems(currentCategories);
                }

                // 14 posters per page
                if (channels == null || channels.size() <= 0) {
                    pageCount = 0;
                } else {
                    // Rounds up, e.g. 30 channels give 3 pages and 28 give 2; channels is read
                    // after rebuildContent has run.
                    pageCount = (int) Math.ceil(((float) channels.size()) / 14.0f);
                }
                Logger.debugTagged("redline", " refresh tvs PageCount = " + pageCount);
                // A tab change or action 0 goes back to the first page; other actions keep
                // currentPage.
                if (action == -1 || action == 0) {
                    currentPage = 0;
                }
                // Old grids are removed before the map is refilled; notifyDataSetChanged then lets
                // the pager pick up the new pages.
                viewPager.removeAllViews();
                gridPages.clear();
                for (int i = 0; i < pageCount; i++) {

                    GridViewTV gridView = new GridViewTV(context);

                    configureGrid(gridView);
                    // Each page's adapter gets the full channels list plus its page index i.
                    gridView.setAdapter(new PosterGridAdapter(context, channels, i,
                            listType));

                    gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

                    gridView.setOnItemSelectedListener(new VodItemSelectListener(this));

                    gridView.setOnItemClickListener(new VodItemClickListener(this));

                    // The grid's keys go to onKey, which lets D-pad up reach the tabs.
                    gridView.setOnKeyListener(this);
                    gridPages.put(i, gridView);
                }
                pagerAdapter.notifyDataSetChanged();
                viewPager.setCurrentItem(currentPage, false);
                // Focus moves into the pager for 32777, action 0 or fresh data; with 32777 the
                // tabs were focused first, just above.
                if (action == 32777 || action == 0 || hasData) {
                    viewPager.requestFocusFromTouch();
                }
                pageText.setText((currentPage + 1) + "" + "/" + pageCount);
            }
        }
    }


    public void updateData() {
        Logger.debugTagged("redline", "vod ->vod updateData ");
        contentList = IptvDataManager.vodList;
        // categoryContentMap is emptied whenever the lists are replaced.
        categoryContentMap.clear();
        categories = IptvDataManager.vodCategories;
    }


    /**
     * Scales to to 1.15 over 300 ms and from back to 1.0; either may be null and is then skipped.
     */
    void animateFocus(View to, View from) {
        if (to != null) {
            to.animate().scaleX(1.15f).scaleY(1.15f).setDuration(300).start();
        }
        if (from != null) {
            from.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).start();
        }
    }


    @Override
    public void onItemSelected(View tagView, int select, int lastSelect) {
        Logger.debugTagged("redline", " indicator onItemSelected select =" + select);
        currentPage = 0;
        this.currentCategory = select;
        // Debounced: each tab change drops a queued message 2 and posts a new one 250 ms later, so
        // quick tab moves rebuild only once, for the last category.
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 250);
    }
}
