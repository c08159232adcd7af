/*
 * Base screen that applies shared window settings, registers each screen with the application
 * object for as long as it lives, and runs a fixed setup sequence in subclasses. onCreate calls
 * setMyContentView, then init, then initListener. Subclasses must find their views in the first
 * step, because the later steps use them.
 */
package com.renradex.zhifuofboss.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renradex.zhifuofboss.MyApplication;

/**
 * 基类
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    protected Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //该Activity 始终保持竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //去掉窗口背景，软键盘始终隐藏
        getWindow().setBackgroundDrawable(null);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Paired with removeActivity in onDestroy, so the application's list holds each screen
        // only while it is alive.
        MyApplication.mApp.addActivity(this);
        // Assigned before the subclass hooks run so they can already use it.
        context = this;
        // The window feature is requested above, before this step sets the content view; Android
        // requires that order.
        setMyContentView();
        init();
        initListener();
    }

    @Override
    protected void onDestroy() {
        MyApplication.mApp.removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 设置布局文件
     */
    protected abstract void setMyContentView();

    /**
     * 业务流程
     */
    protected abstract void init();

    /**
     * 事件监听
     */
    protected abstract void initListener();

}
