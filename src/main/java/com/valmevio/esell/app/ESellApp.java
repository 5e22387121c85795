/*
 * Application entry point that starts JPush with debug logging off and sets up the global
 * ImageLoader with its default configuration before any screen runs; bus exposes the default
 * EventBus, the same instance the base screens register with.
 */
package com.valmevio.esell.app;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.greenrobot.event.EventBus;

public class ESellApp extends Application {
    public static EventBus bus = EventBus.getDefault();

    @Override
    public void onCreate() {
        super.onCreate();
        iniJPush();
        initImageLoader();
    }

    private void iniJPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }

    private void initImageLoader() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(getApplicationContext());
        imageLoader.init(config);
    }
}
