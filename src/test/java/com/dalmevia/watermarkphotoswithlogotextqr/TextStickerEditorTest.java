/*
 * Exercises text stickers on StickerViewText in the text and logo editors with synthetic touch
 * events. Every event goes through ev, which advances the instance clock t so the view sees
 * intended gaps: 1000 ms before a fresh gesture and 10 ms within one, so two taps 10 ms apart
 * count as a double tap. Stickers are added through the editors' add button, edited through the
 * double-tap dialog, and styled through four RecyclerView lists whose selections should follow the
 * current sticker. Panel visibilities are compared as strings to check they are restored.
 */
package com.dalmevia.watermarkphotoswithlogotextqr;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmevia.watermarkphotoswithlogotextqr.textdemonew.stickerview.StickerViewText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import adapters.Assets;
import adapters.ColorAdapter;
import adapters.StyleAdapter;
import sticker.TextSticker;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerEditorTest {
    /**
     * Order matters: selected() reads these as style, color, shadow, neon, matching a sticker's
     * styleIndex, colorIndex, shadowIndex and neonIndex.
     */
    private static final int[] LISTS = {R.id.rcv_text_style, R.id.rcv_text_color,
            R.id.rcv_text_shadow, R.id.rcv_text_neon};
    /**
     * Panels whose visibilities panels() joins for before/after comparison.
     */
    private static final int[] PANELS = {R.id.linear, R.id.layout_option_text,
            R.id.layout_option_text_2, R.id.layout_option_text_align,
            R.id.layout_text_option_color, R.id.layout_option_shadow, R.id.layout_option_neon};
    private static final String TXT = "Hello there";
    /**
     * Pointer index 1 placed in the action's pointer-index bits, so ACTION_POINTER_DOWN | SECOND
     * means the second finger went down.
     */
    private static final int SECOND = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    /**
     * Event time in ms; it only grows, and JUnit builds a new instance for each test.
     */
    private long t = 10000;

    /** Text stickers in the text editor: add, drag, pinch, double-tap edit and cancel, deselect, delete. */
    @Test
    public void textStickerGestures() {
        WaterMArkActivityText a = open(WaterMArkActivityText.class);
        StickerViewText v = a.stickerView;
        TextSticker s = add(a);
        RectF b = s.getMappedBound();
        drag(v, b, 40, -30);
        RectF m = s.getMappedBound();
        assertEquals(b.left + 40, m.left, 0.5f);
        assertEquals(b.top - 30, m.top, 0.5f);
        // Pinch: fingers at x - 10 and x + 10 (20 apart) spread to 22 apart, a scale of 22 / 20 =
        // 1.1, so the width must grow by 10%.
        float x = m.centerX(), y = m.centerY();
        ev(v, ACTION_DOWN, 1000, x, y);
        ev(v, MotionEvent.ACTION_POINTER_DOWN | SECOND, 10, x - 10, y, x + 10, y);
        ev(v, ACTION_MOVE, 10, x - 11, y, x + 11, y);
        ev(v, MotionEvent.ACTION_POINTER_UP | SECOND, 10, x - 11, y, x + 11, y);
        ev(v, ACTION_UP, 10, x - 11, y);
        assertEquals(1.1f * m.width(), s.getMappedBound().width(), 1);
        edit(dtap(v, s), TXT, R.id.btn_yes);
        assertEquals(TXT, s.layout.getText().toString());
        // The dialog opens prefilled with the current text; No then discards "Bye".
        Dialog d = dtap(v, s);
        assertEquals(TXT, ((EditText) d.findViewById(R.id.edtQuote)).getText().toString());
        edit(d, "Bye", R.id.btn_no);
        assertEquals(TXT, s.layout.getText().toString());
        // Tapping the photo clears the selection.
        a.selectedImage.performClick();
        assertNull(v.getCurrentSticker());
        RectF e = s.getMappedBound();
        // A tap at the sticker's centre selects it again.
        drag(v, e, 0, 0);
        assertSame(s, v.getCurrentSticker());
        // A touch 10 px beyond the top-left corner hits the delete handle: the view consumes it
        // and the sticker is gone.
        assertTrue(ev(v, ACTION_DOWN, 1000, e.left - 10, e.top - 10));
        assertNull(v.getCurrentSticker());
        // With the sticker removed, a touch at its old centre is no longer handled.
        assertFalse(ev(v, ACTION_DOWN, 1000, e.centerX(), e.centerY()));
        assertNull(v.getCurrentSticker());
        dragShort(a, add(a));
    }

    /** Text stickers in the logo editor: the add button and the double-tap edit are wired there too. */
    @Test
    public void logoEditorTextSticker() {
        WaterMArkActivityLogo a = open(WaterMArkActivityLogo.class);
        TextSticker s = add(a);
        edit(dtap(a.stickerView, s), "Logo", R.id.btn_yes);
        assertEquals("Logo", s.layout.getText().toString());
        dragShort(a, s);
    }

    /** A short text, under the delete handle's reach, is dragged from its middle and stays. */
    private void dragShort(Activity a, TextSticker s) {
        StickerViewText v = a.findViewById(R.id.sticker_view);
        edit(dtap(v, s), "Hi", R.id.btn_yes);
        RectF b = s.getMappedBound();
        // The half-diagonal is the centre-to-corner distance; below DELETE_RADIUS, the centre lies
        // within the delete handle's reach.
        assertTrue(Math.hypot(b.width() / 2, b.height() / 2) < StickerViewText.DELETE_RADIUS);
        drag(v, b, 30, 20);
        assertSame(s, v.getCurrentSticker());
        // Moving by (30,20) rather than deleting shows a drag from the middle wins over the delete
        // handle.
        assertEquals(b.left + 30, s.getMappedBound().left, 0.5f);
        assertEquals(b.top + 20, s.getMappedBound().top, 0.5f);
    }

    /** Text style in both editors: style rows, highlights restored on touch, alignment and panels. */
    @Test
    public void textStylePanels() {
        style(open(WaterMArkActivityText.class));
        style(open(WaterMArkActivityLogo.class));
    }

    /**
     * Styles one sticker in the given editor, then checks that the lists follow selection, that
     * alignment applies, and that panels open and close.
     */
    private void style(Activity a) {
        StickerViewText v = a.findViewById(R.id.sticker_view);
        TextSticker s = add(a);
        Typeface f = s.paint.getTypeface();
        click(a, R.id.rcv_text_style, 3);
        assertNotSame(f, s.paint.getTypeface());
        click(a, R.id.rcv_text_color, 2);
        // Row 2 sets the paint to the resolved colour resource of text colour entry 2.
        assertEquals(a.getColor(Assets.getTextColors().get(2).color), s.paint.getColor());
        click(a, R.id.rcv_text_shadow, 5);
        // Shadow row 5 uses effect colour 5 with dx 1; neon row 4 below uses effect colour 4 with
        // radius 8.
        assertEquals(effect(a, 5), s.paint.getShadowLayerColor());
        assertEquals(1, s.paint.getShadowLayerDx(), 0);
        click(a, R.id.rcv_text_neon, 4);
        assertEquals(effect(a, 4), s.paint.getShadowLayerColor());
        assertEquals(8, s.paint.getShadowLayerRadius(), 0);
        int[] own = {3, 2, 5, 4};
        assertArrayEquals(own, new int[] {s.styleIndex, s.colorIndex, s.shadowIndex, s.neonIndex});
        // Moves the first sticker up 80 px so the second, added at the centre, doesn't cover it.
        drag(v, s.getMappedBound(), 0, -80);
        drag(v, add(a).getMappedBound(), 0, 0);
        // A new sticker shows the defaults: style 10 and 0 in the other lists.
        assertArrayEquals(new int[] {10, 0, 0, 0}, selected(a));
        // Selecting the first sticker again restores its own four selections.
        drag(v, s.getMappedBound(), 0, 0);
        assertSame(s, v.getCurrentSticker());
        assertArrayEquals(own, selected(a));
        // Right gives ALIGN_OPPOSITE, left ALIGN_NORMAL and center ALIGN_CENTER; the loop ends on
        // center.
        int[] ids = {R.id.layout_align_right, R.id.layout_align_left, R.id.layout_align_center};
        Layout.Alignment[] al = {Layout.Alignment.ALIGN_OPPOSITE, Layout.Alignment.ALIGN_NORMAL,
                Layout.Alignment.ALIGN_CENTER};
        for (int i = 0; i < 3; i++) {
            a.findViewById(ids[i]).performClick();
            assertEquals(al[i], s.layout.getAlignment());
        }
        String p = panels(a);
        // The color tab hides the text options and shows the color panel; the close icon restores
        // the snapshot.
        a.findViewById(R.id.layout_text_color).performClick();
        assertEquals(View.INVISIBLE, a.findViewById(R.id.layout_option_text).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_text_option_color).getVisibility());
        a.findViewById(R.id.img_gone_text_color).performClick();
        assertEquals(p, panels(a));
        // With nothing selected, the right-align button changes no panel and leaves the sticker's
        // alignment field at center.
        a.findViewById(R.id.selectedimage).performClick();
        a.findViewById(R.id.layout_align_right).performClick();
        assertEquals(p, panels(a));
        assertEquals(Layout.Alignment.ALIGN_CENTER, s.alignment);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The editors show MainActivity.pickedBitmap, so it is set before building; idling lets layout
     * finish.
     */
    private static <T extends Activity> T open(Class<T> c) {
        MainActivity.pickedBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        T a = Robolectric.buildActivity(c).setup().get();
        idle();
        return a;
    }

    /**
     * Adds a sticker through the add button and checks it becomes current, fits the view's width,
     * holds the default text and is centred within 1 px.
     */
    private static TextSticker add(Activity a) {
        StickerViewText v = a.findViewById(R.id.sticker_view);
        a.findViewById(R.id.rcwatermarktext).performClick();
        idle();
        TextSticker s = (TextSticker) v.getCurrentSticker();
        RectF b = s.getMappedBound();
        assertTrue(v.getWidth() > b.width());
        assertEquals("  Double taps to edit !  ", s.text);
        assertEquals(v.getWidth() / 2f, b.centerX(), 1);
        assertEquals(v.getHeight() / 2f, b.centerY(), 1);
        return s;
    }

    /**
     * Advances t by dt, builds one pointer per (x, y) pair with ids 0 to n - 1, and returns
     * whether the view handled the event.
     */
    private boolean ev(View v, int action, long dt, float... p) {
        t += dt;
        int n = p.length / 2;
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            pp[i].id = i;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = p[2 * i];
            pc[i].y = p[2 * i + 1];
        }
        return v.dispatchTouchEvent(
                MotionEvent.obtain(0, t, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * The 1000 ms gap before the down keeps this tap from pairing with an earlier one as a double
     * tap.
     */
    private void drag(View v, RectF b, float dx, float dy) {
        ev(v, ACTION_DOWN, 1000, b.centerX(), b.centerY());
        ev(v, ACTION_MOVE, 10, b.centerX() + dx, b.centerY() + dy);
        ev(v, ACTION_UP, 10, b.centerX() + dx, b.centerY() + dy);
    }

    /**
     * A tap plus a second down and up 10 ms later forms the double tap that opens the edit dialog.
     */
    private Dialog dtap(View v, TextSticker s) {
        RectF b = s.getMappedBound();
        drag(v, b, 0, 0);
        ev(v, ACTION_DOWN, 10, b.centerX(), b.centerY());
        ev(v, ACTION_UP, 10, b.centerX(), b.centerY());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    /**
     * Types the text, presses the given button and checks the dialog has closed.
     */
    private static void edit(Dialog d, String text, int button) {
        ((EditText) d.findViewById(R.id.edtQuote)).setText(text);
        d.findViewById(button).performClick();
        idle();
        assertFalse(d.isShowing());
    }

    /**
     * Lays the list out at 2000x100 so RecyclerView binds the row; otherwise
     * findViewHolderForAdapterPosition would return null.
     */
    private static void click(Activity a, int list, int row) {
        RecyclerView r = a.findViewById(list);
        int w = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY);
        r.measure(w, View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 2000, 100);
        r.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /**
     * Resolved colour of effect entry i, the value the shadow and neon rows apply.
     */
    private static int effect(Activity a, int i) {
        return a.getColor(Assets.getEffectItems().get(i).color);
    }

    /**
     * The style list reads StyleAdapter.selectedPosition; the other three lists use ColorAdapter.
     */
    private static int[] selected(Activity a) {
        int[] r = new int[4];
        for (int i = 0; i < 4; i++) {
            Object ad = ((RecyclerView) a.findViewById(LISTS[i])).getAdapter();
            r[i] = ad instanceof StyleAdapter ? ((StyleAdapter) ad).selectedPosition
                    : ((ColorAdapter) ad).selectedPosition;
        }
        return r;
    }

    /**
     * Joins each panel's visibility with commas, such as "0,4,…", so two states compare as plain
     * strings.
     */
    private static String panels(Activity a) {
        StringBuilder b = new StringBuilder();
        for (int id : PANELS) {
            b.append(a.findViewById(id).getVisibility()).append(',');
        }
        return b.toString();
    }
}
