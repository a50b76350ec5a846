package adapters;

import android.view.View;

import com.dalmevia.watermarkphotoswithlogotextqr.WaterMArkActivityText;

/**
 * The text editor's font list: a tapped font is applied to the selected text sticker.
 */
public class StyleSelectListener implements StyleAdapter.OnStyleClickListener {
    public final WaterMArkActivityText activity;

    public StyleSelectListener(WaterMArkActivityText activity) {
        this.activity = activity;
    }

    @Override
    public void onStyleClick(View view, int position) {
        activity.applyTextStyle(position);
    }
}
