/*
 * Adds a placeholder text sticker to the text editor. It hides the alpha seek bar and swaps the
 * main option layout for the text options layout. Then it puts a new TextSticker carrying the
 * placeholder into the sticker view, either at once or after layout.
 */
package app.listeners;

import android.graphics.Typeface;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.dalmevia.watermarkphotoswithlogotextqr.WaterMArkActivityText;
import com.dalmevia.watermarkphotoswithlogotextqr.textdemonew.stickerview.StickerViewText;

import adapters.Assets;
import sticker.AddStickerTask;
import sticker.TextSticker;

public class TextAddListener implements View.OnClickListener {
    public final WaterMArkActivityText activity;

    public TextAddListener(WaterMArkActivityText activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.alphaSeekBar.setVisibility(View.GONE);
        activity.swapLayouts(activity.mainOptionLayout, activity.textOptionLayout);
        // The placeholder is kept on the activity as text, the same field the edit dialog's
        // listener later overwrites.
        activity.text = "  Double taps to edit !  ";
        StickerViewText textStickerView = activity.stickerView;
        TextSticker textSticker = new TextSticker(activity);
        textSticker.text = activity.text;
        textSticker.applyText();
        textSticker.setTypeface(Typeface.createFromAsset(activity.getAssets(), Assets.fonts[10]), 10); /**change font*/

        // add right away once laid out, otherwise after layout
        if (ViewCompat.isLaidOut(textStickerView))
            textStickerView.addStickerNow(textSticker, 1);
        else
            textStickerView.post(new AddStickerTask(textStickerView, textSticker, 1));
        // refresh runs straight away, so when the add was posted, this call comes before the
        // sticker is actually added.
        activity.stickerView.refresh();
    }
}
