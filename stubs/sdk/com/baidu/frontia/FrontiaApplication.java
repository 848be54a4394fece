// Stand-in for the Baidu Frontia SDK's FrontiaApplication: keeps the application context the app initialises it with.
package com.baidu.frontia;

import android.content.Context;

public class FrontiaApplication {

    private static Context applicationContext;

    public static void initFrontiaApplication(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
