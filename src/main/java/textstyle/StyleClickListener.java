package textstyle;

import android.view.View;

import com.dalmevia.watermarkphotoswithlogotextqr.WaterMArkActivityLogo;

import adapters.StyleAdapter;

/**
 * The logo editor's font list: a tapped font is applied to the selected text sticker.
 */
public class StyleClickListener implements StyleAdapter.OnStyleClickListener {
    public final WaterMArkActivityLogo activity;

    public StyleClickListener(WaterMArkActivityLogo activity) {
        this.activity = activity;
    }

    @Override
    public void onStyleClick(View view, int position) {
        activity.applyTextStyle(position);
    }
}
