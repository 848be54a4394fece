// Stand-in for the Baidu Map SDK's BMapManager: keeps the key and general listener the app initialises it with.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    private final Context context;
    private String key;
    private MKGeneralListener listener;

    public BMapManager(Context context) {
        this.context = context;
    }

    /**
     * Keeps the key and listener; the manager counts as initialised when a key is given.
     */
    public boolean init(String strKey, MKGeneralListener listener) {
        this.key = strKey;
        this.listener = listener;
        return strKey != null && strKey.length() > 0;
    }
}
