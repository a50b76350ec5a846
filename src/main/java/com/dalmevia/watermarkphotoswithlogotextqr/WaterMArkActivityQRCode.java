/*
 * Shows the photo held in MainActivity.pickedBitmap with a QR image over it, and passes the back,
 * generate and save clicks to listener objects that each receive this activity. Every view is
 * bound in onCreate before any listener is attached.
 */
package com.dalmevia.watermarkphotoswithlogotextqr;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.QrBackListener;
import app.listeners.QrGenerateListener;
import app.listeners.QrSaveImageListener;
import touch.ImageTouchListener;

public class WaterMArkActivityQRCode extends AppCompatActivity {
    public ImageView backButton;
    public FrameLayout frameLayout;
    public ImageView qrCodeImage;
    public ImageView saveButton;
    public ImageView selectedImage;
    public ImageView watermarkQrImage;
    public String qrText;
    public EditText qrEditText;


    @Override
    public void onBackPressed() {
        // FirstActivty is single task, so starting it brings back the one that opened this
        // editor and closes the editor above it.
        ExitHelper.confirmExit();

        startActivity(new Intent(this, FirstActivty.class));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watermarkqr);

        this.frameLayout = (FrameLayout) findViewById(R.id.framelayout);
        this.selectedImage = (ImageView) findViewById(R.id.selectedimage);
        this.watermarkQrImage = (ImageView) findViewById(R.id.watermarkqr);
        this.qrCodeImage = (ImageView) findViewById(R.id.qrcode);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.saveButton = (ImageView) findViewById(R.id.save);
        // pickedBitmap is a static field read once here, so a change to it after creation does not
        // reach this screen.
        this.selectedImage.setImageBitmap(MainActivity.pickedBitmap);
        // Touches on the QR image go to ImageTouchListener, while the generate click sits on the
        // separate watermarkqr view.
        this.qrCodeImage.setOnTouchListener(new ImageTouchListener());

        // Each listener is built with the whole activity and is attached only after every view
        // field above has been assigned.
        backButton.setOnClickListener(new QrBackListener(this));
        watermarkQrImage.setOnClickListener(new QrGenerateListener(this));
       saveButton.setOnClickListener(new QrSaveImageListener(this));
    }

}
