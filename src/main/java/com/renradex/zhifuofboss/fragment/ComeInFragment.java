/*
 * Android fragment that shows income statistics for a date range. init binds the layout's text
 * views, and getData fills them. getData checks connectivity, requests income data for the stored
 * user id through HttpUtil, and reads the response's "data" object in two parts: "cardMaps" holds
 * card sales and "orderMaps" holds order income. newInstance puts startTime, endTime and flag into
 * the arguments bundle, but the dates actually queried are the ones passed to getData. getData
 * writes to the views, so it must run after init has bound them.
 */
package com.renradex.zhifuofboss.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.renradex.zhifuofboss.R;
import com.renradex.zhifuofboss.utils.DoubleUtil;
import com.renradex.zhifuofboss.utils.NetworkUtil;
import com.renradex.zhifuofboss.utils.SPUtil;
import com.renradex.zhifuofboss.utils.ToastUtil;
import com.renradex.zhifuofboss.utils.net.HttpUtil;

import org.json.JSONObject;

/**
 * 收入统计
 */

public class ComeInFragment extends BaseFragment {
    private HttpUtil httpUtil;
    private TextView mXbkje;
    private TextView mXbkzs;
    private TextView mXfkje;
    private TextView mXfkzs;
    private TextView mCskbkje;
    private TextView mCskxbkzs;
    private TextView mHyfuje;
    private TextView mSkfwje;
    private TextView mXjcpsr;
    private TextView mHkcpsr;
    private TextView mZxjsrje;
    private TextView mZkjsrje;
    private TextView mZfwsrje;
    private TextView mZcpsrje;
    private TextView mZks;
    private TextView mKdl;

    public static ComeInFragment newInstance(String startTime, String endTime, int flag) {
        Bundle args = new Bundle();
        args.putString("startTime", startTime);
        args.putString("endTime", endTime);
        args.putInt("flag", flag);
        ComeInFragment fragment = new ComeInFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int setMyContentView() {
        return R.layout.fragment_comein;
    }

    @Override
    protected void init() {
        // 新办卡金额
        mXbkje = (TextView) rootView.findViewById(R.id.xbkje);
        // 新办卡数
        mXbkzs = (TextView) rootView.findViewById(R.id.xbkzs);
        // 续费卡金额
        mXfkje = (TextView) rootView.findViewById(R.id.xfkje);
        // 续费卡数
        mXfkzs = (TextView) rootView.findViewById(R.id.xfkzh);
        // 次时卡新办金额
        mCskbkje = (TextView) rootView.findViewById(R.id.cskxbkje);
        // 次时卡张数
        mCskxbkzs = (TextView) rootView.findViewById(R.id.cskxbkzs);
        mHyfuje = (TextView) rootView.findViewById(R.id.hyfwje);
        mSkfwje = (TextView) rootView.findViewById(R.id.skfwje);
        mXjcpsr = (TextView) rootView.findViewById(R.id.xjcpsrje);
        mHkcpsr = (TextView) rootView.findViewById(R.id.hkcpsrje);
        // 总现金收入金额
        mZxjsrje = (TextView) rootView.findViewById(R.id.zxjsrje);
        // 总卡金收入
        mZkjsrje = (TextView) rootView.findViewById(R.id.zkjsrje);
        // 总服务收入
        mZfwsrje = (TextView) rootView.findViewById(R.id.zfwsrje);
        // 总产品款
        mZcpsrje = (TextView) rootView.findViewById(R.id.zcpsrje);
        // 总单数
        mZks = (TextView) rootView.findViewById(R.id.zks);
        // 客单价
        mKdl = (TextView) rootView.findViewById(R.id.kdl);
    }

    @Override
    protected void setListeners() {

    }


    public void getData(String startDate, String endDate) {
        // A new HttpUtil is created on every call, and the field keeps only the latest one.
        httpUtil = new HttpUtil(context);
        if (NetworkUtil.isNetworkConnected(context)) {
            httpUtil.comeIn(SPUtil.getInstance(context).getUserId(), startDate, endDate, new HttpUtil.CallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    // kj is the total card income. It stays 0 when cardMaps is absent, and the
                    // cash total then covers only order cash.
                    double kj = 0;
                    try {
                        JSONObject data = response.optJSONObject("data");
                        JSONObject cardMaps = data.optJSONObject("cardMaps");
                        if (cardMaps != null) {
                            // Amounts are read as strings, defaulting to "0.00", and formatted
                            // through DoubleUtil.StrToDouble. Counts are shown as the raw strings,
                            // defaulting to "0".
                            mXbkje.setText(DoubleUtil.StrToDouble(cardMaps.optString("buyRecharge", "0.00")));
                            mXbkzs.setText(cardMaps.optString("buyRechargeQty", "0"));
                            mXfkje.setText(DoubleUtil.StrToDouble(cardMaps.optString("recharge", "0.00")));
                            mXfkzs.setText(cardMaps.optString("rechargeQty", "0"));
                            mCskbkje.setText(DoubleUtil.StrToDouble(cardMaps.optString("buyLimited", "0.00")));
                            mCskxbkzs.setText(cardMaps.optString("limitedQty", "0"));
                            // The same three amounts are read again as doubles for the sum. For
                            // example, buyRecharge 100 plus recharge 50 plus buyLimited 30 gives
                            // kj = 180.
                            kj = cardMaps.optDouble("buyRecharge", 0) + cardMaps.optDouble("recharge", 0) + cardMaps.optDouble("buyLimited", 0);
                        }
                        JSONObject orderMaps = data.optJSONObject("orderMaps");
                        if (orderMaps != null) {
                            mXjcpsr.setText(DoubleUtil.StrToDouble(orderMaps.optString("productCash", "0.00")));
                            mHkcpsr.setText(DoubleUtil.StrToDouble(orderMaps.optString("productCard", "0.00")));
                            mHyfuje.setText(DoubleUtil.StrToDouble(orderMaps.optString("workCard", "0.00")));
                            mSkfwje.setText(DoubleUtil.StrToDouble(orderMaps.optString("workCash", "0.00")));
                            // The cash total adds the card money to order cash. For example,
                            // productCash 20 plus workCash 10 plus kj 180 gives 210. So this
                            // total, and the card total after it, update only when orderMaps is
                            // present.
                            double xj = orderMaps.optDouble("productCash", 0) + orderMaps.optDouble("workCash", 0) + kj;
                            mZxjsrje.setText(DoubleUtil.saveNum(xj));
                            mZkjsrje.setText(DoubleUtil.saveNum(kj));
                            // The service and product totals come from cardMaps even though they
                            // are written inside the orderMaps branch, so both objects must be
                            // present for these views to change.
                            if (cardMaps != null) {
                                mZfwsrje.setText(DoubleUtil.StrToDouble(cardMaps.optString("workIncome", "0.00")));
                                mZcpsrje.setText(DoubleUtil.StrToDouble(cardMaps.optString("productIncome", "0.00")));
                            }
                            mZks.setText(orderMaps.optString("orderQty", "0"));
                            // avgPrice defaults to an empty string, so the view is left blank
                            // rather than showing zero when the key is missing.
                            mKdl.setText(orderMaps.optString("avgPrice", ""));

                        }
                    } catch (Exception e) {
                        // Any failure, such as a missing "data" object, stops filling partway
                        // through. Views already set keep their new values, and the rest keep
                        // their old ones.
                        e.printStackTrace();
                    }

                }

                // Both failure callbacks leave the views as they were.
                @Override
                public void onFailure(JSONObject response) {

                }

                @Override
                public void onFailure() {

                }
            });
        } else {
            // When offline, only a toast is shown and no request is made.
            ToastUtil.showLong(context, "请检查网络");
        }

    }


}
