package listeners;

import android.util.Log;

import com.android.volley.Response;
import com.dalmevia.watermarkphotoswithlogotextqr.SplashActivity;

/**
 * Receives the registration server's answer; the app only logs it.
 */
public class ServiceResponseListener implements Response.Listener<String> {
    public final SplashActivity activity;

    public ServiceResponseListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Log.d("storeGCM", response);
    }
}
