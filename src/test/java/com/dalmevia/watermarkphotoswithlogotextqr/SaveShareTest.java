/*
 * Covers the QR editor's text dialog, saving each editor's picture as a JPEG in a fixed folder
 * under external storage, the share screen, the failure path and the My creations grid. Activities
 * exchange data only through statics: MainActivity.pickedBitmap is the input photo, and
 * SavedImage.bitmap and SavedImage.path hold the last saved or picked image for ActShareImage.
 * Each test sets these before building an activity. The @Before hook clears FileProvider's static
 * root cache so share URIs resolve against the storage dirs of the running test.
 */
package com.dalmevia.watermarkphotoswithlogotextqr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import store.SavedImage;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {

    /** FileProvider keeps its roots in a static cache, while each test gets new storage dirs. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // The private static map is reached by reflection; once it is emptied, the next
        // FileProvider lookup reads the provider's roots again.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * The folder the editors save into; one test fills it with JPEGs, another blocks it with a
     * plain file.
     */
    private static File dir() {
        return new File(Environment.getExternalStorageDirectory(), "WatermarkPhotoswithLog0textQR");
    }

    /**
     * A solid red 40x20 photo; its 2:1 shape leaves empty bands in the frame, so the test can tell
     * whether saving trims them.
     */
    private static Bitmap photo() {
        Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        return b;
    }

    /**
     * Throws ClassCastException if the QR view holds anything other than a BitmapDrawable.
     */
    private static Bitmap qr(WaterMArkActivityQRCode a) {
        return ((BitmapDrawable) a.qrCodeImage.getDrawable()).getBitmap();
    }

    /**
     * Opens the QR text dialog and fills its field, leaving the choice of button to the caller.
     */
    private static Dialog open(WaterMArkActivityQRCode a, String text) {
        a.watermarkQrImage.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edtQuote)).setText(text);
        return d;
    }

    /** QR text typed in the dialog becomes a decodable code; No keeps the old code; back opens the single-task editor choice. */
    @Test
    public void qrDialogGeneratesCodeAndBackGoesHome() throws Exception {
        // Set before the editor is built, since the editor shows this photo.
        MainActivity.pickedBitmap = photo();
        WaterMArkActivityQRCode a = Robolectric.buildActivity(WaterMArkActivityQRCode.class).setup().get();
        Dialog d = open(a, "https://example.org/qr 42");
        d.findViewById(R.id.btn_yes).performClick();
        assertFalse(d.isShowing());
        // 0 is View.VISIBLE.
        assertEquals(0, a.qrCodeImage.getVisibility());
        Bitmap b = qr(a);
        // The generated code's pixels are decoded with ZXing, so the typed text, spaces included,
        // must come back exactly.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        RGBLuminanceSource src = new RGBLuminanceSource(b.getWidth(), b.getHeight(), px);
        assertEquals("https://example.org/qr 42",
                new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(src))).getText());

        d = open(a, "other");
        d.findViewById(R.id.btn_no).performClick();
        assertFalse(d.isShowing());
        // assertSame proves No kept the very same Bitmap instance, not just equal content.
        assertSame(b, qr(a));
        // An empty text with Yes also leaves the code unchanged, but shows a toast.
        open(a, "").findViewById(R.id.btn_yes).performClick();
        assertSame(b, qr(a));
        assertEquals("Could not make a QR code of this text", ShadowToast.getTextOfLatestToast());

        // Back starts FirstActivty, and the manifest must declare it singleTask.
        a.backButton.performClick();
        assertEquals(FirstActivty.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, a.getPackageManager()
                .getActivityInfo(new ComponentName(a, FirstActivty.class), 0).launchMode);
    }

    /** Each editor's save writes exactly the drawn photo as a JPEG and the share screen shares it. */
    @Test
    public void saveTrimsWritesJpegAndShares() throws Exception {
        for (Class<? extends Activity> c : new Class[]{WaterMArkActivityQRCode.class,
                WaterMArkActivityLogo.class, WaterMArkActivityText.class}) {
            MainActivity.pickedBitmap = photo();
            // Cleared so the path and bitmap checked below come from this save alone.
            SavedImage.bitmap = null;
            SavedImage.path = null;
            Activity a = Robolectric.buildActivity(c).setup().get();
            // Lets layout finish so the image matrix used below is final.
            shadowOf(Looper.getMainLooper()).idle();
            FrameLayout frame = a.findViewById(R.id.framelayout);
            ImageView iv = a.findViewById(R.id.selectedimage);
            // Maps the photo's 40x20 bounds through the image matrix to get its size on screen; at
            // scale k the saved JPEG must be exactly 40k by 20k.
            RectF shown = new RectF(0, 0, 40, 20);
            iv.getImageMatrix().mapRect(shown);
            a.findViewById(R.id.save).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            String msg = c.getSimpleName();
            File f = new File(SavedImage.path);
            // Canonical paths make the comparison independent of symlinks and relative segments.
            assertEquals(msg, dir().getCanonicalPath(), f.getParentFile().getCanonicalPath());
            assertTrue(msg, f.getName().endsWith(".jpg"));
            BitmapFactory.Options o = new BitmapFactory.Options();
            // Reads only the header for size and MIME type, without decoding pixels.
            o.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(f)) {
                BitmapFactory.decodeStream(in, null, o);
            }
            assertEquals(msg, "image/jpeg", o.outMimeType);
            assertEquals(msg, SavedImage.bitmap.getWidth(), o.outWidth);
            assertEquals(msg, SavedImage.bitmap.getHeight(), o.outHeight);
            // A height below the frame's (with 2 px slack) shows the bands around the 2:1 photo
            // were cut off.
            assertTrue(msg + " " + o.outHeight, o.outHeight < frame.getHeight() - 2);
            assertEquals(msg, shown.width(), o.outWidth, 0);
            assertEquals(msg, shown.height(), o.outHeight, 0);

            // The saved file must have been handed to the media scanner.
            assertTrue(msg, ShadowMediaScannerConnection.getSavedPaths().contains(SavedImage.path));
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(msg, ActShareImage.class.getName(), next.getComponent().getClassName());
            ActShareImage s = Robolectric.buildActivity(ActShareImage.class, next).setup().get();
            // The share screen must show the same bitmap object that saving stored.
            assertSame(msg, SavedImage.bitmap, ((BitmapDrawable) s.shareImage.getDrawable()).getBitmap());
            s.findViewById(R.id.sharebutton).performClick();
            // Sharing goes through a chooser that wraps ACTION_SEND with a content URI from the
            // "<package>.provider" authority pointing at the saved file.
            Intent chooser = shadowOf(s).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/jpeg", send.getType());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", uri.getScheme());
            assertEquals(a.getPackageName() + ".provider", uri.getAuthority());
            assertTrue(uri.getPath().endsWith("/" + f.getName()));
        }
    }

    /** When the JPEG can't be written, each editor says so and stays: no gallery scan, no share screen. */
    @Test
    public void saveFailureStaysOnEditor() throws Exception {
        // An empty plain file at the folder's path keeps the folder from being created, so every
        // save fails; the parent is made first so this file can be written.
        dir().getParentFile().mkdirs();
        new FileOutputStream(dir()).close();
        for (Class<? extends Activity> c : new Class[]{WaterMArkActivityQRCode.class,
                WaterMArkActivityLogo.class, WaterMArkActivityText.class}) {
            MainActivity.pickedBitmap = photo();
            // Reset so the toast read below comes from this editor.
            ShadowToast.reset();
            Activity a = Robolectric.buildActivity(c).setup().get();
            a.findViewById(R.id.save).performClick();
            assertEquals(c.getSimpleName(), "Could not save the image", ShadowToast.getTextOfLatestToast());
            // A failed save starts no activity and asks for no media scan.
            assertNull(c.getSimpleName(), shadowOf(a).getNextStartedActivity());
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        }
    }

    /** My creations lists only the saved JPEGs and opens a picked one for sharing. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void myCreationsListsSavedJpegs() throws Exception {
        // Runs under LEGACY graphics, as set on this method.
        File d = dir();
        // With the folder missing and then empty, the grid has no items either way.
        ActMyCreation empty = Robolectric.buildActivity(ActMyCreation.class).setup().get();
        assertEquals(0, ((GridView) empty.findViewById(R.id.creationgrid)).getAdapter().getCount());
        d.mkdirs();
        empty = Robolectric.buildActivity(ActMyCreation.class).setup().get();
        assertEquals(0, ((GridView) empty.findViewById(R.id.creationgrid)).getAdapter().getCount());

        // Two JPEGs 10 and 11 px wide plus a .txt file, which the grid must skip, so the count is
        // 2.
        File[] files = {new File(d, "20240101_000000.jpg"), new File(d, "20240102_000000.jpg")};
        for (int i = 0; i < 2; i++) {
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                Bitmap.createBitmap(10 + i, 8, Bitmap.Config.ARGB_8888)
                        .compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        new File(d, "note.txt").createNewFile();
        ActMyCreation a = Robolectric.buildActivity(ActMyCreation.class).setup().get();
        GridView grid = a.findViewById(R.id.creationgrid);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 must be the second file; its 11 px width proves the bitmap was decoded from
        // that file.
        grid.performItemClick(null, 1, 1);
        assertEquals(files[1].getAbsolutePath(), SavedImage.path);
        assertEquals(11, SavedImage.bitmap.getWidth());
        assertEquals(ActShareImage.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
