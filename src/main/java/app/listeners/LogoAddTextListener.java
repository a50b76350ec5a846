/*
 * Adds a placeholder text sticker to the logo editor. It hides the alpha seek bar and switches
 * from the text layout to the text options layout. Then it puts a new TextSticker carrying the
 * placeholder into the sticker view, either at once or after layout.
 */
package app.listeners;

import android.graphics.Typeface;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.dalmevia.watermarkphotoswithlogotextqr.WaterMArkActivityLogo;
import com.dalmevia.watermarkphotoswithlogotextqr.textdemonew.stickerview.StickerViewText;

import adapters.Assets;
import sticker.AddStickerTask;
import sticker.TextSticker;

public class LogoAddTextListener implements View.OnClickListener {
    public final WaterMArkActivityLogo activity;

    public LogoAddTextListener(WaterMArkActivityLogo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.alphaSeekBar.setVisibility(View.GONE);
        activity.animateSwitch(activity.textLayout, activity.textOptionLayout);
        // The placeholder is kept on the activity as quoteText, the same field the edit dialog's
        // listener later overwrites.
        activity.quoteText = "  Double taps to edit !  ";
        StickerViewText quoteStickerView = activity.stickerView;
        TextSticker quoteSticker = new TextSticker(activity);
        quoteSticker.text = activity.quoteText;
        quoteSticker.applyText();
        quoteSticker.setTypeface(Typeface.createFromAsset(activity.getAssets(), Assets.fonts[10]), 10); /**change font*/

        // add right away once laid out, otherwise after layout
        if (ViewCompat.isLaidOut(quoteStickerView))
            quoteStickerView.addStickerNow(quoteSticker, 1);
        else
            quoteStickerView.post(new AddStickerTask(quoteStickerView, quoteSticker, 1));
        // refresh runs straight away, so when the add was posted, this call comes before the
        // sticker is actually added.
        activity.stickerView.refresh();
    }
}
