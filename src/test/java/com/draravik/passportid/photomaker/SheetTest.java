/*
 * Runs the size, paper and print screens under Robolectric. photoSize crops a 600x800 red photo at
 * 3:4 and opens the size screen. sheet then chooses a paper in the spinner, taps Done and runs the
 * background build on a paused executor, checking that nothing starts and Done stays disabled
 * until the build ends. The tests check the size letter and the 360x472 px size handed on, how the
 * photos are tiled on a white sheet, and that print saves the sheet as a cameff_ JPEG in the app
 * folder.
 */
package com.draravik.passportid.photomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SheetTest {

    /** The photo-size screen for a red photo cropped at 3:4, size "g" (360x472 px). */
    private static editImage photoSize() throws Exception {
        test crop = Screens.cropScreen(Screens.solid(600, 800, Color.RED));
        crop.findViewById(R.id.iv_r34).performClick();
        return Screens.tap(crop, R.id.done, editImage.class);
    }

    /** The sheet of the spinner's paper built on the paper screen, and the print screen. */
    private static print sheet(int size) throws Exception {
        saveImage paper = Screens.tap(photoSize(), R.id.done, saveImage.class);
        PausedExecutorService background = new PausedExecutorService();
        // Must be set before Done, so the sheet's AsyncTask waits here instead of running at once.
        ShadowPausedAsyncTask.overrideExecutor(background);
        ((Spinner) paper.findViewById(R.id.spinner1)).setSelection(size);
        // Idling lets the spinner's selection callback run before Done is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        paper.findViewById(R.id.done).performClick();
        // The print screen starts only once the sheet is built in the background, and Done
        // takes no second tap meanwhile.
        assertNull(shadowOf(paper).getNextStartedActivity());
        assertFalse(paper.findViewById(R.id.done).isEnabled());
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        // The paper screen finishes once it has started the print screen.
        assertTrue(paper.isFinishing());
        return Screens.started(paper, print.class);
    }

    @Test
    public void photoSizeScreenHandsItsLetterAndPhotoToThePaperScreen() throws Exception {
        editImage size = photoSize();
        assertEquals("g", editImage.Name);
        ImageView shown = size.findViewById(R.id.main_image);
        assertSame(test.croppedBitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());

        saveImage paper = Screens.tap(size, R.id.done, saveImage.class);
        assertEquals(360, paper.finalWidth);
        assertEquals(472, paper.finalHeight);
        assertSame(test.croppedBitmap, saveImage.sourceBitmap);

        Screens.tap(paper, R.id.back, editImage.class);
        assertEquals("g", editImage.Name);
        Screens.tap(size, R.id.back, test.class);
    }

    @Test
    public void doneTilesThePhotoOnAWhiteSheetAndThePromptDoesNothing() throws Exception {
        saveImage paper = Screens.tap(photoSize(), R.id.done, saveImage.class);
        // With saveImage.bitmap cleared, Done must start no screen.
        saveImage.bitmap = null;
        paper.findViewById(R.id.done).performClick();
        assertNull(shadowOf(paper).getNextStartedActivity());

        // Spinner position 2 is expected to give a 1200x1800 sheet.
        sheet(2);
        Bitmap sheet = saveImage.bitmap;
        assertEquals(1200, sheet.getWidth());
        assertEquals(1800, sheet.getHeight());
        // Three columns at x 10, 400, 790 and three rows at y 96, 664, 1232, 360x472 each.
        int[] columns = {10, 400, 790};
        int[] rows = {96, 664, 1232};
        for (int x : columns) {
            for (int y : rows) {
                assertEquals(Color.RED, sheet.getPixel(x, y));
                // The last pixel of each photo is red and the pixels just outside two opposite
                // corners are white, so each photo is exactly 360x472.
                assertEquals(Color.RED, sheet.getPixel(x + 359, y + 471));
                assertEquals(Color.WHITE, sheet.getPixel(x - 1, y - 1));
                assertEquals(Color.WHITE, sheet.getPixel(x + 360, y + 472));
            }
        }
        assertEquals(Color.WHITE, sheet.getPixel(1199, 1799));

        // 6R (1800x2400) takes exactly five 360 px columns, so they start at x 0 to fit.
        sheet(4);
        // Red at x 0 and x 1799 on row 6 shows the five columns run edge to edge with no gap.
        assertEquals(1800, saveImage.bitmap.getWidth());
        assertEquals(Color.RED, saveImage.bitmap.getPixel(0, 6));
        assertEquals(Color.RED, saveImage.bitmap.getPixel(1799, 6));
    }

    @Test
    public void printSavesTheSheetAsJpegInTheAppFolder() throws Exception {
        print printScreen = sheet(2);
        ImageView shown = printScreen.findViewById(R.id.image1);
        // The print screen shows the sheet bitmap itself.
        assertSame(saveImage.bitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());

        printScreen.findViewById(R.id.done).performClick();
        String appName = printScreen.getString(R.string.app_name);
        assertEquals("Image Saved in " + appName, ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), appName).listFiles();
        // Exactly one file is saved, named cameff_ plus digits .jpg; decoding it gives 1200x1800,
        // so the whole sheet is written.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("cameff_\\d+\\.jpg"));
        Bitmap decoded = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(1200, decoded.getWidth());
        assertEquals(1800, decoded.getHeight());

        // Back from print returns to the paper screen.
        Screens.tap(printScreen, R.id.back, saveImage.class);
    }
}
