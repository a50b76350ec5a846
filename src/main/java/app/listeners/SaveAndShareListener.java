/*
 * Captures the editor's frame layout into a bitmap and crops it to the bounding box of its
 * non-zero pixels. It then writes the crop as a JPEG into a fixed folder in external storage, asks
 * the media scanner to index it and opens the share screen. The crop and its path are placed in
 * SavedImage's static fields before that screen starts. The sticker controls are hidden during the
 * capture and shown again on both the failure path and the success path.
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
import com.dalmevia.watermarkphotoswithlogotextqr.WaterMArkActivityText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import utils.BitmapPixels;
import store.SavedImage;

public class SaveAndShareListener implements View.OnClickListener {
    public final WaterMArkActivityText activity;

    public SaveAndShareListener(WaterMArkActivityText activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.stickerView.hideControls();
        this.activity.frameLayout.setDrawingCacheEnabled(true);
        // The bitmap takes the layout's current size, so a layout not yet measured to a non-zero
        // size makes createBitmap throw; drawColor(0) makes unpainted areas fully transparent, so
        // the scans below treat them as empty.
        Bitmap b = Bitmap.createBitmap(this.activity.frameLayout.getWidth(), this.activity.frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.setBitmap(b);
        c.drawColor(0);
        this.activity.frameLayout.draw(new Canvas(b));
        // Find the bounds of the non-transparent content; a blank image keeps its full size
        int firstX = 0;
        int lastX = b.getWidth();
        int firstY = 0;
        int lastY = b.getHeight();
        int[] pixels = new int[(b.getWidth() * b.getHeight())];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        int x = 0;
        // Checks each column from the top down and stops at the first non-zero pixel; that column
        // becomes firstX, or 0 when there is none.
        loop0:
        while (x < b.getWidth()) {
            int y = 0;
            while (y < b.getHeight()) {
                if (pixels[BitmapPixels.pixelIndex(b, y, x)] != 0) {
                    break loop0;
                }
                y++;
            }
            x++;
        }
        if (x >= b.getWidth()) {
            x = 0;
        }
        firstX = x;
        // Walks rows down from the top, looking only at columns from firstX on; the first row with
        // content becomes firstY, or 0 when there is none.
        loop2:
        while (true) {
            if (firstY >= b.getHeight()) {
                firstY = 0;
                break;
            }
            x = firstX;
            while (x < b.getWidth()) {
                if (pixels[BitmapPixels.pixelIndex(b, firstY, x)] != 0) {
                    break loop2;
                }
                x++;
            }
            firstY++;
        }
        // Walks columns left from the right edge; lastX is one past the first column with content,
        // so it is an exclusive bound.
        loop4:
        for (x = b.getWidth() - 1; x >= firstX; x--) {
            int y = b.getHeight() - 1;
            while (y >= firstY) {
                if (pixels[BitmapPixels.pixelIndex(b, y, x)] != 0) {
                    lastX = x + 1;
                    break loop4;
                }
                y--;
            }
        }
        // Mirrors the scan above for rows. Example: on a 100x50 bitmap with content in columns 10
        // to 89 and rows 5 to 44, the bounds are 10, 5, 90 and 45, and the crop is 80 by 40.
        loop6:
        for (int y2 = b.getHeight() - 1; y2 >= firstY; y2--) {
            x = b.getWidth() - 1;
            while (x >= firstX) {
                if (pixels[BitmapPixels.pixelIndex(b, y2, x)] != 0) {
                    lastY = y2 + 1;
                    break loop6;
                }
                x--;
            }
        }
        // The cropped bitmap is also kept in SavedImage.bitmap for the share screen.
        Bitmap cropped = SavedImage.bitmap = Bitmap.createBitmap(b, firstX, firstY, lastX - firstX, lastY - firstY);
        // mkdirs does not throw; if the folder cannot be made, FileOutputStream fails below and
        // the catch handles it.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WatermarkPhotoswithLog0textQR");
        file.mkdirs();
        File file1 = new File(file, BitmapPixels.withSuffix(new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()), ".jpg"));
        file1.renameTo(file1);
        // cacheuri is only logged, while the plain path in SavedImage.path goes to the media
        // scanner.
        String cacheuri = "file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/WatermarkPhotoswithLog0textQR/" + file1.getName();
        SavedImage.path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WatermarkPhotoswithLog0textQR/" + file1.getName();
        Log.d("cache uri=", cacheuri);
        // A write failure is shown as a toast and the editor stays; the gallery scan and the share
        // screen follow a complete write only.
        try {
            // Quality 100 is the top JPEG setting, and because JPEG stores no alpha, transparent
            // areas are not kept as transparent.
            OutputStream fout = new FileOutputStream(file1);
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.flush();
            } finally {
                fout.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.activity, "Could not save the image", Toast.LENGTH_SHORT).show();
            this.activity.stickerView.showControls();
            return;
        }
        // The scan runs asynchronously and reports to ScanCompletedListener; the share screen
        // starts without waiting for it.
        MediaScannerConnection.scanFile(this.activity, new String[]{SavedImage.path}, null, new ScanCompletedListener(this.activity));
        this.activity.startActivity(new Intent(this.activity, ActShareImage.class));
        this.activity.stickerView.showControls();
    }
}
