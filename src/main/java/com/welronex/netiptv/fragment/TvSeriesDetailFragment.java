/*
 * Shows the details of one TV series: poster, title, genre, language, year and synopsis, the
 * season list, the episodes of the chosen season, and the subtitles of the chosen episode. It also
 * has play, trailer and favourite buttons. Data comes from static caches in IptvDataManager.
 * onResume requests what is missing, and onRefresh applies each result by request type (1002, 8 or
 * 10) when it arrives. The static vodInfo must be set before onCreate, since it supplies the
 * series id. Package-private fields hold shared state that the listener classes change before
 * calling back into loadEpisodes, loadEpisodeSubtitles or playEpisode.
 */
package com.welronex.netiptv.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welronex.netiptv.R;
import com.welronex.netiptv.adapter.EpisodeAdapter;
import com.welronex.netiptv.adapter.SeasonAdapter;
import com.welronex.netiptv.adapter.SubtitleListAdapter;
import com.welronex.netiptv.cache.IptvDataManager;
import com.welronex.netiptv.model.Channel;
import com.welronex.netiptv.model.Device;
import com.welronex.netiptv.model.Episode;
import com.welronex.netiptv.model.MovieExtra;
import com.welronex.netiptv.player.VodItem;
import com.welronex.netiptv.util.Logger;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

/**
 * tv series detail fragment, display detail information for tv series, <br>
 * display the name of season, the list of episode, the preview information of current episode, the action button such as play, trailer, add fav <br>
 */
public class TvSeriesDetailFragment extends BaseListFragment implements View.OnKeyListener {

    private ImageView posterView;
    private TextView titleView;
    private TextView genreView;
    private TextView languageView;
    private TextView languageLabel;
    private TextView waatiLabel;
    private TextView waatiView;
    private TextView synopsisView;
    private ListView seasonList;
    ListView episodeList;
    GridView subtitleGrid;
    private ProgressBar loadingBar;
    private Button trailerButton, favButton;
    Button playButton;
    ImageView favIcon;
    /**
     * Detail entries for the series. Element 0 is read as the series record, cast to Channel in
     * FavClickListener and to MovieExtra in onRefresh. null means the cache had nothing for this
     * series, so onResume requests it.
     */
    List vodList = null;
    /**
     * Episode lists keyed by season number as a string, counting from 1; season index 0 uses key
     * "1".
     */
    private Map episodesMap = null;
    /**
     * Subtitle lists of Device entries keyed by episode id; a cached list is shown without a
     * server request.
     */
    private Map subtitlesMap = null;
    private List subtitles = null;
    SeasonAdapter seasonAdapter;
    EpisodeAdapter episodeAdapter;
    SubtitleListAdapter subtitleAdapter;
    //the season id is begin with 0
    int selectedSeason = 0;
    //the episode id is begin with 0
    int selectedEpisode = 0;
    /**
     * Episodes of selectedSeason, replaced by loadEpisodes and by navigate when it crosses into
     * another season.
     */
    List episodes = null;
    /**
     * Number of entries in episodesMap; navigate uses seasonCount - 1 as the last season index.
     */
    private int seasonCount = 0;
    /**
     * Static and shared by every instance. It must be set before the fragment is created, because
     * onCreate takes the series id from it; the favourite listeners read and update its flag.
     */
    public static Channel vodInfo = null;
    /**
     * While true, the next subtitle display leaves focus where it is, and then it is set to false.
     * This keeps opening the screen or switching season from pulling focus into the subtitle grid
     * or the play button.
     */
    private boolean firstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        episodes = null;
        // listType 8 is also the seasons request type in onRefresh, so RetryClickListener
        // re-requests seasons.
        listType = 8;
        super.onCreate(savedInstanceState);
        // The adapters start with null lists and are filled later through setEpisodes and
        // setItems. initViews attaches them, so onCreate must run first.
        seasonAdapter = new SeasonAdapter(context, 0);
        episodeAdapter = new EpisodeAdapter(context, episodes);
        subtitleAdapter = new SubtitleListAdapter(context, subtitles, listType);
        //the season id is begin with 0
        selectedSeason = 0;
        //the episode id is begin with 0
        selectedEpisode = 0;
        seasonCount = 0;
        // dataId is the series id used for the cache check in loadData and for the detail, season
        // and favourite requests.
        dataId = vodInfo.getId();
    }

    public List getSubtitles() {
        return subtitles;
    }

    @Override
    public void loadData() {
        //keep the cached detail data only if it belongs to the current series
        vodList = IptvDataManager.tvSeriesDetails;
        episodesMap = IptvDataManager.episodesBySeason;
        subtitlesMap = IptvDataManager.subtitlesTypeOne;
        // An empty cache, or one whose first entry has another id (compared ignoring case), is
        // dropped here, which makes onResume request details and seasons again.
        if (vodList.size() < 1 || !((Channel) vodList.get(0)).getId().equalsIgnoreCase(dataId)) {
            Logger.debugTagged("redline", " getData loaddata");
            vodList = null;
            episodesMap = null;
            subtitles = null;
        }
    }

    //identify the vod subtitles according to the episode id
    void loadEpisodeSubtitles(String episodeId) {
        // Cached subtitles show at once; otherwise the spinner stays visible until a type 10
        // result reaches onRefresh.
        if (subtitlesMap != null && subtitlesMap.get(episodeId) != null) {
            loadingBar.setVisibility(View.INVISIBLE);
            subtitles = (List) subtitlesMap.get(episodeId);
            subtitleAdapter.setItems(subtitles);
            // On the first display after firstLoad was reset, focus stays put. After that, focus
            // goes to the subtitle grid when no subtitle is chosen (-1), or to the play button
            // when one is.
            if (firstLoad)
                firstLoad = false;
            else {
                if (subtitleAdapter.getSelectedPosition() == -1)
                    subtitleGrid.requestFocusFromTouch();
                else
                    playButton.requestFocusFromTouch();
            }
        } else {
            loadingBar.setVisibility(View.VISIBLE);
            // The episode id is the request key, but when the result arrives
            // selectEpisodeSubtitles picks the episode under the episode list's current selection.
            handleResult(10, episodeId);
        }
    }

    @Override
    public void onResume() {
        firstLoad = true;
        // Requests still pending in the data manager are dropped before this screen issues its
        // own.
        IptvDataManager.getInstance(getActivity()).cancelRequests();
        state.setValue(7);
        subtitleAdapter.notifyDataSetChanged();
        super.onResume();
        // Three cases: with no details cached, request details (1002) and seasons (8); with
        // details but no episodes, request only seasons; with both cached, rebuild from the caches
        // at once. In the last case, onRefresh with flag false only draws the header fields.
        if (vodList == null) {
            handleResult(1002, dataId);
            handleResult(8, dataId);
        } else if (episodesMap == null || episodesMap.size() <= 0) {
            handleResult(8, dataId);
        } else {
            reloadVodList();
            loadSeasons();
            selectEpisodeSubtitles();
            onRefresh(false, 0, null);
        }
    }

    //direct 0 moves to the next episode, 1 to the previous one
    public VodItem navigate(int direct) {
        Episode episode = null;
        // With no episodes loaded, no index moves and the null episode makes the method return
        // null.
        if (episodes != null && episodes.size() > 0) {
            switch (direct) {
                case 1:
                    // Previous: step back within the season. At episode 0, move to the last
                    // episode of the previous season, or return null at season 0.
                    if (selectedEpisode > 0) {
                        selectedEpisode--;
                        episode = (Episode) episodes.get(selectedEpisode);
                    } else {
                        if (selectedSeason != 0) {
                            selectedSeason--;
                            // The key is the season index plus one; for example, going back from
                            // index 2 to 1 reads key "2".
                            episodes = (List) episodesMap.get(String.valueOf((selectedSeason) + 1));
                            // If that season has no episodes, selectedSeason has already changed
                            // but episode stays null, so null is returned.
                            if (episodes != null && episodes.size() > 0) {
                                selectedEpisode = episodes.size() - 1;
                                episode = (Episode) episodes.get(selectedEpisode);
                            }
                        } else
                            return null;
                    }
                    break;
                case 0:
                    // Next: advance within the season, or past its last episode go to the first
                    // episode of the next season. At season index seasonCount - 1, return null;
                    // with 3 seasons that is index 2.
                    if (selectedEpisode < episodes.size() - 1) {
                        selectedEpisode++;
                        episode = (Episode) episodes.get(selectedEpisode);
                    } else {
                        if (selectedSeason != seasonCount - 1) {
                            selectedSeason++;
                            episodes = (List) episodesMap.get(String.valueOf((selectedSeason) + 1));
                            if (episodes != null && episodes.size() > 0) {
                                selectedEpisode = 0;
                                episode = (Episode) episodes.get(selectedEpisode);
                            }
                        } else
                            return null;
                    }
                    break;
            }
        }
        // The subtitle position chosen in the adapter carries over, and buildPlayInfo applies it
        // to the new episode.
        return buildPlayInfo(episode);
    }

    /**
     * build the VodItem according to the episode information
     *
     * @param episode from some episodes
     * @return VodItem from  episode
     */
    private VodItem buildPlayInfo(Episode episode) {
        if (episode == null) {
            return null;
        }
        VodItem item = new VodItem();
        item.setChannel(vodInfo);
        item.setData(episode);
        // A subtitle is attached only when one is chosen (not -1) and this episode's cached
        // subtitles have that position; if chosen but not cached, loading starts and the item has
        // no subtitle.
        int selectedSubtitle = subtitleAdapter.getSelectedPosition();
        String episodeId = episode.getId();
        List cached = (List) subtitlesMap.get(episodeId);
        if (selectedSubtitle != -1 && cached != null && selectedSubtitle < cached.size()) {
            item.setSubtitleUrl(((Device) cached.get(selectedSubtitle)).getUrl());
            item.setSubtitleName(((Device) cached.get(selectedSubtitle)).getName());
        } else if (selectedSubtitle != -1 && cached == null) {
            loadEpisodeSubtitles(episodeId);
        }
        return item;
    }

    final void playEpisode(Episode episode) {
        Logger.debugTagged("redline", "vod callbackClick to play id = " + episode.getId() + " channel name = " + episode.getName());
        // Building the item can start a subtitle load when a subtitle is chosen but not cached;
        // the item is still sent, without a subtitle.
        VodItem item = buildPlayInfo(episode);
        callback.onEvent(3, 2, item);
        Logger.debugTagged("redline", "vod callbackClick to play url = " + item.getVideoUrl() + "subtilte = " + item.getSubtitle());
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.tv_series;
    }

    @Override
    public void initViews(View view) {
        seasonList = (ListView) view.findViewById(R.id.lv_season);
        episodeList = (ListView) view.findViewById(R.id.lv_episode);
        posterView = (ImageView) view.findViewById(R.id.iv_tv_img);
        trailerButton = (Button) view.findViewById(R.id.btn_trailer);
        favButton = (Button) view.findViewById(R.id.btn_add_fav);
        favIcon = (ImageView) view.findViewById(R.id.tv_vod_movie_fav);
        playButton = (Button) view.findViewById(R.id.btn_play);
        loadingBar = (ProgressBar) view.findViewById(R.id.sub_loading);
        // The play label is built as HTML: an img tag whose src is the resource id number of the
        // drawable, which DrawableImageGetter parses back, followed by the localized play text in
        // white.
        DrawableImageGetter imgGetter = new DrawableImageGetter(this);
        String playLabel = getActivity().getString(R.string.play);
        StringBuffer playword = new StringBuffer();
        playword.append("<img src=\"").append(R.drawable.black_play).append("\"/>").append("<font color=" + "\"" + "ffffff" + "\"" + ">" + playLabel + "</font>");
        Spanned fromHtml = Html.fromHtml(playword.toString(), imgGetter, null);
        playButton.setText(fromHtml);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        // Language and waati captions stay hidden until onRefresh finds a value for them.
        languageLabel = (TextView) view.findViewById(R.id.textView3);
        languageLabel.setVisibility(View.INVISIBLE);
        waatiLabel = (TextView) view.findViewById(R.id.textView5);
        waatiLabel.setVisibility(View.INVISIBLE);
        genreView = (TextView) view.findViewById(R.id.tv_genre);
        languageView = (TextView) view.findViewById(R.id.tv_language);
        waatiView = (TextView) view.findViewById(R.id.tv_waati);
        synopsisView = (TextView) view.findViewById(R.id.tv_synopsis);
        subtitleGrid = (GridView) view.findViewById(R.id.tv_subtitles_gridview);
        subtitleGrid.setAdapter(subtitleAdapter);

        seasonList.setAdapter(seasonAdapter);
        episodeList.setAdapter(episodeAdapter);

        // Each list gets three listeners: selection moves the highlight or focus position, a click
        // commits a choice, and focus changes go to the adapter.
        subtitleGrid.setOnItemSelectedListener(new SubtitleItemSelectedListener(this));
        subtitleGrid.setOnItemClickListener(new SubtitleItemClickListener(this));
        subtitleGrid.setOnFocusChangeListener(new SubtitleFocusListener(this));

        seasonList.setOnItemSelectedListener(new SeasonItemSelectedListener(this));
        seasonList.setOnItemClickListener(new SeasonItemClickListener(this));
        seasonList.setOnFocusChangeListener(new SeasonFocusListener(this));

        episodeList.setOnItemSelectedListener(new EpisodeItemSelectedListener(this));
        episodeList.setOnItemClickListener(new EpisodeItemClickListener(this));
        episodeList.setOnFocusChangeListener(new EpisodeFocusListener(this));

        playButton.setOnClickListener(new PlayClickListener(this));
        trailerButton.setOnClickListener(new TrailerClickListener(this));
        favButton.setOnClickListener(new FavClickListener(this));
    }

    public void reloadVodList() {
        // Unlike loadData, there is no id check here: whatever detail entries the cache holds are
        // used.
        vodList = IptvDataManager.tvSeriesDetails;
    }

    public void loadEpisodes() {
        // The key is selectedSeason + 1, and the list must exist and be non-empty for the log and
        // the get below. The episode at the adapter's selected position has its subtitles loaded;
        // that position carries over between seasons unless SeasonItemClickListener reset it to 0.
        episodes = (List) episodesMap.get(String.valueOf(selectedSeason + 1));
        Logger.debugTagged("redline", " curEpisodeList.size = " + episodes.size() + "curSeason = " + selectedSeason);
        episodeAdapter.setEpisodes(episodes);
        subtitleAdapter.clear();
        int selectedPosition = episodeAdapter.getSelectedPosition();
        // Set so that the subtitle load for the new season leaves focus where it is.
        firstLoad = true;
        loadEpisodeSubtitles(((Episode) episodes.get(selectedPosition)).getId());
    }

    public void loadSeasons() {
        episodesMap = IptvDataManager.episodesBySeason;
        // A missing or empty map leaves the seasons and episodes untouched. Otherwise navigate
        // treats keys "1" through String.valueOf(seasonCount) as the seasons.
        if (episodesMap != null && episodesMap.size() > 0) {
            seasonCount = episodesMap.size();
            seasonAdapter.setCount(seasonCount);
            loadEpisodes();
        }
    }

    public void selectEpisodeSubtitles() {
        subtitlesMap = IptvDataManager.subtitlesTypeOne;
        if (episodes != null) {
            int episodesCount = episodes.size();
            // The episode comes from the episode list's current selection, not from
            // selectedEpisode. A position of -1 skips everything, including the firstLoad reset.
            int selectedPosition = episodeList.getSelectedItemPosition();
            if (episodesCount > 0) {
                if (selectedPosition <= episodesCount && selectedPosition >= 0) {
                    String episodeId = ((Episode) episodes.get(selectedPosition)).getId();
                    subtitles = (List) subtitlesMap.get(episodeId);
                    // An empty or missing list leaves the adapter's items unchanged; after the
                    // first display, focus goes to the play button.
                    if (subtitles != null && subtitles.size() > 0) {
                        subtitleAdapter.setItems(subtitles);
                        if (!firstLoad) {
                            if (subtitleAdapter.getSelectedPosition() == -1)
                                subtitleGrid.requestFocusFromTouch();
                            else
                                playButton.requestFocusFromTouch();
                        }
                    } else {
                        if (!firstLoad) {
                            playButton.requestFocusFromTouch();
                        }
                    }
                    if (firstLoad)
                        firstLoad = false;
                }
            }
        }
    }

    @Override
    public void onRefresh(boolean flag, int type, String str) {
        Logger.debugTagged("redline", "enter refresh tv detail flag = " + flag + " type = " + type);
        // Results that arrive while the fragment is not resumed are dropped, and onResume rebuilds
        // from the caches.
        if (resumed) {
            // The request type is applied only when flag is true; the header below is redrawn
            // either way.
            if (flag) {
                if (type == 1002) {
                    reloadVodList();
                } else if (type == 8) {
                    loadSeasons();
                } else if (type == 10) {// the subtitles of the episode have arrived from the server
                    loadingBar.setVisibility(View.INVISIBLE);
                    selectEpisodeSubtitles();
                }
            }
            if (vodList != null && vodList.size() > 0) {
                // This local shadows the static field, hence this.vodInfo below. Poster, title and
                // synopsis come from the first detail entry, while genre, language, year and the
                // favourite flag come from the static series record.
                MovieExtra vodInfo = (MovieExtra) vodList.get(0);
                // Picasso loads the poster in the background and shows the default poster until it
                // arrives; an empty URL leaves the view unchanged.
                if (!TextUtils.isEmpty(vodInfo.getLogoUrl()))
                    Picasso.with(context).load(vodInfo.getLogoUrl()).placeholder(R.drawable.poster_default).into(posterView);
                titleView.setText(vodInfo.getName());
                synopsisView.setText(vodInfo.getDescription());
                // Both null and the literal text "null" in any case count as missing, and a
                // missing genre leaves the view's previous text.
                if (this.vodInfo.getCategory() != null && !this.vodInfo.getCategory().equalsIgnoreCase("null"))
                    genreView.setText(this.vodInfo.getCategory());
                if (this.vodInfo.getLanguage() != null && !this.vodInfo.getLanguage().equalsIgnoreCase("null")) {
                    languageLabel.setVisibility(View.VISIBLE);
                    languageView.setText(this.vodInfo.getLanguage());
                } else {
                    languageLabel.setVisibility(View.INVISIBLE);
                }
                if (this.vodInfo.getYear() != null && !this.vodInfo.getYear().equalsIgnoreCase("null")) {
                    waatiView.setText(this.vodInfo.getYear());
                    waatiLabel.setVisibility(View.VISIBLE);
                } else {
                    waatiLabel.setVisibility(View.INVISIBLE);
                }
                if (this.vodInfo.isFavourite()) {
                    favIcon.setVisibility(View.VISIBLE);
                } else {
                    favIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only key-down events are acted on. Right from the season list moves focus to the episode
        // list, and left from the episode list moves it back. Returning false lets the view handle
        // the key as well.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            Logger.debugTagged("redline", "onKey v = " + view);
            if (view == seasonList) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)
                    episodeList.requestFocusFromTouch();
            } else if (view == episodeList) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)
                    seasonList.requestFocusFromTouch();
            }
        }
        return false;
    }
}
