/*
 * Turns the cropped photo into a printable sheet of repeated copies. onCreate takes the photo from
 * the static editImage.croppedBitmap and picks its pixel size from the letter in editImage.Name.
 * The spinner listener stores the chosen paper row in Position, and the Done click sets the sheet
 * size in cwidth and cheight and runs doProcess. doProcess scales the photo, tiles it in a grid on
 * a white sheet kept in the static bitmap field, and then opens print, which reads that field. The
 * click and the task share these fields, so the order onCreate, spinner choice, Done matters.
 */
package com.draravik.passportid.photomaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;

import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class saveImage extends Activity {
    Bitmap mybits;
    String mybits2;

    /**
     * Static so print can read the finished sheet as saveImage.bitmap. It holds a valid sheet only
     * after doProcess has run doInBackground.
     */
    public static Bitmap bitmap;
    ImageView backButton, doneButton, img;
    FrameLayout frame;
    Bitmap newbitmap;
    int Position;

    ImageView img1;
    static Bitmap main;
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
    int finalHeight, finalWidth;
    int size305;
    int size360;
    int size280;
    int size400;
    int size420;
    int size472;
    int size538;
    int size600;
    int size595;
    int size709;
    int cwidth, cheight;
    CropImageView cropImageView;
    String selected;
    Boolean isFromMain = false;
    private InterstitialAd iad;
    /**
     * Set once in onCreate and read by doInBackground on a worker thread; the task only reads it.
     */
    static Bitmap sourceBitmap;
    Button button2, button3, button5, button4;
    Spinner spinner1;
    String text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.final_image);
        iad = new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.admobentry));
        AdRequest adRequest = new AdRequest.Builder().build();

        iad.loadAd(adRequest);
        AdView adView = (AdView) this.findViewById(R.id.adView);
        adView.loadAd(adRequest);
        // Position keeps its default 0, the prompt row, until the listener installed here reports
        // a choice. Until then Done does nothing, because no branch matches 0.
        addItemsOnSpinner();
        mybits = Utils.bits;

        frame = (FrameLayout) findViewById(R.id.flIImgEditor);
        img = (ImageView) findViewById(R.id.mydumy);
        backButton = (ImageView) findViewById(R.id.back);
        doneButton = (ImageView) findViewById(R.id.done);
        Spinner spinner = (Spinner) findViewById(R.id.spinner1);
        size305 = 305;
        size600 = 600;
        size360 = 360;
        size420 = 420;
        size538 = 538;
        size472 = 472;
        size595 = 595;
        size709 = 709;
        size280 = 280;
        size400 = 400;

        // The source photo comes from the static editImage.croppedBitmap field.
        sourceBitmap = editImage.croppedBitmap;

        img.setImageBitmap(sourceBitmap);
        img.measure(0, 0);

        // The letter checks are separate ifs with distinct letters, so at most one matches; c and
        // g give the same 360 by 472 size. With any other letter both sizes stay 0, and
        // doInBackground cannot scale the photo to a 0 size. editImage.Name must be non-null, or
        // equals is called on null.
        if (editImage.Name.equals("a")) {
            finalWidth = size600;
            finalHeight = size600;
        }
        if (editImage.Name.equals("b")) {
            finalWidth = size472;
            finalHeight = size595;
        }
        if (editImage.Name.equals("c")) {
            finalWidth = size360;
            finalHeight = size472;
        }
        if (editImage.Name.equals("d")) {
            finalWidth = size472;
            finalHeight = size472;
        }
        if (editImage.Name.equals("e")) {
            finalWidth = size420;
            finalHeight = size538;
        }
        if (editImage.Name.equals("f")) {
            finalWidth = size305;
            finalHeight = size305;
        }
        if (editImage.Name.equals("g")) {
            finalWidth = size360;
            finalHeight = size472;
        }
        if (editImage.Name.equals("h")) {
            finalWidth = size472;
            finalHeight = size709;
        }
        if (editImage.Name.equals("i")) {
            finalWidth = size360;
            finalHeight = size600;
        }
        if (editImage.Name.equals("j")) {
            finalWidth = size280;
            finalHeight = size400;
        }

        doneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Position is the spinner index, so these branches must follow the order of the
                // list in addItemsOnSpinner. Index 0 is the "SELECT PAPER SIZE" prompt and does
                // nothing here. Most sheet sizes are inches times 300: 4R 4x6 gives 1200x1800 and
                // A4 gives 2480x3508.
                if (Position == 1) {
                    cheight = 1500;
                    cwidth = 1050;
                    // execute returns at once, and onPostExecute is posted to the UI thread, which
                    // is still busy in this handler. So printIntent is always set by the lines
                    // below before it is read.
                    doProcess task = new doProcess();
                    task.execute();
                    // print.onCreate takes the sheet from the static bitmap and reads no extras,
                    // so leaving out the img extra in this branch changes nothing there.
                    Intent i = new Intent(saveImage.this, print.class);
                    task.printIntent = i;

                }
                if (Position == 2) {
                    cheight = 1800;
                    cwidth = 1200;
                    doProcess task = new doProcess();
                    task.execute();
                    Intent i = new Intent(saveImage.this, print.class);
                    i.putExtra("img", "four");
                    task.printIntent = i;

                }
                if (Position == 3) {
                    cheight = 2100;
                    cwidth = 1500;
                    doProcess task = new doProcess();
                    task.execute();
                    Intent i = new Intent(saveImage.this, print.class);
                    i.putExtra("img", "six");
                    task.printIntent = i;

                }
                if (Position == 4) {
                    cheight = 2400;
                    cwidth = 1800;
                    doProcess task = new doProcess();
                    task.execute();
                    Intent i = new Intent(saveImage.this, print.class);
                    i.putExtra("img", "nine");
                    task.printIntent = i;

                }
                if (Position == 5) {
                    cheight = 3000;
                    cwidth = 2400;
                    doProcess task = new doProcess();
                    task.execute();
                    Intent i = new Intent(saveImage.this, print.class);
                    i.putExtra("img", "sixteen");
                    task.printIntent = i;

                }
                if (Position == 6) {
                    cheight = 3508;
                    cwidth = 2480;
                    doProcess task = new doProcess();
                    task.execute();
                    Intent i = new Intent(saveImage.this, print.class);
                    i.putExtra("img", "twofive");
                    task.printIntent = i;

                }
                if (Position == 7) {
                    cheight = 3600;
                    cwidth = 2400;
                    doProcess task = new doProcess();
                    task.execute();
                    Intent i = new Intent(saveImage.this, print.class);
                    i.putExtra("img", "nine");
                    task.printIntent = i;

                }
                if (Position == 8) {
                    cheight = 3600;
                    cwidth = 3000;
                    doProcess task = new doProcess();
                    task.execute();
                    Intent i = new Intent(saveImage.this, print.class);
                    i.putExtra("img", "sixteen");
                    task.printIntent = i;

                }
                // The Long sheet is 1050 wide. With the widest photo, 600, only one column fits,
                // since 1050 / 600 = 1.
                if (Position == 9) {
                    cheight = 2430;
                    cwidth = 1050;
                    doProcess task = new doProcess();
                    task.execute();
                    Intent i = new Intent(saveImage.this, print.class);
                    i.putExtra("img", "twofive");
                    task.printIntent = i;

                }
                if (Position == 10) {
                    cheight = 1740;
                    cwidth = 1170;
                    doProcess task = new doProcess();
                    task.execute();
                    Intent i = new Intent(saveImage.this, print.class);
                    i.putExtra("img", "twofive");
                    task.printIntent = i;

                }

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onBackPressed();

                if (iad.isLoaded()) {
                    iad.show();
                }

            }

        });
    }

    /**
     * Fills the paper spinner. The row order here is the Position numbering that the Done click
     * matches, so a new row must be added in both places at the same index.
     */
    public void addItemsOnSpinner() {

        Spinner spinner1 = (Spinner) findViewById(R.id.spinner1);
        List<String> list = new ArrayList<String>();
        list.add("SELECT PAPER SIZE");
        list.add("3R(3x5 inches)");
        list.add("4R(4x6 inches)");
        list.add("5R(5x7 inches)");
        list.add("6R(6x8 inches)");
        list.add("8R(8x10 inches)");
        list.add("A4(210x297 mm)");
        list.add("S8R(8x12 inches)");
        list.add("10R(10x12 inches)");
        list.add("Long(3.5x8.1 inches)");
        list.add("Other(3.9x5.8 inches)");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(dataAdapter);
        spinner1.setOnItemSelectedListener(new MyNewOnItemClickListerner());

    }

    /**
     * Only records the selected row index; the getItemAtPosition string is built and dropped.
     * onNothingSelected leaves Position at its last value.
     */
    public class MyNewOnItemClickListerner implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                   long id) {
            parent.getItemAtPosition(pos).toString();
            Position = pos;

        }

        @Override
        public void onNothingSelected(AdapterView arg0) {

        }

    }

    /**
     * Builds the sheet off the UI thread, then starts printIntent and closes this screen in
     * onPostExecute. The Boolean result is always null and is not used.
     */
    public class doProcess extends AsyncTask<Void, Void, Boolean> {
        // Set by the Done click that executes this task, before onPostExecute can run.
        Intent printIntent;

        @Override
        protected void onPreExecute() {
            // One sheet at a time: a second build would change the shared sizes and bitmaps.
            doneButton.setEnabled(false);
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            // The photo is scaled to the letter's size without filtering, so enlarged photos show
            // hard pixel edges.
            newbitmap = Bitmap.createScaledBitmap(sourceBitmap, finalWidth,
                    finalHeight, false);
            // ARGB_4444 uses two bytes a pixel, so the A4 sheet of 2480 by 3508 takes about 17.4
            // MB, half of what ARGB_8888 would need. The sheet starts white so the gaps print
            // blank.
            bitmap = Bitmap.createBitmap(cwidth, cheight,
                    Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            /** some calculations **/
            final int myImageWidth = finalWidth;
            final int myImageHeight = finalHeight;

            final int my_frame_height = cheight;
            final int my_frame_width = cwidth;

            // how many images fit in each direction
            final int no_of_y_images = my_frame_height / myImageHeight;
            final int no_of_x_images = my_frame_width / myImageWidth;
            // space occupied by the images that fit
            final int total_height_occupied_by_y_images = no_of_y_images
                    * myImageHeight;
            final int total_width_occupied_by_x_images = no_of_x_images
                    * myImageWidth;
            // leftover space from canvas
            final int total_leftover_y_space = my_frame_height
                    - total_height_occupied_by_y_images;
            final int total_leftover_x_space = my_frame_width
                    - total_width_occupied_by_x_images;
            // so how much padding
            final int padding_between_each_x_image = 10;
            // Rows share the leftover evenly over n + 1 gaps, above, between and below. Here 508 /
            // 6 = 84, so rows start at 84, 768, 1452, 2136 and 2820, and the last ends at 3420.
            final int padding_between_each_y_image = total_leftover_y_space
                    / (no_of_y_images + 1);
            // Horizontally, the first column starts at 10 px, or at the step gap when that is
            // smaller so the last column still fits, and the steps between columns use
            // leftover/(n+1). Same example: 3 columns use 1080, the leftover 120 gives a step gap
            // of 30, so columns start at 10, 400 and 790.
            final int padding_between_each_x_image1 = total_leftover_x_space
                    / (no_of_x_images + 1);
            // initial padding
            int initial_y_padding = padding_between_each_y_image;
            // For A4 with letter a the step gap is 80 / 5 = 16, so the first column starts at 10.
            // Columns then sit at 10, 626, 1242 and 1858, and the last ends at 2458.
            int initial_x_padding = Math.min(padding_between_each_x_image,
                    padding_between_each_x_image1);
            for (int x = 0; x < no_of_x_images; x++) {
                for (int y = 0; y < no_of_y_images; y++) {
                    // A null Paint draws the bitmap unchanged at the given top-left corner.
                    canvas.drawBitmap(newbitmap, initial_x_padding,
                            initial_y_padding, null);
                    // so as the loop runs on, increment the y position
                    initial_y_padding += padding_between_each_y_image + myImageHeight;
                }
                // increment the x and reset y position
                initial_y_padding = padding_between_each_y_image;
                initial_x_padding += padding_between_each_x_image1 + myImageWidth;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The print screen reads the sheet, so it starts once the sheet is built. Finishing
            // closes this screen so it is not left behind the print screen.
            startActivity(printIntent);
            finish();
        }
    }

    /**
     * Goes through back(), which already finishes this screen and checks the ad; this second check
     * runs after it.
     */
    @Override
    public void onBackPressed() {
        back();

        if (iad.isLoaded()) {
            iad.show();
        }

    }

    /**
     * Returns to the editImage screen with the clear-top and clear-task flags and finishes this
     * one. A sheet already in bitmap stays in the static field.
     */
    public void back() {
        Intent intent = new Intent(saveImage.this, editImage.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
        if (iad.isLoaded()) {
            iad.show();
        }
    }

}
