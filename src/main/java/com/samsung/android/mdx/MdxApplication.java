package com.samsung.android.mdx;

import android.app.Application;

/** The manifest's application: the program's start. */
public class MdxApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
