package sticker;

import com.dalmevia.watermarkphotoswithlogotextqr.textdemonew.stickerview.StickerViewText;

/** Adds a sticker to the view once it has been laid out. */
public class AddStickerTask implements Runnable {
    public StickerViewText view;
    public Sticker sticker;
    public int position;

    public AddStickerTask(StickerViewText view, Sticker sticker, int position) {
        this.view = view;
        this.sticker = sticker;
        this.position = position;
    }

    @Override
    public void run() {
        view.addStickerNow(sticker, position);
    }
}
