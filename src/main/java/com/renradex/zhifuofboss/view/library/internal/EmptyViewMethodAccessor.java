/*
 * Declares two ways to set a list's empty view: public and internal.
 */
package com.renradex.zhifuofboss.view.library.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {
	public void setEmptyView(View emptyView);

	public void setEmptyViewInternal(View emptyView);
}
