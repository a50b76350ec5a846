/*
 * Commits the edit dialog's text to the text editor's selected text sticker, storing both the
 * sticker and the new text on the activity, then dismisses the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dalmevia.watermarkphotoswithlogotextqr.WaterMArkActivityText;

import sticker.TextSticker;

public class TextEditTextListener implements View.OnClickListener {

    public final EditText textInput;
    public final Dialog dialog;
    public final WaterMArkActivityText activity;

    public TextEditTextListener(WaterMArkActivityText activity, EditText textInput, Dialog dialog) {
        this.activity = activity;
        this.textInput = textInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // instanceof is false for a null or non-text current sticker, so in that case nothing
        // changes and the dialog just closes.
        if (activity.stickerView.getCurrentSticker() instanceof TextSticker) {
            activity.currentTextSticker = (TextSticker)activity.stickerView.getCurrentSticker();
            activity.text = textInput.getText().toString();
            activity.currentTextSticker.text = activity.text;
            activity.currentTextSticker.applyText();
            activity.stickerView.invalidate();
        }
        dialog.dismiss();
    }
}
