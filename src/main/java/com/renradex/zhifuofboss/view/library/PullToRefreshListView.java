/*
 * Wraps a plain ListView for the pull-to-refresh base and tells that base when a pull may begin. A
 * pull down is allowed only at the list's top and a pull up only at its end. Either pull is
 * allowed when there is no adapter or the adapter is empty.
 */
package com.renradex.zhifuofboss.view.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * 下拉刷新、上拉加载的ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv = new ListView(context, attrs);
		// The layout's id stays with this wrapper, so findViewById still returns the wrapper.
		lv.setId(android.R.id.list);
		return lv;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView lv = getRefreshableView();
		Adapter adapter = lv.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		if (lv.getFirstVisiblePosition() == 0) {
			View first = lv.getChildAt(0);
			// At position 0 the first row can still be scrolled partly out of view. The list
			// counts as at its top only once that row's top reaches the padding edge, or when no
			// row is laid out.
			return first == null || first.getTop() >= lv.getPaddingTop();
		}
		return false;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView lv = getRefreshableView();
		Adapter adapter = lv.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		if (lv.getLastVisiblePosition() == lv.getCount() - 1) {
			View last = lv.getChildAt(lv.getChildCount() - 1);
			// Unlike the start check, a missing last child answers false here. The last row must
			// sit wholly above the bottom padding.
			return last != null && last.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
		}
		return false;
	}

}
