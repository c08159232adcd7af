/*
 * ImageView that clips its drawing to a circle centred in the view, with the smaller side as its
 * diameter; a 200 by 100 view shows a circle of radius 50 centred at (100, 50).
 */
package com.renradex.zhifuofboss.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像
 */
public class CircleImageView extends ImageView {

	private final Path mPath = new Path();

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		// The path is reused and reset on each draw, which avoids an allocation per frame while
		// still following the current size.
		mPath.reset();
		mPath.addCircle(w / 2, h / 2, Math.min(w, h) / 2, Path.Direction.CW);
		// Saving before the clip and restoring after it keeps the clip from affecting anything the
		// canvas draws later.
		int count = canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restoreToCount(count);
	}

}
