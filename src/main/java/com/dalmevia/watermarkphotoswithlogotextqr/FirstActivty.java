/*
 * Shows MainActivity.pickedBitmap, which must be set before this screen starts, and maps each of
 * its three buttons to an editor activity that it starts with a plain intent.
 */
package com.dalmevia.watermarkphotoswithlogotextqr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the picked photo and opens the logo, text or QR editor on it.
 */
public class FirstActivty extends AppCompatActivity implements View.OnClickListener {
    public ImageView pickedImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        pickedImage = findViewById(R.id.pickedimage);
        pickedImage.setImageBitmap(MainActivity.pickedBitmap);
        findViewById(R.id.logo).setOnClickListener(this);
        findViewById(R.id.text).setOnClickListener(this);
        findViewById(R.id.qr).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The QR editor is the fallback: any clicked view other than logo and text opens it, and
        // only the three buttons register this listener.
        Class<?> editor = WaterMArkActivityQRCode.class;
        if (view.getId() == R.id.logo) {
            editor = WaterMArkActivityLogo.class;
        } else if (view.getId() == R.id.text) {
            editor = WaterMArkActivityText.class;
        }
        startActivity(new Intent(this, editor));
    }
}
