/*
 * Runs the start screen, which picks a photo for editing, opens saved creations, the privacy page
 * and store links, and shares the app with a banner image. A pick goes through onActivityResult
 * with request code 500, which decodes the chosen image into the static pickedBitmap and only then
 * starts FirstActivty. Pressing back does not leave at once. onBackPressed builds a dialog whose
 * five smiley icons set a rating look, whose top three open the store page, and whose exit button
 * finishes this screen and those below it.
 */
package com.dalmevia.watermarkphotoswithlogotextqr;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import utils.BitmapPixels;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MainActivity extends AppCompatActivity {
    /**
     * The decoded image is passed to FirstActivty through this static field, not through the
     * intent.
     */
    public static Bitmap pickedBitmap;
    public ImageView selectPhotoButton;
    public ImageView creationButton;
    public ImageView rateButton;
    public ImageView privacyButton;
    public ImageView shareButton;
    public ImageView moreButton;

    /**
     * Acts only on request 500 with RESULT_OK and a non-null data URI. A cancelled or empty pick
     * is ignored, and no other request code has a branch here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnData) {
        super.onActivityResult(requestCode, resultCode, imageReturnData);
        if (requestCode == 500 && resultCode == RESULT_OK && imageReturnData != null && imageReturnData.getData() != null) {
            Uri chosenImageUri = imageReturnData.getData();
            try {
                // The image is decoded at full size before FirstActivty starts. On IOException the
                // error is logged, a toast says so and the user stays here.
                pickedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), chosenImageUri);
                // FirstActivty starts only after decoding succeeds, so this path does not open it
                // when an IOException is thrown.
                startActivity(new Intent(this, FirstActivty.class));
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Could not open the image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Replaces the default back action with a rating dialog, so back alone does not finish this
     * screen and the user leaves through the dialog's exit button. The dialog also closes on a tap
     * outside it or on close.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.backdlg);
        // The animation style is set on the window attributes before show(), so it applies when
        // the dialog appears.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        ImageView exit = dialog.findViewById(R.id.exit);
        ImageView close = dialog.findViewById(R.id.close);
        final ImageView s1 = dialog.findViewById(R.id.smile_1);
        final ImageView s2 = dialog.findViewById(R.id.smile_2);
        final ImageView s3 = dialog.findViewById(R.id.smile_3);
        final ImageView s4 = dialog.findViewById(R.id.smile_4);
        final ImageView s5 = dialog.findViewById(R.id.smile_5);
        // Each smiley lights itself and the ones before it with R.drawable.enable and the rest
        // with R.drawable.disable, so tapping the second lights two. The first two smileys only
        // change this look.
        s1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BitmapPixels.setDrawable(MainActivity.this, R.drawable.enable, s1);
                BitmapPixels.setDrawable(MainActivity.this, R.drawable.disable, s2);
                BitmapPixels.setDrawable(MainActivity.this, R.drawable.disable, s3);
                BitmapPixels.setDrawable(MainActivity.this, R.drawable.disable, s4);
                BitmapPixels.setDrawable(MainActivity.this, R.drawable.disable, s5);
            }
        });
        s2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BitmapPixels.setDrawable(MainActivity.this, R.drawable.enable, s2);
                BitmapPixels.setDrawable(MainActivity.this, R.drawable.enable, s1);
                BitmapPixels.setDrawable(MainActivity.this, R.drawable.disable, s3);
                BitmapPixels.setDrawable(MainActivity.this, R.drawable.disable, s4);
                BitmapPixels.setDrawable(MainActivity.this, R.drawable.disable, s5);
            }
        });
        // From the third smiley up, a tap also opens this app's store page through a market: URI.
        // When no app handles that URI, ActivityNotFoundException is caught and a toast is shown
        // instead.
        s3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BitmapPixels.setDrawable(MainActivity.this, R.drawable.enable, s3);
                BitmapPixels.setDrawable(MainActivity.this, R.drawable.enable, s1);
                BitmapPixels.setDrawable(MainActivity.this, R.drawable.enable, s2);
                BitmapPixels.setDrawable(MainActivity.this, R.drawable.disable, s4);
                s5.setImageDrawable(getResources().getDrawable(R.drawable.disable));
                Uri uri = Uri.parse("market://details?id=" + MainActivity.this.getPackageName());
                Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
                try {
                    MainActivity.this.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        s4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BitmapPixels.setDrawable(MainActivity.this, R.drawable.enable, s4);
                BitmapPixels.setDrawable(MainActivity.this, R.drawable.enable, s1);
                BitmapPixels.setDrawable(MainActivity.this, R.drawable.enable, s2);
                BitmapPixels.setDrawable(MainActivity.this, R.drawable.enable, s3);
                s5.setImageDrawable(getResources().getDrawable(R.drawable.disable));
                Uri uri = Uri.parse("market://details?id=" + MainActivity.this.getPackageName());
                Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
                try {
                    MainActivity.this.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        s5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BitmapPixels.setDrawable(MainActivity.this, R.drawable.enable, s5);
                BitmapPixels.setDrawable(MainActivity.this, R.drawable.enable, s1);
                BitmapPixels.setDrawable(MainActivity.this, R.drawable.enable, s2);
                BitmapPixels.setDrawable(MainActivity.this, R.drawable.enable, s4);
                s3.setImageDrawable(getResources().getDrawable(R.drawable.enable));
                Uri uri = Uri.parse("market://details?id=" + MainActivity.this.getPackageName());
                Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
                try {
                    MainActivity.this.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        // finishAffinity finishes this activity and the ones below it in the task that share its
        // affinity, so it ends the app's screens rather than only this one.
        exit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainActivity.this.finishAffinity();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Wires the buttons. On API 23 and later the storage permission request is made on every
     * creation, and the buttons are wired right after without waiting for the answer.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 101);
        }
        this.selectPhotoButton = findViewById(R.id.selectphoto);
        this.moreButton = findViewById(R.id.more);
        this.rateButton = findViewById(R.id.rate);
        this.privacyButton = findViewById(R.id.privacy);
        this.shareButton = findViewById(R.id.share);
        this.selectPhotoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                MainActivity.this.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 500);
            }
        });
        this.creationButton = findViewById(R.id.creation);
        this.creationButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainActivity.this.startActivity(new Intent(MainActivity.this, ActMyCreation.class));
            }
        });
        // Opens the developer's store listing in any app that handles the web URI. The catch shows
        // a toast when no app does.
        this.moreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio");
                    MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", uri));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Writes the banner drawable to image.png in the external cache dir, replacing any earlier
        // copy, then shares it together with a store link as text.
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Bitmap icon = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.banner);
                File f = new File(MainActivity.this.getExternalCacheDir() + "/" + "image.png");
                try {
                    FileOutputStream fOut = new FileOutputStream(f);
                    // The finally block closes the stream even when compress or flush throws, and
                    // the outer catch then reports the failure.
                    try {
                        // PNG is lossless, so the quality argument of 100 has no effect on the
                        // output.
                        icon.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                        fOut.flush();
                    } finally {
                        fOut.close();
                    }
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("image/*");
                    // The text is this app's store link, built from the package name and sent
                    // alongside the image stream.
                    shareIntent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName());
                    Uri uri = null;
                    // On API 23 and later, FileProvider supplies a content URI under the authority
                    // package name plus ".provider", which must match a provider the app declares.
                    // Older versions get a plain file URI.
                    if (Build.VERSION.SDK_INT >= 23) {
                        uri = FileProvider.getUriForFile(MainActivity.this.getApplicationContext(), MainActivity.this.getPackageName() + ".provider", f);
                    } else {
                        uri = Uri.fromFile(f);
                    }
                    shareIntent.putExtra("android.intent.extra.STREAM", uri);
                    MainActivity.this.startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                } catch (Exception e) {
                    // A failure while writing the file or building the share is shown as a toast
                    // and nothing is sent.
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "Could not share the app", Toast.LENGTH_SHORT).show();
                }
            }
        });
        this.rateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A connecting network counts as online. getActiveNetworkInfo returns null when
                // there is no network, which the null check treats as offline, and only when
                // online is the store page opened.
                ConnectivityManager cm = (ConnectivityManager) MainActivity.this.getSystemService("connectivity");
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
                if (isConnected) {
                    Uri uri = Uri.parse("market://details?id=" + MainActivity.this.getPackageName());
                    Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
                    try {
                        MainActivity.this.startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(MainActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Privacy opens WebActivity with no extras.
        this.privacyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainActivity.this.startActivity(new Intent(MainActivity.this, WebActivity.class));
            }
        });
    }
}
