/*
 * Runs the My creations screen under Robolectric. Setup writes two cameff_ JPEGs and one PNG into
 * the app-name folder on external storage. Each test opens the list from the start screen, lets
 * the background load run on a paused executor, and then idles the main looper. The checks are
 * that only the two JPEGs are listed, that an app folder path that is a plain file gives an empty
 * grid, and that the viewer shares through a content Uri and deletes only its own file.
 */
package com.draravik.passportid.photomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest {
    File first, second;
    creation screen;

    @Before
    public void saveSheets() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
        // mkdirs returns false when the folder already exists, so setup fails if a folder is left
        // over.
        assertTrue(folder.mkdirs());
        first = Screens.write(Screens.solid(60, 80, Color.RED), new File(folder, "cameff_1.jpg"));
        second = Screens.write(Screens.solid(60, 80, Color.BLUE), new File(folder, "cameff_2.jpg"));
        // The PNG should not appear: the listing check expects only the two cameff_ JPEGs.
        Screens.write(Screens.solid(60, 80, Color.GREEN), new File(folder, "other.png"));
    }

    /** My creations, opened from the start screen, with its list of photos loaded. */
    private GridView creations() {
        // AsyncTask work queues on this executor until runAll, so the list loads at a known point,
        // and the looper idle then delivers the result to the grid.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        screen = Screens.tap(Screens.launch(), R.id.creation, creation.class);
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.findViewById(R.id.lvImageList);
    }

    private ShareImageActivity open(String path) {
        GridView grid = creations();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Items are file paths, so a match is equality on the path; getView with no recycled
            // view builds a fresh cell whose click starts the viewer.
            if (grid.getAdapter().getItem(i).equals(path)) {
                grid.getAdapter().getView(i, null, grid).performClick();
            }
        }
        // The click is recorded on the creation screen, so the viewer is taken from that screen's
        // started activities.
        ShareImageActivity viewer = Screens.started(screen, ShareImageActivity.class);
        assertEquals(path, viewer.getIntent().getStringExtra("ImagePath"));
        return viewer;
    }

    @Test
    public void myCreationsListsTheSavedJpegsAndOpensOne() {
        GridView grid = creations();
        Set<Object> listed = new HashSet<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            listed.add(grid.getAdapter().getItem(i));
        }
        // Order is not checked, only that exactly these two paths are listed.
        assertEquals(Set.of(first.getPath(), second.getPath()), listed);

        ShareImageActivity viewer = open(second.getPath());
        ImageView shown = viewer.findViewById(R.id.displayimage);
        // A 60 px width shows the viewer decoded the 60x80 file that was opened.
        assertEquals(60, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        Screens.tap(viewer, R.id.back, creation.class);
        Screens.tap(screen, R.id.back, MainActivity.class);
    }

    @Test
    public void anAppFolderThatCannotBeListedShowsNoPhotos() throws Exception {
        File folder = first.getParentFile();
        for (File file : folder.listFiles()) {
            assertTrue(file.delete());
        }
        assertTrue(folder.delete());
        // listFiles on a plain file returns null, and the screen must then show an empty grid.
        assertTrue(folder.createNewFile());
        assertEquals(0, creations().getAdapter().getCount());
    }

    @Test
    public void viewerSharesAndDeletesThePhoto() {
        ShareImageActivity viewer = open(first.getPath());

        viewer.findViewById(R.id.share_icon).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());

        Screens.tap(viewer, R.id.btnDelete, creation.class);
        // Only the opened file is deleted; the other stays, and the viewer finishes as it returns
        // to creation.
        assertFalse(first.exists());
        assertTrue(second.exists());
        assertTrue(viewer.isFinishing());
    }
}
