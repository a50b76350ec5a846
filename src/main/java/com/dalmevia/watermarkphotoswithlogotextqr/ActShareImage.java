/*
 * Shows SavedImage.bitmap, which the opening screen must set first. The share button sends
 * SavedImage.path as a JPEG stream through a chooser.
 */
package com.dalmevia.watermarkphotoswithlogotextqr;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

import store.SavedImage;

/**
 * Shows the saved image and shares its file.
 */
public class ActShareImage extends AppCompatActivity {
    public ImageView shareImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        shareImage = findViewById(R.id.shareimage);
        shareImage.setImageBitmap(SavedImage.bitmap);
        findViewById(R.id.sharebutton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The authority must match the FileProvider declared for this package, and the
                // file must lie under one of its configured paths, or getUriForFile throws
                // IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(ActShareImage.this,
                        getPackageName() + ".provider", new File(SavedImage.path));
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // Lets the receiving app read the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
            }
        });
    }
}
