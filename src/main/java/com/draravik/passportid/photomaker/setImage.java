/*
 * Lets the user rotate the photo from MainActivity.biimage by 90 degrees either way or flip it,
 * and passes the result on through the static bitmap field. Each edit reads the bitmap currently
 * shown, so edits stack, and writes the result back to both the view and bitmap. Done finishes
 * this screen and opens test, while back returns to MainActivity. performCrop sends the photo to
 * the system crop action, and onActivityResult shows what comes back.
 */
package com.draravik.passportid.photomaker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

public class setImage extends Activity {
    /**
     * bitmap always mirrors the picture in the view, because every setImageBitmap call in this
     * class is followed by reading the drawable back into it.
     */
    static Bitmap bitmap, biimage;
    ImageView back, apply, left, right, horizontal, verticle, img;
    static Bitmap main;
    boolean crp = false;
    final int PIC_CROP = 1;
    boolean flag = false;
    ImageView crop;
    String Name;
    String Name1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_image);
        img = (ImageView) findViewById(R.id.main_image);
        left = (ImageView) findViewById(R.id.iv_rotate_left);
        right = (ImageView) findViewById(R.id.iv_rotate_right);
        horizontal = (ImageView) findViewById(R.id.iv_flip_horizontal);
        verticle = (ImageView) findViewById(R.id.iv_flip_vertical);
        apply = (ImageView) findViewById(R.id.done);
        back = (ImageView) findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                back();
            }
        });
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // finish only marks this screen to close after the handler returns, so the
                // startActivity call that follows still runs.
                finish();

                Intent i = new Intent(setImage.this, test.class);
                startActivity(i);

            }
        });

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Name = extras.getString("cam");

        }

        img.setImageBitmap(MainActivity.biimage);
        // setImageBitmap wraps the bitmap in a BitmapDrawable, which is why this cast and the ones
        // in the click handlers hold.
        bitmap = ((BitmapDrawable) img.getDrawable()).getBitmap();

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Reading from the view rather than from the original makes edits cumulative. Two
                // left clicks give a 180 degree turn, and left then right returns to the starting
                // orientation.
                main = ((BitmapDrawable) img.getDrawable()).getBitmap();
                main = ColorImageProcessor.rotateImage(main, -90.0F);
                img.setImageBitmap(main);
                bitmap = ((BitmapDrawable) img.getDrawable()).getBitmap();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                main = ((BitmapDrawable) img.getDrawable()).getBitmap();
                main = ColorImageProcessor.rotateImage(main, 90.0F);
                img.setImageBitmap(main);
                bitmap = ((BitmapDrawable) img.getDrawable()).getBitmap();
            }
        });

        horizontal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                main = ((BitmapDrawable) img.getDrawable()).getBitmap();
                // flipImage gets mode 1 for the horizontal button and 2 for the vertical one,
                // followed by the same read, transform, show and store steps as the rotations.
                main = ColorImageProcessor.flipImage(main, 1);
                img.setImageBitmap(main);
                bitmap = ((BitmapDrawable) img.getDrawable()).getBitmap();
            }
        });
        verticle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                main = ((BitmapDrawable) img.getDrawable()).getBitmap();
                main = ColorImageProcessor.flipImage(main, 2);
                img.setImageBitmap(main);
                bitmap = ((BitmapDrawable) img.getDrawable()).getBitmap();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the PIC_CROP request is handled. The result is taken from the data extra first and,
        // when there are no extras, decoded from the path of the returned URI.
        if (requestCode == PIC_CROP) {

            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap selectedBitmap = extras.getParcelable("data");
                    img.setImageBitmap(selectedBitmap);
                    bitmap = ((BitmapDrawable) img.getDrawable()).getBitmap();

                } else {
                    Uri picUri = data.getData();
                    if (picUri != null) {
                        Bitmap selectedBitmap = BitmapFactory.decodeFile(picUri
                                .getPath());
                        img.setImageBitmap(selectedBitmap);
                        bitmap = ((BitmapDrawable) img.getDrawable())
                                .getBitmap();

                    }

                }

            }

        }

    }

    /**
     * Stores the photo in MediaStore to get a content URI, then asks for a 300 by 300 square crop
     * with return-data set. The cropped bitmap then comes back in the data extra that
     * onActivityResult reads first.
     */
    private void performCrop(Bitmap bit) {
        // take care of exceptions
        try {

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bit.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            String path = MediaStore.Images.Media.insertImage(
                    getApplicationContext().getContentResolver(), bit, "Title",
                    null);
            Uri picUri = Uri.parse(path);

            // call the standard crop action intent (the user device may not
            // support it)
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            // indicate image type and Uri
            cropIntent.setDataAndType(picUri, "image/*");
            // set crop properties
            cropIntent.putExtra("outputX", 300);
            cropIntent.putExtra("outputY", 300);
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            cropIntent.putExtra("crop", true);

            // retrieve data on return
            cropIntent.putExtra("return-data", true);
            // start the activity - we handle returning in onActivityResult
            startActivityForResult(cropIntent, PIC_CROP);
        }
        // respond to users whose devices do not support the crop action
        catch (ActivityNotFoundException anfe) {
            String errorMessage = "Whoops - your device doesn't support the crop action!";
            Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void onBackPressed() {
        back();

    }

    /**
     * MainActivity is started with the clear-top and clear-task flags and this screen finishes;
     * the edited bitmap stays in the static field.
     */
    public void back() {
        Intent i = new Intent(setImage.this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(i);

        finish();

    }

}
