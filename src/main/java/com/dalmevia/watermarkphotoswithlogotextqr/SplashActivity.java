/*
 * On the first launch only, as recorded by an "is_first_time" flag in private SharedPreferences,
 * builds a Volley request queue with a disk cache and posts one ServiceRequest, then clears the
 * flag. On every launch it makes sure the AppConfig singleton exists and schedules
 * NextScreenRunnable to run five seconds later. isVisible tracks whether the screen has been
 * paused.
 */
package com.dalmevia.watermarkphotoswithlogotextqr;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import config.AppConfig;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;

import java.io.File;

import listeners.NextScreenRunnable;
import listeners.ServiceErrorListener;
import listeners.ServiceRequest;
import listeners.ServiceResponseListener;

public class SplashActivity extends AppCompatActivity {

    public StringRequest splashRequest;
    public String serviceUrl = "https://api.example/ws/service/";
    /**
     * Starts true and is set to false only in onPause.
     */
    public boolean isVisible = true;
    /**
     * Static, so it keeps the last preferences object opened by onCreate after this activity is
     * gone.
     */
    public static SharedPreferences prefs;

    public RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The preferences file is named after the package, so every read and write of
        // "is_first_time" goes to this one file.
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // A missing key reads as true, so a fresh install enters the first-launch branch.
        boolean isFirstTime = prefs.getBoolean("is_first_time", true);
        if (isFirstTime) {
            BasicNetwork network = new BasicNetwork(new HurlStack());

            RequestQueue queue = new RequestQueue(
                    new DiskBasedCache(new File(this.getCacheDir(), "volley")), network);

            // stop any running dispatchers, then start fresh ones
            queue.start();
            requestQueue = queue;

            ServiceRequest request = new ServiceRequest(this, Request.Method.POST, serviceUrl + "storeGCM/sample_vendor",
                    new ServiceResponseListener(this), new ServiceErrorListener(this));
            splashRequest = request;

            // enqueue the request
            requestQueue.add(request);
            // The flag is cleared as soon as the request is queued, not when a response arrives,
            // so later launches skip this block whatever the request's outcome; commit() writes
            // before returning.
            prefs.edit().putBoolean("is_first_time", false).commit();
        }

        // create the singleton instance once
        // Created only when absent, so a later launch in the same process keeps the existing
        // instance.
        if (AppConfig.instance == null) {
            AppConfig.instance = new AppConfig();
        }

        // The Handler is bound to the main thread's looper, so NextScreenRunnable runs on the UI
        // thread after 5000 ms.
        new Handler().postDelayed(new NextScreenRunnable(this), 5000);
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
    }


}
