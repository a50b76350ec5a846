package com.dalmevia.watermarkphotoswithlogotextqr;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import config.AppConfig;

import d.h_2;

import java.io.File;

import listeners.NextScreenRunnable;
import listeners.ServiceErrorListener;
import listeners.ServiceRequest;
import listeners.ServiceResponseListener;

import v0.j_2;
import v0.o_2;

import w0.b_2;
import w0.d_2;
import w0.f_2;

/**
 * Splash screen: on the very first launch it enqueues one registration request, then it always
 * opens the next screen after a fixed delay.
 */
public class SplashActivity extends h_2 {

    public w0.h_2 splashRequest;
    public String serviceUrl = "http://api.example/ws/service/";
    public boolean isVisible = true;
    public static SharedPreferences prefs;

    public o_2 requestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The preferences are kept in a static field, so they outlive this activity instance.
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // A missing key counts as a first launch, so a fresh install sends the request exactly
        // once.
        boolean isFirstTime = prefs.getBoolean("is_first_time", true);
        if (isFirstTime) {
            {
                b_2 network = new b_2(new f_2());

                o_2 queue = new o_2(
                        new d_2(new File(this.getCacheDir(), "volley")), network);

                // stop any running dispatchers, then start fresh ones
                v0.d_2 cacheDispatcher = queue.i;
                if (cacheDispatcher != null) {
                    cacheDispatcher.f = true;
                    cacheDispatcher.interrupt();
                }
                for (j_2 dispatcher : queue.h) {
                    if (dispatcher != null) {
                        dispatcher.f = true;
                        dispatcher.interrupt();
                    }
                }
                (queue.i = new v0.d_2(queue.c, queue.d, queue.e, queue.g)).start();
                for (int i = 0; i < queue.h.length; i++) {
                    j_2 dispatcher = new j_2(queue.d, queue.f, queue.e, queue.g);
                    queue.h[i] = dispatcher;
                    dispatcher.start();
                }
                requestQueue = queue;
            }

            ServiceRequest request = new ServiceRequest(this, 1, serviceUrl + "storeGCM/sample_vendor",
                    new ServiceResponseListener(this), new ServiceErrorListener(this));
            splashRequest = request;

            // enqueue the request
            o_2 queue = requestQueue;
            request.i = queue;
            synchronized (queue.b) {
                queue.b.add(request);
            }
            // Each request takes the next value of the queue's atomic counter, so numbers are
            // unique and rise in the order requests are added.
            request.h = queue.a.incrementAndGet();
            request.a("add-to-queue");
            (!request.j ? queue.d : queue.c).add(request);
            // commit() writes synchronously. The flag is cleared only after the request has been
            // enqueued.
            prefs.edit().putBoolean("is_first_time", false).commit();
        }

        // create the singleton instance once
        getString(R.string.app_name);
        // Created only when absent, so a later launch in the same process keeps the existing
        // instance.
        if (AppConfig.instance == null) {
            AppConfig.instance = new AppConfig();
        }

        // 5000 ms equals 5 s. The delay is fixed and does not wait for the request to finish.
        new Handler().postDelayed(new NextScreenRunnable(this), 5000);
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
    }


}
