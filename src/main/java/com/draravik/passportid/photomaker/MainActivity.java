/*
 * Start screen that sends the user to a gallery pick or a camera capture for a result, turns the
 * returned photo into the static biimage, and then opens setImage with a "cam" extra naming the
 * source; a third button opens the creation screen. The photo travels through the static field
 * rather than the intent, so setImage must read biimage after onActivityResult has set it.
 */
package com.draravik.passportid.photomaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import java.io.FileNotFoundException;

/**
 * Start screen: takes a photo from the gallery or the camera into biimage for setImage, or opens
 * My creations.
 */
public class MainActivity extends Activity {
    /**
     * Shared with setImage and replaced only when a result yields a non-null bitmap, so a
     * cancelled or failed pick leaves the previous photo in place.
     */
    static Bitmap biimage;
    /**
     * Request codes that onActivityResult uses to tell the gallery result from the camera result.
     */
    final int PICK_GALLERY = 1;
    final int PICK_CAMERA = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, PICK_GALLERY);
            }
        });
        findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PICK_CAMERA);
            }
        });
        findViewById(R.id.creation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(MainActivity.this, creation.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one with no intent, starts nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap picked = null;
        String source = null;
        if (requestCode == PICK_GALLERY && data.getData() != null) {
            try {
                // decodeStream returns null for data it cannot decode, and a missing file is only
                // logged; in both cases picked stays null and no screen opens.
                picked = BitmapFactory.decodeStream(
                        getContentResolver().openInputStream(data.getData()));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            source = "gallery";
        } else if (requestCode == PICK_CAMERA && data.getExtras() != null) {
            // The camera hands its photo back in the "data" extra, which StartTest fills with a
            // 120x160 bitmap.
            picked = (Bitmap) data.getExtras().get("data");
            source = "camera";
        }
        if (picked != null) {
            biimage = picked;
            Intent i = new Intent(MainActivity.this, setImage.class);
            i.putExtra("cam", source);
            startActivity(i);
        }
    }
}
