/*
 * Opens one video from three intent extras: the toolbar takes the title, and a JavaScript-enabled
 * WebView loads the URL. The API is told of a view straight away. The share menu item reports a
 * share and then passes the title and URL to another app through ACTION_SEND. Both reports go
 * through one callback that ignores success and failure alike.
 */
package karaoke.musicagratis.presentation.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import karaoke.musicagratis.R;
import karaoke.musicagratis.restclient.RequestClient;
import karaoke.musicagratis.util.view.BaseActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Plays the video opened from the grid, counts its view and shares it.
 */
public class VideoActivity extends BaseActivity {
	private String mVideoID;
	private String mVideoTitle;
	private String mVideoUrl;

	/**
	 * Views and shares are only counted; nothing waits on the answer.
	 */
	private final Callback<Response> mCountCallback = new Callback<Response>() {
		@Override
		public void success(Response result, Response response) {
		}

		@Override
		public void failure(RetrofitError retrofitError) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		// The keys videoID, videoTitle and videoUrl must match the ones the caller puts in. A
		// missing extra gives null here.
		mVideoID = getIntent().getStringExtra("videoID");
		mVideoTitle = getIntent().getStringExtra("videoTitle");
		mVideoUrl = getIntent().getStringExtra("videoUrl");

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		setTitle(mVideoTitle);

		WebView webView = findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps links loading inside this WebView instead of handing them to
		// a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(mVideoUrl);

		RequestClient.getApiService().viewVideo(mVideoID, mCountCallback);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.share, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_share) {
			RequestClient.getApiService().shareVideo(mVideoID, mCountCallback);
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, mVideoTitle);
			intent.putExtra(Intent.EXTRA_TEXT, mVideoTitle + " " + mVideoUrl);
			startActivity(intent);
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		finish();
		overrideTransition();
	}
}
