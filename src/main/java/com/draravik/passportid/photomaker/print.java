/*
 * Displays the finished sheet built by saveImage, read from the static saveImage.bitmap, and on
 * Done writes it as a JPEG to a folder named after the app on external storage, then hands the
 * file to the media scanner. onCreate resolves that folder once through createFolders, so
 * mGalleryFolder is set before any save can run. An interstitial ad is requested on creation and
 * shown only if it has finished loading, either after a successful save or when leaving. Back
 * returns to saveImage with the clear-top and clear-task flags and finishes this screen.
 */
package com.draravik.passportid.photomaker;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;

public class print extends Activity {

    GridView lvImageList;
    Uri mImageUri;
    private File mGalleryFolder;
    Uri screenshotUri;
    ImageView img;
    Bitmap mybits;
    String mybits2;
    Bitmap imageBitmap;
    ImageView img1;
    ImageView img2;
    ImageView img3;
    ImageView img4;
    ImageView img5;
    ImageView img6;
    ImageView img7;
    ImageView img8;
    ImageView img9;
    ImageView img10;
    ImageView img11;
    ImageView img12;
    ImageView img13;
    ImageView img14;
    ImageView img15;
    ImageView img16;
    ImageView img17;
    ImageView img18;
    ImageView img19;
    ImageView img20;
    ImageView img21;
    ImageView img22;
    ImageView img23;
    ImageView img24;
    ImageView img25;
    ImageView img26;
    ImageView img27;
    ImageView img28;
    ImageView img29;
    ImageView img30;
    ImageView img31;
    ImageView img32;
    ImageView img33;
    ImageView img34;
    CropImageView cropImageView;
    private Context context;
    Bitmap bitmap;
    Bitmap frameBitmap;
    LinearLayout mGallery;
    Gallery gallery;
    ImageView mImg;
    FrameLayout frame;
    int rows, columns;
    ImageView doneButton, backButton;
    String applicationName;
    int index;
    int count;
    int cropWidth;
    int cropHeight;
    private static String FOLDER_NAME = "";
    Bitmap bitmapCopy;
    Float top, left;
    int height, width;
    int Name;
    Boolean isFromMain = false;
    boolean isImageEffectable = false;
    Bundle extras;
    private InterstitialAd iad;
    ActionBar.LayoutParams params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_copy);
        iad = new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.admobentry));
        AdRequest adRequest = new AdRequest.Builder().build();

        iad.loadAd(adRequest);

        applicationName = getResources().getString(R.string.app_name);
        // applicationName has to be set first, because createFolders, called next, names the
        // folder after it, and the save toast repeats it.
        FOLDER_NAME = applicationName;
        mGalleryFolder = createFolders();
        mybits = Utils.bits;

        // This is the same Bitmap object the sheet task in saveImage drew into; here it is only
        // shown and compressed, never changed.
        imageBitmap = saveImage.bitmap;
        img = (ImageView) findViewById(R.id.image1);

        doneButton = (ImageView) findViewById(R.id.done);
        backButton = (ImageView) findViewById(R.id.back);

        img.setImageBitmap(imageBitmap);
        doneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // saveImage() reports success as a boolean rather than throwing, so both outcomes
                // end in a toast here.
                if (saveImage()) {
                    Toast.makeText(getApplicationContext(),
                            "Image Saved in " + applicationName,
                            Toast.LENGTH_SHORT).show();

                    if (iad.isLoaded()) {
                        iad.show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(),
                            "Error in Image Saved ", Toast.LENGTH_SHORT).show();

                }

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onBackPressed();

            }
        });

    }

    /**
     * Names the file with the current time in milliseconds, so each save makes a new file in the
     * app folder, then writes and scans it. Any exception along the way sets the result to false,
     * and nothing is retried.
     */
    private boolean saveImage() {

        boolean success = true;
        File file = null;

        // If the folder is null or missing, file stays null and file.getPath() below throws a
        // NullPointerException, which the catch turns into a false result.
        if (mGalleryFolder != null) {
            if (mGalleryFolder.exists()) {
                file = new File(
                        mGalleryFolder, "cameff_"
                                + System.currentTimeMillis()
                                + ".jpg");

            }

        }

        try {
            mImageUri = Uri.parse("file://" + file.getPath());
            isImageEffectable = false;
            // The stream closes even when compressing throws, e.g. with no sheet.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // JPEG quality is 70 on the 0 to 100 scale, so the saved sheet is lossy
                // compressed.
                imageBitmap.compress(
                        Bitmap.CompressFormat.JPEG, 70, fos);
                fos.flush();
            }

            // The null callback means the scan runs on its own, and the method returns without
            // waiting for the file to be indexed.
            MediaScannerConnection.scanFile(print.this,
                    new String[]{file.getAbsolutePath()}, new String[]{
                            "image/jpeg"}, null);

        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }

        return success;
    }

    /**
     * Reports five items, each a blank 100 by 100 ImageView whose background comes from the first
     * attribute of the MyGallery styleable. Positions double as items and ids.
     */
    public class ImageAdapter extends BaseAdapter {
        private int mGalleryItemBackground;
        private Context context;

        public ImageAdapter(Context c) {
            context = c;

            // obtainStyledAttributes is called on the enclosing Activity, and the TypedArray is
            // recycled as soon as the one resource id is read. A missing attribute gives 0.
            TypedArray a = obtainStyledAttributes(R.styleable.MyGallery);
            mGalleryItemBackground = a.getResourceId(0, 0);
            a.recycle();
        }

        @Override
        public int getCount() {
            return 5;
        }

        @Override
        public Object getItem(int arg0) {
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {

            // A new view is built on every call, and the recycled view in arg1 is not reused.
            ImageView imageView = new ImageView(context);

            imageView.setLayoutParams(new Gallery.LayoutParams(100, 100));
            imageView.setBackgroundResource(mGalleryItemBackground);

            return imageView;
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Goes back to the paper-size screen and finishes this one. saveImage.onCreate rebuilds its
     * own state from the static fields of editImage.
     */
    public void back() {
        Intent intent = new Intent(print.this, saveImage.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
        if (iad.isLoaded()) {
            iad.show();
        }
    }

    /**
     * Copies the frame's drawing cache with Bitmap.createBitmap before destroyDrawingCache, so the
     * returned bitmap stays valid after the cache is freed.
     */
    public Bitmap getFrameBitmap() {
        frame.postInvalidate();
        frame.setDrawingCacheEnabled(true);
        frame.buildDrawingCache();
        Bitmap frameBitmap = Bitmap.createBitmap(frame.getDrawingCache());
        frame.destroyDrawingCache();
        return frameBitmap;

    }

    /**
     * Returns an app-named folder under external storage, creating it when needed. When mkdirs
     * fails, the external storage root itself is returned, so saving still has a directory. Both
     * SDK branches pick the same base directory.
     */
    private File createFolders() {

        File baseDir;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            baseDir = Environment.getExternalStorageDirectory();

        } else {
            baseDir = Environment.getExternalStorageDirectory();

        }

        // A null base directory is retried once with the same call; only a non-null base gets the
        // app folder.
        if (baseDir == null) {
            baseDir = Environment.getExternalStorageDirectory();

        } else {
            File appFolder = new File(baseDir, applicationName);

            if (appFolder.exists()) {
                baseDir = appFolder;
            } else if (appFolder.mkdirs()) {
                baseDir = appFolder;
            } else {
                baseDir = Environment.getExternalStorageDirectory();
            }

        }

        return baseDir;
    }

}
