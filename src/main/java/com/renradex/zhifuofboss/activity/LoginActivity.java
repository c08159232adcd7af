/*
 * Signs a boss user in: validates the account and password fields, posts them through HttpUtil
 * and, on success, stores the login flag, the manager name and every shop's id and name in SPUtil
 * before opening MainActivity and closing itself. The forgotten-password link opens
 * ResetPwdActivity for a result, and the returned username and password are filled back into the
 * input fields.
 */
package com.renradex.zhifuofboss.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renradex.zhifuofboss.MainActivity;
import com.renradex.zhifuofboss.R;
import com.renradex.zhifuofboss.utils.NetworkUtil;
import com.renradex.zhifuofboss.utils.SPUtil;
import com.renradex.zhifuofboss.utils.ToastUtil;
import com.renradex.zhifuofboss.utils.net.HttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {


    private TextView login_forget_pwd;

    private EditText mAccountET;
    private EditText mPassWordET;
    private Button mLogin;

    private String mAccount;
    private String mPassWord;
    private HttpUtil httpUtil;

    private LinearLayout ll_loading;

    /**
     * Request code for ResetPwdActivity, matched in onActivityResult.
     */
    private final static int SETTING_PASSWORD_CODE = 1;

    @Override
    protected void initListener() {


    }

    @Override
    protected void init() {
        // These values are read again from the fields when login is pressed, so only the values
        // taken in onClick are sent.
        mAccount = mAccountET.getText().toString();
        mPassWord = mPassWordET.getText().toString();
        mLogin.setOnClickListener(this);
        login_forget_pwd.setOnClickListener(this);
    }

    @Override
    protected void setMyContentView() {
        setContentView(R.layout.activity_login);
        login_forget_pwd = (TextView) findViewById(R.id.login_forget_pwd);
        mAccountET = (EditText) findViewById(R.id.acount);
        mPassWordET = (EditText) findViewById(R.id.password);
        mLogin = (Button) findViewById(R.id.login);
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_forget_pwd:// 忘记密码

                Intent intent = new Intent(context, ResetPwdActivity.class);
                startActivityForResult(intent, SETTING_PASSWORD_CODE);

                break;
            case R.id.login:

                mAccount = mAccountET.getText().toString();
                mPassWord = mPassWordET.getText().toString();
                // Empty account is checked first, so with both fields empty only the account
                // message is shown.
                if (mAccount.equals("")) {
                    ToastUtil.showShort(this, "账号不能为空");
                } else if (mPassWord.equals("")) {
                    ToastUtil.showShort(this, "密码不能为空");
                } else {
                    bossLogin(mAccount, mPassWord);
                }


                break;

        }

    }

    public void bossLogin(String username, String password) {
        httpUtil = new HttpUtil(this);
        ll_loading.setVisibility(View.VISIBLE);
        if (NetworkUtil.isNetworkConnected(context)) {
            httpUtil.bossLogin(username, password, new HttpUtil.CallBack() {

                @Override
                public void onSuccess(JSONObject response) {
                    ll_loading.setVisibility(View.GONE);
                    // The flag is set before the response is parsed, and onFailure resets it to
                    // false.
                    SPUtil.getInstance(context).setLogin(true);
                    JSONObject data = response.optJSONObject("data");
                    JSONObject bossUser = data.optJSONObject("bossUser");
                    String userName = bossUser.optString("nick_name");
                    JSONArray shopUser = data.optJSONArray("shopUser");
                    int shopsNum = shopUser.length();
                    SPUtil.getInstance(context).setNum(shopsNum);
                    // The first shop becomes the current user id and shop name; other screens,
                    // such as the detail list, send that id with their requests.
                    if (shopsNum > 0) {
                        SPUtil.getInstance(context).setUserId(shopUser.optJSONObject(0).optLong("userId"));
                        SPUtil.getInstance(context).setShopName(shopUser.optJSONObject(0).optString("nativeName"));
                    }
                    if (shopsNum > 0) {
                        // Each shop is saved under its index, 0 up to shopsNum - 1, and the count
                        // saved above tells readers how many indices are valid.
                        for (int i = 0; i < shopsNum; i++) {
                            JSONObject jsonObject = shopUser.optJSONObject(i);
                            SPUtil.getInstance(context).setShopsID(i, jsonObject.optLong("userId"));
                            SPUtil.getInstance(context).setShopsName(i, jsonObject.optString("nativeName"));
                        }
                    }
                    SPUtil.getInstance(LoginActivity.this).setManangerName(userName);
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    // Closing this screen keeps it off the back stack once MainActivity is open.
                    finish();

                }

                @Override
                public void onFailure(JSONObject errorResponse) {

                }

                @Override
                public void onFailure() {
                    SPUtil.getInstance(context).setLogin(false);
                    ll_loading.setVisibility(View.GONE);

                }
            });
        } else {
            ToastUtil.showLong(context, "请检查网络");
            ll_loading.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result fills the fields; a cancelled reset leaves the typed account and
        // password as they are.
        if (resultCode == this.RESULT_OK) {
            switch (requestCode) {
                case SETTING_PASSWORD_CODE:

                    // Extras named "username" and "password" are expected from ResetPwdActivity;
                    // the user still has to press login.
                    mAccountET.setText(data.getStringExtra("username"));
                    mPassWordET.setText(data.getStringExtra("password"));
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
