/*
 * Holds text with a TextPaint and lays it out into a StaticLayout, whose size serves as the
 * sticker's width and height for bounds, hit tests and drawing.
 */
package sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/** A sticker showing text laid out with a StaticLayout. */
public class TextSticker extends Sticker {
    public String text;
    public TextPaint paint;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    public int colorIndex;
    public int styleIndex;
    public int shadowIndex;
    public int neonIndex;
    public StaticLayout layout;

    public TextSticker(Context context) {
        // Default: black text of 24 sp converted to pixels, for example 72 pixels at a text scale
        // of 3.
        paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
                context.getResources().getDisplayMetrics()));
        applyText();
    }

    public void setTypeface(Typeface typeface, int styleIndex) {
        paint.setTypeface(typeface);
        this.styleIndex = styleIndex;
        applyText();
    }

    /**
     * Must run after any change of text, paint or alignment, since width and height come from the
     * layout built here. The width is the desired width rounded up and at least 1: for example
     * 57.2 becomes 58, and empty or null text gives 1.
     */
    public void applyText() {
        String s = text == null ? "" : text;
        int width = Math.max(1, (int) Math.ceil(StaticLayout.getDesiredWidth(s, paint)));
        layout = new StaticLayout(s, paint, width, alignment, 1f, 0f, true);
    }

    public void refresh() {
        applyText();
    }

    @Override
    public void draw(Canvas canvas) {
        layout.draw(canvas);
    }

    @Override
    public int getWidth() {
        return layout.getWidth();
    }

    @Override
    public int getHeight() {
        return layout.getHeight();
    }
}
