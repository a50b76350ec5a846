/*
 * Receives the media scanner's completion callback; the constructor and onScanCompleted both
 * ignore their arguments and do nothing.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.dalmevia.watermarkphotoswithlogotextqr.WaterMArkActivityText;

public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public ScanCompletedListener(WaterMArkActivityText waterMArkActivityText) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
