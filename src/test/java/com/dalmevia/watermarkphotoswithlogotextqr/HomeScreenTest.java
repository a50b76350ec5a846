/*
 * Robolectric tests of the home screen and the screens it opens: photo picking, the editor choice,
 * app sharing, rating, more apps, the privacy page and the exit dialog. Each test builds the
 * activity, clicks a view and idles the main looper, then inspects the next started intent and the
 * latest toast or dialog.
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
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import java.io.File;
import java.io.FileOutputStream;
import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode gives real bitmap encoding and decoding, which pickPhoto and shareApp rely
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {

    /** FileProvider keeps its roots in a static cache, while each test gets new storage dirs. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Reads FileProvider's private static sCache by reflection; clearing it before each test
        // makes getUriForFile resolve roots against this test's directories.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static final String PKG = "com.dalmevia.watermarkphotoswithlogotextqr";

    /**
     * An empty shadow class, applied only to pickPhoto through its Config.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class RealMedia {
    }

    /**
     * setup runs the lifecycle up to resume; clearing the starts made during it leaves only
     * intents caused by the test's own clicks.
     */
    private MainActivity main() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(a).clearNextStartedActivities();
        return a;
    }

    private Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the click started no activity.
        return shadowOf(a).getNextStartedActivity();
    }

    private void assertView(Intent i, String url) {
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(url, i.getDataString());
    }

    /** Select photo asks for an image; a picked file becomes pickedBitmap and opens FirstActivty, a cancel does nothing. */
    @Test
    @Config(shadows = RealMedia.class)
    public void pickPhoto() throws Exception {
        MainActivity a = main();
        a.findViewById(R.id.selectphoto).performClick();
        ShadowActivity sa = shadowOf(a);
        ShadowActivity.IntentForResult r = sa.getNextStartedActivityForResult();
        // 500 is the request code that the result calls below are matched against.
        assertEquals(500, r.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, r.intent.getAction());
        Intent get = r.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals("image/*", get.getType());
        sa.clearNextStartedActivities();

        // A real 7 by 5 PNG, so the decoded size proves the picked file was read.
        File f = new File(a.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent data = new Intent().setData(Uri.fromFile(f));
        // Cleared so a bitmap left by another test cannot satisfy the checks.
        MainActivity.pickedBitmap = null;
        // A cancel with data and an OK without data must both be ignored: nothing starts and
        // pickedBitmap stays null.
        sa.receiveResult(r.intent, Activity.RESULT_CANCELED, data);
        sa.receiveResult(r.intent, Activity.RESULT_OK, null);
        assertNull(sa.getNextStartedActivity());
        assertNull(MainActivity.pickedBitmap);
        sa.receiveResult(r.intent, Activity.RESULT_OK, data);
        assertEquals(7, MainActivity.pickedBitmap.getWidth());
        assertEquals(5, MainActivity.pickedBitmap.getHeight());
        assertEquals(FirstActivty.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());
    }

    /** FirstActivty shows the picked bitmap and three equal buttons, each opening its editor. */
    @Test
    public void chooseEditor() {
        MainActivity.pickedBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        FirstActivty f = Robolectric.buildActivity(FirstActivty.class).setup().get();
        // The screen shows the very bitmap instance from MainActivity.
        assertSame(MainActivity.pickedBitmap, ((BitmapDrawable) f.pickedImage.getDrawable()).getBitmap());
        int w = f.findViewById(R.id.logo).getWidth();
        // Widths may differ by 1 pixel.
        assertEquals(w, f.findViewById(R.id.text).getWidth(), 1);
        assertEquals(w, f.findViewById(R.id.qr).getWidth(), 1);
        assertEquals(WaterMArkActivityLogo.class.getName(), click(f, R.id.logo).getComponent().getClassName());
        assertEquals(WaterMArkActivityText.class.getName(), click(f, R.id.text).getComponent().getClassName());
        assertEquals(WaterMArkActivityQRCode.class.getName(), click(f, R.id.qr).getComponent().getClassName());
    }

    /** Share writes image.png to the external cache and sends it through the FileProvider; a failed write only toasts. */
    @Test
    public void shareApp() {
        MainActivity a = main();
        File f = new File(a.getExternalCacheDir(), "image.png");
        // Replacing image.png with a directory makes the write fail, so the click only shows a
        // toast.
        f.delete();
        f.mkdir();
        assertNull(click(a, R.id.share));
        assertEquals("Could not share the app", ShadowToast.getTextOfLatestToast());
        // Removing the directory lets the next click write the file.
        f.delete();
        Intent chooser = click(a, R.id.share);
        // A non-empty file shows that the second write succeeded.
        assertTrue(f.length() > 0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI under the package's provider authority, named after the
        // file.
        assertEquals("content", uri.getScheme());
        assertEquals(PKG + ".provider", uri.getAuthority());
        assertEquals("image.png", uri.getLastPathSegment());
    }

    /** Rate opens the store listing when online and only toasts when offline or disconnected. */
    @Test
    public void rate() {
        MainActivity a = main();
        // The shadow reports a connected network here, so the first click opens the store listing.
        assertView(click(a, R.id.rate), "market://details?id=" + PKG);
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network counts as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(click(a, R.id.rate));
        assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        // Clears the earlier toast so the next check sees a new one.
        ShadowToast.reset();
        // A network that exists but is disconnected must also be treated as offline.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertNull(click(a, R.id.rate));
        assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    /** More apps opens the developer page. */
    @Test
    public void moreApps() {
        assertView(click(main(), R.id.more), "https://play.google.com/store/apps/developer?id=Sample+Studio");
    }

    /** Privacy opens WebActivity, which loads its page, keeps web links and hands other schemes to the system, or toasts when none takes them; back closes it. */
    @Test
    public void privacy() {
        Intent i = click(main(), R.id.privacy);
        assertEquals(WebActivity.class.getName(), i.getComponent().getClassName());
        WebActivity w = Robolectric.buildActivity(WebActivity.class, i).setup().get();
        WebView v = w.findViewById(R.id.wvprivacy);
        assertEquals("https://legal-notice.example/", shadowOf(v).getLastLoadedUrl());
        WebViewClient c = shadowOf(v).getWebViewClient();
        // false means the WebView loads http and https links itself, and no activity starts.
        assertFalse(c.shouldOverrideUrlLoading(v, "https://a.example/x"));
        assertFalse(c.shouldOverrideUrlLoading(v, "http://a.example/x"));
        assertNull(shadowOf(w).getNextStartedActivity());
        // Any other scheme is consumed and sent out as an ACTION_VIEW intent.
        assertTrue(c.shouldOverrideUrlLoading(v, "mailto:me@a.example"));
        assertView(shadowOf(w).getNextStartedActivity(), "mailto:me@a.example");
        // With activity checking on, an intent that nothing can resolve makes startActivity throw,
        // which WebActivity must turn into the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(c.shouldOverrideUrlLoading(v, "nosuch:app"));
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
        // A load error's description is shown as a toast.
        c.onReceivedError(v, WebViewClient.ERROR_HOST_LOOKUP, "net gone", "https://legal-notice.example/");
        assertEquals("net gone", ShadowToast.getTextOfLatestToast());
        w.onBackPressed();
        assertTrue(w.isFinishing());
    }

    /** Back shows the exit dialog; smile 3 lights three smiles and opens the store, close dismisses, exit finishes. */
    @Test
    public void exitDialog() {
        MainActivity a = main();
        a.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Tapping smile 3 lights smiles 1 to 3, indexes 0 to 2 below, and opens the store listing.
        d.findViewById(R.id.smile_3).performClick();
        int[] ids = {R.id.smile_1, R.id.smile_2, R.id.smile_3, R.id.smile_4, R.id.smile_5};
        for (int k = 0; k < 5; k++) {
            ImageView s = d.findViewById(ids[k]);
            assertEquals(k < 3 ? R.drawable.enable : R.drawable.disable,
                    shadowOf(s.getDrawable()).getCreatedFromResId());
        }
        assertView(shadowOf(a).getNextStartedActivity(), "market://details?id=" + PKG);
        d.findViewById(R.id.close).performClick();
        // Idling runs the dismissal before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
        // Close only dismisses; the activity stays open.
        assertFalse(a.isFinishing());
        a.onBackPressed();
        // Back shows a fresh dialog, whose exit button finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        assertTrue(a.isFinishing());
    }
}
