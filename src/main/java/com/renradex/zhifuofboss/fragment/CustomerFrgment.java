/*
 * Android fragment that lists customers page by page, with totals and an optional balance-range
 * filter. A pull-to-refresh list reloads page one when pulled down and requests the next page when
 * pulled up. Both paths go through getData, which stores the filter, sends the request and parses
 * the customers into User objects. The result is then applied in one of three ways: a new adapter
 * for page one, an appended page that advances pageNo, or a toast once past the last page. The
 * search button first forwards clicks to the hosting activity. Once a response reports customers,
 * it opens a SearchDialog, whose range is checked by isInvalidRange before page one is reloaded.
 */
package com.renradex.zhifuofboss.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renradex.zhifuofboss.Constant;
import com.renradex.zhifuofboss.R;
import com.renradex.zhifuofboss.adapter.listviewAdapter.CustomerFragmentAdapter;
import com.renradex.zhifuofboss.entity.User;
import com.renradex.zhifuofboss.utils.NetworkUtil;
import com.renradex.zhifuofboss.utils.SPUtil;
import com.renradex.zhifuofboss.utils.ToastUtil;
import com.renradex.zhifuofboss.utils.net.HttpUtil;
import com.renradex.zhifuofboss.view.CustomProgressDialog;
import com.renradex.zhifuofboss.view.SearchDialog;
import com.renradex.zhifuofboss.view.library.PullToRefreshBase;
import com.renradex.zhifuofboss.view.library.PullToRefreshListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 客户信息
 */

public class CustomerFrgment extends BaseFragment implements View.OnClickListener {
    private HttpUtil httpUtil;
    private CustomProgressDialog dialog;
    private Button bt_cx;
    private String startTime;
    private String endTime;
    private int flag;
    private TextView total;
    private TextView totalMoney;
    private ListView mListview;
    private LinearLayout ll_loading;
    private CustomerFragmentAdapter mAdapter;
    private View view;
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Sum of card balances, taken from the first entry of the response's "elements" array.
     */
    private double totallBalance;
    /**
     * Users parsed from the latest response only. It is rebuilt on every success, and the adapter
     * receives it whole or appended.
     */
    private List<User> mList;

    private SearchDialog sd;
    /**
     * Last page number reported by the server, defaulting to 1. The next-page request is compared
     * against it.
     */
    private int maxPage;
    /**
     * Last page actually shown. It is reset on a page-one load and incremented only when a page is
     * appended.
     */
    private int pageNo = Constant.STAT_PAGENO_ONE;
    /**
     * Balance-range bounds sent with every request. They stay empty strings until the search
     * dialog sets them.
     */
    private String startBalance = "";
    private String endBalance = "";

    public static CustomerFrgment newInstance(String startTime, String endTime, int flag) {
        Bundle args = new Bundle();
        args.putString("startTime", startTime);
        args.putString("endTime", endTime);
        args.putInt("flag", flag);
        CustomerFrgment fragment = new CustomerFrgment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int setMyContentView() {
        return R.layout.fragment_sale1;
    }

    @Override
    protected void init() {
        ll_loading = (LinearLayout) rootView.findViewById(R.id.ll_loading);
        total = (TextView) rootView.findViewById(R.id.head_total);
        totalMoney = (TextView) rootView.findViewById(R.id.head_total_money);
        bt_cx = (Button) rootView.findViewById(R.id.head_cx);
        // The hosting activity must implement View.OnClickListener, or this cast throws. This
        // listener is replaced once a response reports customers.
        bt_cx.setOnClickListener((View.OnClickListener) getActivity());
        startTime = getArguments().getString("startTime", "");
        endTime = getArguments().getString("endTime", "");
        // flag defaults to 1 and is passed through to every adapter created here.
        flag = getArguments().getInt("flag", 1);

        mPullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.listview_sale);
        // BOTH enables the pull-down and pull-up gestures. Disabling scrolling while refreshing
        // keeps the list still until onRefreshComplete is called.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setScrollingWhileRefreshingEnabled(false);
        mListview = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData(Constant.STAT_PAGENO_ONE, startBalance, endBalance);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The request asks for the page after the last one shown. For example, with pageNo
                // 2 it requests page 3.
                getData(pageNo + 1, startBalance, endBalance);
            }
        });

        getData(Constant.STAT_PAGENO_ONE, startBalance, endBalance);
    }

    @Override
    protected void setListeners() {

    }



    /**
     * Saves the given range as the current filter, so later pulls reuse it. Clearing the adapter
     * on page one makes the success path build a fresh adapter instead of appending.
     */
    public void getData(int page, String start, String end) {
        this.startBalance = start;
        this.endBalance = end;
        if (page == Constant.STAT_PAGENO_ONE) {
            mAdapter = null;
        }
        httpUtil = new HttpUtil(context);
        dialog = new CustomProgressDialog(context, "加载中...", R.drawable.frame3);
        ll_loading.setVisibility(View.VISIBLE);
        if (NetworkUtil.isNetworkConnected(context)) {
            httpUtil.customerList(SPUtil.getInstance(context).getUserId(), startBalance, endBalance, page, new HttpUtil.CallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        JSONObject data = response.optJSONObject("data");
                        //得到elements
                        JSONArray elementsArray = data.optJSONArray("elements");

                         // The server reports the last page under lastPageNumber. When that key is
                         // missing, maxPage falls back to 1.
                         maxPage = data.optInt("lastPageNumber", 1);
                        //得到elements数组中的第一个对象
                        JSONObject element = (JSONObject) elementsArray.get(0);
                        // optDouble without a default yields NaN when the key is missing, and that
                        // NaN is then shown in the total text.
                        totallBalance = element.optDouble("totalBalance");
                        int totalElements = data.optInt("totalElements", 0);
                        JSONArray customersArray = element.optJSONArray("customers");

                        mList = new ArrayList<>();
                        if (customersArray.length() > 0) {
                            for (int j = 0; j < customersArray.length(); j++) {
//                                创建已经与服务器交互的集合对象实体
                                JSONObject customer = (JSONObject) customersArray.get(j);
                                User user = new User();
                                user.setUserId(customer.optLong("userId", 0));
                                user.setUserName(customer.optString("username", ""));
                                user.setNickName(customer.optString("nickName", ""));
                                user.setNativeName(customer.optString("nativeName", ""));
                                user.setTelPhone(customer.optString("telephone", ""));
                                user.setHeadUrl(customer.optString("picture", ""));
                                user.setScore(customer.optLong("score", 0));
                                // limitedCount has no default given, so a missing value becomes 0.
                                user.setTimeCardSum(customer.optInt("limitedCount"));
                                user.setCoupon(customer.optLong("coupon", 0));

                                double rechargeBalance = customer.optDouble("rechargeBalance", 0);
                                double limitBalance = customer.optDouble("limitBalance", 0);
                                // Stored balance plus limited-card balance, formatted to two
                                // decimals. For example, 120.5 + 30 gives "150.50".
                                double balance = rechargeBalance + limitBalance;
                                DecimalFormat df = new DecimalFormat("#0.00");
                                user.setBalance(df.format(balance));
                                // optString returns an empty string for a missing key, which is
                                // shown as "0".
                                if (customer.optString("orderQty").equals("")) {
                                    user.setUsableTimes("0");
                                } else {
                                    user.setUsableTimes(customer.optString("orderQty"));
                                }
                                mList.add(user);
                            }
                        }
                        // The button is switched to open the search dialog only after a response
                        // reports at least one customer. Until then it keeps the activity
                        // listener.
                        if (totalElements > 0) {//只有当有客户时才启用搜索弹出框
                            bt_cx.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showSearchDialog();
                                }
                            });
                        }
                        total.setText("总会员：" + totalElements);
                        // The raw double is concatenated into the text, so 1500 appears as
                        // "1500.0".
                        totalMoney.setText("总现有卡金：" + totallBalance);
                        // For example, with pageNo 1 and maxPage 3, a pull-up appends page 2 and
                        // sets pageNo to 2. Later, at pageNo 3, a pull-up requests page 4, which
                        // only shows the toast.
                        if (mList.size() > 0) {
                            if (mAdapter == null) {
                                mAdapter = new CustomerFragmentAdapter(context, mList, flag);
                                mListview.setAdapter(mAdapter);
                                pageNo = Constant.STAT_PAGENO_ONE;
                            } else if (page == Constant.STAT_PAGENO_ONE) {
                                mAdapter.setData(mList);
                                pageNo = Constant.STAT_PAGENO_ONE;
                            } else if (page > maxPage) {
                                Toast.makeText(getActivity().getApplicationContext(),"主人，没有更多数据了。。。",Toast.LENGTH_SHORT).show();
                            }else {
                                mAdapter.addAll(mList);
                                pageNo++;
                            }
                        } else if (page==Constant.STAT_PAGENO_ONE){
                            mAdapter = new CustomerFragmentAdapter(context, mList, flag);
                            mAdapter.notifyDataSetChanged();
                            mListview.setAdapter(mAdapter);
                        }
                            // The refresh is ended and the loading view hidden only if parsing
                            // reaches this point.
                            mPullToRefreshListView.onRefreshComplete();
                        ll_loading.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(JSONObject response) {

                }

                @Override
                public void onFailure() {
                    // On a failed request, the list is emptied and both totals are shown as 0.
                    ll_loading.setVisibility(View.GONE);
                    mList = new ArrayList<>();
                    mAdapter = new CustomerFragmentAdapter(context, mList, flag);
                    mAdapter.notifyDataSetChanged();
                    mListview.setAdapter(mAdapter);
                    total.setText("总会员：" + 0);
                    totalMoney.setText("总现有卡金：" + 0);
                    mPullToRefreshListView.onRefreshComplete();
                }
            });
        } else {
            // When offline, the spinner and the refresh are stopped at once, since no request is
            // sent.
            ToastUtil.showLong(context, "请检查网络");
            ll_loading.setVisibility(View.GONE);
            mPullToRefreshListView.onRefreshComplete();
        }

    }

    /**
     * A new dialog is created on every call. The query button overwrites the filter fields before
     * validating them, so even a rejected range becomes the filter for later pulls.
     */
    public void showSearchDialog() {
        sd = new SearchDialog(context, R.style.CustomDialogStyle);
        sd.showDialog();
        sd.mCX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBalance = sd.mStart.getText().toString().trim();
                endBalance = sd.mEnd.getText().toString().trim();
                if(isInvalidRange(startBalance, endBalance)){
                    ToastUtil.showShort(context,"账户余额查询范围错误");
                }else{
                    getData(Constant.STAT_PAGENO_ONE,startBalance,endBalance);
                }
                // The dialog closes whether the range was accepted or rejected.
                sd.dismiss();
            }
        });
        sd.mExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sd.dismiss();
            }
        });
    }

    // 余额按数值比较；只填一端时不比较；无法解析时按文本比较
    private boolean isInvalidRange(String start, String end) {
        // For example, "200" and "50" compare as numbers, 200 > 50, so the range is invalid,
        // whereas text order would have ranked "200" first. An empty bound makes parseDouble
        // throw, and the fallback then returns false.
        try {
            return Double.parseDouble(start) > Double.parseDouble(end);
        } catch (NumberFormatException e) {
            return !start.isEmpty() && !end.isEmpty() && start.compareTo(end) > 0;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_cx:
                break;
        }
    }
}
