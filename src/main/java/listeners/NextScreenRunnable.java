package listeners;

import android.content.Intent;

import com.dalmevia.watermarkphotoswithlogotextqr.MainActivity;
import com.dalmevia.watermarkphotoswithlogotextqr.SplashActivity;

/**
 * Run when the splash delay ends: opens the home screen and closes the splash.
 */
public class NextScreenRunnable implements Runnable {
    public final SplashActivity activity;

    public NextScreenRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
