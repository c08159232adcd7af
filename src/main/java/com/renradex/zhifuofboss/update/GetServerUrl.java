/*
 * Supplies the fixed update-server address through a static getter.
 */
package com.renradex.zhifuofboss.update;

/**
 * 获取服务器版本的地址
 */
public class GetServerUrl {
    static String url="https://update-server.example/update/zhifu";

    public static String getUrl() {
        return url;
    }
}
