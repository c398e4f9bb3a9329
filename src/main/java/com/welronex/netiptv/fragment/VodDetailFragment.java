/*
 * Shows the details of the static selectedItem: poster, title, genre, language, year and synopsis,
 * a grid of subtitles, and play, trailer and favourite buttons. loadData takes the details and
 * subtitles from IptvDataManager's caches only if they belong to dataId, onResume requests
 * whichever is missing, and onRefresh reloads the matching part when action 1001 or 9 arrives and
 * then fills the views from the first detail entry. playMovie packs selectedItem, the item to play
 * and the chosen subtitle into an ExpiryItem and hands it to the host callback.
 */
package com.welronex.netiptv.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welronex.netiptv.R;
import com.welronex.netiptv.adapter.SubtitleListAdapter;
import com.welronex.netiptv.cache.IptvDataManager;
import com.welronex.netiptv.model.Channel;
import com.welronex.netiptv.model.Device;
import com.welronex.netiptv.model.Movie;
import com.welronex.netiptv.player.ExpiryItem;
import com.welronex.netiptv.util.Logger;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

/**
 * Details page for selectedItem: poster and info, subtitle grid, and play and favourite buttons.
 */
public class VodDetailFragment extends BaseListFragment {
    GridView subtitlesGrid;
    SubtitleListAdapter subtitleAdapter;
    /**
     * Detail entries; the first one, cast to Movie, supplies poster, title, synopsis and trailer
     * link. Null means the cache did not hold details for dataId.
     */
    List infoList;
    /**
     * Device entries for dataId; adapter positions index into this list, so playMovie reads the
     * selected subtitle from it.
     */
    private List subtitles;
    private TextView genreText;
    private TextView languageText;
    private Button trailerButton;
    private Button addFavButton;
    private TextView titleText;
    private TextView ratingText;
    private Map subtitleMap;
    private TextView synopsisText;
    private ImageView posterView;
    private TextView languageLabel;
    private TextView ratingLabel;
    /**
     * Static and shared: it must be assigned before the fragment is created, since onCreate reads
     * its id and onRefresh reads its category, language and year.
     */
    public static Channel selectedItem = null;
    ImageView favIcon;
    Button playButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs; the same value goes to the subtitle adapter and is the
        // details action that onRefresh checks for.
        listType = 1001;
        super.onCreate(savedInstanceState);
        // subtitles is still null here; loadSubtitles fills the adapter later.
        subtitleAdapter = new SubtitleListAdapter(context, subtitles,
                listType);
        // A null selectedItem throws here; dataId is the key for both caches.
        dataId = selectedItem.getId();
    }

    public List getSubtitles() {
        return subtitles;
    }

   /**
    * Cached details count only if the first entry belongs to dataId. An empty or foreign list
    * becomes null, which makes onResume fetch them.
    */
   @Override
   public void loadData() {
       infoList = IptvDataManager.vodDetails;
        if (infoList.size() < 1 || !((Channel) infoList.get(0)).getId().equalsIgnoreCase(dataId)) {
            infoList = null;
        }
        // Cached subtitles fill the adapter and end here; otherwise subtitles becomes null and the
        // adapter is emptied, so onResume will ask for them.
        if (IptvDataManager.subtitlesTypeOther.get(dataId) != null) {
            subtitles = (List) IptvDataManager.subtitlesTypeOther.get(dataId);
            loadSubtitles();
            return;
        }
        subtitles = null;
        subtitleAdapter.clear();
    }

    @Override
    public void onResume() {
        IptvDataManager.getInstance(getActivity()).cancelRequests();
        state.setValue(4);
        super.onResume();
        // Requests only what is missing: 1001 for details, 9 for subtitles, possibly both.
        // Rendering happens directly only when both are already cached.
        if (infoList == null || subtitles == null) {
            if (infoList == null) {
                handleResult(1001, dataId);
            }
            if (subtitles == null) {
                handleResult(9, dataId);
                return;
            }
            return;
        }

            // Both caches already matched dataId: the adapter is refilled and onRefresh with
            // hasData false draws from infoList without reloading anything.
            refreshInfo();
            loadSubtitles();
            onRefresh(false, 0, null);

    }


    @Override
    public void onClick(View v) {
    }


    @Override
    public int getLayoutId() {
        return R.layout.vod_colonia;
    }

    /**
     * If no subtitle is selected (-1), the subtitle url and name stay unset and only the item and
     * payload are sent.
     */
    void playMovie(Channel item) {
        Logger.debugTagged("redline", "vod callbackClick to play id = " + item.getId() + " channel name = " + item.getName());
        ExpiryItem e = new ExpiryItem();
        // selectedItem goes in as the channel and the argument as the data, so the trailer path
        // keeps the movie's channel too.
        e.setChannel(selectedItem);
        e.setData(item);
        int position = subtitleAdapter.getSelectedPosition();
        // A selected position indexes subtitles directly, e.g. position 2 takes the url and name
        // of the third Device.
        if (position != -1) {
            e.setSubtitleUrl(((Device) subtitles.get(position)).getUrl());
            e.setSubtitleName(((Device) subtitles.get(position)).getName());
        }
        // Event 3 with the packed item goes to the host; callback must be set by then.
        callback.onEvent(3, 1, e);
    }


    @Override
    public void initViews(View rootView) {
        subtitlesGrid = (GridView) rootView.findViewById(R.id.vod_subtitles_gridview);
        posterView = (ImageView) rootView.findViewById(R.id.iv_tv_img);
        trailerButton = (Button) rootView.findViewById(R.id.btn_trailer);
        addFavButton = (Button) rootView.findViewById(R.id.btn_add_fav);
        playButton = (Button) rootView.findViewById(R.id.btn_play);
        titleText = (TextView) rootView.findViewById(R.id.tv_title);
        languageLabel = (TextView) rootView.findViewById(R.id.textView3);
        // Both labels start hidden; onRefresh shows them only when language or year has a real
        // value.
        languageLabel.setVisibility(View.INVISIBLE);
        ratingLabel = (TextView) rootView.findViewById(R.id.textView5);
        ratingLabel.setVisibility(View.INVISIBLE);
        genreText = (TextView) rootView.findViewById(R.id.tv_genre);
        favIcon = (ImageView) rootView.findViewById(R.id.tv_vod_movie_fav);
        languageText = (TextView) rootView.findViewById(R.id.tv_language);
        ratingText = (TextView) rootView.findViewById(R.id.tv_waati);
        synopsisText = (TextView) rootView.findViewById(R.id.tv_synopsis);
        subtitlesGrid.setAdapter(subtitleAdapter);
        subtitlesGrid.setOnItemSelectedListener(new MovieSubtitleSelectListener(this));
        subtitlesGrid.setOnItemClickListener(new MovieSubtitleClickListener(this));
        subtitlesGrid.setOnFocusChangeListener(new MovieSubtitleFocusListener(this));
        playButton.setOnClickListener(new MoviePlayClickListener(this));
        // Trailer plays the detail entry's trailer link as Play plays its video link.
        trailerButton.setOnClickListener(v -> {
            // Needs loaded details; the first entry is cast to Movie and only its trailer link is
            // copied into a new Movie.
            if (infoList != null && infoList.size() > 0) {
                Movie trailer = new Movie();
                trailer.setVideoLink(((Movie) infoList.get(0)).getTrailerLink());
                playMovie(trailer);
            }
        });
        addFavButton.setOnClickListener(new FavouriteClickListener(this));

    }

    public void refreshInfo() {
        // Unlike loadData, this takes the cached list without checking that it belongs to dataId.
        infoList = IptvDataManager.vodDetails;
    }

    public void loadSubtitles() {
        subtitleMap = IptvDataManager.subtitlesTypeOther;
        // No entry for dataId leaves subtitles null while the adapter keeps its previous items.
        subtitles = (List) subtitleMap.get(dataId);
        if (subtitles != null) {
            subtitleAdapter.setItems(subtitles);
        }
    }

    /**
     * Action 1001 reloads details and 9 reloads subtitles. Nothing is drawn until the view exists
     * and details are non-empty.
     */
    @Override
    public void onRefresh(boolean hasData, int action, String key) {
        Logger.debugTagged("redline", "enter refresh sound flag = " + hasData);
        // Before resume nothing happens at all, not even the reload asked for by hasData.
        if (resumed) {
            if (hasData) {
                if (action == 1001) {
                    refreshInfo();
                } else if (action == 9) {
                    loadSubtitles();
                }
            }
            // Reached also with hasData false, which redraws from the current fields; e.g.
            // onRefresh(true, 9, key) reloads subtitles and then redraws the details already held.
            if (infoList != null && infoList.size() > 0) {
                Movie infoData = (Movie) infoList.get(0);
                if (!TextUtils.isEmpty(infoData.getLogoUrl())) {
                    Picasso.with(context).load(infoData.getLogoUrl()).placeholder(R.drawable.poster_default).into(posterView);
                }
                titleText.setText(infoData.getName());
                // the server sends the text "null" for missing values
                if (selectedItem.getCategory() != null && !selectedItem.getCategory().equalsIgnoreCase("null")) {
                    genreText.setText(selectedItem.getCategory());
                }
                // Unlike genre, which only skips the update, language and year also toggle their
                // labels.
                if (selectedItem.getLanguage() != null && !selectedItem.getLanguage().equalsIgnoreCase("null")) {
                    languageLabel.setVisibility(View.VISIBLE);
                    languageText.setText(selectedItem.getLanguage());
                } else {
                    languageLabel.setVisibility(View.INVISIBLE);
                }
                if (selectedItem.getYear() == null || selectedItem.getYear().equalsIgnoreCase("null")) {
                    ratingLabel.setVisibility(View.INVISIBLE);
                } else {
                    ratingText.setText(selectedItem.getYear());
                    ratingLabel.setVisibility(View.VISIBLE);
                }
                synopsisText.setText(infoData.getDescription());
            }
        }
    }
}
