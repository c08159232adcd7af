/*
 * Runs a password reset screen in three network steps. The get-code button asks the server to text
 * a verification code to the entered phone. The submit button verifies that code, and only a
 * successful verification triggers the reset call with the new password. Each step first checks
 * the input fields and the network, and reports problems with toasts. A one-minute countdown,
 * started after the code is sent, locks the get-code button until it ends. On success the phone
 * and new password are handed back to the caller as the activity result.
 */
package com.renradex.zhifuofboss.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renradex.zhifuofboss.R;
import com.renradex.zhifuofboss.utils.NetworkUtil;
import com.renradex.zhifuofboss.utils.ToastUtil;
import com.renradex.zhifuofboss.utils.net.HttpUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPwdActivity extends BaseActivity {

	private ImageButton mBack;
	private TextView title;
	private Button mSubmit;
	private Button mEdit;
	private EditText mTelphone;
	private EditText mPassword;
	private EditText mCode;
	private HttpUtil httpUtil;
	private Button mGetCode;
	/**
	 * Total 60000 ms with 1000 ms ticks gives a one-minute lockout shown as a per-second
	 * countdown; it is started only when the code request succeeds.
	 */
	private TimeCount time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
	private int sms_code;

	@Override
	protected void init() {
		// This client is used for the code request; the submit branch replaces it before
		// verification.
		httpUtil = new HttpUtil(this);
		initInfo();
	}

	@Override
	protected void setMyContentView() {
		setContentView(R.layout.activity_reset_pwd);
	}

	private void initInfo() {
		mBack = (ImageButton) findViewById(R.id.btn_back);
		title = (TextView) findViewById(R.id.title);
		title.setText("重置密码 ");
		mSubmit = (Button) findViewById(R.id.forgot_pwd_submit);
		mEdit = (Button) findViewById(R.id.forgot_pwd_edit);
		mTelphone = (EditText) findViewById(R.id.forgot_pwd_telphone);
		mCode = (EditText) findViewById(R.id.forgot_pwd_code);
		mGetCode = (Button) findViewById(R.id.forgot_pwd_getcode);
		mPassword = (EditText) findViewById(R.id.forgot_pwd_password);
		mBack.setOnClickListener(this);
		mSubmit.setOnClickListener(this);
		mEdit.setOnClickListener(this);
		mGetCode.setOnClickListener(this);

		// The get-code button's background follows the password field: pressed style once any text
		// is typed, normal style when the field is cleared.
		mPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (mPassword.getText().length() > 0) {
					mGetCode.setBackgroundResource(R.drawable.bt_square_pressed);
				} else {
					mGetCode.setBackgroundResource(R.drawable.bt_square_normal);
				}

			}
		});

	}

	@Override
	protected void initListener() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:// 返回
			finish();
			break;
		case R.id.forgot_pwd_getcode://获取验证码
			// If either field is empty only one prompt is shown, phone first: an empty phone asks
			// for the phone, otherwise the empty password is reported. The break then skips every
			// later check.
			if (TextUtils.isEmpty(mTelphone.getText().toString()) || TextUtils.isEmpty(mPassword.getText().toString())){
				if(!mTelphone.getText().toString().equals("")){
					if(mPassword.getText().toString().equals("")){
						Toast.makeText(context, "请输入密码！", Toast.LENGTH_LONG).show();
					}
				}else{
					Toast.makeText(context, "请输入手机号！", Toast.LENGTH_LONG).show();
				}
				break;	
			}
			// The phone must be a 1 followed by exactly ten digits, and the new password at least
			// six characters, before any code is requested.
			if (isMobile(mTelphone.getText().toString())&&mPassword.getText().length()>=6) {
				if (!TextUtils.isEmpty(mTelphone.getText().toString())) {
					if (NetworkUtil.isNetworkConnected(context)) {
						httpUtil.sendMsgs(context, mTelphone.getText()
								.toString(), new HttpUtil.CallBack() {

							@Override
							public void onSuccess(JSONObject response) {
								try {
									Toast.makeText(context,
											response.getString("message"),
											Toast.LENGTH_LONG).show();
									// The countdown begins only after the server accepts the
									// request, so a failed send leaves the button usable.
									time.start();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(JSONObject response) {
								try {
									Toast.makeText(context,
											response.getString("message"),
											Toast.LENGTH_LONG).show();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure() {
							}
						});
					} else {
						ToastUtil.showLong(context, "请检查网络");
					}
				} else {
					Toast.makeText(context, "电话不能为空", Toast.LENGTH_LONG).show();
				}
			} else {
				// Phone validity is reported first. A short password is reported only for a valid
				// phone, and the field is cleared so it must be retyped.
				if(!isMobile(mTelphone.getText().toString())){
					Toast.makeText(context, "手机号不合法！", Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(context, "密码位数太低，请重新输入密码！", Toast.LENGTH_LONG).show();
					mPassword.setText("");
				}
				
			}
			
			break;
		case R.id.forgot_pwd_submit:
			// A fresh client replaces the one made in init; resetPassword later uses this same
			// instance.
			httpUtil = new HttpUtil(this);
			if (!TextUtils.isEmpty(mTelphone.getText().toString())
					&& !TextUtils.isEmpty(mPassword.getText().toString())
					&& !TextUtils.isEmpty(mCode.getText().toString())) {
				if (NetworkUtil.isNetworkConnected(context)) {
					httpUtil.verify(mTelphone.getText().toString(), mCode
							.getText().toString(), new HttpUtil.CallBack() {

						@Override
						public void onSuccess(JSONObject response) {
							// The reset request is sent only after the code is accepted, so verify
							// and reset run strictly one after the other.
							resetPassword();
						}

						@Override
						public void onFailure() {
							ToastUtil.showShort(context, "验证码有误");
						}

						@Override
						public void onFailure(JSONObject response) {
							ToastUtil.showShort(context,
									response.optString("message"));
						}

					});
				} else {
					ToastUtil.showLong(context, "请检查网络");
				}
			} else {
				if (TextUtils.isEmpty(mTelphone.getText().toString())) {
					ToastUtil.showShort(context, "手机号不能为空");
				} else if (TextUtils.isEmpty(mPassword.getText().toString())) {
					ToastUtil.showShort(context, "密码不能为空");
				} else {
					ToastUtil.showShort(context, "短信验证码不能为空");
				}
			}

			break;

		case R.id.forgot_pwd_edit:
			finish();

			break;
		}
	}

	/**
	 * 重置密码
	 */
	public void resetPassword() {
		// Sends the phone and new password as read from the fields at this moment; it is reached
		// from the verify success callback.
		if (NetworkUtil.isNetworkConnected(context)) {
			httpUtil.resetPwd(mTelphone.getText().toString(), mPassword
					.getText().toString(), new HttpUtil.CallBack() {
				@Override
				public void onSuccess(JSONObject response) {
					// The caller receives the phone as "username" and the new password as
					// "password" extras, together with RESULT_OK.
					Intent intent = new Intent();
					intent.putExtra("username", mTelphone.getText().toString());
					intent.putExtra("password", mPassword.getText().toString());
					setResult(RESULT_OK, intent);
					finish();
					ToastUtil.showShort(context,
							response.optString("message"));
				}

				@Override
				public void onFailure() {
					ToastUtil.showShort(context, "重置密码失败！");
				}

				@Override
				public void onFailure(JSONObject response) {
					ToastUtil.showShort(context,
							response.optString("message"));
				}
			});
		} else {
			ToastUtil.showLong(context, "请检查网络");
		}
	}

	@Override
	protected void onDestroy() {
		// 离开页面时停止倒计时
		time.cancel();
		super.onDestroy();
	}

	/** 手机号验证 **/
	public static boolean isMobile(String str) {
		Pattern p = null;
		Matcher m = null;
		boolean b = false;
		// matches() requires the whole string to fit, so "12345678901" passes while a twelve-digit
		// string or one with a "+" prefix fails.
		p = Pattern.compile("1[0-9]{10}"); // 验证手机号
		m = p.matcher(str);
		b = m.matches();
		return b;
	}

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		/**
		 * Each tick and the final callback update mGetCode, the activity's get-code button.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			mGetCode.setText("重新验证");
			mGetCode.setBackgroundResource(R.drawable.bt_square_pressed);
			// Finishing restores clickability and relabels the button so another code can be
			// requested.
			mGetCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			mGetCode.setClickable(false);
			mGetCode.setBackgroundResource(R.drawable.bt_square_normal);
			// Integer division floors the remaining time, so 59999 ms shows as "59秒"; clicks are
			// disabled again on every tick.
			mGetCode.setText(millisUntilFinished / 1000 + "秒");
		}
	}

}
