/*
 * Base class for screens that list channel-like content by category, filtered by language, search
 * text and favourites mode. The host must call setPlayState and setCallback before the fragment
 * resumes, because onResume, handleResult and the resolver methods read state and callback.
 * handleResult either asks DataLoader for missing data, passing this fragment as the
 * StringResolver for the answer, or calls the subclass's onRefresh at once. Messages posted to
 * handler switch the language, search or favourites mode before refreshing. rebuildContent then
 * recomputes channels, currentCategories, currentCategory and defaultPos from categories and
 * contentList.
 */
package com.welronex.netiptv.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welronex.netiptv.R;
import com.welronex.netiptv.callback.EventListener;
import com.welronex.netiptv.callback.StringResolver;
import com.welronex.netiptv.cache.DataLoader;
import com.welronex.netiptv.cache.IptvDataManager;
import com.welronex.netiptv.cache.ObservableInt;
import com.welronex.netiptv.model.Channel;
import com.welronex.netiptv.util.AppConfig;
import com.welronex.netiptv.util.FormatUtils;
import com.welronex.netiptv.util.Logger;
import com.welronex.netiptv.util.ToastHelper;
import com.welronex.netiptv.widget.CustomDialog;

import java.util.HashMap;
import java.util.List;

public abstract class BaseListFragment
        extends ResumeAwareFragment implements Handler.Callback,
        View.OnClickListener, StringResolver {

    /**
     * Content of the current category. It is null while nothing is loaded, which is what both
     * retry dialog buttons test.
     */
    protected List channels;
    protected List categories;
    /**
     * Cache of filtered content lists, keyed by category name. Only updateContent fills it, and it
     * is cleared on a language change, on leaving search and on a favourites toggle.
     */
    protected HashMap categoryContentMap;

    private View root;

    protected EventListener callback;
    /**
     * resolve and resolveWith compare FormatUtils.mapCategoryCode of this value with listType to
     * tell whether a response belongs to the list on screen.
     */
    public ObservableInt state;

    /**
     * Created in onCreateView and bound to handleMessage. It is null before the view exists, so
     * messages can only be posted after that.
     */
    public Handler handler;
    public FragmentActivity context;

    protected TextView titleView;
    protected TextView searchButton;
    protected TextView favouriteButton;
    protected TextView statusView;
    protected View loadingView;
    protected View emptyView;
    protected View errorView;
    protected View searchContainer;
    protected ImageView favButton;
    protected View languageButton, favListButton, favEditButton;
    protected TextView languageText, addFavText;
    protected String dataId = "null";

    /**
     * Request type of this list, -1 until a subclass assigns it. onCreate already uses it to read
     * the language filter, so it must be set before onCreate.
     */
    protected int listType = -1;
    /**
     * Non-null only while searching. While it is set, updateContent recomputes on every call and
     * never caches the result.
     */
    protected String searchKey = null;

    protected boolean searching = false;

    protected String language;
    protected List currentCategories;
    protected List langFilteredList;
    protected List contentList;
    public boolean favouritesOnly = false;

    /**
     * Channel to preselect, written as id and category joined by a dot, for example "abc.news" for
     * id "abc" in category "news". It is only used when listType is 0 and must contain a dot.
     */
    protected String pendingChannel = null;
    /**
     * Index of pendingChannel within channels after updateContent, or -1 when it is not in the
     * chosen category.
     */
    protected int defaultPos = 0;
    protected int playPosition = -1;
    /**
     * Index of the selected category. updateContent resets it to 0 when it runs past the
     * categories found.
     */
    protected int currentCategory = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        language = AppConfig.getLanguageFilter(listType);
    }

    @Override
    public void onResume() {
        // Requires setPlayState to have been called first. Each resume leaves search mode,
        // and states 4, 7 and 0 skip re-handling the result.
        resumed = true;
        loadData();

        searchKey = null;
        searching = false;

        if (state.getValue() != 4
                && state.getValue() != 7
                && state.getValue() != 0) {
            handleResult(listType, dataId);
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        int layoutId = getLayoutId();

        handler = new Handler(this);
        root = inflater.inflate(layoutId, container, false);
        initViews(root);
        return root;
    }

    /**
     * Set event listener
     *
     * @param listener
     *            listener to notify
     */
    public void setCallback(EventListener listener) {
        callback = listener;
    }

    /**
     * Set state observable
     *
     * @param state
     *            observable
     */
    public void setPlayState(ObservableInt state) {
        this.state = state;
    }

    /**
     * When IptvDataManager reports the data for type and response as missing, this picks a load
     * mode by type. Otherwise the subclass refreshes at once from what is already held.
     */
    public void handleResult(int type, String response) {

        if (IptvDataManager.isDataMissing(type, response)) {
            boolean firstRequest = true;
            // types outside the known set are not handed to the loader
            boolean load = true;
            // Types 9, 10 and 1003 load without firing the (6, 9, true) event. The other listed
            // types fire it, and so do unknown types even though they are not loaded. For example,
            // type 2 loads and fires, type 9 loads silently, and type 7 only fires.
            switch (type) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 8:
                case 1001:
                case 1002: {
                    firstRequest = true;
                    break;
                }
                case 9:
                case 10:
                case 1003: {
                    firstRequest = false;
                    break;
                }
                default:
                    firstRequest = true;
                    load = false;
                    break;
            }

            // When DataLoader.loadData returns false, the subclass refreshes at once with
            // fromNetwork false. When it returns true, nothing is refreshed here.
            if (load && !DataLoader.loadData(context, type, response, this)) {
                onRefresh(false, type, response);
            }

            if (firstRequest) {
                callback.onEvent(6, 9, true);

            }
        } else {

            // Type 1003 is handed to onRefresh negated, as -1003. Every other type passes through
            // unchanged.
            onRefresh(false, type == 1003 ? -type
                    : type, response);
        }
    }

    /**
     * Runs on the thread that created handler. Each message code changes one piece of list state
     * and then asks the subclass to refresh with fromNetwork false.
     */
    @Override
    public boolean handleMessage(Message msg) {

        Logger.debugTagged("tvlog", " handleMessage bf msg.what = " + msg.what);

        switch (msg.what) {

            case 32769: {

                language = AppConfig.getLanguageFilter(listType);
                // Cached lists were filtered with the old language, so they are dropped.
                categoryContentMap.clear();
                onRefresh(false, 32769, null);
                break;
            }
            case 32770: {
                // msg.obj must be the search text as a String. The cache is left as it is, because
                // updateContent bypasses it while searchKey is set.
                searchKey = (String) msg.obj;
                searching = true;
                searchButton.setText(context.getString(R.string.exit_search));
                onRefresh(false, 32770, null);
                break;
            }
            case 32771: {
                // Leaving search also empties the cache, so every category is filtered again on
                // the next rebuild.
                searching = false;
                searchKey = null;
                categoryContentMap.clear();
                searchButton.setText(context.getString(R.string.search));
                onRefresh(false, 32771, null);
                break;
            }

            case 32772: {
                categoryContentMap.clear();
                // The cached lists were filtered with the old mode, so they are dropped. The
                // refresh then uses type 0 rather than the message code.
                favouritesOnly = !favouritesOnly;

                if (favouritesOnly) {
                    favouriteButton
                            .setText(context.getString(R.string.go_normal_list));
                } else {
                    favouriteButton
                            .setText(context.getString(R.string.go_fav_list));
                }
                onRefresh(false, 0, null);
                break;
            }
            case 32777: {
                onRefresh(false, 32777, null);
                break;
            }
            default:
                break;
        }
        // Returning false lets Handler.handleMessage run as well, and a plain Handler leaves that
        // method empty.
        return false;
    }

    /**
     * Both buttons act only while no content is loaded. OK requests the data again and fires event
     * (6, 9, true), and Cancel fires (6, 9, false). Both always dismiss.
     */
    protected void showRetryDialog() {
        final CustomDialog customDialog = CustomDialog.getInstance(context);
        customDialog.setTitleText("warning").setTitleColor("#FFFFFF")
                .setBgColor("#11000000").setMessageText("loading failed, click ok to reload")
                .setMessageColor("#FFFFFFFF").setAnimationDuration(500).clearCustomView()
                .setPositiveText("OK").setNegativeText("Cancel")
                .setPositiveClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (channels == null) {
                            handleResult(listType, dataId);
                            callback.onEvent(6, 9, true);
                        }
                        customDialog.dismiss();
                    }
                }).setNegativeClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (channels == null) {
                    callback.onEvent(6, 9, false);
                }
                customDialog.dismiss();

            }
        }).show();
    }

    /**
     * Update current content by selected catogory
     *
     * @param mCatogoryData
     *            catogory names
     * @param mcontentList
     *            all content items
     * @param categoryContentMap
     *            cache of content per catogory
     */
    private synchronized void updateContent(List mCatogoryData,
                                            List mcontentList, HashMap categoryContentMap) {

        // Stays null when nothing is filtered, which leaves channels null below.
        List mCurrentContent = null;

        // With no content list nothing changes, and channels keeps its previous value.
        if (mcontentList != null) {
            // currentCategory must be a valid index into mCatogoryData here, because the name is
            // read before any reset to 0.
            String currentCatogry = (String) mCatogoryData
                    .get(currentCategory);

            Logger.debugTagged("tvlog", "structure"
                    + " catogorysize = "
                    + mCatogoryData.size()
                    + "currentCatogory = "
                    + currentCategory
                    + "lang = "
                    + language
                    + "searchKey = " + searchKey);

            // A cached list for this category name is reused as it is, unless a search is running.
            channels = (List) categoryContentMap
                    .get(currentCatogry);

            if (channels == null || searchKey != null) {

                // Filter language
                langFilteredList = FormatUtils.filterChannels(mcontentList,
                        searchKey, null, language, favouritesOnly);

                Logger.debugTagged("tvlog", "mContentLangList size = " + langFilteredList.size());

                // Categories are taken from the filtered list, so they cover only channels that
                // passed the filters.
                currentCategories = FormatUtils.listCategories(langFilteredList, favouritesOnly);

                Logger.debugTagged("tvlog", "mCurrentCatogory size = " + currentCategories.size());

                // An empty category list only shows a toast, whose text depends on favourites
                // mode. Processing then goes on.
                if (currentCategories.size() == 0) {
                    Logger.debugTagged("tvlog", "mCurrentCatogory FavSate = "
                            + favouritesOnly);
                    if (favouritesOnly) {
                        ToastHelper.showToast(context, "no fav item").show();
                    } else {
                        ToastHelper.showToast(context,
                                "sorry,can not find no item").show();
                    }
                } else {
                    // With currentCategory 5 and three categories found, 5 > 2, so it falls back
                    // to 0. The cache key is re-read from mCatogoryData at the new index, while
                    // content is filtered by the name in currentCategories.
                    if (currentCategory > currentCategories.size() - 1) {
                        currentCategory = 0;
                        currentCatogry = (String) mCatogoryData.get(currentCategory);
                    }
                }

                // Only for listType 0. It selects the category named after the last dot of
                // pendingChannel, compared without regard to case, and falls back to category 0
                // when none matches.
                if (null != currentCategories && null != pendingChannel
                        && listType == 0) {
                    int catogorycount = currentCategories.size();
                    String[] category = pendingChannel
                            .split("\\.");
                    String pendingCategory = category[category.length - 1];
                    Logger.debugTagged("tvlog", "off info category = "
                            + pendingCategory + " channelid = "
                            + pendingChannel
                            .substring(0, pendingChannel
                                    .lastIndexOf(".")));
                    // On a device whose Build.MODEL equals "X2" in any case, the search is skipped
                    // and category 0 is always used.
                    if(!Build.MODEL.equalsIgnoreCase("X2")){
                        int index;
                        for (index = 0; index < catogorycount; index++) {
                            if (((String) currentCategories.get(index))
                                    .equalsIgnoreCase(pendingCategory)) {
                                currentCategory = index;
                                currentCatogry = (String) mCatogoryData.get(currentCategory);
                                Logger.debugTagged("tvlog",
                                        "find off info category currentCatogory = "
                                                + currentCategory);
                                break;
                            }
                        }
                        if (index >= catogorycount)
                            currentCategory = 0;
                    } else {
                        currentCategory = 0;
                    }
                    currentCatogry = (String) mCatogoryData.get(currentCategory);
                }

                // Content for the selected category is filtered out of the already filtered list,
                // by category name and favourites mode.
                if (null != langFilteredList && langFilteredList.size() > 0) {
                    Logger.debugTagged("tvlog", "currentCatogory = "
                            + (String) currentCategories
                            .get(currentCategory));
                    mCurrentContent = FormatUtils.filterChannels(
                            langFilteredList, null,
                            (String) currentCategories
                                    .get(currentCategory), null, favouritesOnly);
                }
                // The id is the text before the last dot, so "a.b.news" gives id "a.b" and
                // category "news". defaultPos gets the first id match, ignoring case, or -1.
                // pendingChannel is then cleared so the lookup runs only once.
                if (null != mCurrentContent && null != pendingChannel
                        && listType == 0) {

                    int channelcount = mCurrentContent
                            .size();
                    String[] category = pendingChannel.split("\\.");
                    String pendingCategory = category[category.length - 1];
                    String pendingId = pendingChannel.substring(0,
                            pendingChannel.lastIndexOf("."));
                    Logger.debugTagged("tvlog", "off info category = " + pendingCategory + " channelid = " + pendingId);
                    int index = 0;
                    for (index = 0; index < channelcount; index++) {
                        if (((Channel) mCurrentContent.get(index)).getId().equalsIgnoreCase(pendingId)) {
                            defaultPos = index;
                            Logger.debugTagged("tvlog", "find off info id defaultpos = " + defaultPos);
                            break;
                        }
                    }
                    if (channelcount == index)
                        defaultPos = -1;
                    pendingChannel = null;
                }

                if (null != mCurrentContent) {
                    // Only non-empty results outside a search go into the cache, so an empty
                    // category is filtered again each time.
                    if (mCurrentContent.size() > 0 && searchKey == null) {
                        categoryContentMap.put(currentCatogry, mCurrentContent);
                    }
                    channels = mCurrentContent;
                    Logger.debugTagged("tvlog", "mCurrentCatogoryContent size = "
                            + channels.size());
                } else {
                    channels = null;
                    Logger.debugTagged("tvlog", "mCurrentCatogoryContent size = 0");
                }
            }
        }
    }

    /**
     * Recomputes channels from the fields categories, contentList and categoryContentMap.
     * categories and contentList must be non-null, because their sizes are logged first.
     */
    protected void rebuildContent() {

        Logger.debugTagged("tvlog", "structure ");
        Logger.debugTagged("tvlog", "mCatogoryData size =  "
                + categories.size());
        Logger.debugTagged("tvlog", "mcontentList size =  "
                + contentList.size());
        Logger.debugTagged("tvlog", "structure ");

        updateContent(categories, contentList, categoryContentMap);

    }

    /**
     * The subclass always refreshes with fromNetwork true. The (6, 9, false) event fires only when
     * type matches listType and the current play state maps to the same category code. Type 11
     * never fires it.
     */
    @Override
    public String resolve(int type, String data) {
        onRefresh(true, type, data);
        if (11 != type
                && listType == type
                && FormatUtils.mapCategoryCode(state.getValue()) == listType) {
            callback.onEvent(6, 9, false);
        }
        return null;
    }

    /**
     * Under the same test as resolve, this fires (6, 9, false) and offers a retry. Failures for
     * other types are ignored, and no refresh happens.
     */
    @Override
    public String resolveWith(int type, String data, String extra) {
        if (11 != type
                && listType == type
                && FormatUtils.mapCategoryCode(state.getValue()) == listType) {
            callback.onEvent(6, 9, false);
            showRetryDialog();
        }
        return null;
    }

    /**
     * Get layout id of this fragment
     *
     * @return layout id
     */
    public abstract int getLayoutId();

    /**
     * Load data into the views of this fragment
     */
    public abstract void loadData();

    /**
     * Initialize views of this fragment.
     *
     * @param root
     *            root view
     */
    public abstract void initViews(View root);

    /**
     * Called when data of a request type is ready.
     *
     * @param fromNetwork
     *            true when called from a finished request
     * @param type
     *            request type of the data
     * @param data
     *            the loaded data
     */
    public abstract void onRefresh(boolean fromNetwork, int type, String data);

}
