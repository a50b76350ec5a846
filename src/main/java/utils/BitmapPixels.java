package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Small helpers of the save listeners and the home screen's exit dialog.
 */
public class BitmapPixels {

    /** Index of pixel (x, y) in an array filled row by row by Bitmap.getPixels. */
    public static int pixelIndex(Bitmap bitmap, int y, int x) {
        return y * bitmap.getWidth() + x;
    }

    public static String withSuffix(String name, String suffix) {
        return name + suffix;
    }

    public static void setDrawable(Context context, int drawableId, ImageView imageView) {
        imageView.setImageDrawable(context.getResources().getDrawable(drawableId));
    }
}
