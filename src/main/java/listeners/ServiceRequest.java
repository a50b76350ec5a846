package listeners;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.dalmevia.watermarkphotoswithlogotextqr.SplashActivity;

/**
 * The splash screen's registration request: a plain string request with no body of its own.
 */
public class ServiceRequest extends StringRequest {
    public final SplashActivity activity;

    public ServiceRequest(SplashActivity activity, int method, String url,
                          Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }
}
