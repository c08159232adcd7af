/*
 * Loads one user's paged wallet records for a date range and shows them in a list that can be
 * pulled down or up. newInstance puts the start date, end date and flag into the fragment's
 * arguments, and init reads them back. init then makes a pull-down reload page one and a pull-up
 * ask for the page after pageNo, and it loads page one straight away. getData sends the request
 * through HttpUtil.rechargeDetails and parses each element into a Wallet, adding card, payer and
 * "map" details when they are present. Depending on the page asked for, it then builds a new
 * adapter, replaces the adapter's rows or appends to them.
 */
package com.renradex.zhifuofboss.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.renradex.zhifuofboss.Constant;
import com.renradex.zhifuofboss.R;
import com.renradex.zhifuofboss.adapter.listviewAdapter.IntegralFragmentAdapter;
import com.renradex.zhifuofboss.entity.Purchaser;
import com.renradex.zhifuofboss.entity.Technician;
import com.renradex.zhifuofboss.entity.Wallet;
import com.renradex.zhifuofboss.utils.NetworkUtil;
import com.renradex.zhifuofboss.utils.SPUtil;
import com.renradex.zhifuofboss.utils.ToastUtil;
import com.renradex.zhifuofboss.utils.net.HttpUtil;
import com.renradex.zhifuofboss.view.CustomProgressDialog;
import com.renradex.zhifuofboss.view.library.PullToRefreshBase;
import com.renradex.zhifuofboss.view.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IntegralStatisticFragment extends BaseFragment {

    private String startTime;
    private String endTime;
    /**
     * Passed unchanged to every IntegralFragmentAdapter this fragment builds; it is 1 when the
     * argument is missing.
     */
    private int flag;

    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListview;
    private IntegralFragmentAdapter mAdapter;
    private LinearLayout ll_loading;
    private List<Wallet> mList;
    private HttpUtil httpUtil;
    private CustomProgressDialog dialog;
    /**
     * Last page number reported by the most recent response, or 1 if the response omits it; it is
     * used only to stop pull-up appends past the end.
     */
    private int maxPage;
    /**
     * Highest page currently shown in the list; it returns to page one on a fresh load and goes up
     * only when a later page's rows are actually appended.
     */
    private int pageNo = Constant.STAT_PAGENO_ONE;

    /**
     * The values travel in the arguments bundle rather than constructor fields, so Android can
     * restore them when it recreates the fragment.
     */
    public static IntegralStatisticFragment newInstance(String startTime, String endTime, int flag) {
        Bundle bundle = new Bundle();
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);
        bundle.putInt("flag", flag);
        IntegralStatisticFragment recordFragment = new IntegralStatisticFragment();
        recordFragment.setArguments(bundle);
        return recordFragment;
    }

    @Override
    protected int setMyContentView() {
        return R.layout.fragment_sale;
    }

    @Override
    protected void init() {
        ll_loading = (LinearLayout) rootView.findViewById(R.id.ll_loading);
        startTime = getArguments().getString("startTime", "");
        endTime = getArguments().getString("endTime", "");
        flag = getArguments().getInt("flag", 1);

        mPullToRefreshListView = (PullToRefreshListView) rootView
                .findViewById(R.id.listview_sale);

        // Both pull gestures are enabled, and the list cannot scroll while a load is in progress.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setScrollingWhileRefreshingEnabled(false);
        mListview = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData(Constant.STAT_PAGENO_ONE, startTime, endTime);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with pageNo 2 this asks for page 3, and pageNo moves to 3 only after
                // those rows are appended, so a failed request leaves it at 2 and the next pull
                // asks for page 3 again.
                getData(pageNo + 1, startTime, endTime);
            }
        });

        getData(Constant.STAT_PAGENO_ONE, startTime, endTime);

    }

    @Override
    protected void setListeners() {

    }
    public void getData(final int page, String startDate, String finishDate) {
        // The range is stored in the fields so that later pulls reuse whatever range an outside
        // caller last passed in.
        startTime=startDate;
        endTime=finishDate;
        httpUtil = new HttpUtil(context);
        // Dropping the adapter for page one makes the success path build a new adapter instead of
        // appending to the old rows.
        if (page==Constant.STAT_PAGENO_ONE){
            mAdapter=null;
        }
        dialog = new CustomProgressDialog(context, "加载中...", R.drawable.frame3);
        ll_loading.setVisibility(View.VISIBLE);
        if (NetworkUtil.isNetworkConnected(context)) {
            httpUtil.rechargeDetails(SPUtil.getInstance(context).getUserId(),startTime,endTime,page,new HttpUtil.CallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    JSONObject data = response.optJSONObject("data");
                    maxPage = data.optInt("lastPageNumber", 1);
                    try {
                        mList = new ArrayList<Wallet>();
                        JSONArray jsonArray = data.optJSONArray("elements");
                        // If "elements" is missing, jsonArray is null and this throws; the catch
                        // below still ends the refresh and hides the loading view.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            Wallet wallet = new Wallet();

                            wallet.setChangeTime(jsonObject.optString("entryTime", ""));
                            wallet.setChangeType(jsonObject.optString("remark", ""));
                            wallet.setPaymentType(jsonObject.optString("paymentType", ""));
                            wallet.setRemark(jsonObject.optString("remark", ""));
                            // Amount and balance are each stored twice, as a long and as the raw
                            // string, and both forms are read from the same JSON key.
                            wallet.setAmount(jsonObject.optLong("amount", 0));

                            wallet.setAmountt(jsonObject.optString("amount", "0"));
                            wallet.setBalancee(jsonObject.optString("balance", "0"));
                            wallet.setBalance(jsonObject.optLong("balance", 0));

                            // Card details are optional, and the gift amount is set only when the
                            // nested cardSetting object is also present.
                            JSONObject cardSimple = jsonObject.optJSONObject("cardSimple");
                            if (cardSimple != null) {
                                wallet.setCardName(cardSimple.optString("cardName"));
                                JSONObject cardsetting = cardSimple.optJSONObject("cardSetting");
                                if (cardsetting!=null){
                                    String giftAmount = cardsetting.optString("giftAmount", "");
                                    wallet.setGiftAmount(giftAmount);
                                }
                            }


                            JSONObject customerObj = jsonObject.optJSONObject("payer");
                            if (customerObj != null) {
                                Purchaser customer = new Purchaser();
                                customer.setUserId(customerObj.optLong("userId", 0));
                                customer.setUserName(customerObj.optString("username", ""));
                                customer.setUserCode(customerObj.optString("userCode", ""));
                                customer.setNativeName(customerObj.optString("nativeName", ""));
                                customer.setNickName(customerObj.optString("nickName", ""));
                                customer.setHeadUrl(customerObj.optString("smallPicture", ""));
                                wallet.setCustomer(customer);
                            }

                            JSONObject technicianObj = jsonObject.optJSONObject("map");
                            if (technicianObj != null) {
                                Technician technician = new Technician();
                                technician.setNativeName(technicianObj.optString("nativeName", ""));
                                wallet.setTechnician(technician);
                            }

                            mList.add(wallet);
                        }
                        if (mList.size() > 0) {
                            // Every page-one request clears the adapter first, so a page-one
                            // response with rows always lands here and builds a new adapter.
                            if (mAdapter == null) {
                                mAdapter = new IntegralFragmentAdapter(getActivity(), mList,flag);
                                mListview.setAdapter(mAdapter);
                                pageNo = Constant.STAT_PAGENO_ONE;
                            } else {
                                if (page == Constant.STAT_PAGENO_ONE) {
                                    mAdapter.setData(mList);
                                    pageNo = Constant.STAT_PAGENO_ONE;
                                } else {
                                    // Example: with maxPage 3, a pull-up from pageNo 3 asks for
                                    // page 4; if rows still come back, a toast is shown, nothing
                                    // is appended and pageNo stays 3.
                                    if (page > maxPage) {
                                        Toast.makeText(getActivity().getApplicationContext(), "主人，没有更多数据了。。。", Toast.LENGTH_SHORT).show();
                                    } else {
                                        mAdapter.addAll(mList);
                                        pageNo++;
                                    }
                                }
                            }
                        } else {
                            // An empty page one installs an adapter over the empty list so the old
                            // rows disappear; an empty later page changes nothing in the list.
                            if (page == Constant.STAT_PAGENO_ONE) {
                                mAdapter = new IntegralFragmentAdapter(context, mList,flag);
                                mAdapter.notifyDataSetChanged();
                                mListview.setAdapter(mAdapter);
                            }
                        }
                        // The pull indicator and loading view are reset here, after the rows are
                        // handled, or in the catch when parsing fails.
                        mPullToRefreshListView.onRefreshComplete();
                        ll_loading.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mPullToRefreshListView.onRefreshComplete();
                        ll_loading.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(final JSONObject response) {
                }

                @Override
                public void onFailure() {
                    // On a failed request only the pull indicator and loading view are reset, so
                    // pageNo and the rows already shown stay as they were.
                    mPullToRefreshListView.onRefreshComplete();
                    ll_loading.setVisibility(View.GONE);
                }
            });
        } else {
            // When offline no request is sent; the user gets a toast and the UI is reset at once.
            ToastUtil.showLong(context, "请检查网络");
            mPullToRefreshListView.onRefreshComplete();
            ll_loading.setVisibility(View.GONE);
        }
    }

}
