package com.mt.airad;

import android.app.Activity;
import android.content.Context;

import java.util.Timer;

class PeriodicTaskScheduler {

    private static PeriodicTaskScheduler instance;
    private static Context context = null;
    private boolean running;
    private Timer timer;

    protected static boolean hasContext() {
        return PeriodicTaskScheduler.context != null;
    }

    protected static PeriodicTaskScheduler getInstance() {
        if (instance == null)
            instance = new PeriodicTaskScheduler();
        return instance;
    }

    protected static void setContext(Context c) {
        context = c;
    }

    private PeriodicTaskScheduler() {
        running = false;
    }

    protected void stop() {
        if (running) {
            timer.cancel();
            timer = null;
            running = false;
        }
    }

    protected void start() {
        if (!running) {
            running = true;

            LocationFinder lf = new LocationFinder((Activity) context);

            timer = new Timer();
            timer.schedule(new RefreshTask(this, lf), 0L, 10L * 60 * 1000);
        }
    }
}
