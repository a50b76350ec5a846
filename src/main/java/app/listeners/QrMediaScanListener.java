/*
 * Passed to the media scanner by the QR save listener; its completion callback does nothing, and
 * the constructor keeps no reference to the activity.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.dalmevia.watermarkphotoswithlogotextqr.WaterMArkActivityQRCode;

public class QrMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public QrMediaScanListener(WaterMArkActivityQRCode activity) {}

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}
