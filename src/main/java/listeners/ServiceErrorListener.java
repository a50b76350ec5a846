/*
 * Volley error callback for the registration request; it only writes the error to the log under
 * the storeGCM tag.
 */
package listeners;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalmevia.watermarkphotoswithlogotextqr.SplashActivity;

/**
 * Receives a failed registration; the app only logs it.
 */
public class ServiceErrorListener implements Response.ErrorListener {
    public final SplashActivity activity;

    public ServiceErrorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // String.valueOf turns a null error into the text null.
        Log.e("storeGCM", String.valueOf(error));
    }
}
