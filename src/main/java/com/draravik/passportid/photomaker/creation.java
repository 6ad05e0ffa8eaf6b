/*
 * Lists the app's saved jpg photos in a grid, in the reverse of the order File.list returns, under
 * a banner ad and an interstitial ad. onCreate configures the shared image loader, picks where
 * mFileTemp lives, and starts loadCursordata. That task scans the folder off the main thread, then
 * on the main thread builds a SaveGallaryAlbumAdapter from imgList and the loader. The grid has no
 * adapter until the task finishes. Leaving by back goes to MainActivity with the current task
 * cleared.
 */
package com.draravik.passportid.photomaker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.ActionMode;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class creation extends Activity {

	GridView lvImageList;
	ImageView backButton, StartPIP, Gallery, camera, btn_editorArt, startInsta, btn_editor3Dframe;
	LinearLayout llEditor, ll_addlayout;
	/**
	 * Static, so other classes can reach it. It points to external storage when that is mounted,
	 * and otherwise to the app's private files folder.
	 */
	public static File mFileTemp;
	PopupWindow pwindo;

	Context ctx;

	ArrayList<String> imgList;

	ImageLoader imgLoader;
	Bitmap OrientationImage;
	Uri selectedImageUri;
	ImageLoader imageLoader;


	private InterstitialAd iad;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_creation);

		iad = new InterstitialAd(this);

		iad.setAdUnitId(getString(R.string.admobentry));

		AdRequest adRequest = new AdRequest.Builder().build();

		iad.loadAd(adRequest);

		AdView adView = (AdView) findViewById(R.id.adView);
		adView.loadAd(adRequest);
		
		 // Keeps the screen on while this activity is in use. onStop and onDestroy clear the flag,
		 // and onRestart sets it again.
		 getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		initImageLoader();
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			mFileTemp = new File(Environment.getExternalStorageDirectory(),
					"temp_photo.jpg");
		} else {
			mFileTemp = new File(getFilesDir(), "temp_photo.jpg");
		}

		ctx = this;
		lvImageList = (GridView) findViewById(R.id.lvImageList);

		
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				onBackPressed();
			}
		});

		new loadCursordata().execute();

	}

	/**
	 * Reports whether a package is installed. getPackageInfo throws for an unknown name, and any
	 * exception here counts as not installed.
	 */
	private boolean checkPackageExist(String packagename) {
		PackageManager packageManager = getPackageManager();
		try {

			packageManager.getPackageInfo(packagename,
					PackageManager.GET_META_DATA);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void onActionModeFinished(ActionMode mode) {
		finish();

	}

	@Override
	public void onBackPressed() {
		finish();
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);

		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);

		if(iad.isLoaded()) {
			iad.show();
		}

	}

	class loadCursordata extends AsyncTask<Void, Void, Boolean> {

		SaveGallaryAlbumAdapter imageadapter;
		Cursor ecursor = null;
		ProgressDialog pd = null;

		@Override
		protected void onPreExecute() {
			// No dialog is created if the activity is already finishing. In that case pd stays
			// null, which onPostExecute checks.
			if (!creation.this.isFinishing()) {
				pd = new ProgressDialog(ctx);
				pd.setMessage("Loading...");
				// Back does not cancel the dialog, but setCanceledOnTouchOutside(true) lets a
				// touch outside it dismiss it.
				pd.setCancelable(false);
				pd.setCanceledOnTouchOutside(true);
				pd.show();
			}

		}

		@Override
		protected Boolean doInBackground(Void... arg0) {

			// Collects the saved jpg photos from the app's folder
			String path = Environment.getExternalStorageDirectory().getPath()
					+ "/" + getResources().getString(R.string.app_name);
			// A fresh list is made on each run. If the folder doesn't exist, the list stays empty
			// and the grid shows nothing.
			imgList = new ArrayList<String>();

			File appFolder = new File(path);
			if (appFolder.exists()) {
				String[] fileNames = appFolder.list();
				// list() gives null when the folder can't be read or isn't a folder: no photos.
				if (fileNames == null) {
					return true;
				}
				for (String file : fileNames) {
					File imageFile = new File(appFolder.getPath() + "/" + file);
					// Matches by suffix only, so "a.jpg" and "xjpg" both count, while "a.JPG" and
					// "a.jpeg" do not.
					if (imageFile.getName().endsWith("jpg")) {
						imgList.add(imageFile.getPath());
					}
				}
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			Collections.reverse(imgList);
			imageadapter = new SaveGallaryAlbumAdapter(creation.this, imgList,
					imgLoader);
			lvImageList.setAdapter(imageadapter);

			if (iad.isLoaded()) {
				iad.show();
			}

		}

	}

	class ViewHolder2 {

		ImageView ivVideoThumb;
		RelativeLayout itemLayout;

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onStop() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
		// Clears both caches of the shared loader when this screen is destroyed, so the next visit
		// loads thumbnails from the files again.
		if (imgLoader != null) {
			imgLoader.clearDiscCache();
			imgLoader.clearMemoryCache();
		}

	}

	private void initImageLoader() {
		Log.d("test", "init image loader");
		// Images are cached in memory and on disk, decoded as RGB_565 at two bytes per pixel
		// instead of four, and faded in over 400 ms.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory().cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(400)).build();

		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(options).build();

		// getInstance returns the one shared loader, so the configuration applied here governs
		// every use of ImageLoader in the app.
		imgLoader = ImageLoader.getInstance();
		imgLoader.init(configuration);
	}
}
