package com.mt.airad;

import android.content.Context;

import java.util.HashMap;

/**
 * Holds the application context and the AirAD instances by key.
 */
class AdRegistry {

    /**
     * Static and shared across the process. Ads are looked up by their key.
     */
    protected static Context appContext;
    /**
     * A plain HashMap, not synchronised, so access from several threads needs outside locking.
     */
    protected static HashMap<String, AirAD> ads = new HashMap<String, AirAD>();
}
