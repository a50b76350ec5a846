package store;

import android.graphics.Bitmap;

/**
 * The last saved image, handed from the editors and My creations to the share screen.
 */
public class SavedImage {
    public static Bitmap bitmap;
    public static String path;
}
