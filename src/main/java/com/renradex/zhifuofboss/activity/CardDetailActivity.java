/*
 * Shows a paged, pull-to-refresh list of card transactions for one technician. The list is
 * filtered either by a preset period chosen with the radio buttons (all, day, week, month) or by a
 * date range picked in a search dialog. Every filter change goes through getData, which fetches
 * one page through HttpUtil and then either rebuilds the adapter for page one or appends a later
 * page. The date range lives in startDate and finishDate and is also stored in SPUtil, and the
 * query button reads it back from there. pageNo records the last page shown, and tag mutes the
 * radio listener while the search resets the buttons.
 */
package com.renradex.zhifuofboss.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.renradex.zhifuofboss.Constant;
import com.renradex.zhifuofboss.R;
import com.renradex.zhifuofboss.adapter.listviewAdapter.CardDetailAdapter;
import com.renradex.zhifuofboss.entity.CardDetail;
import com.renradex.zhifuofboss.utils.NetworkUtil;
import com.renradex.zhifuofboss.utils.SPUtil;
import com.renradex.zhifuofboss.utils.ToastUtil;
import com.renradex.zhifuofboss.utils.net.HttpUtil;
import com.renradex.zhifuofboss.view.SearchDialog2;
import com.renradex.zhifuofboss.view.library.PullToRefreshBase;
import com.renradex.zhifuofboss.view.library.PullToRefreshListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 点击会员卡消费的跳转界面
 */
public class CardDetailActivity extends BaseActivity {

    private ImageButton backIb;

    private RadioGroup radioGroup;

    private RadioButton rbAll;

    private RadioButton rbDay;

    private RadioButton rbMonth;

    private RadioButton rbWeek;

    private PullToRefreshListView mPullToRefreshListView;

    private ListView mListView;

    private CardDetailAdapter mAdapter;

    private HttpUtil httpUtil;

    private List<CardDetail> mList;

    private LinearLayout loading;//加载转圈

    private ImageButton mSearch;

    private SearchDialog2 sd;

    /**
     * Taken from the response's lastPageNumber, defaulting to 1; it stops pull-up from appending
     * beyond the last page.
     */
    private int maxPage;//最大页数

    /**
     * Last page actually shown. It moves forward only after a later page is appended and returns
     * to 1 whenever page one loads.
     */
    private int pageNo = Constant.STAT_PAGENO_ONE;

    /**
     * An empty string means no period filter; the radio listener sets "day", "week" or "month".
     */
    private String type = "";//筛选条件

    private String searchTime = "";

    private String startDate = "";

    private String finishDate = "";

    /**
     * Read from the intent with a default of 0 and sent with every request.
     */
    private long techenicianId;

    private int tag=0;//为1时忽略单选按钮的切换事件



    @Override
    protected void initListener() {
        // Picking a period drops any custom date range and restarts from page one, so the two
        // filter kinds are never combined.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The search dialog sets tag to 1 while it checks rbAll itself, so that change
                // neither clears the chosen range nor starts a second fetch.
                if (tag != 1) {
                    searchTime = "";
                    startDate = "";
                    finishDate = "";
                    pageNo = Constant.STAT_PAGENO_ONE;
                    switch (checkedId) {
                        case R.id.rb_all:
                            type = "";
                            break;
                        case R.id.rb_day:
                            type = "day";
                            break;
                        case R.id.rb_week:
                            type = "week";
                            break;
                        case R.id.rb_month:
                            type = "month";
                            break;
                    }
                    // The cleared fields are passed, so the request carries only the period type.
                    getData(startDate, finishDate, type, pageNo);
                }
            }
        });
    }

    @Override
    protected void init() {
        backIb.setOnClickListener(this);
        rbAll.setOnClickListener(this);
        rbDay.setOnClickListener(this);
        rbMonth.setOnClickListener(this);
        rbWeek.setOnClickListener(this);
        mSearch.setOnClickListener(this);
        // The extras may be absent; getStringExtra then yields null for the dates, and the first
        // request is sent with them as they are.
        techenicianId = getIntent().getLongExtra("technicianId",0);
        startDate = getIntent().getStringExtra("startTime");
        finishDate = getIntent().getStringExtra("finishTime");
        // This is the only initial load. The rbAll check in setMyContentView happens before
        // initListener attaches the radio listener, so it does not fire a fetch.
        getData(startDate, finishDate, type, pageNo);
    }

    @Override
    protected void setMyContentView() {
        setContentView(R.layout.activity_card_detail);
        mSearch = (ImageButton) findViewById(R.id.detail_search);
        loading = (LinearLayout) findViewById(R.id.ll_loading);
        backIb = (ImageButton) findViewById(R.id.detail_back);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        rbAll = (RadioButton) findViewById(R.id.rb_all);
        rbDay = (RadioButton) findViewById(R.id.rb_day);
        rbMonth = (RadioButton) findViewById(R.id.rb_month);
        rbWeek = (RadioButton) findViewById(R.id.rb_week);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_card_detail);
        // BOTH enables pull-down (reload) and pull-up (next page).
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setScrollingWhileRefreshingEnabled(false);
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reloads page one with the current filters, which makes getData discard the
                // adapter and rebuild it.
                getData(startDate, finishDate, type, Constant.STAT_PAGENO_ONE);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for the page after the last one shown; pageNo changes only if that page is
                // appended.
                getData(startDate, finishDate, type, pageNo + 1);
            }
        });
        rbAll.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_back:
                finish();
                break;
            case R.id.detail_search:   //开始搜索
                // A fresh dialog is built on every tap, so its listeners below are attached anew
                // each time.
                sd = new SearchDialog2(this, R.style.CustomDialogStyle);
                sd.showDialog();
                // Prefills the dialog with the range saved by an earlier search, which SPUtil
                // keeps between dialogs.
                if (SPUtil.getInstance(context).getStartTime() != null) {
                    sd.mStart.setText(startDate);
                    sd.mStart.setText(SPUtil.getInstance(context).getStartTime());
                }
                if (SPUtil.getInstance(context).getEndTime() != null) {
                    sd.mEnd.setText(SPUtil.getInstance(context).getEndTime());
                }
                sd.mStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Calendar calendar = Calendar.getInstance();
                        DatePickerDialog dateDialog = new DatePickerDialog(CardDetailActivity.this, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, so index 2 becomes "03", and day 5
                                // becomes "05", giving yyyy-MM-dd, the same pattern the query
                                // button parses.
                                startDate = (year + "-" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "");
                                sd.mStart.setText(startDate);
                                // Saved so the query button, which reads from SPUtil rather than
                                // from the field, sees the picked date.
                                SPUtil.getInstance(context).setStartTime(startDate);
                            }
                        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                        dateDialog.show();
                    }
                });
                sd.mEnd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Calendar calendar = Calendar.getInstance();
                        DatePickerDialog dateDialog = new DatePickerDialog(CardDetailActivity.this, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                finishDate = (year + "-" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "");
                                sd.mEnd.setText(finishDate);
                                // Stored with setEndingTime and read back with getEndTime.
                                SPUtil.getInstance(context).setEndingTime(finishDate);
                            }
                        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                        dateDialog.show();
                    }
                });
                sd.mCX.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The range comes from SPUtil, so dates picked in this or an earlier
                            // dialog are used.
                            startDate = SPUtil.getInstance(context).getStartTime();
                            finishDate = SPUtil.getInstance(context).getEndTime();
                            // The query accepts a full range, only a start, or only an end; an
                            // empty range just shows a message.
                            if (!startDate.equals("") && !finishDate.equals("")) {
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                                Date date1 = df.parse(startDate);
                                Date date2 = df.parse(finishDate);
                                Calendar nowCalendar = Calendar.getInstance();
                                Date date3 = nowCalendar.getTime();
                                // The end must not precede the start. Because parsed dates fall at
                                // midnight, picking today for both passes the check below, since
                                // the current time is later that day.
                                if (date2.getTime() >= date1.getTime()) {
                                    if (date3.getTime() >= date1.getTime() && date3.getTime() >= date2.getTime()) {//当前时间不能小于开始结束时间
                                        SPUtil.getInstance(context).setStartTime(startDate);
                                        SPUtil.getInstance(context).setEndingTime(finishDate);
                                        type = "";
                                        // tag brackets the setChecked calls so the radio listener
                                        // ignores them; checking rbAll shows that no period filter
                                        // applies alongside the custom range.
                                        tag = 1;
                                        rbDay.setChecked(false);
                                        rbWeek.setChecked(false);
                                        rbAll.setChecked(true);
                                        rbMonth.setChecked(false);
                                        tag = 0;
                                        // Always restarts from page one, so a new range replaces
                                        // the list instead of appending to it.
                                        getData(startDate, finishDate, type, Constant.STAT_PAGENO_ONE);
                                    } else {
                                        sd.mStart.setText("");
                                        sd.mEnd.setText("");
                                        Toast.makeText(CardDetailActivity.this, "查询时间不能大于当前时间！", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(CardDetailActivity.this, "截止时间不能小于开始时间！\n请重新选择时间段！", Toast.LENGTH_SHORT).show();
                                }
                            } else if (!startDate.equals("") && finishDate.equals("")) {
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                                Date date1 = df.parse(startDate);
                                Calendar nowCalendar = Calendar.getInstance();
                                Date date3 = nowCalendar.getTime();
                                // With only a start date, that date must lie before the current
                                // moment.
                                if (date3.getTime() > date1.getTime()) {//当前时间不能小于开始结束时间
                                    type = "";
                                    tag = 1;
                                    rbDay.setChecked(false);
                                    rbWeek.setChecked(false);
                                    rbAll.setChecked(true);
                                    rbMonth.setChecked(false);
                                    tag = 0;
                                    getData(startDate, finishDate, type, Constant.STAT_PAGENO_ONE);
                                } else {
                                    sd.mStart.setText("");
                                    Toast.makeText(CardDetailActivity.this, "查询时间不能大于当前时间！", Toast.LENGTH_SHORT).show();
                                }

                            } else if (startDate.equals("") && !finishDate.equals("")) {
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                                Date date1 = df.parse(finishDate);
                                Calendar nowCalendar = Calendar.getInstance();
                                Date date3 = nowCalendar.getTime();
                                // With only an end date, the same before-now check applies to it.
                                if (date3.getTime() > date1.getTime()) { //当前时间不能小于开始结束时间
                                    type = "";
                                    tag = 1;
                                    rbDay.setChecked(false);
                                    rbWeek.setChecked(false);
                                    rbAll.setChecked(true);
                                    rbMonth.setChecked(false);
                                    tag = 0;
                                    getData(startDate, finishDate, type, Constant.STAT_PAGENO_ONE);
                                } else {
                                    sd.mEnd.setText("");
                                    Toast.makeText(CardDetailActivity.this, "查询时间不能大于当前时间！", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(CardDetailActivity.this, "查询条件为空", Toast.LENGTH_SHORT).show();
                            }
                        } catch (ParseException e) {
                            // A date that fails to parse is only logged; no fetch happens, and the
                            // dialog still closes below.
                            e.printStackTrace();
                        }
                        // Reached on every path, including validation failures, so the user
                        // reopens the search to try again.
                        sd.dismiss();
                    }
                });
                sd.mExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling clears only the fields; the values saved in SPUtil remain and
                        // prefill the next dialog.
                        startDate = finishDate = "";
                        sd.dismiss();
                    }
                });
                break;

        }
    }

    /**
     * 获取数据
     */
    public void getData(String startDate, String finishDate, String type, final int page) {
        // A new HttpUtil is created for each request.
        httpUtil = new HttpUtil(this);
        if (page == Constant.STAT_PAGENO_ONE) {
            // Dropping the adapter makes a successful page-one response build a new one instead of
            // appending to stale rows.
            mAdapter = null;
        }
        loading.setVisibility(View.VISIBLE);
        if (NetworkUtil.isNetworkConnected(context)) {
            // The user id comes from SPUtil; the technician id and filters are passed through
            // unchanged.
            httpUtil.cardDetail(startDate, finishDate, SPUtil.getInstance(this).getUserId(), techenicianId, type, page, new HttpUtil.CallBack() {
                @Override
                public void onSuccess(JSONObject response) { //success
                    try {
                        JSONObject data = response.optJSONObject("data");
                        JSONArray elements = data.optJSONArray("elements");
                        maxPage = data.optInt("lastPageNumber", 1);
                        // A new list per response, so it holds only this page's rows.
                        mList = new ArrayList<>();
                        for (int i = 0; i < elements.length(); i++) {
                            JSONObject jsonObject = (JSONObject) elements.get(i);
                            CardDetail cardDetail = new CardDetail();
                            cardDetail.setAmount(jsonObject.optString("amount", ""));
                            cardDetail.setCardName(jsonObject.optString("cardName", ""));
                            cardDetail.setCardType(jsonObject.optString("cardType", ""));
                            cardDetail.setCustomerName(jsonObject.optString("customerName", ""));
                            cardDetail.setDate(jsonObject.optString("date", ""));
                            cardDetail.setEntryNo(jsonObject.optString("entryNo", ""));
                            cardDetail.setPaymentType(jsonObject.optString("paymentType", ""));
                            cardDetail.setRamark(jsonObject.optString("remark", ""));
                            cardDetail.setTechnicianName(jsonObject.optString("technicianName", ""));
                            cardDetail.setUsername(jsonObject.optString("username", ""));
                            mList.add(cardDetail);
                        }
                        if (mList.size() > 0) {
                            // A missing adapter means page one after a reset, so the rows are
                            // shown as a new list.
                            if (mAdapter == null) {
                                mAdapter = new CardDetailAdapter(CardDetailActivity.this, mList);
                                mListView.setAdapter(mAdapter);
                                pageNo = Constant.STAT_PAGENO_ONE;
                            } else if (page == Constant.STAT_PAGENO_ONE) {
                                mAdapter.setData(mList);
                                pageNo = Constant.STAT_PAGENO_ONE;
                            } else {
                                // Example: with maxPage 3 and pageNo 3, a pull-up asks for page 4;
                                // the toast shows and pageNo stays at 3.
                                if (page > maxPage) {
                                    Toast.makeText(CardDetailActivity.this, "主人，没有更多数据了。。。", Toast.LENGTH_SHORT).show();
                                } else {
                                    mAdapter.addAll(mList);
                                    // Incremented only after a successful append, so a failed or
                                    // empty later page is requested again on the next pull-up.
                                    pageNo++;
                                }
                            }
                        } else {
                            // An empty page one installs an empty adapter, clearing earlier rows;
                            // an empty later page leaves the list untouched.
                            if (page == Constant.STAT_PAGENO_ONE) {
                                mAdapter = new CardDetailAdapter(CardDetailActivity.this, mList);
                                mAdapter.notifyDataSetChanged();
                                mListView.setAdapter(mAdapter);
                                pageNo = Constant.STAT_PAGENO_ONE;
                            }
                        }
                        // Ends the pull gesture and hides the spinner once the response has been
                        // applied.
                        mPullToRefreshListView.onRefreshComplete();
                        loading.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(JSONObject response) {
                }

                @Override
                public void onFailure() {
                    // A failed request clears both indicators, and the list keeps what it already
                    // showed.
                    mPullToRefreshListView.onRefreshComplete();
                    loading.setVisibility(View.GONE);
                }
            });
        } else {
            // Without a network no request is sent, and the indicators shown above are cleared at
            // once.
            ToastUtil.showLong(context, "请检查网络");
            mPullToRefreshListView.onRefreshComplete();
            loading.setVisibility(View.GONE);
        }
    }
}
