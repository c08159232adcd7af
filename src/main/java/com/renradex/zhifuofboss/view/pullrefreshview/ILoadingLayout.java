package com.renradex.zhifuofboss.view.pullrefreshview;

/**
 * Contract for a layout that shows pull-to-refresh progress through a single State, read by
 * getState and changed by setState.
 */
public interface ILoadingLayout {

	enum State {
		/**
		 * Initial state
		 */
		NONE,

		/**
		 * When the UI is in a state which means that user is not interacting
		 * with the Pull-to-Refresh.
		 */
		RESET,

		/**
		 * When the UI is currently being pulled by the user, but has not been
		 * pulled far enough so that it refreshes when released.
		 */
		PULL_TO_REFRESH,

		/**
		 * When the UI is being pulled by the user, and <strong>has</strong>
		 * been pulled far enough so that it will refresh when released.
		 */
		RELEASE_TO_REFRESH,

		/**
		 * When the UI is currently refreshing, caused by a pull gesture.
		 */
		REFRESHING,

		/**
		 * When the UI is currently loading
		 */
		@Deprecated
		LOADING,

		/**
		 * 无更多数据
		 */
		NO_MORE_DATA;
	}

	/**
	 * Called while the layout is being pulled.
	 * 
	 * @param scaleOfLayout
	 */
	void onPull(float scaleOfLayout);

	State getState();

	int getContentSize();

	void setState(State state);

}
