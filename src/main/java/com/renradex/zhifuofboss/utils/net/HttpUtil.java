/*
 * Wraps each boss-side backend endpoint in one method that builds loopj RequestParams, sends them
 * through NetClient, and turns the JSON reply into a call on the caller's CallBack. Every reply
 * carries an integer "code": 0 goes to onSuccess, and any other value or a missing code goes to a
 * failure path. Most methods also toast the server's "message" using the Context held by the
 * instance. The three account methods (password reset, SMS check, SMS send) stay silent and pass
 * the reply to onFailure(JSONObject) instead. Transport failures all reach the string form of
 * onFailure, because ResponseHandler forwards the JSON variant there.
 */
package com.renradex.zhifuofboss.utils.net;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.renradex.zhifuofboss.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.util.TextUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * Request methods are instance methods because their handlers read the context field. The toast
 * helpers are static and take an explicit Context.
 */
public class HttpUtil {

    private static final String TAG = "HttpUtil";
    /**
     * Package-private and shared by every anonymous handler this instance creates. It is read only
     * when a reply arrives, so reassigning it before then changes which Context the toasts use.
     */
    Context context;

    /**
     * Leaves context null. Every handler that toasts then passes null to ToastUtil, so this form
     * only fits callers using resetPwd, verify or sendMsgs, whose handlers never toast.
     */
    public HttpUtil() {
    }

    public HttpUtil(Context context) {
        this.context = context;
    }

    /**
     * Shown when the request never produced a usable JSON reply, so there is no server message to
     * display.
     */
    public static void showFailureToast(Context context) {
        ToastUtil.showShort(context, "网络请求失败");
    }

    public static void showFailureMessage(Context context, JSONObject response) {
        // optString falls back to the fixed failure text when the reply has no "message" key. For
        // example, {"code":2} toasts the fallback text, while {"code":1,"message":"x"} toasts "x".
        ToastUtil.showShort(context, response.optString("message","网络请求失败"));
    }

    /**
     * 登录
     *
     * @param userName
     * @param userPwd
     * @param callback
     */
    public void bossLogin(String userName, String userPwd, final CallBack callback) {
        // A null or zero-length user name returns before any request is sent and never calls the
        // callback, so a caller waiting on it gets no reply at all.
        if (TextUtils.isEmpty(userName))
            return;
        RequestParams requestParams = new RequestParams();
        requestParams.put("username", userName);
        requestParams.put("password", userPwd);
        // Only the user name is written to the log line. The password goes into the request body
        // alone.
        Log.i(TAG, "http://www.api-host.example/mobile/user/login-boss?username=" + userName);
        // Only a path is given here; NetClient supplies the host. The handler runs asynchronously,
        // so this method returns before either callback fires.
        NetClient.post("/mobile/user/login-boss", requestParams, new ResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                // optInt returns 1 when "code" is missing or not numeric, so a reply without a
                // code counts as a failure. For example, {"code":0,...} reaches onSuccess with the
                // whole object, and {"code":3,"message":"m"} toasts "m" and then calls
                // onFailure().
                switch (response.optInt("code", 1)) {
                    case 0:
                        callback.onSuccess(response);
                        break;
                    case 1:
                        showFailureMessage(context,response);
                        callback.onFailure();
                        break;
                    default:
                        showFailureMessage(context,response);
                        callback.onFailure();
                        break;
                }

                // Runs after the caller's callback, so anything the parent handler does on success
                // happens last.
                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Two toasts appear in a row: first the bare status code as text, then the generic
                // failure text. After that, the caller's no-argument onFailure runs.
                ToastUtil.showShort(context, statusCode + "");
                // The prefix is a fixed literal; only the status code varies.
                Log.i(TAG, "lgl;dj" + statusCode);
                showFailureToast(context);
                callback.onFailure();
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    /**
     * 技师汇总
     * @param shopid
     */
    public void summaryTechnician(long shopid, String startDate, String finishDate, final CallBack callBack) {
        // shopId is always sent. The start and finish dates are each added only when non-null and
        // non-empty, so either bound can be left out on its own.
        RequestParams requestParams = new RequestParams();
        requestParams.put("shopId", shopid);
        if (!TextUtils.isEmpty(startDate)) {
            requestParams.put("startDate",startDate);
        }
        if (!TextUtils.isEmpty(finishDate)) {
            requestParams.put("finishDate",finishDate);
        }
        Log.i(TAG, "/mobile/summary/technician?"+requestParams.toString());
        NetClient.post("/mobile/summary/technician", requestParams, new ResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                // Same code mapping as bossLogin: 0 succeeds, and anything else toasts the server
                // message and calls onFailure(). The callback must be non-null, because it is
                // invoked without a check.
                switch (response.optInt("code", 1)) {
                    case 0:
                        callBack.onSuccess(response);
                        break;
                    case 1:
                        showFailureMessage(context,response);
                        callBack.onFailure();
                        break;
                    default:
                        showFailureMessage(context,response);
                        callBack.onFailure();
                        break;
                }

                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.showShort(context, statusCode + "");
                Log.i(TAG, "lgl;dj" + statusCode);
                showFailureToast(context);
                callBack.onFailure();
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    /**
     * 订单明细
     * @param shopid
     */
    public void orderDetails(long shopid, String startDate, String finishDate, int pageindex, final CallBack callBack) {
        RequestParams requestParams = new RequestParams();
        // Same optional date filters as summaryTechnician, plus paging.
        requestParams.put("shopId", shopid);
        if (!TextUtils.isEmpty(startDate)) {
            requestParams.put("startDate",startDate);
        }
        if (!TextUtils.isEmpty(finishDate)) {
            requestParams.put("finishDate",finishDate);
        }
        // pageIndex is forwarded unchanged. The caller owns the page counter, since nothing here
        // increments or validates it.
        requestParams.put("pageIndex",pageindex);
        // Page size is fixed at 10 for every paged endpoint in this class, so a caller cannot
        // change it per request.
        requestParams.put("pageSize",10);
        Log.i(TAG, "/mobile/summary/order-details?"+requestParams.toString());
        NetClient.post("/mobile/summary/order-details", requestParams, new ResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                switch (response.optInt("code", 1)) {
                    case 0:
                        callBack.onSuccess(response);
                        break;
                    case 1:
                        showFailureMessage(context,response);
                        callBack.onFailure();
                        break;
                    default:
                        showFailureMessage(context,response);
                        callBack.onFailure();
                        break;
                }

                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.showShort(context, statusCode + "");
                Log.i(TAG, "lgl;dj" + statusCode);
                showFailureToast(context);
                callBack.onFailure();
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    /**
     * 充值明细
     * @param shopId
     * @param startDate
     * @param finishDate
     * @param pageIndex
     * @param callBack
     */
    public void rechargeDetails(long shopId, String startDate, String finishDate, int pageIndex, final CallBack callBack) {
        // Builds the same shop, date-range and paging parameters as orderDetails, differing only
        // in the endpoint path.
        RequestParams requestParams = new RequestParams();
        requestParams.put("shopId",shopId);
        if (!TextUtils.isEmpty(startDate)) {
            requestParams.put("startDate",startDate);
        }
        if (!TextUtils.isEmpty(finishDate)) {
            requestParams.put("finishDate",finishDate);
        }
        requestParams.put("pageIndex",pageIndex);
        requestParams.put("pageSize",10);
        // Logged at error level, unlike most methods here, which log at info level.
        Log.e(TAG, "/mobile/summary/recharge-details?"+requestParams.toString());
        NetClient.post("/mobile/summary/recharge-details", requestParams, new ResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                switch (response.optInt("code", 1)) {
                    case 0:
                        callBack.onSuccess(response);
                        break;
                    case 1:
                        showFailureMessage(context,response);
                        callBack.onFailure();
                        break;
                    default:
                        showFailureMessage(context,response);
                        callBack.onFailure();
                        break;
                }
                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Same double toast and onFailure() call as the other handlers, without the extra
                // log line.
                ToastUtil.showShort(context, statusCode + "");
                showFailureToast(context);
                callBack.onFailure();
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    /**
     * 卡消耗明细
     * @param shopId
     * @param startDate
     * @param finishDate
     * @param pageIndex
     * @param callBack
     */
    public void cardDetails(long shopId, String startDate, String finishDate, int pageIndex, final CallBack callBack) {
        // Same parameter shape as rechargeDetails, with a fixed page size of 10 and optional
        // dates.
        RequestParams requestParams = new RequestParams();
        requestParams.put("shopId",shopId);
        if (!TextUtils.isEmpty(startDate)) {
            requestParams.put("startDate",startDate);
        }
        if (!TextUtils.isEmpty(finishDate)) {
            requestParams.put("finishDate",finishDate);
        }
        requestParams.put("pageIndex",pageIndex);
        requestParams.put("pageSize",10);

        // Logs the endpoint path followed by RequestParams' own string form of the parameters.
        Log.i(TAG, "/mobile/summary/card-details?"+requestParams.toString());
        NetClient.post("/mobile/summary/card-details", requestParams, new ResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                switch (response.optInt("code", 1)) {
                    case 0:
                        callBack.onSuccess(response);
                        break;
                    case 1:
                        showFailureMessage(context,response);
                        callBack.onFailure();
                        break;
                    default:
                        showFailureMessage(context,response);
                        callBack.onFailure();
                        break;
                }
                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.showShort(context, statusCode + "");
                showFailureToast(context);
                callBack.onFailure();
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }


    /**
     *项目收入
     *
     */
    public void incomeProject(long shopId,String startDate,String finishDate,  final CallBack callBack) {
        // Not paged, so the reply for the chosen date range arrives in a single response.
        RequestParams requestParams = new RequestParams();
        requestParams.put("shopId", shopId);
        if (!TextUtils.isEmpty(startDate)) {
            requestParams.put("startDate",startDate);
        }
        if (!TextUtils.isEmpty(finishDate)) {
            requestParams.put("finishDate",finishDate);
        }
        Log.i(TAG, "/mobile/summary/project-income?"+requestParams.toString());
        NetClient.post("/mobile/summary/project-income", requestParams, new ResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                switch (response.optInt("code", 1)) {
                    case 0:

                        callBack.onSuccess(response);
                        break;
                    case 1:
                        showFailureMessage(context,response);
                        callBack.onFailure();
                        break;
                    default:
                        showFailureMessage(context,response);
                        callBack.onFailure();
                        break;
                }

                super.onSuccess(statusCode, headers, response);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.showShort(context, statusCode + "");
                showFailureToast(context);
                callBack.onFailure();
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    /**
     * 客户列表
     * @param shopId
     * @param startBal
     * @param finishBal
     * @param pageIndex
     */
    public void customerList(long shopId,String startBal,String finishBal,int pageIndex, final CallBack callBack) {
        // Paging keys are always sent. The balance bounds are optional and are sent as numbers,
        // not as the raw text.
        RequestParams requestParams = new RequestParams();
        requestParams.put("shopId",shopId);
        requestParams.put("pageIndex",pageIndex);
        requestParams.put("pageSize",10);
        if (!TextUtils.isEmpty(startBal)) {
            // Double.parseDouble turns "100" into 100.0, but text such as "abc" or "1,5" throws
            // NumberFormatException. That happens before any request is made, so neither callback
            // runs and the exception reaches the caller.
            requestParams.put("startBalance",Double.parseDouble(startBal));
        }
        if (!TextUtils.isEmpty(finishBal)) {
            requestParams.put("finishBalance",Double.parseDouble(finishBal));
        }
        Log.i(TAG, "/mobile/user/shop-customers?"+requestParams.toString());
        NetClient.post("/mobile/user/shop-customers", requestParams, new ResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                switch (response.optInt("code", 1)) {
                    case 0:
                        callBack.onSuccess(response);
                        break;
                    case 1:
                        // In this branch the callback runs before the toast, the reverse of every
                        // other handler. A callback that changes screen state therefore does so
                        // before the message is shown.
                        callBack.onFailure();
                        showFailureMessage(context,response);
                        break;
                    default:
                        showFailureMessage(context,response);
                        callBack.onFailure();
                        break;
                }

                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.showShort(context, statusCode + "");
                showFailureToast(context);
                callBack.onFailure();
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }


    /**
     * Same optional date filters as incomeProject, sent to the shop income endpoint. No paging
     * keys are added.
     */
    public void comeIn(long shopId,String startDate,String finishDate,final CallBack callBack) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("shopId",shopId);
        if (!TextUtils.isEmpty(startDate)) {
            requestParams.put("startDate",startDate);
        }
        if (!TextUtils.isEmpty(finishDate)) {
            requestParams.put("finishDate",finishDate);
        }
        Log.i(TAG, "/mobile/summary/shop-income?"+requestParams.toString());
        NetClient.post("/mobile/summary/shop-income", requestParams, new ResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                switch (response.optInt("code", 1)) {
                    case 0:
                        callBack.onSuccess(response);
                        break;
                    case 1:
                        showFailureMessage(context,response);
                        callBack.onFailure();
                        break;
                    default:
                        showFailureMessage(context,response);
                        callBack.onFailure();
                        break;
                }
                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.showShort(context, statusCode + "");
                showFailureToast(context);
                callBack.onFailure();
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    /**
     *  技师订单明细
     * @param start
     * @param end
     * @param shopId
     * @param technicianId
     * @param productType
     * @param type
     * @param pageIndex
     * @param callBack
     */
    public void orderDetail(String start,String end,long shopId, long technicianId,
                                String productType, String type, int pageIndex,
                                final CallBack callBack) {
        // Unlike the summary methods, every key here is put unconditionally. Dates and type are
        // not skipped when empty.
        RequestParams requestParams = new RequestParams();
        requestParams.put("shopId",shopId);
        requestParams.put("technicianId",technicianId);
        // productType goes through toUtf8 first, so a null productType throws NullPointerException
        // here, before any request is sent.
        requestParams.put("productType",toUtf8(productType));
        requestParams.put("type",type);
        requestParams.put("pageIndex",pageIndex);
        requestParams.put("pageSize",10);
        // Start and end dates are passed as given; there is no isEmpty check, unlike in the
        // summary methods.
        requestParams.put("startDate",start);
        requestParams.put("finishDate",end);
        Log.i(TAG, "/mobile/order/load-order-detail?"+requestParams.toString());
        NetClient.post("/mobile/order/load-order-detail", requestParams, new ResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                switch (response.optInt("code", 1)) {
                    case 0:
                        callBack.onSuccess(response);
                        break;
                    case 1:
                        showFailureMessage(context,response);
                        callBack.onFailure();
                        break;
                    default:
                        showFailureMessage(context,response);
                        callBack.onFailure();
                        break;
                }

                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.showShort(context, statusCode + "");
                showFailureToast(context);
                callBack.onFailure();
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }
    /**
     * Encodes str to UTF-8 bytes and decodes them with the same charset. For well-formed text, the
     * result holds the same characters as the input.
     */
    public static String toUtf8(String str) {
        String result = null;
        try {
            // UTF-8 is a charset every Java platform must support, so this catch does not run in
            // practice and the method returns a non-null string for any non-null input.
            result = new String(str.getBytes("UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     *技师明细 卡消耗
     * @param start
     * @param end
     * @param shopId
     * @param technicianId
     * @param type
     * @param pageIndex
     * @param callBack
     */
    public void cardDetail(String start,String end,long shopId, long technicianId,
                            String type,int pageIndex, final CallBack callBack) {

        // Same technician-scoped parameters as orderDetail, minus productType, and all of them are
        // put unconditionally.
        RequestParams requestParams = new RequestParams();
        requestParams.put("shopId",shopId);
        requestParams.put("technicianId",technicianId);
        requestParams.put("type",type);
        requestParams.put("startDate",start);
        requestParams.put("finishDate",end);
        requestParams.put("pageIndex",pageIndex);
        requestParams.put("pageSize",10);
        Log.i(TAG, "/mobile/order/load-entries?"+requestParams.toString());
        NetClient.post("/mobile/order/load-entries", requestParams, new ResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                switch (response.optInt("code", 1)) {
                    case 0:
                        callBack.onSuccess(response);
                        break;
                    case 1:
                        showFailureMessage(context,response);
                        callBack.onFailure();
                        break;
                    default:
                        showFailureMessage(context,response);
                        callBack.onFailure();
                        break;
                }

                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                ToastUtil.showShort(context, statusCode + "");
                showFailureToast(context);
                callBack.onFailure();
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });


    }

    /**
     * 技师预约明细
     * @param start
     * @param end
     * @param shopId
     * @param technicianId
     * @param type
     * @param pageIndex
     * @param callBack
     */
    public void dplDetail(String start,String end,long shopId, long technicianId,
                           String type, int pageIndex, final CallBack callBack) {

        // Same parameter set as cardDetail, sent to the ordered-detail endpoint and logged at
        // error level.
        RequestParams requestParams = new RequestParams();
        requestParams.put("shopId",shopId);
        requestParams.put("technicianId",technicianId);
        requestParams.put("type",type);
        requestParams.put("startDate",start);
        requestParams.put("finishDate",end);
        requestParams.put("pageIndex",pageIndex);
        requestParams.put("pageSize",10);
        Log.e(TAG, "/mobile/order/load-ordered-detail?"+requestParams.toString());
        NetClient.post("/mobile/order/load-ordered-detail", requestParams, new ResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                switch (response.optInt("code", 1)) {
                    case 0:
                        callBack.onSuccess(response);
                        break;
                    case 1:
                        showFailureMessage(context,response);
                        callBack.onFailure();
                        break;
                    default:
                        showFailureMessage(context,response);
                        callBack.onFailure();
                        break;
                }

                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                ToastUtil.showShort(context, statusCode + "");
                showFailureToast(context);
                callBack.onFailure();
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });


    }


    /**
     * 重置密码
     * @param userName
     * @param userPwd
     */
    public void resetPwd(String userName,String userPwd,final CallBack callBack) {
        // There is no empty-username guard here, unlike bossLogin, so the request is sent even for
        // a blank name.
        RequestParams requestParams = new RequestParams();
        requestParams.put("username", userName);
        requestParams.put("password", userPwd);
        Log.i(TAG, "/mobile/user/reset-boss-password?username=" + userName);
        NetClient.post("/mobile/user/reset-boss-password", requestParams, new ResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Only a status of exactly 200 reaches the code switch. Any other status that
                // still lands in onSuccess invokes no callback at all.
                if (statusCode == 200) {
                    // None of these branches toasts. Code 1 hands the whole reply to
                    // onFailure(JSONObject) so the caller can show the server's message itself,
                    // while any other nonzero code calls onFailure() with nothing.
                    switch (response.optInt("code", 1)) {
                        case 0:
                            // Every callback call here is null-checked, so passing a null CallBack
                            // is allowed and just discards the result.
                            if (callBack!=null)
                                callBack.onSuccess(response);
                            break;
                        case 1:
                            if (callBack!=null)
                                callBack.onFailure(response);
                            break;
                        default:
                            if (callBack!=null)
                                callBack.onFailure();
                            break;
                    }
                }

                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Transport failures give only the no-argument onFailure: no toast, no status
                // code, and no call to the parent handler.
                if (callBack!=null)
                    callBack.onFailure();
            }
        });
    }

    /**
     * 验证验证码
     * @param tel
     * @param verifycode
     * @param callBack
     */
    public void verify(String tel,String verifycode,final CallBack callBack) {
        // Sends the phone number and the code the user typed. Acceptance is decided only by the
        // reply's "code" field, mapped exactly as in resetPwd.
        RequestParams requestParams = new RequestParams();
        requestParams.put("telephone", tel);
        requestParams.put("verifycode", verifycode);
        Log.i(TAG, "/mobile/sms/check?" + requestParams.toString());
        NetClient.post("/mobile/sms/check", requestParams, new ResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == 200) {
                    // Same 200-only gate and three-way mapping as resetPwd, so code 1 reaches
                    // onFailure(response).
                    switch (response.optInt("code", 1)) {
                        case 0:
                            if (callBack!=null)
                                callBack.onSuccess(response);
                            break;

                        case 1:
                            if (callBack!=null)
                                callBack.onFailure(response);
                            break;
                        default:
                            if (callBack!=null)
                                callBack.onFailure();
                            break;
                    }
                }

                    super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (callBack!=null)
                    callBack.onFailure();
            }
        });
    }

    /**
     * 发送验证码
     * @param context
     * @param tel
     * @param callBack
     */
    public void sendMsgs(Context context,String tel,final CallBack callBack){
        // The context parameter hides the instance field inside this method. It goes only to
        // NetClient.sendPost, and the handler below never toasts, so the field is not used.
        RequestParams requestParams = new RequestParams();
        requestParams.put("telephone", tel);
        // The same request line goes both to standard output and to the Android log.
        System.out.println("短信发送"+"/mobile/sms/send?" + requestParams.toString());
        Log.i(TAG, "/mobile/sms/send?" + requestParams.toString());

        // Sent through sendPost, which also receives the context, rather than through the post
        // call used by every other method.
        NetClient.sendPost("/mobile/sms/send", context,requestParams, new ResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                if (statusCode == 200) {
                    // Same mapping as resetPwd and verify: code 0 to onSuccess, 1 to
                    // onFailure(response), anything else to onFailure(), and no toasts.
                    switch (response.optInt("code", 1)) {
                        case 0:
                            if (callBack!=null)
                                callBack.onSuccess(response);
                            break;

                        case 1:
                            if (callBack!=null)
                                callBack.onFailure(response);
                            break;

                        default:
                            if (callBack!=null)
                                callBack.onFailure();
                            break;
                    }
                }

                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Network failures leave the caller with no server message; only the no-argument
                // failure callback fires.
                if (callBack!=null)
                    callBack.onFailure();
            }
        });
    }



    /**
     * 请求失败时，无响应体（超时、无网络）或JSON错误体也交给字符串的onFailure处理
     */
    private static class ResponseHandler extends JsonHttpResponseHandler {
        /**
         * Base class for every anonymous handler in this file. With this override, the string
         * onFailure is the single failure entry point each handler needs to implement.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            // When there is no JSON error body, String.valueOf turns the null into the text
            // "null", so the forwarded responseString is never null on this path.
            onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
        }
    }

    /**
     * Results are delivered on whatever thread the handler runs on. Exactly one of the three
     * methods is called per completed request, apart from the early return in bossLogin and the
     * non-200 success case, where none is called.
     */
    public interface CallBack {
        void onSuccess(JSONObject response);
        /**
         * Only resetPwd, verify and sendMsgs call this overload, for code 1. Every other method
         * reports failure through the no-argument form, even when the server sent a message.
         */
        void onFailure(JSONObject response);
        void onFailure();
    }

}
