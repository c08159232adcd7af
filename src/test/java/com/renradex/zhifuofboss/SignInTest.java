package com.renradex.zhifuofboss;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renradex.zhifuofboss.activity.LoginActivity;
import com.renradex.zhifuofboss.utils.SPUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTestBase {

    @Test
    public void emptyAccountOrPasswordIsRefusedBeforeAnyRequest() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.login).performClick();
        assertEquals("账号不能为空", toast());
        type(login, R.id.acount, BOSS);
        login.findViewById(R.id.login).performClick();
        assertEquals("密码不能为空", toast());
        assertEquals(View.GONE, login.findViewById(R.id.ll_loading).getVisibility());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = loginScreen();
        type(login, R.id.acount, BOSS);
        type(login, R.id.password, "654321");
        login.findViewById(R.id.login).performClick();
        waitUntil(() -> "密码错误".equals(toast()));
        assertEquals(View.GONE, login.findViewById(R.id.ll_loading).getVisibility());
        assertFalse(SPUtil.getInstance(login).getLogin());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void offlineLoginHidesTheLoadingView() {
        LoginActivity login = loginScreen();
        goOffline(login);
        type(login, R.id.acount, BOSS);
        type(login, R.id.password, PASSWORD);
        login.findViewById(R.id.login).performClick();
        assertEquals("请检查网络", toast());
        assertEquals(View.GONE, login.findViewById(R.id.ll_loading).getVisibility());
    }

    @Test
    public void anErrorStatusEndsTheLoginAttempt() {
        LoginActivity login = loginScreen();
        System.setProperty("shop.server.url", server.baseUrl() + "/gone"); // a 404 with a JSON body
        type(login, R.id.acount, BOSS);
        type(login, R.id.password, PASSWORD);
        login.findViewById(R.id.login).performClick();
        waitUntil(() -> "网络请求失败".equals(toast()));
        assertEquals(View.GONE, login.findViewById(R.id.ll_loading).getVisibility());
        assertFalse(SPUtil.getInstance(login).getLogin());
    }

    @Test
    public void rightPasswordStoresTheShopsAndOpensTheFirst() {
        LoginActivity login = loginScreen();
        type(login, R.id.acount, BOSS);
        type(login, R.id.password, PASSWORD);
        login.findViewById(R.id.login).performClick();
        Intent next = started(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());

        SPUtil sp = SPUtil.getInstance(login);
        assertTrue(sp.getLogin());
        assertEquals("王老板", sp.getManangerName());
        assertEquals(2, sp.getNum());
        assertEquals(101, sp.getShopsId(0));
        assertEquals("解放路店", sp.getShopsName(1));
        assertEquals(101, sp.getUserId());
        MainActivity main = open(MainActivity.class, next);
        assertEquals("中山路店", ((TextView) main.findViewById(R.id.title_name)).getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void exitSignsOutAndBackAsksForASecondPress() {
        MainActivity main = signIn();
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", toast());

        main.findViewById(R.id.bt_exit).performClick();
        assertFalse(SPUtil.getInstance(main).getLogin());
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
