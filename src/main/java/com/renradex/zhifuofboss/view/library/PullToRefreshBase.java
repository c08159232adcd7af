/*
 * onInterceptTouchEvent watches gestures over the child and, through checkStartDrag, takes them
 * over once a pull begins; onTouchEvent then scrolls this layout and, on release, either calls
 * startRefreshing or scrolls back. Subclasses supply the child view and report when it sits at its
 * start or end. mIsBeingDragged, mPullFromStart and mRefreshing are shared by both handlers. After
 * a listener fires, the caller must call onRefreshComplete, or the layout stays offset and, unless
 * scrolling while refreshing is enabled, keeps swallowing every touch.
 */
package com.renradex.zhifuofboss.view.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout around a refreshable view. Dragging down while the view shows its start, or up
 * while it shows its end, moves the content by half the drag. Releasing past the threshold starts a
 * refresh and calls the matching listener method once; a shorter pull springs back. The refresh
 * lasts until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public static interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * The content moves by the drag divided by this value, so a 240px drag scrolls it 120px.
	 */
	private static final float FRICTION = 2f;
	/**
	 * Converted to pixels in the constructor: at density 2, mThreshold is 120px, which with
	 * FRICTION 2 takes a 240px drag to reach.
	 */
	private static final int THRESHOLD_DP = 60;

	private T mRefreshableView;
	/**
	 * By default only pulls from the start are allowed; BOTH enables both listener methods.
	 */
	private Mode mMode = Mode.PULL_FROM_START;
	private boolean mScrollingWhileRefreshingEnabled = false;
	private OnRefreshListener2<T> mOnRefreshListener;
	private final int mTouchSlop;
	private final int mThreshold;

	private float mInitialY;
	private boolean mIsBeingDragged = false;
	private boolean mPullFromStart;
	private boolean mRefreshing = false;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mThreshold = (int) (THRESHOLD_DP * getResources().getDisplayMetrics().density);
		// createRefreshableView runs inside this constructor, before subclass field initialisers,
		// so it must not rely on subclass fields.
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
		mScrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener = listener;
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		mIsBeingDragged = false;
		// Jumps the content straight back with no animation and lets touches reach the child
		// again.
		scrollTo(0, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While a refresh runs and scrolling is not allowed, every gesture is taken from the
		// child, and onTouchEvent ignores it too, which freezes the content.
		if (mRefreshing && !mScrollingWhileRefreshingEnabled) {
			return true;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// A new gesture records its starting point and clears any earlier drag; dy for
				// later moves is measured from here.
				mInitialY = event.getY();
				mIsBeingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				checkStartDrag(event.getY() - mInitialY);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mIsBeingDragged = false;
				break;
		}
		// Returning true hands the rest of the gesture to onTouchEvent and sends a cancel to the
		// child.
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mRefreshing && !mScrollingWhileRefreshingEnabled) {
			return true;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mInitialY = event.getY();
				// Claiming ACTION_DOWN makes later moves arrive here when no child consumed the
				// down.
				return true;
			case MotionEvent.ACTION_MOVE:
				float dy = event.getY() - mInitialY;
				checkStartDrag(dy);
				if (mIsBeingDragged) {
					// Clamping stops a start pull from scrolling the other way when the finger
					// moves back past its starting point; a dy of -30 in a start pull becomes 0.
					dy = mPullFromStart ? Math.max(dy, 0) : Math.min(dy, 0);
					// A negative scroll shows the content moved down; a dy of 200 gives a scroll
					// of -100.
					scrollTo(0, -Math.round(dy / FRICTION));
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mIsBeingDragged) {
					mIsBeingDragged = false;
					// The scroll already includes the slop distance, because mInitialY is not
					// reset when the drag starts.
					if (Math.abs(getScrollY()) >= mThreshold) {
						startRefreshing();
					} else {
						scrollTo(0, 0);
					}
					return true;
				}
				break;
		}
		return false;
	}

	/**
	 * Starts a pull once the drag passes the touch slop in a direction the mode allows and the
	 * view is ready for. No pull starts while a refresh is running.
	 */
	private void checkStartDrag(float dy) {
		if (mIsBeingDragged || mRefreshing) {
			return;
		}
		// A start pull needs dy above the slop, a mode that permits it and the subclass reporting
		// it ready; with a 16px slop, a dy of 17 starts it and a dy of 16 does not.
		if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
			mIsBeingDragged = true;
			mPullFromStart = true;
		} else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
			mIsBeingDragged = true;
			mPullFromStart = false;
		}
	}

	private void startRefreshing() {
		mRefreshing = true;
		// Holds the content at exactly the threshold offset while the refresh runs, negative for a
		// pull from the start.
		scrollTo(0, mPullFromStart ? -mThreshold : mThreshold);
		// With no listener set, the layout still enters the refreshing state and stays there until
		// onRefreshComplete.
		if (mOnRefreshListener != null) {
			if (mPullFromStart) {
				mOnRefreshListener.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener.onPullUpToRefresh(this);
			}
		}
	}

}
