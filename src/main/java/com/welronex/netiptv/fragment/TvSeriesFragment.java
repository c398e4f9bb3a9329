/*
 * Shows TV series as posters on a ViewPager whose pages are grids, one category at a time, with a
 * scroll indicator above them for choosing the category. Choosing a category posts a delayed
 * message that makes onRefresh rebuild every page grid into pageGrids, a map the pager adapter
 * reads too. The listeners attached to each grid and to the pager share pageScrolling,
 * pendingFocus and focusedView with this class, so a focus frame and a 1.15 scale follow the
 * selected poster and wait until a page swipe settles. The red key, clicks and the toolbar buttons
 * go out through callback events or the last poster's favourite icon.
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
import com.rohitab.widget.a.c;
import com.rohitab.widget.bridge.ColorBar;
import com.rohitab.widget.bridge.OnTransitionTextListener;
import com.rohitab.widget.bridge.TVEffectNoDrawBridge;

import java.util.HashMap;
import java.util.Map;

/**
 * A paged poster grid for TV series. The indicator picks the category, and it calls onItemSelected because it
 * is registered with setOnItemSelectListener(this). Each ViewPager page is a 7-column grid holding
 * 14 items.
 */
public class TvSeriesFragment extends BaseListFragment implements
        View.OnClickListener, View.OnFocusChangeListener,
        View.OnKeyListener, c {

    /**
     * Set up in initViews; its pages come from pageGrids through pagerAdapter.
     */
    private ViewPager viewPager;

    ScrollIndicatorView scrollIndicator;
    TVFocusView focusView;

    TextView pageText;

    /**
     * focusedView is the poster currently framed and scaled up; pendingFocus holds the poster
     * selected during a page swipe, and VodPageListener promotes it to focusedView when the swipe
     * ends.
     */
    View pendingFocus, focusedView;
    /**
     * Maps a page index (Integer, from 0) to the GridViewTV for that page; cleared and refilled on
     * each rebuild in onRefresh.
     */
    Map pageGrids;

    private IndicatorAdapter indicatorAdapter;
    /**
     * 1 while the ViewPager is moving and 0 when idle; VodPageListener sets it and
     * VodSelectListener reads it to defer moving the focus frame.
     */
    int pageScrolling = 0;
    /**
     * Focus index carried over to the newly selected page; needChange is set when that page holds
     * fewer than 14 posters, so the carried index is clamped to its last item.
     */
    int lastSelectPosition = 0;
    boolean needChange = false;

    private ViewPagerAdapter pagerAdapter;
    /**
     * currentPage indexes both pageGrids and the pager; pageCount is ceil(items / 14) from the
     * last rebuild.
     */
    int currentPage = 0;
    int pageCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // listType 2 is assigned before the base onCreate runs and is later handed to each
        // PosterGridAdapter.
        listType = 2;
        super.onCreate(savedInstanceState);

        categoryContentMap = new HashMap();
        currentCategory = 0;
        focusedView = null;
        pageGrids = new HashMap();
        // Built here and attached to scrollIndicator in setupIndicator.
        indicatorAdapter = new IndicatorAdapter(context, currentCategories, 2);
    }

    @Override
    public void loadData() {
        contentList = IptvDataManager.tvSeriesList;
        categories = IptvDataManager.tvSeriesCategories;
    }

    @Override
    public void onResume() {
        // State 6 is set before the base onResume runs; the NavItem carrying the localized TV
        // series title is then passed as event 1.
        state.setValue(6);
        super.onResume();

        Logger.debugTagged("redline", "tvseries onResume");

        NavItem ni = new NavItem(context.getString(R.string.tl_tvseries), language);

        callback.onEvent(1, 0, ni);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 36864 shows the focus frame and 36865 hides it. 36866 rebuilds the pages after a
            // category change and is posted by onItemSelected.
            case 36864:
                focusView.setVisibility(View.VISIBLE);
                break;
            case 36865:
                focusView.setVisibility(View.INVISIBLE);
                break;
            case 36866:
                onRefresh(false, 36866, null);
                break;
            default:
                break;
        }
        // Every message, including the three handled here, still reaches the base handler.
        return super.handleMessage(msg);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // This listener sits on the indicator: while it holds focus it is enabled, the current
        // poster shrinks to normal size and the frame hides after 250 ms; when focus returns to
        // the grid the poster grows back and the frame shows at once, cancelling a pending hide.
        scrollIndicator.setEnable(hasFocus);
        if (!hasFocus) {
            animateFocus(focusedView, null);
            handler.removeMessages(36865);
            handler.sendEmptyMessage(36864);
        } else {
            animateFocus(null, focusedView);
            handler.sendEmptyMessageDelayed(36865, 250);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.tv_fragment_vod;
    }

    @Override
    public void initViews(View view) {
        languageButton = view.findViewById(R.id.tv_lang_c);
        searchContainer = view.findViewById(R.id.tv_search_c);
        favListButton = view.findViewById(R.id.tv_favl_c);
        favEditButton = view.findViewById(R.id.tv_favd_c);

        // Each button's container and its label both route to onClick, which treats the two ids as
        // the same action.
        languageButton.setOnClickListener(this);
        searchContainer.setOnClickListener(this);
        favListButton.setOnClickListener(this);
        favEditButton.setOnClickListener(this);

        languageText = (TextView) view.findViewById(R.id.tv_language_name);
        searchButton = (TextView) view.findViewById(R.id.tv_search_name);
        favouriteButton = (TextView) view.findViewById(R.id.tv_favourite_list_name);
        addFavText = (TextView) view.findViewById(R.id.tv_add_to_favourite);

        languageText.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);
        addFavText.setOnClickListener(this);

        scrollIndicator = (ScrollIndicatorView) view.findViewById(R.id.tv_vod_indicator);

        focusView = (TVFocusView) view.findViewById(R.id.mainUpView1);
        focusView.setEffectBridge(new TVEffectNoDrawBridge());
        ((TVEffectNoDrawBridge) focusView.getEffectBridge()).setTranDurAnimTime(200);
        focusView.setUpRectResource(R.drawable.tvs);
        focusView.setDrawUpRectPadding(new Rect(40, 20, 40, 22));

        viewPager = (ViewPager) view.findViewById(R.id.myviewpager);
        pagerAdapter = new ViewPagerAdapter(context, pageGrids);
        // The adapter shares the pageGrids map, so grids rebuilt in onRefresh only appear after
        // notifyDataSetChanged.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new VodPageListener(this));

        scrollIndicator.setOnFocusChangeListener(this);
        scrollIndicator.setOnItemSelectListener(this);

        pageText = (TextView) view.findViewById(R.id.tv_vod_page_text);
        // setupIndicator needs indicatorAdapter, which onCreate has already built.
        setupIndicator(getResources());
    }

    private void configureGridView(GridView grid) {
        // Negative vertical spacing pulls the two rows 12 dp closer together.
        grid.setVerticalSpacing(-FormatUtils.dpToPx(getActivity(), 12));
        // 7 columns with 14 items per page gives two rows, which matches the 14 used in onRefresh
        // and VodPageListener.
        grid.setNumColumns(7);
        grid.setGravity(Gravity.CENTER);
        grid.setPadding(FormatUtils.dpToPx(getActivity(), 28), FormatUtils.dpToPx(getActivity(), 55),
                FormatUtils.dpToPx(getActivity(), 25), 0);
    }

    private void setupIndicator(Resources res) {
        // Selected titles use tvs_color and the others ghost_color, at the same 25 dp size in both
        // states, so only the colour changes.
        scrollIndicator.setScrollBar(new ColorBar(context, R.color.tvs_color, 5));
        int mSelectedColor = res.getColor(R.color.tvs_color);
        int mNormalColor = res.getColor(R.color.ghost_color);
        int textSize = FormatUtils.dpToPx(getActivity(), 25);
        scrollIndicator.setOnTransitionListener(new OnTransitionTextListener(textSize, textSize, mSelectedColor, mNormalColor));
        scrollIndicator.setAdapter(indicatorAdapter);
    }

    void notifyItemClicked(Channel program) {
        // Reports a chosen poster as event 0 with type 8; with no callback it only logs an error.
        if (callback != null) {
            Logger.debugTagged("redline", "callbackClick type = 8 id = " + program.getId());
            callback.onEvent(0, 8, program);
        } else {
            Logger.error("-------mCallBack == null");
        }
    }

    /**
     * Up makes the indicator above the grid focusable, and any other key makes it unfocusable. Returning false
     * leaves every key to the grid.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Logger.debugTagged("redline", "onKey tvs MyKeyListener");

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            Logger.debugTagged("redline", "onKey v = " + v);
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    scrollIndicator.setFocusable(true);
                    break;
                // Red toggles the favourite of the last selected poster by clicking its icon,
                // which VodSelectListener stored in favButton.
                case KeyEvent.KEYCODE_PROG_RED:
                    Logger.debugTagged("redline", " onKey add or del");
                    if (favButton != null) {
                        favButton.performClick();
                    }
                    break;
                default:
                    scrollIndicator.setFocusable(false);
                    break;
            }
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the language (10) and search (9) buttons set a target; the favourite buttons act
        // directly and leave it at -1, so no callback event follows.
        int targetFragmentID = -1;

        Logger.debugTagged("redline", " onClick = " + v);

        switch (v.getId()) {
            case R.id.tv_lang_c:
            case R.id.tv_language_name:
                targetFragmentID = 10;
                break;
            case R.id.tv_search_c:
            case R.id.tv_search_name:
                targetFragmentID = 9;
                break;
            case R.id.tv_favl_c:
            case R.id.tv_favourite_list_name:
                // The favourite list is requested only when there is at least one series.
                if (IptvDataManager.tvSeriesList.size() > 0) {
                    handler.sendEmptyMessage(32772);
                }
                break;
            case R.id.tv_favd_c:
            case R.id.tv_add_to_favourite:
                Logger.debugTagged("redline", " onKey add or del");
                if (favButton != null && IptvDataManager.tvSeriesList.size() > 0) {
                    favButton.performClick();
                }
                break;
        }

        if ((callback != null) && (targetFragmentID != -1)) {
            callback.onEvent(targetFragmentID, 2, 0);
        }
    }

    @Override
    public void onRefresh(boolean update, int msg, String refreshKey) {
        Logger.debugTagged("redline", "enter refresh tvseries flag = " + update);

        // Message 11 is ignored. Without new data there is nothing to draw while not resumed.
        if ((msg == 11)
                || (!update && !resumed)) {
            return;
        }

        // updateData runs before rebuildContent so the rebuild uses the newest list.
        if (update) {
            updateData();
        }

        if (resumed) {
            // 32769 resets the page, the category and categoryContentMap.
            if (msg == 32769) {
                this.currentPage = 0;
                this.currentCategory = 0;
                categoryContentMap.clear();
            }
            rebuildContent();

            // This is skipped for 36866, which onItemSelected posts after the indicator changed, so the
            // indicator's items are not replaced.
            if (msg != 36866) {
                indicatorAdapter.setItems(currentCategories);
            }

            if ((channels != null) && (channels.size() > 0)) {
                // For example 30 posters give ceil(30 / 14.0) = 3 pages, the last holding 2.
                pageCount = (int) Math.ceil(channels.size() / (float) 14);
            } else {
                pageCount = 0;
            }

            Logger.debugTagged("redline", " refresh tvs PageCount = " + pageCount);

            // Message -1 or 0 starts from the first page; other messages keep currentPage, which
            // onItemSelected has already set to 0 for 36866.
            if ((msg == -1) || (msg == 0)) {
                this.currentPage = 0;
            }
            // Old pages are dropped from both the pager and the map before new grids are built, so
            // no grid from the previous category stays reachable.
            viewPager.removeAllViews();
            this.pageGrids.clear();

            for (int i = 0; i < pageCount; i++) {
                GridViewTV grid = new GridViewTV(context);
                configureGridView(grid);
                // Each adapter gets the whole channels list plus its page index i.
                grid.setAdapter(new PosterGridAdapter(context, channels, i, listType));
                grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
                grid.setOnItemSelectedListener(new VodSelectListener(this));
                grid.setOnItemClickListener(new VodClickListener(this));
                // The fragment's onKey handles keys for every page grid.
                grid.setOnKeyListener(this);
                pageGrids.put(i, grid);
            }

            // notifyDataSetChanged comes before setCurrentItem so the pager knows the new page
            // count; false jumps to the page without animation.
            pagerAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(currentPage, false);
            // Focus moves to the pager only for 32777, 0 or new data, so a category change from
            // the indicator leaves focus on the indicator.
            if ((msg == 32777) || (msg == 0) || (update)) {
                viewPager.requestFocusFromTouch();
            }
            // Shows the page 1-based, e.g. "1/3" on the first of three pages.
            pageText.setText((this.currentPage + 1) + "/" + pageCount);
        }
    }

    public void updateData() {
        Logger.debugTagged("redline", "vod->tvseries updateData ");

        contentList = IptvDataManager.tvSeriesList;
        // categoryContentMap is cleared whenever the lists are swapped, as onRefresh also does for
        // 32769.
        categoryContentMap.clear();
        categories = IptvDataManager.tvSeriesCategories;
    }

    void animateFocus(View pView, View oView){
        // pView grows to 1.15 and oView returns to 1.0, both over 300 ms; a null side is skipped.
        if (pView != null) {
            pView.animate().scaleX(1.15f).scaleY(1.15f).setDuration(300).start();
        }
        if (oView != null) {
            oView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).start();
        }
    }

    @Override
    public void onItemSelected(View view, int position, int lastSelect) {
        Logger.debugTagged("redline", " indicator onItemSelected select =" + position);

        // Resets to the first page of the new category, then debounces: each selection cancels the
        // pending 36866 and posts a new one 250 ms later, so rapid indicator moves cause one
        // rebuild.
        currentPage = 0;
        currentCategory = position;

        handler.removeMessages(36866);
        handler.sendEmptyMessageDelayed(36866, 250);
    }
}
