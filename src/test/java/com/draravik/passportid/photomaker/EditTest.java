/*
 * Runs the rotate screen (setImage) and the crop screen (test) under Robolectric. One test paints
 * a 40x20 photo red on its left half and blue on its right, then follows known pixels through each
 * rotate and flip while checking that setImage.bitmap stays the bitmap on screen. The other tests
 * tap each ratio button, and pick countries from the popup both directly and after a search.
 * Through assertDone they check the size letter editImage receives, that the crop is shared
 * through Utils.bits and editImage, and the crop's width:height.
 */
package com.draravik.passportid.photomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditTest {

    /** The bitmap on the rotate screen, after checking that setImage.bitmap follows it. */
    private static Bitmap shown(setImage screen) {
        // The same object must sit in the ImageView and in setImage.bitmap, so later transforms
        // start from what is shown.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.main_image))
                .getDrawable()).getBitmap();
        assertSame(bitmap, setImage.bitmap);
        return bitmap;
    }

    @Test
    public void rotateAndFlipTransformTheShownPhoto() throws Exception {
        Bitmap photo = Screens.solid(40, 20, Color.RED);
        // Columns 20 to 39 turn blue, so the left half is red and the right half blue, and each
        // transform can be followed by where the two colours end up.
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        setImage screen = Screens.pick(Screens.launch(), photo);

        screen.findViewById(R.id.iv_rotate_right).performClick();
        Bitmap b = shown(screen);
        // Rotating right turns 40x20 into 20x40 and moves the left (red) half to the top, so
        // (10,5) is red and (10,35) is blue.
        assertEquals(20, b.getWidth());
        assertEquals(40, b.getHeight());
        assertEquals(Color.RED, b.getPixel(10, 5));
        assertEquals(Color.BLUE, b.getPixel(10, 35));

        screen.findViewById(R.id.iv_flip_vertical).performClick();
        // A vertical flip swaps top and bottom, so blue is now at the top.
        assertEquals(Color.BLUE, shown(screen).getPixel(10, 5));

        screen.findViewById(R.id.iv_rotate_left).performClick();
        // Rotating left moves the top (blue) half to the left and gives 40x20 again: blue at
        // (5,10), red at (35,10).
        b = shown(screen);
        assertEquals(40, b.getWidth());
        assertEquals(Color.BLUE, b.getPixel(5, 10));
        assertEquals(Color.RED, b.getPixel(35, 10));

        screen.findViewById(R.id.iv_flip_horizontal).performClick();
        // A horizontal flip swaps the halves back: red on the left, blue on the right.
        assertEquals(Color.RED, shown(screen).getPixel(5, 10));
        assertEquals(Color.BLUE, shown(screen).getPixel(35, 10));

        // Done opens the crop screen and finishes the rotate screen; its back button still leads
        // to MainActivity.
        Screens.tap(screen, R.id.done, test.class);
        assertTrue(screen.isFinishing());
        Screens.tap(screen, R.id.back, MainActivity.class);
    }

    /** Done on the crop screen: the size letter it sends, and the crop's width:height. */
    private static void assertDone(test crop, String letter, int x, int y) {
        editImage size = Screens.tap(crop, R.id.done, editImage.class);
        assertEquals(letter, editImage.Name);
        assertSame(test.croppedBitmap, Utils.bits);
        assertSame(test.croppedBitmap, editImage.croppedBitmap);
        // Cross-multiplied ratio check with a tolerance of max(x,y), which allows one pixel of
        // rounding: at 3:4, a 299x400 crop gives 1196 against 1200, a difference of 4, and passes.
        assertEquals(test.croppedBitmap.getWidth() * y, test.croppedBitmap.getHeight() * x,
                Math.max(x, y));
        // The size screen stays open after Done; only the crop screen is left behind.
        assertFalse(size.isFinishing());
    }

    @Test
    public void ratioButtonsCropAndPickTheSizeLetter() throws Exception {
        test crop = Screens.cropScreen(Screens.solid(400, 400, Color.RED));
        // Done before any ratio: the first crop is 3:4, so it sends the 3:4 letter.
        assertDone(crop, "g", 3, 4);
        // iv_r23 is expected to give letter "f" and a square crop.
        crop.findViewById(R.id.iv_r23).performClick();
        assertDone(crop, "f", 1, 1);
        crop.findViewById(R.id.iv_r34).performClick();
        assertDone(crop, "g", 3, 4);
        crop.findViewById(R.id.iv_r43).performClick();
        // iv_r43 is expected to give letter "i" and a 3:2 crop.
        assertDone(crop, "i", 3, 2);
        crop.findViewById(R.id.iv_r916).performClick();
        assertDone(crop, "h", 9, 16);
        Screens.tap(crop, R.id.back, MainActivity.class);
    }

    @Test
    public void countryFromThePopupSetsRatioAndLetterAlsoAfterASearch() throws Exception {
        test crop = Screens.cropScreen(Screens.solid(400, 400, Color.RED));
        crop.findViewById(R.id.iv_r11).performClick();
        // iv_r11 opens a popup whose list has one row per entry of countryNames.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.listView1);
        ListAdapter countries = list.getAdapter();
        assertEquals(crop.getResources().getStringArray(R.array.countryNames).length,
                countries.getCount());
        // Australia, 2x2 inch: size "a", a square crop.
        countries.getView(5, null, list).findViewById(R.id.textView1).performClick();
        assertFalse(popup.isShowing());
        assertDone(crop, "a", 1, 1);

        crop.findViewById(R.id.iv_r11).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        list = popup.getContentView().findViewById(R.id.listView1);
        ((EditText) popup.getContentView().findViewById(R.id.searchBox)).setText("Ind");
        // The search filter completes off the test thread, so the loop waits in real time, 20 ms
        // per step for up to 250 steps (about 5 s), idling the looper until no more than two rows
        // remain.
        for (int i = 0; i < 250 && list.getAdapter().getCount() > 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // "Ind" leaves two countries, with India first.
        assertEquals(2, list.getAdapter().getCount());
        View india = list.getAdapter().getView(0, null, list);
        assertEquals("India", ((TextView) india.findViewById(R.id.textView1)).getText());
        // India, 35x45 mm: size "e", tapped on its size text.
        india.findViewById(R.id.textView2).performClick();
        assertDone(crop, "e", 35, 45);

        // A ratio tapped after a country wins.
        crop.findViewById(R.id.iv_r916).performClick();
        assertDone(crop, "h", 9, 16);
    }
}
