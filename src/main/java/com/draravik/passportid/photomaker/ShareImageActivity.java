/*
 * Shows one saved photo, whose file path arrives in the launching intent's ImagePath extra. It
 * offers back, delete and share buttons, and all three are handled in onClick. Back and delete
 * return to the creation screen. Share copies the displayed bitmap into the media store and offers
 * it through a chooser. An interstitial ad is requested in onCreate and is shown after back or
 * share, but only if it has loaded by then.
 */
package com.draravik.passportid.photomaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ShareImageActivity extends Activity implements View.OnClickListener {

	ImageView back_gallery;
	ImageView delete_gallery;
	ImageView share_gallery;
	ImageView imageView;
	
	Bitmap bitmap;
	String applicationname;

	public static GridView grid;
	Context context;
	SaveGallaryAlbumAdapter gridAdapter;
	MainActivity mainActivity;
	

	private InterstitialAd iad;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_image);

		iad = new InterstitialAd(this);

		iad.setAdUnitId(getString(R.string.admobentry));

		AdRequest adRequest = new AdRequest.Builder().build();

		iad.loadAd(adRequest);
		context = this;
		Intent i = getIntent();

		// getExtras() must be non-null and must contain ImagePath. decodeFile returns null for a
		// file it can't read, which leaves the image view empty.
		String path = i.getExtras().getString("ImagePath");

		BitmapFactory.Options bmOptions = new BitmapFactory.Options();

		Bitmap bitmap = BitmapFactory.decodeFile(path, bmOptions);
		imageView = (ImageView) findViewById(R.id.displayimage);
		imageView.setImageBitmap(bitmap);
		
		applicationname = getResources().getString(R.string.app_name);

		back_gallery = (ImageView) findViewById(R.id.back);
		back_gallery.setOnClickListener(this);

		share_gallery = (ImageView) findViewById(R.id.share_icon);
		share_gallery.setOnClickListener(this);

		delete_gallery = (ImageView) findViewById(R.id.btnDelete);
		delete_gallery.setOnClickListener(this);


	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings menu item is consumed here and triggers no action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {


		// Going back to creation makes it scan the photo folder again in its onCreate, so the grid
		// reflects any change.
		Intent intent = new Intent(getApplicationContext(), creation.class);

		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
		if (iad.isLoaded()) {
			iad.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:

			finish();

			Intent intent = new Intent(getApplicationContext(), creation.class);

			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);

			if (iad.isLoaded()) {
				iad.show();
			}

			break;

		case R.id.btnDelete:

			Intent i = getIntent();

			// Reads the path again from the intent, so this is the same file that onCreate
			// displayed.
			String path = i.getExtras().getString("ImagePath");

			File fdelete = new File(path);
			// If the file is missing or the delete fails, the return to creation is skipped, but
			// the activity still finishes below in every case.
			if (fdelete.exists()) {
				if (fdelete.delete()) {
					Log.e("-->", "file Deleted :" + path);

					finish();
					Intent in = new Intent(getApplicationContext(),
							creation.class);

					in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(in);

				} else {
					Log.e("-->", "file not Deleted :" + path);

				}
			}

			finish();

			break;

		case R.id.share_icon:
			Intent share = new Intent(Intent.ACTION_SEND);
			
			share.setType("image/*");
			
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// The cast holds because onCreate set the image with setImageBitmap, which wraps the
			// bitmap in a BitmapDrawable.
			Bitmap b =((BitmapDrawable)imageView.getDrawable()).getBitmap();
			b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
			
			// insertImage saves a new copy titled "Title" in the media store and returns its
			// content URI as a string. That URI becomes the stream that is shared.
			String stpath = MediaStore.Images.Media.insertImage(getContentResolver(),
					b, "Title", null);
			Uri imageUri = Uri.parse(stpath);

			share.putExtra(Intent.EXTRA_STREAM, imageUri);
			startActivity(Intent.createChooser(share, "Share Image"));
			
			if (iad.isLoaded()) {
				iad.show();
			}
			
			break;

		default:
			break;
		}

	}
}
