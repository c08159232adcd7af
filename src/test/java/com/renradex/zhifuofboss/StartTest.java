package com.renradex.zhifuofboss;

import android.content.Intent;

import com.renradex.zhifuofboss.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTestBase {

    @Test
    public void mainScreenWithNobodySignedInOpensLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = started(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
