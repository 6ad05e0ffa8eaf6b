/*
 * Runs the start screen's pick flows under Robolectric. A gallery pick of a 300x400 photo must
 * land in MainActivity.biimage unscaled and be shown by setImage, with "cam" set to "gallery". A
 * cancelled pick, and an OK result with no data Uri, must start nothing. A camera result with a
 * bitmap in "data" must open setImage with "cam" set to "camera" and that same bitmap.
 */
package com.draravik.passportid.photomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void galleryPhotoOpensRotateScreen() throws Exception {
        Activity main = Screens.launch();
        assertEquals(MainActivity.class, main.getClass());

        setImage rotate = Screens.pick(main, Screens.solid(300, 400, Color.RED));

        // The unchanged 300x400 size shows the decode kept full resolution.
        assertEquals(300, MainActivity.biimage.getWidth());
        assertEquals(400, MainActivity.biimage.getHeight());
        assertEquals("gallery", rotate.getIntent().getStringExtra("cam"));
        ImageView shown = rotate.findViewById(R.id.main_image);
        // The rotate screen shows the shared bitmap object itself.
        assertSame(MainActivity.biimage, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }

    @Test
    public void cameraPhotoOpensRotateScreenAndCancelledPicksStartNothing() {
        Activity main = Screens.launch();
        ShadowActivity shadow = shadowOf(main);

        main.findViewById(R.id.gallery).performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Cleared so the assertNull below sees only what the two results start.
        shadow.clearNextStartedActivities();
        // The cancelled result returns early, and the OK result carries no Uri, so neither opens a
        // screen.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertNull(shadow.getNextStartedActivity());

        main.findViewById(R.id.camera).performClick();
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Bitmap taken = Screens.solid(120, 160, Color.BLUE);
        shadow.receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", taken));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(setImage.class.getName(), next.getComponent().getClassName());
        assertEquals("camera", next.getStringExtra("cam"));
        // The camera bitmap is stored as the same object, not decoded again.
        assertSame(taken, MainActivity.biimage);
    }
}
