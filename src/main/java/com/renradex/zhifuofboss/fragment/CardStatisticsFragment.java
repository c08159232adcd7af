/*
 * Shows a paged, pull-to-refresh list of card entries for the current user over a date range.
 * getData requests one page from the server and turns each response element into a Card, with an
 * optional Purchaser payer and an optional Technician. It then builds a new adapter, replaces the
 * adapter's rows, or appends to them. Pulling down reloads page 1, and pulling up asks for the
 * page after pageNo. pageNo advances only when a later page is actually appended. The date range
 * passed to getData is kept in fields so the pull listeners reuse it.
 */
package com.renradex.zhifuofboss.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.renradex.zhifuofboss.Constant;
import com.renradex.zhifuofboss.R;
import com.renradex.zhifuofboss.adapter.listviewAdapter.CardFragmentAdapter;
import com.renradex.zhifuofboss.entity.Card;
import com.renradex.zhifuofboss.entity.Purchaser;
import com.renradex.zhifuofboss.entity.Technician;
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

public class CardStatisticsFragment extends BaseFragment {
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListview;
    private LinearLayout ll_loading;
    private String startTime;
    private String endTime;
    private HttpUtil httpUtil;
    private CustomProgressDialog dialog;

    private int loading_state = Constant.DATE_ADAPTER_RESET;
    private int pageNo = Constant.STAT_PAGENO_ONE;
    private int maxPage;
    private List<Card> mList;
    private CardFragmentAdapter mAdapter;
    private String label;
    private int flag;

    /**
     * Passes the dates and flag through the fragment arguments. init reads them back, defaulting
     * to empty dates and flag 1.
     */
    public static CardStatisticsFragment newInstance(String startTime, String endTime, int flag) {
        Bundle args = new Bundle();
        args.putString("startTime", startTime);
        args.putString("endTime", endTime);
        args.putInt("flag", flag);
        CardStatisticsFragment fragment = new CardStatisticsFragment();
        fragment.setArguments(args);
        return fragment;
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

        mPullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.listview_sale);
        // Mode BOTH turns on both pull-down and pull-up. Scrolling the list is disabled while a
        // refresh is showing.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setScrollingWhileRefreshingEnabled(false);
        mListview = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                getData(Constant.STAT_PAGENO_ONE, startTime, endTime);
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // Requests pageNo + 1. With pageNo 2 this asks for page 3, and pageNo becomes 3
                // only if that page returns rows and they are appended.
                getData(pageNo + 1, startTime, endTime);
            }
        });
    }

    @Override
    protected void setListeners() {

    }

    /**
     * Stores the given dates in the fields first, so later pulls reuse them. A call for page 1
     * drops the adapter reference, so a successful response builds a fresh adapter instead of
     * appending to the old one.
     */
    public void getData(final int page, String startDate, String finishDate) {
        startTime = startDate;
        endTime = finishDate;
        httpUtil = new HttpUtil(context);
        if (page == Constant.STAT_PAGENO_ONE) {
            mAdapter = null;// 清除控件数据
        }
        dialog = new CustomProgressDialog(context, "加载中...", R.drawable.frame3);
        // The loading view stays visible until the success path, the no-argument failure path or
        // the offline path hides it.
        ll_loading.setVisibility(View.VISIBLE);

        if (NetworkUtil.isNetworkConnected(context)) {
            httpUtil.cardDetails(SPUtil.getInstance(context).getUserId(), startTime, endTime, page, new HttpUtil.CallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    JSONObject data = response.optJSONObject("data");
                    // lastPageNumber defaults to 1 when absent. In that case, a non-empty response
                    // for page 2 or later falls into the no-more-data toast.
                    maxPage = data.optInt("lastPageNumber", 1);
                    try {
                        JSONArray jsonArray = data.optJSONArray("elements");
                        // A new list is built for each response and handed to the adapter, so
                        // mList holds only the latest page, not all rows on screen.
                        mList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            Card card = new Card();
                            card.setCardId(jsonObject.optLong("entryId", 0l));
                            card.setCreateDate(jsonObject.optString("entryTime", ""));
                            card.setInitialTimes(jsonObject.optInt("initialTimes", 0));
                            card.setExpenseTimes(jsonObject.optInt("expenseTimes", 0));
                            card.setAvaliableTimes(jsonObject.optInt("availableTimes", 0));
                            card.setPaymentType(jsonObject.optString("paymentType", ""));

                            // Card type, limit, deadline, validity and amount are set only when
                            // both cardSimple and its cardSetting exist. limitedTimes and
                            // deadlineDate come from cardSimple itself, yet they are also left
                            // unset when cardSetting is missing.
                            JSONObject cardObj = jsonObject.optJSONObject("cardSimple");
                            if (cardObj != null) {
                                JSONObject cardSetting = cardObj.optJSONObject("cardSetting");
                                if (cardSetting != null) {
                                    card.setCardTypeId(cardSetting.optInt("cardTypeId", 0));
                                    card.setCardTypeName(cardSetting.optString("cardTypeName", ""));
                                    card.setCardDescription(cardSetting.optString("description", ""));
                                    card.setLimitedTimes(cardObj.optInt("limitedTimes", 0));
                                    card.setDeadlindDate(cardObj.optString("deadlineDate", ""));
                                    card.setValidity(cardSetting.optInt("validity", 0));
                                    card.setAmount(cardSetting.optInt("amount", 0));
                                }
                            }

                            // The payer and technician are attached only when present in the
                            // element, so the adapter can receive cards whose customer or
                            // technician was never set.
                            JSONObject customerObj = jsonObject.optJSONObject("payer");
                            if (customerObj != null) {
                                Purchaser customer = new Purchaser();
                                customer.setUserId(customerObj.optLong("userId", 0l));
                                customer.setUserCode(customerObj.optString("userCode", ""));
                                customer.setUserName(customerObj.optString("username", ""));
                                customer.setNativeName(customerObj.optString("nativeName", ""));
                                customer.setNickName(customerObj.optString("nickName", ""));
                                customer.setHeadUrl(customerObj.optString("picture", ""));
                                card.setCustomer(customer);
                            }

                            JSONObject technicianObj = jsonObject.optJSONObject("technician");
                            if (technicianObj != null) {
                                // Only nativeName is read for the technician. Its other fields
                                // keep their Technician defaults, such as userName "".
                                Technician technician = new Technician();
                                technician.setNativeName(technicianObj.optString("nativeName", ""));
                                card.setTechnician(technician);
                            }
                            mList.add(card);
                        }
                        // The first pull returns page 1 with rows while mAdapter is null, so the
                        // first branch creates the adapter and sets pageNo to 1. A pull-up for
                        // page 2 with maxPage 3 appends the rows, and pageNo becomes 2. A pull-up
                        // past maxPage that still returns rows only shows a toast and leaves
                        // pageNo as it was.
                        if (mList.size() > 0) {
                            if (mAdapter == null) {
                                mAdapter = new CardFragmentAdapter(context, mList, flag);
                                mListview.setAdapter(mAdapter);
                                pageNo = Constant.STAT_PAGENO_ONE;
                            } else if (page == Constant.STAT_PAGENO_ONE) {
                                mAdapter.setData(mList);
                                pageNo = Constant.STAT_PAGENO_ONE;
                            } else if (page > maxPage) {
                                Toast.makeText(getActivity(), "主人，没有更多数据了。。。", Toast.LENGTH_SHORT).show();
                            } else {
                                mAdapter.addAll(mList);
                                pageNo++;
                            }
                        } else if (page == Constant.STAT_PAGENO_ONE) {
                            mAdapter = new CardFragmentAdapter(context, mList, flag);
                            mAdapter.notifyDataSetChanged();
                            mListview.setAdapter(mAdapter);
                        }
                        // Ending the refresh and hiding the loading view here, and again in the
                        // catch, means a malformed element still stops the pull indicator. Rows
                        // parsed before that element are not shown, because the adapter is never
                        // updated.
                        mPullToRefreshListView.onRefreshComplete();
                        ll_loading.setVisibility(View.GONE);

                    } catch (Exception e) {
                        e.printStackTrace();
                        mPullToRefreshListView.onRefreshComplete();
                        ll_loading.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(JSONObject response) {
                }

                @Override
                public void onFailure() {
                    mPullToRefreshListView.onRefreshComplete();
                    ll_loading.setVisibility(View.GONE);
                }
            });
        } else {
            // Without a connection no request is sent; the toast is shown and the pull ends.
            ToastUtil.showLong(context, "请检查网络");
            mPullToRefreshListView.onRefreshComplete();
            ll_loading.setVisibility(View.GONE);
        }
    }


}
