/*
 * Captures the QR editor's frame as a bitmap, crops away its empty border, writes the result as a
 * JPEG into a folder on external storage, then opens the share screen. Nothing is hidden before
 * drawing, so whatever the frame shows is captured. The cropped bitmap and its path go into the
 * static SavedImage fields before the write, so they are set even when the write fails.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dalmevia.watermarkphotoswithlogotextqr.ActShareImage;
import com.dalmevia.watermarkphotoswithlogotextqr.WaterMArkActivityQRCode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import store.SavedImage;
import utils.BitmapPixels;

public class QrSaveImageListener implements View.OnClickListener {
    public final WaterMArkActivityQRCode activity;

    public QrSaveImageListener(WaterMArkActivityQRCode activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.frameLayout.setDrawingCacheEnabled(true);
        // The bitmap matches the frame's current size and uses ARGB_8888, so undrawn areas keep a
        // zero value for the scans below.
        Bitmap b = Bitmap.createBitmap(activity.frameLayout.getWidth(), activity.frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.setBitmap(b);
        canvas.drawColor(0);
        activity.frameLayout.draw(new Canvas(b));
        // Bounds start at the full bitmap and a scan moves one only when it finds a non-zero
        // pixel, so an all-empty frame is saved uncropped.
        int leftCrop = 0;
        int rightCrop = b.getWidth();
        int topCrop = 0;
        int bottomCrop = b.getHeight();
        int size = b.getWidth() * b.getHeight();
        int[] pixels = new int[size];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // trim the fully transparent border
        outerForLeft:
        for (int i = 0; i < b.getWidth(); i++) {
            for (int j = 0; j < b.getHeight(); j++) {
                // Here i runs over columns and j over rows; the whole ARGB value is compared with
                // zero, so only fully transparent black pixels count as empty.
                int alpha = pixels[BitmapPixels.pixelIndex(b, j, i)];
                if (alpha != 0) {
                    leftCrop = i;
                    break outerForLeft;
                }
            }
        }

        outerForTop:
        for (int i = 0; i < b.getHeight(); i++) {
            // Columns left of leftCrop are already known empty, so this row scan starts there.
            for (int j = leftCrop; j < b.getWidth(); j++) {
                int alpha = pixels[BitmapPixels.pixelIndex(b, i, j)];
                if (alpha != 0) {
                    topCrop = i;
                    break outerForTop;
                }
            }
        }

        outerForRight:
        for (int i = b.getWidth() - 1; i >= leftCrop; i--) {
            for (int j = b.getHeight() - 1; j >= topCrop; j--) {
                int alpha = pixels[BitmapPixels.pixelIndex(b, j, i)];
                if (alpha != 0) {
                    // Right and bottom bounds are exclusive, hence i + 1. For example, content in
                    // columns 10 to 89 and rows 5 to 74 of a 100x80 frame gives left 10, top 5,
                    // right 90, bottom 75, and an 80x70 crop.
                    rightCrop = i + 1;
                    break outerForRight;
                }
            }
        }

        outerForBottom:
        for (int i = b.getHeight() - 1; i >= topCrop; i--) {
            for (int j = b.getWidth() - 1; j >= leftCrop; j--) {
                int alpha = pixels[BitmapPixels.pixelIndex(b, i, j)];
                if (alpha != 0) {
                    bottomCrop = i + 1;
                    break outerForBottom;
                }
            }
        }

        // Width and height are differences of the bounds, which the scans keep at least one pixel
        // apart for any non-empty frame.
        SavedImage.bitmap = Bitmap.createBitmap(b, leftCrop, topCrop, rightCrop - leftCrop, bottomCrop - topCrop);

        String filepath = Environment.getExternalStorageDirectory().getAbsolutePath()
                 + "/WatermarkPhotoswithLog0textQR";
        File dir = new File(filepath);
        dir.mkdirs();
        String dateStr = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = BitmapPixels.withSuffix(dateStr, ".jpg");
        File file = new File(dir, fileName);
        file.renameTo(file);
        String cache = "file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/WatermarkPhotoswithLog0textQR/" + fileName;
        // This is the same absolute path the stream writes to, and it is what the media scanner is
        // given; cache is only logged.
        SavedImage.path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/WatermarkPhotoswithLog0textQR/" + fileName;
        Log.d("cache uri=", cache);
        try {
            OutputStream fOut = new FileOutputStream(file);
            try {
                // The finally block closes the stream even when compress or flush throws, and that
                // exception then reaches the catch below.
                SavedImage.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
            } finally {
                fOut.close();
            }
        } catch (Exception e) {
            // Nothing was saved: a toast says so and the editor stays.
            e.printStackTrace();
            Toast.makeText(activity, "Could not save the image", Toast.LENGTH_SHORT).show();
            return;
        }
        // The gallery scan and the share screen follow a complete write only.
        MediaScannerConnection.scanFile(activity, new String[]{SavedImage.path}, null, new QrMediaScanListener(activity));
        activity.startActivity(new Intent(activity, ActShareImage.class));
    }
}
