/*
 * Sends POST requests through one shared AsyncHttpClient, building each full address by appending
 * the given path to a base address. Both methods take a response handler that receives the result
 * asynchronously. sendPost also passes a Context, which the client uses to group requests so that
 * they can be cancelled together.
 */
package com.renradex.zhifuofboss.utils.net;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.renradex.zhifuofboss.Constant;

/**
 * 网络请求客户端
 */
public class NetClient {

    /**
     * One static client is shared by every request, so any setting applied to it affects all
     * calls.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * The property is read on every call, so a change takes effect on the next request; without it
     * Constant.HTTP_URL is used, and the path is appended as is, so any slash between the two must
     * come from one of them.
     */
    private static String getUrl(String path) {
        // The shop.server.url setting points the app at another server, such as the stand-in on this machine.
        return System.getProperty("shop.server.url", Constant.HTTP_URL) + path;
    }

    public static void post(String path, RequestParams params, ResponseHandlerInterface handler) {
        client.post(getUrl(path), params, handler);
    }

    public static void sendPost(String path, Context context, RequestParams params, ResponseHandlerInterface handler) {
        client.post(context, getUrl(path), params, handler);
    }

}
