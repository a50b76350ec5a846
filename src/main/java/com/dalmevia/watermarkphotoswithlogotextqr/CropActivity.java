/*
 * Shows LogoActivtyList.selectedBitmap under a frame view that ImageTouchListener lets the user
 * drag. Done maps the frame's rectangle through the inverse of the image matrix into bitmap
 * pixels, cuts that region out, stores it back in selectedBitmap and finishes with RESULT_OK. Back
 * finishes with RESULT_CANCELED and leaves the bitmap as it was.
 */
package com.dalmevia.watermarkphotoswithlogotextqr;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import touch.ImageTouchListener;

/**
 * Crops LogoActivtyList.selectedBitmap to a square frame that the user moves over it.
 */
public class CropActivity extends AppCompatActivity {
    public ImageView cropImage;
    public View cropFrame;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        cropImage = findViewById(R.id.cropimage);
        cropFrame = findViewById(R.id.cropframe);
        cropImage.setImageBitmap(LogoActivtyList.selectedBitmap);
        cropFrame.setOnTouchListener(new ImageTouchListener());
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Bitmap source = LogoActivtyList.selectedBitmap;
                // the frame's area in the image view, mapped back to the bitmap's pixels
                RectF area = new RectF(cropFrame.getX(), cropFrame.getY(),
                        cropFrame.getX() + cropFrame.getWidth(), cropFrame.getY() + cropFrame.getHeight());
                Matrix toBitmap = new Matrix();
                cropImage.getImageMatrix().invert(toBitmap);
                toBitmap.mapRect(area);
                // intersect clips the area to the bitmap in place; with no overlap nothing is cut
                // and the screen stays open.
                if (!area.intersect(0, 0, source.getWidth(), source.getHeight())) {
                    return;
                }
                // Example: a clipped area of (10.4, 20.6, 110.5, 120.2) gives left 10, top 21,
                // width 111 - 10 = 101 and height 120 - 21 = 99; Math.max keeps each size at least
                // 1 pixel, which createBitmap needs.
                int left = Math.round(area.left);
                int top = Math.round(area.top);
                LogoActivtyList.selectedBitmap = Bitmap.createBitmap(source, left, top,
                        Math.max(1, Math.round(area.right) - left), Math.max(1, Math.round(area.bottom) - top));
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
