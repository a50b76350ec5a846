/*
 * Closes a dialog by cancelling it, which runs any OnCancelListener set on it; the activity
 * argument is never stored.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.dalmevia.watermarkphotoswithlogotextqr.WaterMArkActivityText;

public class TextCancelListener implements View.OnClickListener{

    public final Dialog dialog;
    public TextCancelListener(WaterMArkActivityText activity, Dialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
