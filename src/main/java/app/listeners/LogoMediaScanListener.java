/*
 * Passed to the media scanner by the logo save listener; its completion callback does nothing, and
 * the constructor keeps no reference to the activity.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.dalmevia.watermarkphotoswithlogotextqr.WaterMArkActivityLogo;

public class LogoMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public LogoMediaScanListener(WaterMArkActivityLogo activity) {}

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}
