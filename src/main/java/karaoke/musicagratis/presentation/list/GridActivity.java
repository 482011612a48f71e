/*
 * Drives the main list screen. It shows a splash with a loader, fetches the remote Config and then
 * the video list, and reveals an enter button. Pressing it shows an optional interstitial, after
 * which tabbed grids and a banner appear. Ads come from an AppLovin MAX interstitial held in
 * interstitialAd, with an AppBrain interstitial used whenever MAX is not ready or fails. The
 * required order is onCreate → config callback → getVideos → handler message → showEnterButton →
 * onClick → splash ad → setPostSplashView. Coming back from a video then triggers either the
 * rating prompt or a list ad.
 */
package karaoke.musicagratis.presentation.list;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.appbrain.InterstitialBuilder;
import com.appbrain.InterstitialListener;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.safedk.android.utils.Logger;

import java.util.List;

import karaoke.musicagratis.R;
import karaoke.musicagratis.datamodel.Config;
import karaoke.musicagratis.datamodel.Video;
import karaoke.musicagratis.presentation.video.VideoActivity;
import karaoke.musicagratis.restclient.RequestClient;
import karaoke.musicagratis.util.AppiraterManager;
import karaoke.musicagratis.util.CookiesManager;
import karaoke.musicagratis.util.PreferencesManager;
import karaoke.musicagratis.util.view.BaseActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GridActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
	private static final String INTERSTITIAL_ID = "YOUR_MAX_INTERSTITIAL_AD_UNIT_ID";
	private static final String PREVIOUS_INTERSTITIAL_ID = "YOUR_MAX_PREVIOUS_INTERSTITIAL_AD_UNIT_ID";

	protected Handler mLoadingHandler;
	protected Animation mEnterAnimation;
	protected Button mEnterButton;
	/**
	 * Incremented on every item click, including links opened in a browser, but only compared when
	 * a result returns.
	 */
	protected int mViewsCounter = 0;
	private GridPagerAdapter mPagerAdapter;
	private List<Video> mVideoList;
	private InterstitialBuilder interstitialBuilder;

	protected MaxAdListener splashListener = new MaxAdListener() {
		@Override
		public void onAdLoaded(MaxAd ad) {

		}

		@Override
		public void onAdDisplayed(MaxAd ad) {

		}

		@Override
		public void onAdClicked(MaxAd ad) {

		}

		@Override
		public void onAdHidden(MaxAd ad) {
			// Every splash path ends here or in the AppBrain callbacks, which also call
			// setPostSplashView. The content is revealed once the ad closes.
			setPostSplashView();

			// Replaces the ad with a new one, with no listener, under the list unit so that it is
			// loading before the first list ad is needed.
			interstitialAd = new MaxInterstitialAd(INTERSTITIAL_ID, GridActivity.this);
			interstitialAd.loadAd();
		}

		@Override
		public void onAdLoadFailed(String adUnitId, MaxError error) {
			// The AppBrain fallback takes over the splash. Its failure or dismissal still reveals
			// the content.
			showSplashAdAppbrain();

			interstitialAd = new MaxInterstitialAd(INTERSTITIAL_ID, GridActivity.this);
			interstitialAd.loadAd();
		}

		@Override
		public void onAdDisplayFailed(MaxAd ad, MaxError error) {
			showSplashAdAppbrain();

			interstitialAd = new MaxInterstitialAd(INTERSTITIAL_ID, GridActivity.this);
			interstitialAd.loadAd();
		}
	};

	/**
	 * After a list ad is hidden, the same ad object is reloaded with no listener, so a failed
	 * background load shows no ad. On failure the listener is cleared before reloading, so a
	 * second failure cannot trigger another AppBrain ad, and AppBrain covers this slot.
	 */
	protected MaxAdListener onBackListener = new MaxAdListener() {
		@Override
		public void onAdLoaded(MaxAd ad) {

		}

		@Override
		public void onAdDisplayed(MaxAd ad) {

		}

		@Override
		public void onAdClicked(MaxAd ad) {

		}

		@Override
		public void onAdHidden(MaxAd ad) {
			if (interstitialAd != null) {
				interstitialAd.setListener(null);
				interstitialAd.loadAd();
			}
		}

		@Override
		public void onAdLoadFailed(String adUnitId, MaxError error) {
			if (interstitialAd != null) {
				interstitialAd.setListener(null);
				interstitialAd.loadAd();
			}

			showAdAppbrain();
		}

		@Override
		public void onAdDisplayFailed(MaxAd ad, MaxError error) {
			if (interstitialAd != null) {
				interstitialAd.setListener(null);
				interstitialAd.loadAd();
			}

			showAdAppbrain();
		}
	};

	/**
	 * Uses the MAX ad only when it is already loaded. Otherwise a new ad starts loading for later
	 * list ads, and AppBrain serves the splash immediately.
	 */
	protected void showSplashAd() {
		if (interstitialAd != null && interstitialAd.isReady()) {
			interstitialAd.setListener(splashListener);
			interstitialAd.showAd();
		} else {
			interstitialAd = new MaxInterstitialAd(INTERSTITIAL_ID, this);
			interstitialAd.loadAd();

			showSplashAdAppbrain();
		}
	}

	protected void showSplashAdAppbrain() {
		// The builder is kept in a field because onAdLoaded must call show on the same instance
		// that preloaded.
		interstitialBuilder = InterstitialBuilder.create().setListener(new InterstitialListener() {
			@Override
			public void onAdLoaded() {
				interstitialBuilder.show(GridActivity.this);
			}

			@Override
			public void onAdFailedToLoad(com.appbrain.InterstitialListener.InterstitialError interstitialError) {
				setPostSplashView();
			}

			@Override
			public void onClick() {

			}

			@Override
			public void onDismissed(boolean b) {
				setPostSplashView();
			}

			@Override
			public void onPresented() {

			}
		}).preload(this);
	}

	/**
	 * Shows the ready MAX ad with onBackListener, or falls back to AppBrain. An AppBrain failure
	 * here is silent and nothing else happens.
	 */
	protected void showAd() {
		if (interstitialAd != null && interstitialAd.isReady()) {
			interstitialAd.setListener(onBackListener);
			interstitialAd.showAd();
		} else {
			showAdAppbrain();
		}
	}

	protected void showAdAppbrain() {
		interstitialBuilder = InterstitialBuilder.create().setListener(new InterstitialListener() {
			@Override
			public void onAdLoaded() {
				interstitialBuilder.show(GridActivity.this);
			}

			@Override
			public void onAdFailedToLoad(com.appbrain.InterstitialListener.InterstitialError interstitialError) {

			}

			@Override
			public void onClick() {

			}

			@Override
			public void onDismissed(boolean b) {

			}

			@Override
			public void onPresented() {

			}
		}).preload(this);
	}

	protected MaxAdListener previousListener = new MaxAdListener() {
		@Override
		public void onAdLoaded(MaxAd ad) {

		}

		@Override
		public void onAdDisplayed(MaxAd ad) {

		}

		@Override
		public void onAdClicked(MaxAd ad) {

		}

		@Override
		public void onAdHidden(MaxAd ad) {

		}

		@Override
		public void onAdLoadFailed(String adUnitId, MaxError error) {
			// Clearing the ad makes showSplashAd and showAd take their fallback branches instead
			// of using a failed ad.
			interstitialAd = null;
		}

		@Override
		public void onAdDisplayFailed(MaxAd ad, MaxError error) {

		}
	};

	/**
	 * Called only from the SDK initialization callback, so it may replace an ad created earlier by
	 * showSplashAd.
	 */
	protected void loadInterstitialAd() {
		interstitialAd = new MaxInterstitialAd(PREVIOUS_INTERSTITIAL_ID, this);
		interstitialAd.setListener(previousListener);
		interstitialAd.loadAd();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid);
		initializeHeader(getString(R.string.app_name));
		// The action bar stays hidden during the splash and is shown again in setUpView.
		getSupportActionBar().hide();

		// Initialize the SDK with the configuration
		AppLovinSdk.getInstance(this).setMediationProvider("max");
		AppLovinSdk.initializeSdk(GridActivity.this/* context */, new AppLovinSdk.SdkInitializationListener() {
			@Override
			public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
			{

				loadInterstitialAd();
			}
		});

		// When the rate flag is set, this launch only clears the flag and closes, so the flag
		// affects exactly one launch. SDK initialization has already been started above.
		if (PreferencesManager.getInstance(this).isOpenFromRate()) {
			PreferencesManager.getInstance(this).setOpenFromRate(false);
			finish();
		} else {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			mEnterButton = findViewById(R.id.enter_button);
			mEnterAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in);
			mLoadingHandler = new Handler(this);
			// Either branch sets mConfig before getVideos, because getVideos reads mConfig without
			// a null check. A failed fetch therefore runs on the defaults.
			RequestClient.getApiService().getConfig(new Callback<Config>() {
				@Override
				public void success(Config config, Response response) {
					mConfig = config;
					getVideos();
				}

				@Override
				public void failure(RetrofitError retrofitError) {
					mConfig = new Config();
					getVideos();
				}
			});
		}
	}

	public void handleItemClick(Video item) {
		mViewsCounter++;
		// Any URL without the substring "youtube" opens in an external viewer without a result.
		// Only YouTube URLs go to VideoActivity with request code 200, so only they lead back
		// through onActivityResult.
		if (!item.getUrl().contains("youtube")) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl()));
			safedk_GridActivity_startActivity(this, browserIntent);
		} else {
			safedk_GridActivity_startActivityForResult(this, getVideoIntent(item), 200);
		}
	}

	@Override
	public void onClick(View view) {
		if (view == mEnterButton) {
			// A null mConfig is treated as "show splash".
			if (mConfig != null && !mConfig.isShowSplashAd()) {
				setPostSplashView();
			} else {
				showSplashAd();
			}
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		overrideTransition();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for any request code. For example, with appiraterViews=3 the third returned view
		// prompts for a rating instead of showing an ad. Views after that show the list ad when it
		// is enabled.
		if (mConfig != null && mConfig.isShowAppirater() && mViewsCounter == mConfig.getAppiraterViews()) {
			AppiraterManager.rateApp(this);
		} else if (mConfig == null || mConfig.isShowListAd()) {
			showAd();
		}
	}

	protected void setUpView() {
		findViewById(R.id.splash_screen).setVisibility(View.GONE);
		findViewById(R.id.coordinatorLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.bannerAd).setVisibility(View.VISIBLE);
		mEnterButton.setVisibility(View.GONE);
		ViewPager pager = findViewById(R.id.viewpager);
		TabLayout tabLayout = findViewById(R.id.tabs);
		mPagerAdapter = new GridPagerAdapter(getSupportFragmentManager(), this, mConfig);
		// A limit equal to the page count keeps every tab's page alive, so updateVideos reaches
		// all of them.
		pager.setOffscreenPageLimit(mPagerAdapter.getCount());
		pager.setAdapter(mPagerAdapter);
		tabLayout.setupWithViewPager(pager);
		// Videos are handed to the adapter 500 ms after the pager is attached, not at once.
		tabLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPagerAdapter.updateVideos(mVideoList);
			}
		}, 500);
		getSupportActionBar().show();
	}

	protected void initializeHeader(String titulo) {
		Toolbar toolbar = findViewById(R.id.toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
		}
		// Assumes an action bar exists, either from the toolbar or from the theme, because it is
		// dereferenced without a check.
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		setTitle(titulo);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.rate, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The store URL comes from formatting the market string resource with this package name.
		// The method returns true for every item, so all selections count as handled.
		if (item.getItemId() == R.id.action_rate) {
			try {
				safedk_GridActivity_startActivity(this, new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(getString(R.string.appirator_market_url), getPackageName()))));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	protected Intent getVideoIntent(Video item) {
		Intent intent = new Intent(this, VideoActivity.class);
		// These extra keys must match the ones the receiving activity reads.
		intent.putExtra("videoID", item.get_Id());
		intent.putExtra("videoTitle", item.getTitle());
		intent.putExtra("videoUrl", item.getUrl());
		return intent;
	}

	@Override
	public boolean handleMessage(Message message) {
		// Only getVideos sends a message, with what=0, so that path normally reaches the cookies
		// dialog or the enter button.
		if (message.what == 200) {
			finish();
			overrideTransition();

		} else if (CookiesManager.shouldShowDialog(this)) {
			CookiesManager.showDialog(this);
		} else {
			showEnterButton();
		}
		// Returning false also lets the Handler's own handleMessage run.
		return false;
	}

	public void showEnterButton() {
		if (mEnterButton != null) {
			mEnterButton.postDelayed(new Runnable() {
				@Override
				public void run() {
					View view = findViewById(R.id.progress_loader);
					if (view != null) {
						view.setVisibility(View.GONE);
					}
					// The click listener is attached only here, one second after loading, so
					// earlier taps on the button do nothing.
					mEnterButton.setOnClickListener(GridActivity.this);
					mEnterButton.startAnimation(mEnterAnimation);
					mEnterButton.setVisibility(View.VISIBLE);
				}
			}, 1000);
		}
	}

	protected void setPostSplashView() {
		setUpView();
		loadBannerAd();
	}

	private void getVideos() {
		// Requires mConfig to be set, which the config callbacks in onCreate guarantee.
		String category = mConfig.getShowCategory();
		if (category == null) {
			category = getString(R.string.category);
		}
		RequestClient.getApiService().getCategory(category, new Callback<List<Video>>() {
			@Override
			public void success(List<Video> videos, Response response) {
				// A null or empty list is treated like a network failure.
				if (videos != null && videos.size() > 0) {
					mVideoList = videos;
					mLoadingHandler.sendEmptyMessage(0);
				} else {
					handleError();
				}
			}

			@Override
			public void failure(RetrofitError retrofitError) {
				handleError();
			}

			private void handleError() {
				// The snackbar stays until its retry action is tapped. Each retry sends a new
				// request and can show another snackbar.
				Snackbar snackbar = Snackbar.make(findViewById(R.id.layout_parent), R.string.snackbar_error, Snackbar.LENGTH_INDEFINITE)
						.setAction(R.string.snackbar_error_retry, new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								getVideos();
							}
						});
				snackbar.setActionTextColor(getResources().getColor(R.color.primary));
				snackbar.show();
			}

		});
	}

	/**
	 * Logs a fixed string, skips a null intent without starting anything, and then delegates to
	 * startActivityForResult.
	 */
	public static void safedk_GridActivity_startActivityForResult(GridActivity activity, Intent intent, int requestCode) {
		Logger.d("SafeDK-Special|SafeDK: Call> Lkaraoke/musicagratis/presentation/list/GridActivity;->startActivityForResult(Landroid/content/Intent;I)V");
		if (intent == null) {
			return;
		}
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Same as above for startActivity. Exceptions from startActivity, such as
	 * ActivityNotFoundException, still propagate to the caller.
	 */
	public static void safedk_GridActivity_startActivity(GridActivity activity, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Lkaraoke/musicagratis/presentation/list/GridActivity;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		activity.startActivity(intent);
	}
}
