/*
 * Routes a button click to the QR activity's onBackPressed, so the on-screen button acts like the
 * system back key.
 */
package app.listeners;

import android.view.View;

import com.dalmevia.watermarkphotoswithlogotextqr.WaterMArkActivityQRCode;

public class QrBackListener implements View.OnClickListener {

    public final WaterMArkActivityQRCode activity;

    public QrBackListener(WaterMArkActivityQRCode activity) {
       this.activity = activity;
   }

    @Override
    public void onClick(View arg0) {
        activity.onBackPressed();
    }
}
