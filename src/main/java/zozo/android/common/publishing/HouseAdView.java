/*
 * Downloads the banner bitmap over HTTP on a background task and reveals the view on the main
 * thread only when decoding succeeds. The constructor wires clicks to the static gotoOurApps, and
 * getHouseBannerURL gives the default address to pass to show.
 */
package zozo.android.common.publishing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import zozo.android.common.globalconf.GlobalConf;

/**
 * The house-ad banner. Hidden until show() has loaded its image; a tap opens our apps in the
 * store.
 */
public class HouseAdView extends ImageView {
	private static final String TAG = "HouseAdView";

	public HouseAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Starting as GONE keeps the view from taking layout space before an image exists.
		setVisibility(View.GONE);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast requires the view to be inflated with an Activity as its context.
				gotoOurApps((Activity) getContext());
			}
		});
	}

	public static String getHouseBannerURL() {
		return GlobalConf.SERVER + "house/banner.png";
	}

	/** Opens the maker's page in the store. */
	public static void gotoOurApps(Activity act) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://search?q=pub:zozo"));
		act.startActivity(intent);
	}

	/** Loads the image at url in the background and shows it; nothing changes when it fails. */
	public void show(String url) {
		new AsyncTask<String, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(String... urls) {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(urls[0]).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					try {
						// A response other than 200 OK, a stream that does not decode, or any
						// exception all yield null; connect and read each have a 10-second
						// timeout.
						if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
							return null;
						InputStream in = conn.getInputStream();
						Bitmap bitmap = BitmapFactory.decodeStream(in);
						in.close();
						return bitmap;
					} finally {
						conn.disconnect();
					}
				} catch (Exception e) {
					Log.i(TAG, "banner not loaded: " + e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// This runs on the main thread, so the view can be changed here; a null result
				// leaves both visibility and image as they were.
				if (bitmap != null) {
					setImageBitmap(bitmap);
					setVisibility(View.VISIBLE);
				}
			}
		}.execute(url);
	}
}
