/*
 * Tests the forgotten-password screen. Requesting a code first checks the phone number and new
 * password on the device, then asks the server to send a code and starts a countdown. Submitting
 * the code resets the password, finishes the screen, and hands the account and new password back
 * to the login screen. The server records the last code per number. A test can therefore type the
 * real code, or one sure to differ, and then check the outcome by signing in.
 */
package com.renradex.zhifuofboss;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.renradex.zhifuofboss.activity.LoginActivity;
import com.renradex.zhifuofboss.activity.ResetPwdActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResetPwdTest extends AppTestBase {

    private static final String NEW_PASSWORD = "654321";

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opened from the login screen, not on its own, so the login screen is the one that can later
     * receive the result.
     */
    private ResetPwdActivity codeRequested(LoginActivity login) {
        login.findViewById(R.id.login_forget_pwd).performClick();
        ResetPwdActivity reset = open(ResetPwdActivity.class, started(login));
        type(reset, R.id.forgot_pwd_telphone, BOSS);
        type(reset, R.id.forgot_pwd_password, NEW_PASSWORD);
        reset.findViewById(R.id.forgot_pwd_getcode).performClick();
        // The toast comes once the server has answered, and only then does lastCode hold the code.
        waitUntil(() -> "验证码已发送".equals(toast()));
        return reset;
    }

    @Test
    public void codeRequestChecksTheFieldsFirst() {
        ResetPwdActivity reset = open(ResetPwdActivity.class, new Intent());
        Button getCode = (Button) reset.findViewById(R.id.forgot_pwd_getcode);
        getCode.performClick();
        assertEquals("请输入手机号！", toast());
        type(reset, R.id.forgot_pwd_telphone, BOSS);
        getCode.performClick();
        assertEquals("请输入密码！", toast());
        // Ten digits starting with 2, so it fails the mobile rule while the password is present.
        type(reset, R.id.forgot_pwd_telphone, "2380000000");
        type(reset, R.id.forgot_pwd_password, NEW_PASSWORD);
        getCode.performClick();
        assertEquals("手机号不合法！", toast());
        type(reset, R.id.forgot_pwd_telphone, BOSS);
        type(reset, R.id.forgot_pwd_password, "12345");
        getCode.performClick();
        assertEquals("密码位数太低，请重新输入密码！", toast());
        // A password that is too short is cleared from its field.
        assertEquals("", text(reset, R.id.forgot_pwd_password));
        settle();
        // Settling first gives any stray request time to arrive, so a null here means no code was
        // ever sent.
        assertNull(server.lastCode(BOSS));
    }

    @Test
    public void aMobileNumberIsElevenDigitsStartingWithOne() {
        assertTrue(ResetPwdActivity.isMobile("13800000000"));
        assertFalse(ResetPwdActivity.isMobile("1380000000"));
        // Twelve digits fails just as ten does. The rule wants exactly eleven, with no country
        // prefix.
        assertFalse(ResetPwdActivity.isMobile("138000000001"));
        assertFalse(ResetPwdActivity.isMobile("23800000000"));
        assertFalse(ResetPwdActivity.isMobile("+8613800000000"));
    }

    @Test
    public void aGoodRequestStartsTheCountdown() {
        ResetPwdActivity reset = codeRequested(loginScreen());
        Button getCode = (Button) reset.findViewById(R.id.forgot_pwd_getcode);
        // The button shows the countdown in seconds and stays unclickable until it ends.
        assertTrue(getCode.getText().toString().endsWith("秒"));
        assertFalse(getCode.isClickable());
    }

    @Test
    public void theSentCodeResetsThePasswordAndFillsTheLoginScreen() {
        LoginActivity login = loginScreen();
        ResetPwdActivity reset = codeRequested(login);
        type(reset, R.id.forgot_pwd_code, server.lastCode(BOSS));
        reset.findViewById(R.id.forgot_pwd_submit).performClick();
        waitUntil(reset::isFinishing);
        assertEquals("密码重置成功", toast());

        // The result is handed to the login screen by hand: the original request, RESULT_OK, and
        // the intent the reset screen set.
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, shadowOf(reset).getResultIntent());
        assertEquals(BOSS, text(login, R.id.acount));
        assertEquals(NEW_PASSWORD, text(login, R.id.password));
        login.findViewById(R.id.login).performClick();
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
    }

    @Test
    public void aWrongCodeLeavesThePasswordUnchanged() {
        ResetPwdActivity reset = codeRequested(loginScreen());
        // Chosen so it can never equal the code that was really sent.
        String wrong = "000000".equals(server.lastCode(BOSS)) ? "111111" : "000000";
        type(reset, R.id.forgot_pwd_code, wrong);
        reset.findViewById(R.id.forgot_pwd_submit).performClick();
        waitUntil(() -> "验证码错误".equals(toast()));
        settle();
        assertFalse(reset.isFinishing());
        // Signing in with the old PASSWORD succeeds, which shows the reset never took effect.
        signIn();
    }

    @Test
    public void aFailedCheckIsReported() {
        ResetPwdActivity reset = codeRequested(loginScreen());
        type(reset, R.id.forgot_pwd_code, server.lastCode(BOSS));
        serverDown();
        reset.findViewById(R.id.forgot_pwd_submit).performClick();
        // With the server gone the check fails, and its own toast differs from the one for a wrong
        // code.
        waitUntil(() -> "验证码有误".equals(toast()));
        assertFalse(reset.isFinishing());
    }
}
