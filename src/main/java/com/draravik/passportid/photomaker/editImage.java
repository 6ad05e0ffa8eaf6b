package com.draravik.passportid.photomaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * Photo-size screen. It keeps the "size" letter from the crop screen in Name and the cropped photo
 * in croppedBitmap, both static so that saveImage reads them.
 */
public class editImage extends Activity {
    static String Name;
    static Bitmap croppedBitmap;
    ImageView img, done, back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_photo);
        img = (ImageView) findViewById(R.id.main_image);
        done = (ImageView) findViewById(R.id.done);
        back = (ImageView) findViewById(R.id.back);

        // Coming back from saveImage brings no extras, and the letter already chosen stays.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Name = extras.getString("size");
        }
        croppedBitmap = test.croppedBitmap;
        img.setImageBitmap(croppedBitmap);

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(editImage.this, saveImage.class));
                finish();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(editImage.this, test.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }
}
