/*
 * Supplies the option lists of the text editors: typefaces built from the font files named in
 * fonts, and two colour lists whose entries are colour resource ids wrapped in ColorItem. Each
 * list keeps the order in which its entries are written, so a position picked in a list maps to
 * the entry at that index.
 */
package adapters;

import android.content.Context;
import android.graphics.Typeface;

import com.dalmevia.watermarkphotoswithlogotextqr.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The text editors' choices: the fonts in assets and the text and effect colours.
 */
public class Assets {
    /**
     * Asset file names; getStyleItems loads them in this order, so index i of its result is the
     * typeface of fonts[i].
     */
    public static final String[] fonts = {"font1.ttf", "font2.ttf", "font3.ttf", "font4.ttf",
            "font5.ttf", "font6.ttf", "font7.ttf", "font8.ttf", "font9.ttf", "font10.ttf",
            "font11.ttf", "font12.ttf"};

    /** One typeface for each entry of fonts, in the same order. */
    public static List<Typeface> getStyleItems(Context context) {
        List<Typeface> typefaces = new ArrayList<>();
        for (String font : fonts) {
            typefaces.add(Typeface.createFromAsset(context.getAssets(), font));
        }
        return typefaces;
    }

    public static List<ColorItem> getTextColors() {
        return items(R.color.black, R.color.white, R.color.red, R.color.orange, R.color.yellow,
                R.color.green, R.color.teal, R.color.blue, R.color.purple, R.color.pink,
                R.color.brown, R.color.grey);
    }

    public static List<ColorItem> getEffectItems() {
        return items(R.color.white, R.color.black, R.color.yellow, R.color.red, R.color.pink,
                R.color.purple, R.color.blue, R.color.teal, R.color.green, R.color.orange);
    }

    private static List<ColorItem> items(int... colors) {
        List<ColorItem> list = new ArrayList<>();
        for (int color : colors) {
            list.add(new ColorItem(color));
        }
        return list;
    }
}
