/*
 * Application subclass that publishes its own instance through a static field when the process
 * starts, sets up the global ImageLoader with default settings, and keeps a list of activities
 * that callers add and remove.
 */
package com.renradex.zhifuofboss;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：记录打开的Activity，初始化图片加载
 */
public class MyApplication extends Application {

    public static MyApplication mApp;

    private List<Activity> activities = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        // mApp stays null until onCreate runs, so any code that reads it must run after the
        // application has been created.
        mApp = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

}
