/*
 * Builds a centered, white-backed dialog from the dialog_customer_cx layout and hands its exit
 * button, two text fields and query button to callers through public fields. Those fields stay
 * null until showDialog runs, because windowDeploy fills them only after the content view exists.
 */
package com.renradex.zhifuofboss.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.renradex.zhifuofboss.R;

public class SearchDialog extends Dialog {
	public SearchDialog(Context context, int defStyle) {
		super(context, defStyle);
	}

	private Window window = null;
	public Button mExit;
	public EditText mStart;
	public EditText mEnd;
	public Button mCX;


	/**
	 * The content must be set before windowDeploy, or its findViewById lookups return null.
	 */
	public void showDialog() {
		setContentView(R.layout.dialog_customer_cx);
		windowDeploy(0, 0);
		setCanceledOnTouchOutside(true); // 设置窗口外点击是否有效
		show();
	}

	/**
	 * With CENTER gravity, x and y act as offsets from the centre of the screen; showDialog passes
	 * 0, 0, so the dialog sits exactly centered.
	 */
	public void windowDeploy(int x, int y) {
		window = getWindow(); // 得到窗口
		window.setBackgroundDrawableResource(R.color.white); // 设置窗口背景
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = x;
		wl.y = y;
		wl.gravity = Gravity.CENTER;
		window.setAttributes(wl);

		mExit = (Button) window.findViewById(R.id.dialog_bt_exit);
		mStart = (EditText) window.findViewById(R.id.dialog_et_start);
		mEnd = (EditText) window.findViewById(R.id.dialog_et_end);
		mCX = (Button) window.findViewById(R.id.dialog_bt_cx);
	}

}
