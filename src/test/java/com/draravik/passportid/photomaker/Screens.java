/*
 * Helpers that drive the app under Robolectric the way a user would. launch builds the launcher
 * activity from the manifest. tap clicks a view and builds the activity the click started, after
 * checking its class. pick and cropScreen chain these through a gallery pick. Each next screen is
 * built from the recorded intent and fully set up, so its extras reach it as they would on a
 * device.
 */
package com.draravik.passportid.photomaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Walks the app's screens as a user does, from the launcher on. */
final class Screens {

    static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher is resolved from the manifest, so tests start at whatever screen it
        // declares.
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return build(start);
    }

    static Activity build(Intent intent) {
        try {
            // An unknown class becomes an AssertionError, so callers need no throws clause for it.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // setup runs create, start and resume, so views and listeners exist before any click.
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view and opens the screen that the click started, which must be of that class. */
    static <T extends Activity> T tap(Activity from, int id, Class<T> expected) {
        from.findViewById(id).performClick();
        return started(from, expected);
    }

    /** Opens the screen last started, which must be of that class. */
    static <T extends Activity> T started(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Clearing means a later started() on the same screen sees only activities started after
        // this point.
        shadowOf(from).clearNextStartedActivities();
        return expected.cast(build(next));
    }

    static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static File write(Bitmap bitmap, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The extension picks the format: a name ending in .png is written as PNG, any other
            // as JPEG at quality 100.
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG
                    : Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** Picks the photo from the gallery on the start screen, as a file:// Uri. */
    static setImage pick(Activity main, Bitmap photo) throws IOException {
        // Written as PNG so the photo arrives with exactly the painted pixels, which EditTest's
        // pixel checks rely on.
        File file = write(photo, new File(main.getCacheDir(), "picked.png"));
        main.findViewById(R.id.gallery).performClick();
        ShadowActivity shadow = shadowOf(main);
        // Answers the recorded pick request with a file Uri, which MainActivity opens through the
        // content resolver.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        return started(main, setImage.class);
    }

    static test cropScreen(Bitmap photo) throws IOException {
        return tap(pick(launch(), photo), R.id.done, test.class);
    }
}
