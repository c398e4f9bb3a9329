/*
 * Runs the main screen of a TV-style streaming client: it builds a video engine, checks a server
 * and logs in, then swaps section fragments in one content area and plays live channels, on-demand
 * items, series episodes, music and radio. Almost every action is turned into a numbered Message
 * on the inherited handler and carried out in handleMessage, whether it starts as a fragment event
 * (onEvent), a player event (onPlayerEvent), a key press or a network reply (resolve/resolveWith).
 * The integer held in playState is the shared mode: it decides which fragment receives keys and
 * search text, which URL getPlayUrl returns, which seek keys work and which layout handleState
 * shows. Fragments get the same playState object and this activity as their callback, so they and
 * the activity read and write one mode value. Login runs as a chain: message 4096 sends the check
 * request, its reply starts the login request, and a successful login posts 4097.
 */
package com.welronex.netiptv;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welronex.netiptv.fragment.HomeFragment;
import com.welronex.netiptv.fragment.LiveTvFragment;
import com.welronex.netiptv.fragment.MusicFragment;
import com.welronex.netiptv.fragment.RadioFragment;
import com.welronex.netiptv.fragment.SettingsFragment;
import com.welronex.netiptv.fragment.TvSeriesDetailFragment;
import com.welronex.netiptv.fragment.TvSeriesFragment;
import com.welronex.netiptv.fragment.VodDetailFragment;
import com.welronex.netiptv.fragment.VodTvFragment;
import com.welronex.netiptv.callback.EventListener;
import com.welronex.netiptv.callback.StringResolver;
import com.welronex.netiptv.cache.IptvDataManager;
import com.welronex.netiptv.cache.ObservableInt;
import com.welronex.netiptv.model.Channel;
import com.welronex.netiptv.model.Device;
import com.welronex.netiptv.model.NavItem;
import com.welronex.netiptv.model.ProgramInfo;
import com.welronex.netiptv.player.ExpiryItem;
import com.welronex.netiptv.player.MovieInfo;
import com.welronex.netiptv.player.PlayItem;
import com.welronex.netiptv.player.VodItem;
import com.welronex.netiptv.player2.BaiduVideoPlayer;
import com.welronex.netiptv.player2.MediaPlayerController;
import com.welronex.netiptv.player2.MediaPlayerEngine;
import com.welronex.netiptv.player2.PlayerCallback;
import com.welronex.netiptv.statusbar.StatusbarParentView;
import com.welronex.netiptv.util.AppConfig;
import com.welronex.netiptv.util.FormatUtils;
import com.welronex.netiptv.util.Logger;
import com.welronex.netiptv.util.ToastHelper;
import com.welronex.netiptv.widget.BackKeyListener;
import com.welronex.netiptv.widget.IndicatorProgressBar;
import com.welronex.netiptv.widget.MKeyEditText;
import com.welronex.netiptv.widget.OptionPopup;
import com.welronex.netiptv.widget.PopupCallback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Observer;

/**
 * Acts as the network reply target (StringResolver), the fragments' event sink (EventListener),
 * the engine's listener (PlayerCallback) and the search box's back-key listener, so every outside
 * signal reaches one object.
 */
public class HomeActivity extends BaseActivity implements  StringResolver, EventListener, PlayerCallback,BackKeyListener {

	/**
	 * Static, so the remaining login retries are shared by every instance in the process;
	 * resolveWith spends one per failed login and onCreate copies the current value into
	 * checkRetries.
	 */
	private static int loginRetries = 3;

	private TextView infoDate;
	private TextView eventTitle;
	private TextView eventDesc;
	private TextView eventTime;
	private View infoDivider;
	private View infoDividerOne;
	private View infoDividerTwo;
	ImageView bootImage;
	private ImageView timeShift;
	private ImageView pauseView;
	private LinearLayout secondHandle;
	private RelativeLayout playHolder;
	private RelativeLayout playHandle;
	RelativeLayout infobar;
	private RelativeLayout infobarHandle;
	private RelativeLayout homeHandle;
	private RelativeLayout bootHandle;
	private OptionPopup optionPopup;

	// fragment pane transition
	private FragmentTransaction fragmentTransaction;

	// fragments
	private HomeFragment homeFragment;
	/**
	 * Section fragments are created on first use in handleMessage case 0 and then reused, so each
	 * stays null until its section is opened; key and search routing that reaches one assumes the
	 * matching section was opened first.
	 */
	LiveTvFragment  liveTvFragment;
	VodTvFragment  vodTvFragment;
	TvSeriesFragment tvSeriesFragment;
	private SettingsFragment settingsFragment;
	MusicFragment musicFragment;
	RadioFragment radioFragment;
	VodDetailFragment vodDetailFragment;
	TvSeriesDetailFragment tvSeriesDetailFragment;

	private ProgressBar progressBar;
	private IndicatorProgressBar eventProgressBar;
	private ProgressBar loadingBar;
	/**
	 * Server-check retries left; message 4098 spends one and gives up with a fail toast at zero.
	 */
	private int checkRetries;
	/**
	 * Item played in state 13; getPlayUrl and the info bar in 4103 read it.
	 */
	PlayItem playItem;
	/**
	 * Live channel in use; getPlayUrl falls back to it for every state without its own item, and
	 * getCurrentProgram looks up its EPG.
	 */
	private Channel currentChannel;
	/**
	 * Channel chosen through message 4, played in states 9 and 10; a repeat of the same channel is
	 * ignored.
	 */
	private Channel pendingChannel;
	/**
	 * Item played in state 5; cleared when BACK leaves that state.
	 */
	private ExpiryItem currentExpiry;
	/**
	 * Episode played in state 8; cleared when BACK leaves that state.
	 */
	private VodItem currentVod;
	MediaPlayerEngine playerEngine;
	/**
	 * Mode shared with every fragment; the observer registered in onCreate is told of each change.
	 */
	ObservableInt playState;
	private String systemLanguage;
	private StatusbarParentView statusBar;
	MKeyEditText searchEditText;
	private FragmentManager fragmentManager;
	Animation fadeOutAnimation;
	AudioManager audioManager;
	private TextView mainTitle;
	TextView subTitle;
	private TextView infoMainTitle;
	private TextView srtView;
	private TextView infoYear;
	private TextView infoSubTitle;
	private TextView infoAudio;
	private TextView infoGenre;
	TextView infoSubtitle;
	private TextView homeDivider;
	private TextView timeCur;
	private TextView timeTot;
	private TextView channelNo;
	private TextView channelNoInbar;
	private TextView channelName;
	private TextView infoLang;
	private TextView infoCategory;
	private TextView infoTime;
	private ImageView channelLogo = null;
	private LinearLayout infoTitle = null;
	private LinearLayout channelNameLayout = null;
	private LinearLayout timeHandle = null;
	private String defaultServerIp = null;
	private String loginServer = null;
	private String userCode = null;
	/**
	 * Channel-number digits typed in state 2; message 4108 appends and 4109 consumes and resets
	 * it.
	 */
	private String channelInput = "";
	/**
	 * Intent extra read at start, -1 when absent; any other value makes the first successful login
	 * at home open section 1, after which it is reset to -1.
	 */
	private int startMode = -1;
	/**
	 * Seek target, in the engine's position unit, built up while seek keys are pressed and applied
	 * with seekTo on key release.
	 */
	private int seekOrigin = 0;
	/**
	 * Last accepted engine position, or the last seek target; onKeyDown compares it with the live
	 * position to pick where a new seek starts.
	 */
	private int lastProgress = 0;
	/**
	 * Cached progress maximum so a progress bar's max is only set when the engine reports a
	 * different duration.
	 */
	private int maxProgress = 0;
	/**
	 * Set by message 4099 once the home fragment is shown; dispatchKeyEvent ignores all keys
	 * before that.
	 */
	private boolean ready = false;
	private boolean loggedIn = false;
	/**
	 * While true, dispatchKeyEvent passes no key on and returns true.
	 */
	boolean blockKeys = false;
	/**
	 * Set by message 6; while true only BACK gets through, and that BACK clears it and hides the
	 * loading bar.
	 */
	private boolean inputLocked = false;
	/**
	 * True between showSearch and hideSearch; it picks which search message sendSearchUpdate
	 * builds.
	 */
	private boolean searchOpen = false;
	/**
	 * True after the first progress update of a playback and false after completion or error;
	 * onKeyDown and onKeyUp only handle seek keys while it is true.
	 */
	private boolean progressReady = false;
	/**
	 * Direction of a held seek, set by onKeyDown and onKeyLongPress and read by the ticker.
	 */
	boolean seekForward = false;
	boolean fullscreen = false;
	/**
	 * True while a key is held down; it stops progress updates from overwriting the bars, makes
	 * key release skip the single 30-step seek, and in state 2 means the channel should be played
	 * on release.
	 */
	private boolean seekRepeating = false;
	/**
	 * Whether the pause icon is shown; message 4110 uses it to toggle between pause and resume.
	 */
	private boolean pauseShown = false;
	/**
	 * True while the engine reports buffering below 100, which blocks progress bar updates.
	 */
	private boolean buffering = false;
	PopupCallback popupCallback = new PopupListener(this);
	private Observer playbackObserver = new PlaybackObserver(this);
	/**
	 * Separate handler that runs progressTicker, so the ticker can be cancelled without touching
	 * the main message handler.
	 */
	Handler postHandler = new Handler();
	Runnable progressTicker = new ProgressTicker(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// playState and the engine are created before super.onCreate, because initViews uses both
		// of them and must find them ready.
		playState = new ObservableInt();
		playState.addObserver(playbackObserver);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Start the server-check budget from whatever login retries remain in the static counter.
		checkRetries = loginRetries;

	    getWindow().setFormat(PixelFormat.TRANSLUCENT);
		String androidId = Settings.Secure.getString(this.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		Logger.debugTagged("redline","ANDROID_ID = " + androidId);

		initPlayerEngine();
		fadeOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.fade_out);
		fadeOutAnimation.setFillAfter(true);
		systemLanguage = getResources().getConfiguration().locale.getLanguage();
		super.onCreate(savedInstanceState);
		// start the server check
		handler.sendEmptyMessage(4096);
		Intent intent = getIntent();
		// Default -1 means no start section was asked for.
		startMode = intent.getIntExtra("extra", -1);
		// Stored user code used by the login request in resolve.
		userCode = AppConfig.loadUserCode();
		Logger.debugTagged("redline","startMode = " + startMode);
	}

	@Override
	protected void onResume() {
		ToastHelper.setContext(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Every pause finishes the activity and then ends the process, so leaving this screen
		// never comes back to it and no state lives past a pause.
		finish();
		super.onPause();
		System.exit(0);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.tv_main;
	}

	@Override
	protected void initViews() {
		homeHandle = (RelativeLayout) findViewById(R.id.tv_home_handle);
		infobar = (RelativeLayout) findViewById(R.id.include_infobar);
		infobarHandle = (RelativeLayout) findViewById(R.id.tv_infobar_handle);
		secondHandle = (LinearLayout) findViewById(R.id.tv_second_handle);
		bootImage = (ImageView) findViewById(R.id.boot_image);
		bootHandle = (RelativeLayout) findViewById(R.id.boot_handle);
		mainTitle = (TextView) findViewById(R.id.tv_mainTitle);
		subTitle = (TextView) findViewById(R.id.tv_subTitle);
		homeDivider = (TextView) findViewById(R.id.tv_home_divider);
		infoYear = (TextView) findViewById(R.id.tv_info_four_title);
		infoMainTitle = (TextView) findViewById(R.id.tv_info_main_title);
		infoSubTitle = (TextView) findViewById(R.id.tv_info_sub_title);
		infoAudio = (TextView) findViewById(R.id.tv_info_fif_title);
		infoGenre = (TextView) findViewById(R.id.tv_info_thr_title);
		infoDividerOne = findViewById(R.id.tv_info_divider_o);
		infoDividerTwo = findViewById(R.id.tv_info_divider_t);
		infoSubtitle = (TextView) findViewById(R.id.tv_info_six_title);
		timeCur = (TextView) findViewById(R.id.tv_time_cur);
		timeTot = (TextView) findViewById(R.id.tv_time_tot);
		channelLogo = (ImageView) findViewById(R.id.tv_channel_logo);
		timeShift = (ImageView) findViewById(R.id.time_shift);
		pauseView = (ImageView) findViewById(R.id.pause_view);
		infoTitle = (LinearLayout) findViewById(R.id.tvinfotitle);
		channelNameLayout = (LinearLayout)findViewById(R.id.tv_n_l);
		timeHandle = (LinearLayout) findViewById(R.id.tv_time_handle);
		channelNo = (TextView) findViewById(R.id.channel_no);
		channelNoInbar = (TextView) findViewById(R.id.tv_channel_no_inbar);
		infoLang = (TextView) findViewById(R.id.tv_info_lang);
		infoCategory = (TextView) findViewById(R.id.tv_info_catogory);
		infoTime = (TextView) findViewById(R.id.tv_info_time);
		infoDate = (TextView) findViewById(R.id.tv_info_date);
		eventTitle = (TextView) findViewById(R.id.tv_event_title);
		eventDesc = (TextView) findViewById(R.id.tv_event_desc);
		eventTime = (TextView) findViewById(R.id.tv_event_time);
		infoDivider = findViewById(R.id.tv_info_divider);
		searchEditText = (MKeyEditText) findViewById(R.id.tv_search);
		// Back key, text changes and the editor action of the search box are all routed back into
		// this activity.
		searchEditText.setBackKeyListener(this);
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
		searchEditText.setOnEditorActionListener(new SearchEditorListener(this));
		progressBar = (ProgressBar) findViewById(R.id.pb_progressbar);
		progressBar.setProgress(0);
		eventProgressBar = (IndicatorProgressBar) findViewById(R.id.event_progressbar);
		eventProgressBar.setProgress(0);
		// The indicator drawn on the event bar gets fixed bounds of 60 by 38 dp; on a density of 2
		// that is 120 by 76 px.
		Drawable progressIndicator = getResources().getDrawable(R.drawable.progress_indicator);
		int iw = FormatUtils.dpToPx(this, 60);
		int ih = FormatUtils.dpToPx(this, 38);
		progressIndicator.setBounds(new Rect(0, 0, iw, ih));
		eventProgressBar.setProgressIndicator(progressIndicator);
		eventProgressBar.setTextFormatter(new TimeTextFormatter(this));
		loadingBar = (ProgressBar) findViewById(R.id.loading);
		statusBar = (StatusbarParentView) findViewById(R.id.statusbar);
		// Paired with unregisterReceivers in onDestroy.
		statusBar.registerReceivers();
		playHandle = (RelativeLayout) findViewById(R.id.play_handle);
		playHolder = (RelativeLayout) findViewById(R.id.play_holder);
		srtView = (TextView) findViewById(R.id.srt);
		channelName = (TextView) findViewById(R.id.tv_channle_name);
		// State 0 is the home layout; the status bar stays hidden until message 4099.
		playState.setValue(0);
		statusBar.setVisibility(View.INVISIBLE);
		bootImage.setVisibility(View.GONE);
		handler.sendEmptyMessage(4099);
		applySubtitleStyle();
		// The engine gets both the video holder and the subtitle view; message 11 repeats these
		// two calls whenever the engine is rebuilt.
		playerEngine.setView(playHolder);
		playerEngine.setView(srtView);
	}

	/**
	 * Makes a fresh HomeFragment each time and replaces the content area with no back-stack entry;
	 * it also sets fragmentManager, which replaceFragment and the section lookups need, so no
	 * section can open before this has run.
	 */
	private void showHomeFragment() {
		homeFragment = new HomeFragment();
		homeFragment.setCallback(this);
		homeFragment.setPlayState(playState);
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.tv_main_content_ll, homeFragment);
		fragmentTransaction.commit();
	}

	/** Creates the player engine for the configured decode mode; returns true if a new one was made. */
	protected boolean initPlayerEngine() {
		boolean initSucceed = false;
		int decodeMode = AppConfig.getDecodeMode();
		Logger.debugTagged("redline","decode type = " + decodeMode);

		// Decode mode 1 selects one engine class and any other value selects
		// MediaPlayerController; an engine of the wrong class is released and replaced, while one
		// of the right class is kept and false is returned, e.g. switching to mode 1 while a
		// MediaPlayerController runs releases it and returns true.
		if(decodeMode == 1){
			if (playerEngine != null) {
				if (!(playerEngine instanceof BaiduVideoPlayer)) {
					playerEngine.release();
					playerEngine = null;
				}
			}
			if (playerEngine == null) {
				initSucceed = true;
				playerEngine = new BaiduVideoPlayer(this);
				playerEngine.setCallback(this);
				playerEngine.start();
			}
		}else {

			if (playerEngine != null) {
				if (!(playerEngine instanceof MediaPlayerController)) {
					playerEngine.release();
					playerEngine = null;
				}
			}
			if (playerEngine == null) {
				initSucceed = true;
				playerEngine = new MediaPlayerController(this);
				playerEngine.setCallback(this);
				playerEngine.start();
			}
		}
		return initSucceed;
	}

	/**
	 * Zero for all four values selects full screen; otherwise the fixed window 630, 95, 615, 390
	 * dp is converted to pixels and passed in that order, e.g. 1260, 190, 1230, 780 on a density
	 * of 2.
	 */
	private void setPlayerRect(boolean fullScreen) {
		if (fullScreen) {
			playerEngine.setVideoRect(0, 0, 0, 0);
		} else {
			int[] window = {630,95,615,390};
			window[0] = FormatUtils.dpToPx(this, window[0]);
			window[1] = FormatUtils.dpToPx(this, window[1]);
			window[2] = FormatUtils.dpToPx(this, window[2]);
			window[3] = FormatUtils.dpToPx(this, window[3]);
			playerEngine.setVideoRect(window[0], window[1], window[2], window[3]);
		}
	}

	/**
	 * Posts message 3 with arg1 as the item kind (0 live channel, 1 on-demand item, 2 episode, 10
	 * play item); with delayStart false arg2 becomes -1, so handleMessage updates the info but
	 * starts no playback. This is how held up and down keys scroll through channels without
	 * playing each one.
	 */
	private void sendChannelMessage(Object obj, int state, boolean delayStart) {
		if(obj != null) {
		Message message = new Message();

		if (!delayStart) message.arg2 = -1;
		message.what = 3;
		message.arg1 = state;
		message.obj = obj;
		handler.sendMessage(message);
		} else {
			channelNo.startAnimation(fadeOutAnimation);
			ToastHelper.showToastById(getBaseContext(),R.string.null_channel).show();
		}
	}

	private void showSearch() {
		// Set before the text is cleared, so any search update caused by the clear goes out as a
		// search message.
		searchOpen = true;
		searchEditText.setText("");
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_search_in);
		searchEditText.setVisibility(View.VISIBLE);
		searchEditText.startAnimation(animation);
		searchEditText.requestFocusFromTouch();
		InputMethodManager inputMethodManager = (InputMethodManager)searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(searchEditText, InputMethodManager.SHOW_FORCED);
	}
	private void hideSearch() {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_search_out);
		animation.setAnimationListener(new SearchOutListener(this));
		// Cleared before the text is reset, so a search update caused by the reset goes out as the
		// close message 32771; SearchOutListener handles the end of the exit animation.
		searchOpen = false;
		searchEditText.setText("");
		Logger.debugTagged("redline","switchSearchMode 333");
		InputMethodManager inputMethodManager = (InputMethodManager)searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
		searchEditText.startAnimation(animation);
	}
	/**
	 * Does nothing while input is locked. In states 0, 2, 4 and 7 it can only close a visible
	 * search box, in states 1, 3, 6, 9, 10 and 12 it opens or closes it, and in other states it
	 * does nothing; handleState calls it on entering state 0 or 2 to close search.
	 */
	private void toggleSearch(){
		if (!inputLocked) {
			switch (playState.getValue()) {
				case 0:
				case 2:
				case 4:
				case 7:
					if (searchEditText.getVisibility() == View.VISIBLE) {
						hideSearch();
					}
					break;
				case 1:
				case 3:
				case 6:
				case 9:
				case 10:
				case 12:
					if (searchEditText.getVisibility() == View.GONE) {
						showSearch();
					} else {
						hideSearch();
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onPlayerEvent(int what, int message, int extra) {

		// The engine's subtitle value travels as arg1 of message 4111 and is applied directly as
		// the subtitle view's visibility.
		if (what == MediaPlayerEngine.MESSAGE_TYPE_SUBTITLE) {
			Message msg = new Message();
			msg.what = 4111;
			msg.arg1 = message;
			handler.sendMessage(msg);
		} else if (what == MediaPlayerEngine.MESSAGE_TYPE_PROGRESS_UPDATE) {
			// extra is the new maximum; state 13 uses the event bar and other states use the
			// normal progress bar. Message 4106 then reads the position.
			if (maxProgress != extra) {
				if (playState.getValue() == 13) {
					eventProgressBar.setMax(extra);
				} else {
					progressBar.setMax(extra);
				}
				maxProgress = extra;
			}
			progressReady = true;
			Logger.debugTagged("redline"," MESSAGE_TYPE_PROGRESS_UPDATE ");

			handler.sendEmptyMessage(4106);
		} else if (what == MediaPlayerEngine.MESSAGE_TYPE_BUFFERING) {
			// A buffering percentage below 100 pauses progress updates until the engine reports
			// 100 or more.
			if (extra < 100) {
				buffering = true;
			} else {
				buffering = false;
			}
		} else if (what == MediaPlayerEngine.MESSAGE_TYPE_COMPLETED
				|| MediaPlayerEngine.MESSAGE_TYPE_ERROR == what) {
			// On completion or error the seek data is reset and the mode steps back: 5 to 4, 8 to
			// 7, 13 to 12 with the live list refocused, while state 9 asks the music fragment for
			// the next track.
			progressReady = false;
			seekOrigin = 0;
			lastProgress = 0;
			pauseShown = false;
			if (MediaPlayerEngine.MESSAGE_TYPE_ERROR == what) {
				ToastHelper.showToast(this, getString(R.string.play_error) + extra).show();
			}
			Logger.debugTagged("redline","onMessage mState.getState() = " + playState.getValue());
			switch (playState.getValue()) {
				case 5:
					playState.setValue(4);
					break;
				case 8:
					playState.setValue(7);
					break;
				case 9:
					musicFragment.scheduleNext();
					break;
				case 13:
					playState.setValue(12);
					liveTvFragment.focusActiveList();
					break;
				default:
					break;
			}
		} else if (what == MediaPlayerEngine.MESSAGE_TYPE_PREPARED) {
			// Once a stream is prepared in state 1 or 2, the live fragment is asked to refresh its
			// EPG.
			if (1 == playState.getValue() || 2 == playState.getValue()) {
				liveTvFragment.requestEpgRefresh();
			}
		}
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean dispatched = true;

		if (ready && !blockKeys && (!inputLocked || KeyEvent.KEYCODE_BACK == event.getKeyCode())) {
			// A BACK key while input is locked releases the lock and hides the loading bar before
			// the key is handled as usual.
			if (inputLocked && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
				inputLocked = false;
				hideLoading();
			}
			final int action = event.getAction();
			final int keyCode = event.getKeyCode();
			boolean returnBack = false;
			Logger.debugTagged("redline"," rootview.findFocus() = " + getWindow().getDecorView().findFocus());

			if (action == KeyEvent.ACTION_DOWN) {
				// An open popup takes the keys first, as a popup window over this one would.
				if (optionPopup != null && optionPopup.isShowing()) {
					return super.dispatchKeyEvent(event);
				}
				// BACK while search is open only closes the search box.
				if (searchOpen && searchEditText.getVisibility() == View.VISIBLE && keyCode == KeyEvent.KEYCODE_BACK) {
					toggleSearch();
					return dispatched;
				}
				switch (playState.getValue()) {
					case 1:
						switch (keyCode) {
							case KeyEvent.KEYCODE_BACK:
								// In the windowed preview (state 1), BACK sends the current
								// channel as a live item, which switches to full screen state 2
								// and plays at once.
								if (currentChannel != null) {
									sendChannelMessage(currentChannel, 0, true);
									liveTvFragment.syncCategoryIndicator();
									returnBack = true;
								}
								break;
							case KeyEvent.KEYCODE_MENU:
							case KeyEvent.KEYCODE_F4:
								// Menu is passed to the live fragment as its message 32778.
								liveTvFragment.handler.sendEmptyMessage(32778);
								returnBack = true;
								break;
							default:
								break;
						}
						break;
					case 2:
						switch (keyCode) {
							case KeyEvent.KEYCODE_0:
							case KeyEvent.KEYCODE_1:
							case KeyEvent.KEYCODE_2:
							case KeyEvent.KEYCODE_3:
							case KeyEvent.KEYCODE_4:
							case KeyEvent.KEYCODE_5:
							case KeyEvent.KEYCODE_6:
							case KeyEvent.KEYCODE_7:
							case KeyEvent.KEYCODE_8:
							case KeyEvent.KEYCODE_9: {
								// collect the typed channel number digit
								Message message = new Message();
								message.what = 4108;
								// Key codes 0 to 9 are consecutive, so for example KEYCODE_5 minus
								// KEYCODE_0 gives the digit string "5".
								message.obj = String.valueOf(event.getKeyCode() - KeyEvent.KEYCODE_0);
								handler.sendMessage(message);
								break;
							}
							case KeyEvent.KEYCODE_DPAD_UP:
							case KeyEvent.KEYCODE_PAGE_UP:
								// The first press plays the neighbouring channel at once; repeats
								// from a held key only update the info, and onKeyUp plays the
								// channel that was reached.
								if (event.getRepeatCount() > 0) {
									seekRepeating = true;
								} else {
									seekRepeating = false;
								}
								sendChannelMessage(liveTvFragment.navigate(LiveTvFragment.MOVE_PREV), 0, !seekRepeating);
								// Tracking is needed for the framework to report a long press
								// later.
								event.startTracking();
								returnBack = true;
								break;
							case KeyEvent.KEYCODE_DPAD_DOWN:
							case KeyEvent.KEYCODE_PAGE_DOWN:
								event.startTracking();
								if (event.getRepeatCount() > 0) {
									seekRepeating = true;
								} else {
									seekRepeating = false;
								}
								sendChannelMessage(liveTvFragment.navigate(LiveTvFragment.MOVE_NEXT), 0, !seekRepeating);
								returnBack = true;
								break;
							case KeyEvent.KEYCODE_DPAD_LEFT:
								// In full-screen live, left and right change the music stream
								// volume rather than seeking.
								audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
										AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
								break;
							case KeyEvent.KEYCODE_DPAD_RIGHT:
								audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
										AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
								break;
							case KeyEvent.KEYCODE_DPAD_CENTER:
							case KeyEvent.KEYCODE_ENTER:
								// Enter cancels the pending info-bar hide and goes back to the
								// windowed list, state 1.
								handler.removeMessages(4102);
								playState.setValue(1);
								liveTvFragment.focusActiveList();
								returnBack = true;
								break;
							case KeyEvent.KEYCODE_MENU:
								// Menu shows the info bar now and hides it again after 8 seconds.
								handler.removeMessages(4102);
								handler.sendEmptyMessage(4103);
								handler.sendEmptyMessageDelayed(4102, 8000L);
								returnBack = true;
								break;
							default:
								break;
						}
						break;
					case 5:
					case 8:
						// In state 8 up and down move to the previous (0) or next (1) episode and
						// play it; in both states BACK stops the engine, clears the item and
						// returns to the matching list state.
						if (playState.getValue() == 8) {
							switch (keyCode) {
								case KeyEvent.KEYCODE_DPAD_UP:
									sendChannelMessage(tvSeriesDetailFragment.navigate(0), 2, true);
									returnBack = true;
									break;
								case KeyEvent.KEYCODE_DPAD_DOWN:
									sendChannelMessage(tvSeriesDetailFragment.navigate(1), 2, true);
									returnBack = true;
									break;
								default:
									break;
							}
						}
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							playerEngine.stop();
							if(playState.getValue() == 5) {
								currentExpiry = null;
								playState.setValue(4);
							} else {
								currentVod = null;
								playState.setValue(7);
							}
							returnBack = true;
						}
						break;
					case 12:
						switch (keyCode) {
							case KeyEvent.KEYCODE_MENU:
							case KeyEvent.KEYCODE_F4:
								liveTvFragment.handler.sendEmptyMessage(32778);
								// In state 12, menu also replays the current channel unless the
								// channel list already has focus.
								if (currentChannel != null && !liveTvFragment.isChannelListFocused()) {
									Message message = new Message();
									message.obj = false;
									message.what = 4101;
									handler.sendMessage(message);
								}
								returnBack = true;
								break;
							default:
								break;
						}
						break;
					case 13:
						// In state 13 BACK or menu returns to the live list, and Enter shows the
						// info bar for 10 seconds.
						if (KeyEvent.KEYCODE_BACK == keyCode || KeyEvent.KEYCODE_MENU == keyCode) {
							playState.setValue(12);
							liveTvFragment.focusActiveList();
							returnBack = true;
						}
						if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
							handler.removeMessages(4102);
							handler.sendEmptyMessage(4103);
							handler.sendEmptyMessageDelayed(4102, 10000L);
							returnBack = true;
						}
						break;
					default:
						break;
				}

				// Any key consumed by the mode switch stops here.
				if (returnBack) {
					return dispatched;
				}
				// Menu or green first tries the subtitle popup, which only opens in states 5 and
				// 8, and falls back to the language popup.
				if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_PROG_GREEN) {
					if (!showSelectionPopup()) {
						showLanguagePopup();
					}
				} else if (keyCode == KeyEvent.KEYCODE_PROG_BLUE || keyCode == KeyEvent.KEYCODE_F12) {
					// Blue or F12 is passed as message 32772 to the fragment of the current
					// section; other states only log.
					switch (playState.getValue()) {
						case 1:
						case 12: {
							liveTvFragment.handler.sendEmptyMessage(32772);
							break;
						}
						case 3: {
							vodTvFragment.handler.sendEmptyMessage(32772);
							break;
						}
						case 6: {
							tvSeriesFragment.handler.sendEmptyMessage(32772);
							break;
						}
						case 9: {
							musicFragment.handler.sendEmptyMessage(32772);
							break;
						}
						case 10: {
							radioFragment.handler.sendEmptyMessage(32772);
							break;
						}
						default:
							Logger.errorTagged("redline", "no this state");
							break;
					}

				} else if (keyCode == KeyEvent.KEYCODE_PROG_YELLOW || keyCode == KeyEvent.KEYCODE_F11) {
					toggleSearch();
				} else if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || keyCode == KeyEvent.KEYCODE_PAGE_UP) {
					if (playState.getValue() == 1 || playState.getValue() == 12) {
						Logger.debugTagged("redline","keycode = " + keyCode);
						liveTvFragment.handler.sendEmptyMessage(32775);
						return dispatched;
					}
					if (playState.getValue() == 2) {
						return dispatched;
					}
				} else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND || keyCode == KeyEvent.KEYCODE_PAGE_DOWN) {
					if (playState.getValue() == 1 || playState.getValue() == 12) {
						Logger.debugTagged("redline","keycode = " + keyCode);
						liveTvFragment.handler.sendEmptyMessage(32776);
						return dispatched;
					}
					if (playState.getValue() == 2) {
						return dispatched;
					}
				}
			}
			// Whatever was not consumed goes to the framework, which calls onKeyDown, onKeyUp and
			// onKeyLongPress.
			dispatched = super.dispatchKeyEvent(event);
		}

		return dispatched;
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
				|| keyCode == KeyEvent.KEYCODE_MEDIA_NEXT
				|| keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
			seekRepeating = true;
			seekForward = true;
			postHandler.postDelayed(progressTicker, 0L);
			consumed = true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
				|| keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS
				|| keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
			seekRepeating = true;
			seekForward = false;
			postHandler.postDelayed(progressTicker, 0L);
			consumed = true;
		}
		return consumed;
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = true;
		if (progressReady) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_LEFT:
				case KeyEvent.KEYCODE_MEDIA_NEXT:
				case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
					if (playState.getValue() != 8 && playState.getValue() != 5 && playState.getValue() != 13) {
						break;
					}
					event.startTracking();
					if (event.getRepeatCount() == 0) {
						// The seek starts from lastProgress when it differs from the engine
						// position, as after an earlier seek the engine has not caught up with,
						// and otherwise from the live position.
						if (lastProgress != playerEngine.getCurrentPosition()) {
							seekOrigin = lastProgress;
						} else {
							seekOrigin = playerEngine.getCurrentPosition();
						}
						// A new press is not yet a held seek; the info bar is shown at once
						// without a timed hide.
						seekRepeating = false;
						seekForward = false;
						handler.removeMessages(4102);
						handler.sendEmptyMessage(4103);
					}
					return consumed;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
				case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
				case KeyEvent.KEYCODE_MEDIA_REWIND:
					if (playState.getValue() != 8 && playState.getValue() != 5 && playState.getValue() != 13) {
						break;
					}
					event.startTracking();
					if (event.getRepeatCount() == 0) {
						Logger.debugTagged("redline","onKeyDown forward invoke!");
						if (lastProgress != playerEngine.getCurrentPosition()) {
							seekOrigin = lastProgress;
						} else {
							seekOrigin = playerEngine.getCurrentPosition();
						}
						seekRepeating = false;
						seekForward = true;
						handler.removeMessages(4102);
						handler.sendEmptyMessage(4103);
					}
					return consumed;
				default:
					break;
			}
		}
		consumed = super.onKeyDown(keyCode, event);
		return consumed;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Releasing a held up or down in state 2 plays the channel that the repeats scrolled to.
		if(playState.getValue() == 2 && (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) && seekRepeating) {
			seekRepeating = false;
			Message message = new Message();
			message.obj = false;
			message.what = 4101;
			handler.sendMessage(message);
		}
		if (progressReady) {
			switch(keyCode) {
				case KeyEvent.KEYCODE_DPAD_LEFT:
				case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
				case KeyEvent.KEYCODE_MEDIA_REWIND:
					if (playState.getValue() == 8 || playState.getValue() == 5 || playState.getValue() == 13) {
						// A short press without a long press moves the target by 30, e.g. from 100
						// to 130 forward; the engine then seeks to the target and the ticker is
						// stopped in either case.
						if (!seekRepeating) {
							seekBy(30, false);
						}
						seekRepeating = false;
						playerEngine.seekTo(seekOrigin);
						postHandler.removeCallbacks(progressTicker);
					}
					// The info bar hide is scheduled after 10 seconds even outside the seek
					// states, as long as progress is known.
					handler.sendEmptyMessageDelayed(4102, 10000L);
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
				case KeyEvent.KEYCODE_MEDIA_NEXT:
				case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
					Logger.debugTagged("redline","onKeyUp back invoke!");
					if (playState.getValue() == 8 || playState.getValue() == 5 || playState.getValue() == 13) {
						if (!seekRepeating) {
							seekBy(30, true);
						}
						seekRepeating = false;
						playerEngine.seekTo(seekOrigin);
						postHandler.removeCallbacks(progressTicker);
					}
					handler.sendEmptyMessageDelayed(4102, 10000L);
					break;
				case KeyEvent.KEYCODE_DPAD_CENTER:
				case KeyEvent.KEYCODE_ENTER:
					if (playState.getValue() != 8 && playState.getValue() != 5) {
						break;
					}
					handler.removeMessages(4102);
					handler.sendEmptyMessage(4103);
					handler.sendEmptyMessageDelayed(4102, 10000L);
					break;
				case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
					if (playState.getValue() != 8 && playState.getValue() != 5 && playState.getValue() != 13) {
						break;
					}
					// Play/pause in states 5, 8 and 13 toggles the pause through message 4110.
					handler.sendEmptyMessage(4110);
					break;
				default:
					break;
			}
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * A null argument leaves that title unchanged.
	 */
	private void setTitles(String mainText, String subText) {
		if(mainText != null) {
			mainTitle.setText(mainText);
		}
		if(subText != null) {
			subTitle.setText(subText);
		}
	}
	/**
	 * Applies the layout of a mode; message 4104 calls it with the mode in arg1.
	 */
	private void handleState(int state) {
		Logger.debugTagged("redline","handle state = " + playState.getValue());
		switch (state) {
			case 0:
				// Entering home closes search, drops queued channel and play messages so nothing
				// starts playing after the switch, stops the engine and clears every live item.
				toggleSearch();
				handler.removeMessages(4);
				handler.removeMessages(2);
				handler.removeMessages(3);
				handler.removeMessages(4101);
				playerEngine.stop();
				pauseView.setVisibility(View.GONE);
				secondHandle.setScaleX(1.0f);
				secondHandle.setScaleY(1.0f);
				secondHandle.setPadding(0, 0, 0, 0);
				currentChannel = null;
				playItem = null;
				pendingChannel = null;
				playHandle.setVisibility(View.INVISIBLE);
				playHolder.setVisibility(View.INVISIBLE);
				infobar.setVisibility(View.GONE);
				infobarHandle.setVisibility(View.GONE);
				eventProgressBar.setVisibility(View.INVISIBLE);
				homeHandle.setVisibility(View.VISIBLE);
				setInfoBarVisible(false,false);
				break;
			case 1:
				eventProgressBar.setVisibility(View.INVISIBLE);
				infobar.setVisibility(View.GONE);
				infobarHandle.setVisibility(View.GONE);
				homeHandle.setVisibility(View.VISIBLE);
				playHandle.setVisibility(View.VISIBLE);
				playHolder.setVisibility(View.VISIBLE);
				// The windowed preview enlarges the second panel by 1.3 with a 28 dp left padding
				// and shows the video in the small window.
				secondHandle.setScaleX(1.3f);
				secondHandle.setScaleY(1.3f);
				secondHandle.setPadding(FormatUtils.dpToPx(this,28), 0, 0, 0);
				channelNo.setVisibility(View.INVISIBLE);
				setPlayerRect(false);
				setInfoBarVisible(true,true);
				pauseView.setVisibility(View.GONE);
				break;
			// State 13 shows the event progress bar and then lays out the same full-screen view as
			// state 2.
			case 13:
				eventProgressBar.setVisibility(View.VISIBLE);
				// fall through
			case 2:
				pauseView.setVisibility(View.GONE);
				toggleSearch();
				setPlayerRect(true);
				infobarHandle.setVisibility(View.VISIBLE);
				homeHandle.setVisibility(View.GONE);
				setInfoBarVisible(false,false);
				progressBar.setVisibility(View.INVISIBLE);
				playHandle.setVisibility(View.VISIBLE);
				playHolder.setVisibility(View.VISIBLE);
				break;
			case 3:
			case 6:
				setInfoBarVisible(true,true);
				break;
			// Leaving on-demand or series playback stops the engine and hides the video but keeps
			// the section titles.
			case 4:
			case 7:
				pauseView.setVisibility(View.GONE);
				playerEngine.stop();
				playHandle.setVisibility(View.INVISIBLE);
				playHolder.setVisibility(View.INVISIBLE);
				playHandle.refreshDrawableState();
				infobar.setVisibility(View.GONE);
				homeHandle.setVisibility(View.VISIBLE);
				setInfoBarVisible(true,true);
				break;
			case 5:
			case 8:
				pauseView.setVisibility(View.GONE);
				setPlayerRect(true);
				infobar.setVisibility(View.VISIBLE);
				homeHandle.setVisibility(View.GONE);
				playHandle.setVisibility(View.VISIBLE);
				playHolder.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				break;
			case 9:
				playHandle.setVisibility(View.INVISIBLE);
				infobar.setVisibility(View.INVISIBLE);
				homeHandle.setVisibility(View.VISIBLE);
				setInfoBarVisible(true,true);
				break;
			case 10:
				playHandle.setVisibility(View.INVISIBLE);
				infobar.setVisibility(View.INVISIBLE);
				homeHandle.setVisibility(View.VISIBLE);
				setInfoBarVisible(true,true);
				break;
			// Settings shows only the main title.
			case 11:
				playHandle.setVisibility(View.INVISIBLE);
				infobar.setVisibility(View.INVISIBLE);
				homeHandle.setVisibility(View.VISIBLE);
				setInfoBarVisible(true,false);
				break;
			// The live list after state 13 stops playback, hides the video and resets the event
			// bar.
			case 12:
				setInfoBarVisible(true,true);
				infobar.setVisibility(View.GONE);
				infobarHandle.setVisibility(View.GONE);
				homeHandle.setVisibility(View.VISIBLE);
				secondHandle.setScaleX(1.3f);
				secondHandle.setScaleY(1.3f);
				secondHandle.setPadding(FormatUtils.dpToPx(this,28), 0, 0, 0);
				playHandle.setVisibility(View.INVISIBLE);
				playHolder.setVisibility(View.INVISIBLE);
				eventProgressBar.setVisibility(View.INVISIBLE);
				eventProgressBar.setProgress(0);
				playerEngine.stop();
				pauseView.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	/**
	 * The divider and subtitle are shown only when both flags are true; a false first flag hides
	 * all three.
	 */
	private void setInfoBarVisible(boolean visible,boolean visibleSub) {
		if (visible) {
			mainTitle.setVisibility(View.VISIBLE);
			if (visibleSub) {
				homeDivider.setVisibility(View.VISIBLE);
				subTitle.setVisibility(View.VISIBLE);
			} else {
				homeDivider.setVisibility(View.INVISIBLE);
				subTitle.setVisibility(View.INVISIBLE);
			}
		} else {
			mainTitle.setVisibility(View.INVISIBLE);
			homeDivider.setVisibility(View.INVISIBLE);
			subTitle.setVisibility(View.INVISIBLE);
		}
	}
	@Override
	protected void onDestroy() {
		// Undoes registerReceivers from initViews and frees the engine; both are null-checked.
		if (statusBar != null) {
			statusBar.unregisterReceivers();
		}
		if (playerEngine != null) {
			playerEngine.release();
			playerEngine = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
	}
	
	@Override
	public void onEvent(int action, int type, Object obj) {
		Logger.debugTagged("redline", "home onFragmentMessage action = " + action + " type = " + type+ "arg0 = " + obj);
		Message message = new Message();
		message.what = action;
		message.arg1 = type;
		message.obj = obj;
		handler.sendMessage(message);
	}
	/**
	 * Replaces the content area with f under the given tag, fades between them and adds a
	 * back-stack entry so the framework's back handling can return to the previous fragment.
	 */
	private void replaceFragment(Fragment fRemoved,Fragment fHide,Fragment f,String fragmentTag) {
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,android.R.anim.fade_out);
		fragmentTransaction.replace(R.id.tv_main_content_ll, f,fragmentTag);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}
	/**
	 * Sections 0, 1, 2, 4 and 5 need a successful login; the others open at any time.
	 */
	private boolean isAllowed(int section) {
		boolean allowed = true;
		switch(section) {
			case 0:
			case 1:
			case 2:
			case 4:
			case 5:
				allowed = loggedIn;
				break;
			default:
				break;
		}
		return allowed;
	}
	/**
	 * The literal text "null" counts as a missing value; the year is only shown when the category
	 * is, and the subtitle line only when the audio line is.
	 */
	private void showMovieInfo(MovieInfo data) {
		boolean hasAudio = true;
		Logger.info("redline", "getCategory() = " + data.getCategory());
		boolean show;
		if(data.getCategory()!= null && !data.getCategory().equalsIgnoreCase("null")) {
			infoGenre.setVisibility(View.VISIBLE);
			infoGenre.setText(data.getCategory());
			show = true;
		} else {
			infoGenre.setVisibility(View.GONE);
			show = false;
		}
		Logger.debugTagged("redline","data.getYear() = " + data.getYear());
		if(show && data.getYear()!= null && !data.getYear().equalsIgnoreCase("null")) {
			infoDividerOne.setVisibility(View.VISIBLE);
			infoYear.setVisibility(View.VISIBLE);
			infoYear.setText(data.getYear());
		} else {
			infoDividerOne.setVisibility(View.GONE);
			infoYear.setVisibility(View.GONE);
		}
		Logger.debugTagged("redline","data.getLanguage() = " + data.getLanguage());
		if(data.getLanguage() != null && !data.getLanguage().equalsIgnoreCase("null")) {
			infoAudio.setVisibility(View.VISIBLE);
			final StringBuffer languageBuffer = new StringBuffer();
			// The label is made bold through HTML and the value follows as plain text.
			languageBuffer.append("<b>Audio : </b>" ).append(data.getLanguage());
			Spanned htmlAudio = Html.fromHtml(languageBuffer.toString());
			infoAudio.setText(htmlAudio);
		} else {
			infoAudio.setVisibility(View.GONE);
			hasAudio = false;
		}
		if(hasAudio && data.getSubtitle() != null && !data.getSubtitle().equalsIgnoreCase("null") ) {
			infoDividerTwo.setVisibility(View.VISIBLE);
			infoSubtitle.setVisibility(View.VISIBLE);
			final StringBuffer subtitleBuffer = new StringBuffer();
			subtitleBuffer.append("<b>Subtitle : </b>" ).append( data.getSubtitle());
			Spanned htmlSubtitle = Html.fromHtml(subtitleBuffer.toString());
			infoSubtitle.setText(htmlSubtitle);
		} else  {
			infoDividerTwo.setVisibility(View.GONE);
			infoSubtitle.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean handleMessage(Message message) {
		switch (message.what) {
			case 0:
				// Message 0 opens the section in arg1, or shows the login_first toast when
				// isAllowed refuses it.
				if (!isAllowed(message.arg1)) {
					ToastHelper.showToastById(getBaseContext(), R.string.login_first).show();
					break;
				}
				switch(message.arg1) {
					case 0:
						if (liveTvFragment == null) {
							liveTvFragment = new LiveTvFragment();
							liveTvFragment.setCallback(this);
							liveTvFragment.setPlayState(playState);
						}
						replaceFragment(null, fragmentManager.findFragmentByTag("fragmentTelevision"), liveTvFragment, "fragmentTelevision");
						break;
					case 1:
						if (vodTvFragment == null) {
							vodTvFragment = new VodTvFragment();
							vodTvFragment.setCallback(this);
							vodTvFragment.setPlayState(playState);
						}
						replaceFragment(null, fragmentManager.findFragmentByTag("fragmenVod"), vodTvFragment, "fragmenVod");
						break;
					case 2: {
						if (tvSeriesFragment == null) {
							tvSeriesFragment = new TvSeriesFragment();
							tvSeriesFragment.setCallback(this);
							tvSeriesFragment.setPlayState(playState);
						}
						Fragment fragmentSeries = fragmentManager.findFragmentByTag("fragmenSeries");
						replaceFragment(fragmentManager.findFragmentByTag("fragmenTVDetail"), fragmentSeries, tvSeriesFragment, "fragmenSeries");
						break;
					}
					case 3:
						try {
							Intent intent = new Intent();
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							String deviceModel = Build.DEVICE;
							ComponentName cn;
							if (deviceModel.equalsIgnoreCase("m201")) {
								cn = new ComponentName("com.meson.videoplayer",
										"com.meson.videoplayer.FileList");
							} else if (deviceModel.equalsIgnoreCase("p231")) {
								cn = new ComponentName("com.droidlogic.videoplayer",
										"com.droidlogic.videoplayer.FileList");
							} else {
								Intent viewIntent = new Intent(Intent.ACTION_VIEW);
								viewIntent.setType("video/*");
								startActivity(viewIntent);
								break;
							}
							intent.setComponent(cn);
							startActivity(intent);
						} catch(Exception e) {
							ToastHelper.showToastById(getBaseContext(),R.string.no_exist).show();
							e.printStackTrace();
						}
						break;
					case 4:
						if (musicFragment == null) {
							musicFragment = new MusicFragment();
							musicFragment.setCallback(this);
							musicFragment.setPlayState(playState);
						}
						replaceFragment(null, fragmentManager.findFragmentByTag("fragmenMusic"), musicFragment, "fragmenMusic");
						break;
					case 5:
						if (radioFragment == null) {
							radioFragment = new RadioFragment();
							radioFragment.setCallback(this);
							radioFragment.setPlayState(playState);
						}
						setTitles(getString(R.string.tl_radio),null);
						replaceFragment(null, fragmentManager.findFragmentByTag("fragmenRadio"), radioFragment, "fragmenRadio");
						break;
					case 6:
						// support-v4 19.1 keeps the destroyed child manager of a fragment that is
						// added again, so a settings fragment that has left is made anew.
						if (settingsFragment == null || settingsFragment.getActivity() == null) {
							settingsFragment = new SettingsFragment();
							settingsFragment.setCallback(this);
							settingsFragment.setPlayState(playState);
						}
						setTitles(getString(R.string.tl_settings),null);
						replaceFragment(null, fragmentManager.findFragmentByTag("fragmentSettings"), settingsFragment, "fragmentSettings");
						break;
					case 7:
						searchEditText.setVisibility(View.GONE);
						if (vodDetailFragment == null) {
							vodDetailFragment = new VodDetailFragment();
							vodDetailFragment.setCallback(this);
							vodDetailFragment.setPlayState(playState);
						}
						// The item is handed over through a static field of the fragment class
						// before the fragment is shown.
						VodDetailFragment.selectedItem = (Channel)message.obj;
						setInfoBarVisible(true,true);
						setTitles(getString(R.string.tl_vod),null);
						replaceFragment(null, fragmentManager.findFragmentByTag("fragmenVodDetail"), vodDetailFragment, "fragmenVodDetail");
						break;
					case 8:
						searchEditText.setVisibility(View.GONE);
						TvSeriesDetailFragment.vodInfo = (Channel)message.obj;
						if (tvSeriesDetailFragment == null) {
							tvSeriesDetailFragment = new TvSeriesDetailFragment();
							tvSeriesDetailFragment.setCallback(this);
							tvSeriesDetailFragment.setPlayState(playState);
						}
						setInfoBarVisible(true,true);
						setTitles(getString(R.string.tl_tvseries),null);
						replaceFragment(null, fragmentManager.findFragmentByTag("fragmenTVDetail"), tvSeriesDetailFragment, "fragmenTVDetail");
						break;
					default:
						break;
				}
				break;
			// Copies a navigation item's title and subtitle into the header.
			case 1:
			case 4105: {
				final NavItem item = (NavItem) message.obj;
				setTitles(item.getTitle(), item.getSubtitle());
				break;
			}
			// Selecting the channel already current does nothing. Otherwise the mode becomes 1 and
			// playback waits 500 ms, cancelling any earlier wait, so several quick selections only
			// play the last one.
			case 2: {
				if (currentChannel != null && currentChannel.equals(message.obj)) {
					break;
				}
				currentChannel = (Channel) message.obj;
				playState.setValue(1);
				handler.removeMessages(4101);
				Message playMessage = new Message();
				playMessage.what = 4101;
				playMessage.obj = false;
				handler.sendMessageDelayed(playMessage, 500L);
				break;
			}
			case 3: {
				// A direct play replaces any delayed play still waiting.
				handler.removeMessages(4101);

				Message playMessage = new Message();
				switch(message.arg1) {
					case 0:
						currentChannel = (Channel)message.obj;
						// The mode is written only when it differs, so an unchanged mode is not
						// set again.
						if (playState.getValue() != 2) playState.setValue(2);

						channelNo.setText(currentChannel.getChannelNo());
						channelNoInbar.setText(currentChannel.getChannelNo());
						channelName.setText(currentChannel.getName());
						infoCategory.setText(currentChannel.getCategory());
						infoLang.setText(currentChannel.getLanguage());
						channelNo.setVisibility(View.VISIBLE);
						// A real logo URL is loaded through Picasso in RGB_565 with a placeholder;
						// a default logo URL on one brand gets a bundled drawable and otherwise
						// the logo is hidden.
						if (!TextUtils.isEmpty(currentChannel.getLogoUrl()) && !AppConfig.isNemoDefaultLogo(currentChannel.getLogoUrl())) {
							channelLogo.setVisibility(View.VISIBLE);
							Picasso.with(this)
									.load(currentChannel.getLogoUrl())
									.config(Bitmap.Config.RGB_565)
									.placeholder(R.drawable.home_music)
									.into(channelLogo);
						} else if (Build.BRAND.equals("NEMO")) {
							channelLogo.setImageDrawable(getResources().getDrawable(R.drawable.nemoplogo));
						} else {
							channelLogo.setVisibility(View.GONE);
						}

						// Live channels pass false and the items with a progress bar pass true as
						// the engine's second play argument.
						playMessage.obj = false;
						break;
					case 1:
						playState.setValue(5);
						applyVodProgressStyle();
						currentExpiry = (ExpiryItem) message.obj;
						Logger.debugTagged("redline","msg.obj = " + message.obj);
						infoMainTitle.setText(currentExpiry.getTitle());
						showMovieInfo(currentExpiry);
						channelNameLayout.setVisibility(View.INVISIBLE);
						infoSubTitle.setVisibility(View.INVISIBLE);
						infoTitle.setVisibility(View.VISIBLE);
						timeHandle.setVisibility(View.VISIBLE);
						playMessage.obj = true;
						break;
					case 2:
						if (playState.getValue() != 8) playState.setValue(8);
						applyTvSeriesProgressStyle();
						currentVod = (VodItem) message.obj;
						infoMainTitle.setText(currentVod.getTitle());
						infoSubTitle.setVisibility(View.VISIBLE);
						infoSubTitle.setText(currentVod.getName() +" - Season " + currentVod.getSeason() +" / " + "Episodes " + currentVod.getNumber());
						Logger.verbose("mcur_play=" + currentVod.getSeason());
						showMovieInfo(currentVod);
						infoTitle.setVisibility(View.VISIBLE);
						channelNameLayout.setVisibility(View.INVISIBLE);
						timeHandle.setVisibility(View.VISIBLE);
						playMessage.obj = true;
						break;
					case 10:
						if (playState.getValue() != 13) playState.setValue(13);
						playItem = (PlayItem) message.obj;
						channelNoInbar.setText(playItem.channel.getChannelNo());
						channelName.setText(playItem.channel.getName());
						infoCategory.setText(playItem.channel.getCategory());
						infoLang.setText(playItem.channel.getLanguage());
						channelNo.setVisibility(View.VISIBLE);
						if (!TextUtils.isEmpty(playItem.channel.getLogoUrl())) {
							channelLogo.setVisibility(View.VISIBLE);
							if (!AppConfig.isNemoDefaultLogo(playItem.channel.getLogoUrl())) {
								Picasso.with(this)
										.load(playItem.channel.getLogoUrl())
										.config(Bitmap.Config.RGB_565)
										.placeholder(R.drawable.home_music)
										.into(channelLogo);
							} else if (Build.BRAND.equals("NEMO")) {
								channelLogo.setImageDrawable(getResources().getDrawable(R.drawable.nemoplogo));
							}
						} else {
							channelLogo.setVisibility(View.GONE);
						}
						playMessage.obj = true;
						break;
					default:
						break;
				}
				playMessage.what = 4101;
				// arg2 stays 0 unless sendChannelMessage set it to -1, so messages from onEvent
				// and delayed sends both play at once.
				if(message.arg2 == 0) {
					handler.sendMessage(playMessage);
				}
				break;
			}
			// Music and radio picks go to pendingChannel; picking the one already pending does
			// nothing, otherwise playback follows after 250 ms.
			case 4: {
				Message playMessage = new Message();
				if (pendingChannel != null && pendingChannel.equals(message.obj)) {
					break;
				}
				pendingChannel = (Channel) message.obj;
				playMessage.what = 4101;
				handler.sendMessageDelayed(playMessage, 250L);
				playMessage.obj = false;
				break;
			}
			// A new user code is saved and the server check runs again, which leads to a fresh
			// login.
			case 5:
				if (message.obj != null) {
					userCode = (String)message.obj;
					AppConfig.userCode = userCode;
					handler.sendEmptyMessage(4096);
				}
				break;
			// Message 6 sets or clears the input lock; with arg1 9 the loading bar follows the
			// lock.
			case 6:
				inputLocked = (Boolean)message.obj;
				if (message.arg1 == 9 && inputLocked) {
					showLoading();
				} else if(message.arg1 == 9 && !inputLocked) {
					hideLoading();
				}
				break;
			case 7:
				playerEngine.pause();
				break;
			case 8:
				playerEngine.resume();
				break;
			case 9:
				toggleSearch();
				break;
			case 10:
				showLanguagePopup();
				break;
			// After a decode setting change the engine may be replaced; only a new engine needs
			// the views bound again.
			case 11:
				if (initPlayerEngine()) {
					playerEngine.setView(playHolder);
					playerEngine.setView(srtView);
				}
				break;
			case 12:
				switch (message.arg1) {
					case 0:
						ToastHelper.showToast(getBaseContext(), getBaseContext().getString(R.string.channel_null)).show();
						break;
					default:
						break;
				}
				break;
			case 13:
				showProgramInfo(getCurrentProgram());
				break;
			case 4096:
				checkUrl();
				break;
			// Keeps the first user's code, then either refreshes settings when they are shown
			// (state 11) or, once, opens section 1 if a start section was asked for while still on
			// home.
			case 4097: {
				// login succeeded
				ToastHelper.showToastById(getBaseContext(),R.string.success).show();
				loggedIn = true;
				IptvDataManager.getInstance(this);
				if (IptvDataManager.userEntities.size() > 0) {
					IptvDataManager.getInstance(this);
					userCode = IptvDataManager.userEntities.get(0).getUserCode();
					if (userCode != null) {
						AppConfig.setUserCode(userCode);
					}
				}
				Logger.debugTagged("redline"," login sus settingsFragment = " + settingsFragment);
				if (settingsFragment != null && playState.getValue() == 11) {
					settingsFragment.reloadUserInfo();
					break;
				}
				if (startMode != -1 && playState.getValue() == 0) {
					Message sectionMessage = new Message();
					sectionMessage.what = 0;
					sectionMessage.arg1 = 1;
					handler.sendMessage(sectionMessage);
					startMode = -1;
				}
				break;
			}
			case 4098:
				// Each 4098 spends one check retry and repeats the check; with the count at 0 it
				// only shows the fail toast.
				if (checkRetries == 0) {
					ToastHelper.showToastById(getBaseContext(),R.string.fail).show();
					break;
				}
				checkRetries--;
				handler.sendEmptyMessage(4096);
				break;
			// Ends the boot screen, shows the home fragment and from now on lets keys through.
			case 4099:
				statusBar.setVisibility(View.VISIBLE);
				bootImage.setVisibility(View.GONE);
				bootHandle.setVisibility(View.GONE);
				showHomeFragment();
				ready = true;
				break;
			case 4100:
				animateLogo();
				break;
			// Plays the URL chosen by the current mode, with the subtitle URL for modes 5 and 8,
			// and shows the info bar in full-screen modes.
			case 4101:
				Logger.debugTagged("redline","ready to play! url = " + getPlayUrl());
				playerEngine.play(getPlayUrl(),((Boolean)message.obj).booleanValue(),playState.getValue());
				playerEngine.setSubtitle(getSubtitleUrl());
				Logger.debugTagged("vplay","ready to play! suburl = " + getSubtitleUrl());
				pauseShown = false;
				scheduleInfoBarHide();
				break;
			case 4102:
				// Full-screen live and state 13 hide the overlay handle; other modes hide the
				// on-demand info bar.
				if (playState.getValue() != 2 && playState.getValue() != 13) {
					infobar.setVisibility(View.GONE);
				} else {
					infobarHandle.setVisibility(View.GONE);
					channelName.clearFocus();
				}
				channelNo.setVisibility(View.GONE);
				timeShift.setVisibility(View.GONE);
				break;
			case 4103:
				channelNo.clearAnimation();
				// Live full screen shows the channel number, clock and current programme; state 13
				// shows the time-shift icon and the play item's programme; other modes show the
				// on-demand info bar.
				if (playState.getValue() == 2) {
					channelNo.setVisibility(View.VISIBLE);
					infobarHandle.setVisibility(View.VISIBLE);
					channelName.requestFocusFromTouch();
					Date now = new Date(System.currentTimeMillis());
					infoTime.setText(FormatUtils.formatTime(now));
					infoDate.setText(FormatUtils.formatDateAndDay(now));
					showProgramInfo(getCurrentProgram());
				} else if (playState.getValue() == 13) {
					channelNo.setVisibility(View.GONE);
					timeShift.setVisibility(View.VISIBLE);
					infobarHandle.setVisibility(View.VISIBLE);
					channelName.requestFocusFromTouch();
					Date now = new Date(System.currentTimeMillis());
					infoTime.setText(FormatUtils.formatTime(now));
					infoDate.setText(FormatUtils.formatDateAndDay(now));
					showProgramInfo(playItem.program);
				} else {
					channelNo.setVisibility(View.INVISIBLE);
					infobar.setVisibility(View.VISIBLE);
				}
				break;
			case 4104:
				handleState(message.arg1);
				break;
			case 4106: {
				int position = playerEngine.getCurrentPosition();
				// Negative positions and updates during buffering or a held seek are dropped, so
				// the bar does not jump back while the user is seeking.
				if (position >= 0 && !buffering && !seekRepeating) {
					lastProgress = position;
					if (playState.getValue() == 13) {
						eventProgressBar.setProgress(position);
					} else {
						progressBar.setProgress(position);
						timeCur.setText(formatSeconds(playerEngine.getCurrentPosition()));
						timeTot.setText(formatSeconds(playerEngine.getDuration()));
					}
				}
				break;
			}
			// Shows the seek target on the bar while seeking; the elapsed time text exists only
			// outside state 13.
			case 4107:
				if (playState.getValue() == 13) {
					eventProgressBar.setProgress(seekOrigin);
					break;
				}
				progressBar.setProgress(seekOrigin);
				timeCur.setText(formatSeconds(seekOrigin));
				break;
			case 4108:
				handler.removeMessages(4109);
				channelNo.clearAnimation();
				channelNo.setAlpha(1.0f);
				channelNo.setVisibility(View.VISIBLE);
				// Digits are appended and the entry ends at four digits or after 1 second without
				// a new digit; e.g. 1 then 2 within a second selects channel 12 one second after
				// the 2.
				channelInput = channelInput + message.obj;
				channelNo.setText(channelInput);
				if(channelInput.length() == 4) {
					handler.sendEmptyMessage(4109);
				} else {
					handler.sendEmptyMessageDelayed(4109, 1000L);
				}
				break;
			case 4109: {
				// The typed digits are parsed as an int and looked up in the live fragment; a miss
				// returns null, which sendChannelMessage turns into a toast.
				Channel channel = liveTvFragment.selectChannelByNumber(Integer.valueOf(channelInput).intValue());
				channelInput = "";
				sendChannelMessage(channel,0,true);
				break;
			}
			case 4110:
				// Toggles pause: resuming hides the icon and the info bar, while pausing shows the
				// info bar for 8 seconds with the pause icon.
				if (pauseShown) {
					pauseShown = false;
					playerEngine.resume();
					pauseView.setVisibility(View.GONE);
					handler.sendEmptyMessage(4102);
				} else {
					handler.removeMessages(4102);
					handler.sendEmptyMessage(4103);
					handler.sendEmptyMessageDelayed(4102, 8000L);
					playerEngine.pause();
					pauseView.setVisibility(View.VISIBLE);
					pauseShown = true;
				}
				break;
			case 4111:
				srtView.setVisibility(message.arg1);
				break;
			default:
				break;
		}
		return false;
	}
	/**
	 * Looks up the current channel's EPG by its id, then today's list by short date, and finds the
	 * programme at the current Unix time in seconds; null when there is no channel or no EPG for
	 * it.
	 */
	private ProgramInfo getCurrentProgram() {
		if (currentChannel == null) {
			return null;
		}

		String epgId = currentChannel.getId();
		String todayDate = FormatUtils.formatShortDate(System.currentTimeMillis());
		Map<String, List<ProgramInfo>> eventMap = IptvDataManager.epgEventsByDay.get(epgId);
		if (eventMap != null && eventMap.size() > 0) {
			List<ProgramInfo> events = eventMap.get(todayDate);
			return FormatUtils.findProgramAt(events, System.currentTimeMillis() / 1000L);
		} else {
			return null;
		}
	}

	private void showProgramInfo(ProgramInfo event) {
		if(event != null){
			eventTitle.setText(event.getTitle());
			eventDesc.setText(event.getDescription());
			String result = null;
			Log.d("vplay","reslut = " + result);
			// EPG times are in seconds and are turned into milliseconds for Date, e.g. 1700000000
			// becomes 1700000000000.
			final long startTime = event.getStartUt()*1000L;
			final long endTime = event.getStopUt()*1000L;

			Date startDate = new Date(startTime);
			Date endDate = new Date(endTime);
			final String eventStartTime = FormatUtils.formatTime(startDate);
			final String eventEndTime = FormatUtils.formatTime(endDate);
			String mixedTime = eventStartTime + " | " + eventEndTime;
			eventTime.setText(mixedTime);
		} else {
			// No programme clears all three fields.
			eventTitle.setText("");
			eventDesc.setText("");
			eventTime.setText("");
		}
	}

	/**
	 * Only states 5 and 8 have subtitle choices; false lets the caller fall back to the language
	 * popup. One popup object is shared with the language popup.
	 */
	private boolean showSelectionPopup() {
		if (!inputLocked) {
			List<Device> devices;
			if (playState.getValue() == 5) {
				devices = vodDetailFragment.getSubtitles();
			} else if (playState.getValue() == 8) {
				devices = tvSeriesDetailFragment.getSubtitles();
			} else {
				return false;
			}
			if (devices != null && devices.size() > 0) {
				List names = new ArrayList();
				ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
				if (optionPopup == null) {
					optionPopup = new OptionPopup(this, decorView, subTitle,popupCallback);
				}
				for (int i = 0; i < devices.size(); i++) {
					Device device = devices.get(i);
					names.add(device.getName());
				}

				// Mode 1 starts at the first entry; the language popup uses mode 0.
				optionPopup.show(names, 0, 1);
				return true;
			}
		}
		return false;
	}

	/**
	 * Colour index 0 to 4 picks a colour resource and any other gives the default one; position 0
	 * pins the subtitles to the top, 1 to the bottom, and other values leave the layout as it is.
	 */
	final void applySubtitleStyle() {
		int subTextColor;
		switch (AppConfig.getSubtitleColor()) {
			case 0:
				subTextColor = R.color.ghost_color;
				break;
			case 1:
				subTextColor = R.color.tv_color;
				break;
			case 2:
				subTextColor = R.color.vod_color;
				break;
			case 3:
				subTextColor = R.color.tvs_color;
				break;
			case 4:
				subTextColor = R.color.music_color;
				break;
			default:
				subTextColor = R.color.ghost_color;
				break;
		}
		switch (AppConfig.getSubtitlePos()) {
			case 0: {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) srtView.getLayoutParams();
				params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				srtView.setLayoutParams(params);
				break;
			}
			case 1: {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) srtView.getLayoutParams();
				params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				srtView.setLayoutParams(params);
				break;
			}
			default:
				break;
		}
		int subSize = 0;
		// Size index 0, 1 and 2 maps to 40, 45 and 55 dp.
		switch (AppConfig.getSubtitleSize()) {
			case 0:
				subSize = 40;
				break;
			case 1:
				subSize = 45;
				break;
			case 2:
				subSize = 55;
				break;
			default:
				break;
		}
		srtView.setTextColor(this.getBaseContext().getResources().getColor(subTextColor));
		srtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, subSize);
	}
	/**
	 * Shown only in list states 1, 12, 3, 9, 10 and 6 while input is unlocked; the current
	 * language filter of the mode is preselected by a case-insensitive match, and the first entry
	 * is used when none matches.
	 */
	private void showLanguagePopup() {
		if (!inputLocked && (playState.getValue() == 1
				|| playState.getValue() == 12
				|| playState.getValue() == 3
				|| playState.getValue() == 9
				|| playState.getValue() == 10
				|| playState.getValue() == 6)) {
			IptvDataManager dataManager = IptvDataManager.getInstance(this);
			List<String> langs = dataManager.getLanguageList(playState.getValue());
			final String curLang = AppConfig.getCategoryLanguageFilter(playState.getValue());
			Logger.debugTagged("redline","select curLang = " + curLang);
			int position = 0;
			for (int i = 0; i < langs.size(); i++) {
				if (langs.get(i).equalsIgnoreCase(curLang)) {
					position = i;
					break;
				}
			}
			Logger.debugTagged("redline","select1 postion = " + position);
			ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
			if (optionPopup == null) {
				optionPopup = new OptionPopup(this, decorView, subTitle,popupCallback);
			}

			optionPopup.show(langs, position, 0);
		}
	}

	/**
	 * The field read depends on the mode, so the matching item must already be set; every other
	 * mode uses the current live channel.
	 */
	private String getPlayUrl() {
		String playUrl;

		switch(playState.getValue()) {
			case 5:
				playUrl = currentExpiry.getVideoUrl();
				break;
			case 8:
				playUrl = currentVod.getVideoUrl();
				break;
			case 9:
			case 10:
				playUrl = pendingChannel.getLink();
				break;
			case 13:
				playUrl = playItem.getUrl();
				break;
			default:
				playUrl = currentChannel.getLink();
				break;
		}
		return playUrl;
	}
	/**
	 * Only modes 5 and 8 have subtitles; the rest return null.
	 */
	private String getSubtitleUrl() {
		String subUrl = null;

		switch(playState.getValue()) {
			case 5:
				subUrl = currentExpiry.getSubtitleUrl();
				break;
			case 8:
				subUrl = currentVod.getSubtitleUrl();
				break;
			default:
				break;
		}
		return subUrl;
	}

	/**
	 * Full-screen modes show the info bar now and hide it after 8 seconds.
	 */
	private void scheduleInfoBarHide() {
		Logger.debugTagged("redline","judgeInfoBar excu" + playState.getValue());
		switch (playState.getValue()) {
			case 2:
			case 5:
			case 8:
			case 13:
				handler.removeMessages(4102);
				handler.sendEmptyMessage(4103);
				handler.sendEmptyMessageDelayed(4102, 8000L);
				break;
			default:
				break;
		}
	}
	@Override
	public String resolve(int type, String content) {
		switch (type) {
			case 6:
			{
				// server check answered: pick the login server and log in
				defaultServerIp = AppConfig.getDefaultServerIp();
				String pid = AppConfig.getDefaultServerPid();
				int subscriptionsSize = IptvDataManager.programIds.size();
				if (subscriptionsSize > 0) {
					boolean hasIp = false;
					for (int i = 0; i < subscriptionsSize; i++) {
						if(defaultServerIp != null && (defaultServerIp.equals(IptvDataManager.programIds.get(i).getPrimaryUrl()) || defaultServerIp.equals(IptvDataManager.programIds.get(i).getBackupUrl()))) {
							hasIp = true;
							break;
						}
					}
					if (hasIp) {
						loginServer = defaultServerIp;
					} else {
						loginServer = IptvDataManager.programIds.get(0).getPrimaryUrl();
						pid = IptvDataManager.programIds.get(0).getPackageId();
					}
				}
				Logger.debugTagged("redline","ready to login 1 usercode = " + userCode);
				String loginUrl = AppConfig.getLoginUrl(this, loginServer, userCode, pid);
				IptvDataManager.getInstance(this).fetchData(loginUrl, 7, null, this);
			}
			break;
			case 7:
				// Login success stores the first entry's primary URL for type 7 or its backup URL
				// for type 107, then posts 4097.
				ToastHelper.showToastById(getBaseContext(),R.string.success).show();
				AppConfig.setServerUrl(IptvDataManager.programIds.get(0).getPrimaryUrl());
				AppConfig.setPid(IptvDataManager.programIds.get(0).getPackageId());
				handler.sendEmptyMessage(4097);
				break;
			case 107:
				ToastHelper.showToastById(getBaseContext(),R.string.success).show();
				AppConfig.setServerUrl(IptvDataManager.programIds.get(0).getBackupUrl());
				AppConfig.setPid(IptvDataManager.programIds.get(0).getPackageId());
				handler.sendEmptyMessage(4097);
				break;
			default:
				break;
		}
		return null;
	}
	@Override
	public String resolveWith(int type, String message, String tag) {
		switch (type) {
			case 7:
			case 107:
				Logger.debugTagged("redline", "login failed = " + userCode);
				if(loginRetries > 0) {
					userCode = AppConfig.userCode;
					loginRetries--;
					Logger.debugTagged("redline","ready to login 3 usercode = " + userCode);
					String loginUrl = AppConfig.getLoginUrl(this, IptvDataManager.programIds.get(0).getPrimaryUrl(), userCode, IptvDataManager.programIds.get(0).getPackageId());
					IptvDataManager.getInstance(this).fetchData(loginUrl, 7, null, this);
				}
				// fall through
			case 6:
				ToastHelper.showToastById(getBaseContext(),R.string.fail).show();
				break;
			default:
				break;
		}
		return null;
	}

	/**
	 * Fades the boot image out over 3 seconds while it grows to 8 by 5 times its size with an
	 * accelerating curve; LogoFadeOutListener gets the animation's end.
	 */
	private void animateLogo() {
		Animation animation = new AlphaAnimation(1.0f, 0.0f);

		animation.setDuration(3000L);
		animation.setFillAfter(true);
		animation.setAnimationListener(new LogoFadeOutListener(this));
		bootImage.startAnimation(animation);

		AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator(3.0f);
		bootImage.animate().scaleX(8.0f).scaleY(5.0f).setInterpolator(accelerateInterpolator).setDuration(3000L);
	}
	
	/**
	 * Sends the server check as request type 6, whose reply comes back through resolve or
	 * resolveWith.
	 */
	private void checkUrl() {
		String url = AppConfig.getInfoUrl(this, AppConfig.getCheckServerIp());
		Logger.debugTagged("redline","checkUrl = " + url);
		IptvDataManager.getInstance(this).fetchData(url, 6, null, this);
	}

	// Bridges for the listener classes of this package.
	static void updateSearch(HomeActivity activity, String value, boolean search) {
		activity.sendSearchUpdate(value, search);
	}

	/**
	 * While search is open the text goes out as 32777 for a submitted search or 32770 for a
	 * change, and when closed 32771 carries no text; the mode decides which fragment gets it.
	 */
	private void sendSearchUpdate(String value, boolean search) {
		Message message = new Message();
		if (searchOpen) {
			if(search) {
				message.what = 32777;
			} else {
				message.what = 32770;
			}
			message.obj = value;
		} else {
			message.what = 32771;
			message.obj = null;
		}
		switch(playState.getValue()) {
			case 1:
			case 2:
			case 12:
				liveTvFragment.handler.sendMessage(message);
				break;
			case 3:
				vodTvFragment.handler.sendMessage(message);
				break;
			case 6:
				tvSeriesFragment.handler.sendMessage(message);
				break;
			case 9:
				musicFragment.handler.sendMessage(message);
				break;
			case 10:
				radioFragment.handler.sendMessage(message);
				break;
			default:
				break;
		}
	}

	/**
	 * Splits seconds into minutes and seconds without hours, e.g. 125 gives 02:05 and 3725 gives
	 * 62:05; zero or less gives 00:00.
	 */
	private String formatSeconds(int time) {
		if (time <= 0) return "00:00";

		int minutes = time / 60;
		int seconds = time % 60;
		return padTwo(minutes) + ":" + padTwo(seconds);
	}

	private String padTwo(int value) {
		return (value >= 0 && value < 10) ? "0" + Integer.toString(value) :
				Integer.toString(value);
	}

	static void seek(HomeActivity activity, int seekAmount, boolean forward) {
		activity.seekBy(seekAmount, forward);
	}

	/**
	 * Moves the seek target and the remembered progress by the amount, stopping at 0 when moving
	 * back, e.g. 20 minus 30 gives 0, and message 4107 then shows it.
	 */
	private void seekBy(int seekAmount, boolean forward) {

		if (forward) {

			seekOrigin += seekAmount;
			lastProgress = seekOrigin;
			handler.sendEmptyMessage(4107);
		} else {
			seekOrigin -= seekAmount;
			if(seekOrigin < 0) seekOrigin = 0;
			lastProgress = seekOrigin;
			handler.sendEmptyMessage(4107);
		}
	}

	/**
	 * A left-anchored horizontal ClipDrawable shows only the filled share of the bar in the
	 * on-demand colour, over a black background.
	 */
	public void applyVodProgressStyle() {
		ClipDrawable progressDrawable = new ClipDrawable(new ColorDrawable(getResources().getColor(R.color.vod_color)),
				Gravity.LEFT, ClipDrawable.HORIZONTAL);
		progressBar.setProgressDrawable(progressDrawable);
		progressBar.setBackgroundColor(Color.parseColor("#000000"));
	}

	public void applyTvSeriesProgressStyle() {
		ClipDrawable progressDrawable = new ClipDrawable(new ColorDrawable(getResources().getColor(R.color.tvs_color)),
				Gravity.LEFT, ClipDrawable.HORIZONTAL);
		progressBar.setProgressDrawable(progressDrawable);
		progressBar.setBackgroundColor(Color.parseColor("#000000"));
	}

	public void showLoading() {
		loadingBar.setVisibility(View.VISIBLE);
	}
	private void hideLoading() {
		loadingBar.setVisibility(View.GONE);
	}

	@Override
	public void onBackKey(int keyCode, KeyEvent event) {
		if (searchOpen && searchEditText.getVisibility() == View.VISIBLE) {
			searchEditText.clearFocus();
		}
	}
}
