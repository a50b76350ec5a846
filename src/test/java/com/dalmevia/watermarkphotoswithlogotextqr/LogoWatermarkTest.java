/*
 * Drives the logo watermark flow end to end under Robolectric with native graphics: an editor
 * starts the logo picker for a result, and the test feeds the picker's outcome back through
 * receiveResult, then checks the editor's logo view. Data crosses activities two ways, as
 * "arraypos" in the result intent for built-in stickers and through the static
 * LogoActivtyList.selectedBitmap for gallery images. That static is set or cleared before each
 * activity is built, because every activity in this file reads or writes the same field. The
 * helpers flush the main looper, wait for images loaded off the UI thread, fake single-finger
 * drags and capture started-for-result intents.
 */
package com.dalmevia.watermarkphotoswithlogotextqr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogoWatermarkTest {

    /**
     * Runs every task already queued on the main looper, so posted UI work takes effect before the
     * next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits up to 200 rounds of idle plus a 20 ms sleep, about 4 s, for an image set by background
     * work; fails through assertNotNull if none arrives, otherwise returns the view for chaining.
     */
    private static ImageView poll(ImageView v) throws InterruptedException {
        for (int i = 0; i < 200 && v.getDrawable() == null; i++) {
            idle();
            Thread.sleep(20);
        }
        assertNotNull(v.getDrawable());
        return v;
    }

    /**
     * Sends down at (5,5), a move by (dx,dy) and up at the end point, 1 ms apart; callers expect
     * the view to shift by exactly (dx,dy), so it must follow the pointer's delta.
     */
    private static void drag(View v, float dx, float dy) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 5 + dx, 5 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, 5 + dx, 5 + dy, 0));
    }

    /**
     * Returns the next intent recorded by startActivityForResult, or null if the click started
     * nothing that way.
     */
    private static IntentForResult clickForResult(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /** The logo picker's categories, a cell tap back into the editor, the drag and the opacity bar. */
    @Test
    public void pickedStickerBecomesMovableLogo() throws Exception {
        WaterMArkActivityLogo editor = Robolectric.buildActivity(WaterMArkActivityLogo.class).setup().get();
        IntentForResult start = clickForResult(editor, R.id.watermarklogo);
        // The logo editor uses request code 100; the text editor uses 101 (see the second test),
        // and the picker is told the "logo1" type.
        assertEquals(100, start.requestCode);
        assertEquals(LogoActivtyList.class.getName(), start.intent.getComponent().getClassName());
        assertEquals("logo1", start.intent.getStringExtra("logo"));
        // The logo view and opacity bar are visible before anything is picked.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.showimg).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.seekBar1).getVisibility());

        LogoActivtyList list = Robolectric.buildActivity(LogoActivtyList.class, start.intent).setup().get();
        GridView grid = list.findViewById(R.id.gridStickerList);
        int[] buttons = {R.id.c3, R.id.c2, R.id.c1};
        // The buttons are pressed in the order c3, c2, c1, each replacing the grid's data, so the
        // grid ends on c1's 15 items.
        int[] counts = {69, 17, 15};
        for (int i = 0; i < 3; i++) {
            list.findViewById(buttons[i]).performClick();
            assertEquals(counts[i], grid.getAdapter().getCount());
        }
        // Lets the grid lay out its cells and start loading their images.
        idle();
        View cell = grid.getChildAt(2);
        // The tap waits until this cell's image has loaded.
        poll((ImageView) cell.findViewById(R.id.img_editing));
        // Third cell of c1, position 2 with id 2; its result must be R.drawable.t3.
        grid.performItemClick(cell, 2, 2);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        // The default of 0 would show up if "arraypos" were missing.
        assertEquals(R.drawable.t3, result.getIntExtra("arraypos", 0));

        // Delivers the picker's result to the editor as if returning from it.
        shadowOf(editor).receiveResult(start.intent, Activity.RESULT_OK, result);
        ImageView logo = editor.findViewById(R.id.showimg);
        // The shadow confirms the drawable was inflated from t3 itself.
        assertEquals(R.drawable.t3, shadowOf(logo.getDrawable()).getCreatedFromResId());
        float x = logo.getX();
        float y = logo.getY();
        drag(logo, 30, 15);
        assertEquals(x + 30, logo.getX(), 0.01);
        assertEquals(y + 15, logo.getY(), 0.01);
        ((SeekBar) editor.findViewById(R.id.seekBar1)).setProgress(100);
        // Progress 100 gives image alpha 100, so the bar's value is applied as the alpha unscaled
        // here.
        assertEquals(100, logo.getImageAlpha());
    }

    /** Gallery pick by logo type, the crop of the framed area, cancel, and the cropped logo in both editors. */
    @Test
    public void galleryImageIsCroppedIntoLogo() throws Exception {
        // The gradient encodes each pixel's coordinates: red is the column (0 to 239), green the
        // row (0 to 179), so a crop's origin can be read back from its first pixel.
        int[] px = new int[240 * 180];
        for (int i = 0; i < px.length; i++) {
            px[i] = Color.rgb(i % 240, i / 240, 0);
        }
        Bitmap src = Bitmap.createBitmap(px, 240, 180, Bitmap.Config.ARGB_8888);
        Uri uri = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.png"));
        String[] types = {"logo1", "text"};
        LogoActivtyList list = null;
        IntentForResult crop = null;
        // Runs both logo types; "logo1" must give request 100 and "text" 101, and clearing
        // selectedBitmap first proves this round loaded it.
        for (int i = 0; i < 2; i++) {
            LogoActivtyList.selectedBitmap = null;
            list = Robolectric.buildActivity(LogoActivtyList.class,
                    new Intent().putExtra("logo", types[i])).setup().get();
            IntentForResult pick = clickForResult(list, R.id.fetchgallery);
            assertEquals(100 + i, pick.requestCode);
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            shadowOf(list).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
            assertNotNull(LogoActivtyList.selectedBitmap);
            // Receiving the gallery image makes the list start CropActivity at once, with request
            // code 1234.
            crop = shadowOf(list).getNextStartedActivityForResult();
            assertEquals(1234, crop.requestCode);
            assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        }

        // After the loop, list and crop belong to the "text" round; the known gradient replaces
        // whatever bitmap was loaded, so crop results are predictable.
        LogoActivtyList.selectedBitmap = src;
        // This first crop screen is only used to test Back: it cancels, and the list stays open on
        // RESULT_CANCELED.
        CropActivity back = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        back.findViewById(R.id.back).performClick();
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        shadowOf(list).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        assertFalse(list.isFinishing());

        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        idle();
        // MSCALE_X is the bitmap-to-view scale and MTRANS_X/Y the image's top-left inside the
        // view.
        float[] m = new float[9];
        cropper.cropImage.getImageMatrix().getValues(m);
        float s = m[Matrix.MSCALE_X];
        View frame = cropper.cropFrame;
        // Moves the frame so its top-left lies 20 view px right of and below the image's top-left;
        // with s = 2 that is bitmap pixel (10,10), so the crop's first pixel must have red = green
        // = 10.
        drag(frame, m[Matrix.MTRANS_X] + 20 - frame.getX(), m[Matrix.MTRANS_Y] + 20 - frame.getY());
        cropper.findViewById(R.id.done).performClick();
        assertTrue(cropper.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Bitmap cut = LogoActivtyList.selectedBitmap;
        // The crop is the frame's size in bitmap pixels, allowing 1 px of rounding.
        assertEquals(frame.getWidth() / s, cut.getWidth(), 1);
        assertEquals(frame.getHeight() / s, cut.getHeight(), 1);
        assertEquals(20 / s, Color.red(cut.getPixel(0, 0)), 1);
        assertEquals(20 / s, Color.green(cut.getPixel(0, 0)), 1);
        // Once the crop is done, the list returns RESULT_OK to its own caller and finishes.
        shadowOf(list).receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());

        // The crop's centre colour serves as a fingerprint to find it again in each editor.
        int center = cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2);
        Class<?>[] editors = {WaterMArkActivityLogo.class, WaterMArkActivityText.class};
        for (int i = 0; i < 2; i++) {
            // The empty result intent carries no "arraypos", so each editor must take its logo
            // from this static bitmap.
            LogoActivtyList.selectedBitmap = cut;
            Activity editor = Robolectric.buildActivity(editors[i].asSubclass(Activity.class)).setup().get();
            IntentForResult start = clickForResult(editor, R.id.watermarklogo);
            assertEquals(100 + i, start.requestCode);
            shadowOf(editor).receiveResult(start.intent, Activity.RESULT_OK, new Intent());
            Bitmap shown = ((BitmapDrawable) poll(editor.findViewById(R.id.showimg)).getDrawable()).getBitmap();
            int c = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
            // A tolerance of 3 allows for resampling when the editor shows the bitmap.
            assertEquals(Color.red(center), Color.red(c), 3);
            assertEquals(Color.green(center), Color.green(c), 3);
        }
    }
}
