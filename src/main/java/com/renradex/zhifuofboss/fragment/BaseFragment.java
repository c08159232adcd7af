/*
 * Template for fragments: onCreateView inflates the layout id from setMyContentView, keeps the
 * root view and the host activity as context, then calls init before setListeners and returns the
 * root.
 */
package com.renradex.zhifuofboss.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;
    protected Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(setMyContentView(), container, false);
        // context is set before init so subclasses can use it there; both fields are assigned
        // again each time the view is recreated.
        context = getActivity();
        // init runs before setListeners, so listeners can rely on the views and data prepared in
        // init.
        init();
        setListeners();
        return rootView;
    }

    /**
     * 布局文件
     */
    protected abstract int setMyContentView();

    /**
     * 业务流程
     */
    protected abstract void init();

    /**
     * 事件监听
     */
    protected abstract void setListeners();

}
