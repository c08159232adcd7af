/*
 * Builds a centered, white-backed dialog from the dialog_date_cx layout and exposes its exit
 * button, two text fields and query button as public fields for callers to wire up after
 * showDialog.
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

public class SearchDialog2 extends Dialog {
	public SearchDialog2(Context context, int defStyle) {
		super(context, defStyle);
	}

	private Window window = null;
	public Button mExit;
	public EditText mStart;
	public EditText mEnd;
	public Button mCX;

	public void showDialog() {
		// Must precede windowDeploy, whose lookups search this content.
		setContentView(R.layout.dialog_date_cx);
		windowDeploy(0, 0);
		setCanceledOnTouchOutside(true); // 设置窗口外点击是否有效
		show();
	}

	/**
	 * Offsets x and y shift the dialog from the centre set by CENTER gravity; showDialog passes 0,
	 * 0.
	 */
	public void windowDeploy(int x, int y) {
		window = getWindow(); // 得到窗口
		window.setBackgroundDrawableResource(R.color.white); // 设置窗口背景
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = x;
		wl.y = y;
		wl.gravity = Gravity.CENTER;
		window.setAttributes(wl);

		// Each call looks the views up again and overwrites the public fields.
		mExit = (Button) window.findViewById(R.id.dialog_bt_exit);
		mStart = (EditText) window.findViewById(R.id.dialog_et_start);
		mEnd = (EditText) window.findViewById(R.id.dialog_et_end);
		mCX = (Button) window.findViewById(R.id.dialog_bt_cx);
	}

}
