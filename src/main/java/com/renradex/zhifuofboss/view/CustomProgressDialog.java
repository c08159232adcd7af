/*
 * Dialog without a title that shows the drawable and message given to its constructor, and starts
 * the drawable's animation each time the dialog starts.
 */
package com.renradex.zhifuofboss.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.renradex.zhifuofboss.R;

/**
 * 加载中对话框：动画图片加提示文字
 */
public class CustomProgressDialog extends Dialog {

	private ImageView mImage;

	public CustomProgressDialog(Context context, String message, int drawableRes) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_progress);
		mImage = (ImageView) findViewById(R.id.iv_progress);
		// Any drawable is accepted; only an AnimationDrawable animates in onStart, and any other
		// drawable is shown still.
		mImage.setImageResource(drawableRes);
		((TextView) findViewById(R.id.tv_progress_message)).setText(message);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Drawable drawable = mImage.getDrawable();
		// The animation starts here rather than in the constructor, so it runs once the dialog is
		// actually shown, and again on every later show.
		if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable) drawable).start();
		}
	}

}
