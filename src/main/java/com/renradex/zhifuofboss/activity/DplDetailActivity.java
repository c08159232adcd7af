/*
 * Shows a technician's order detail list, loaded a page at a time from the server and filtered
 * either by a period type (all, day, week, month) or by a date range picked in a search dialog.
 * Every reload goes through getData, which keeps the shared startDate, finishDate, type and pageNo
 * fields in step with what the list shows. The radio buttons, the pull-to-refresh gestures and the
 * dialog's query button all call getData. The dialog's chosen dates are also kept in SPUtil, so
 * they are still filled in the next time the dialog opens.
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
import com.renradex.zhifuofboss.adapter.listviewAdapter.DplDetailAdapter;
import com.renradex.zhifuofboss.entity.DplDetail;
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

public class DplDetailActivity extends BaseActivity {
    private RadioGroup radioGroup;

    private RadioButton rbAll, rbDay, rbWeek, rbMonth;

    private ListView mListView;
    private PullToRefreshListView mPullToRefreshListView;
    private DplDetailAdapter mAdapter;

    private int pageNo = Constant.STAT_PAGENO_ONE;//页数，默认第一页
    /**
     * Empty string means no period filter; otherwise "day", "week" or "month", set from the
     * checked radio button.
     */
    private String type = "";//选择模式

    private ImageButton backIb, mSearch;

    /**
     * Read from the "technicianId" intent extra, defaulting to 0, and sent with every detail
     * request.
     */
    private long techenicianId;

    private List<DplDetail> mList;
    private HttpUtil httpUtil;

    private LinearLayout loading;

    private SearchDialog2 sd;

    /**
     * Cleared together with the dates when a period button is picked; nothing else in this class
     * reads or writes it.
     */
    private String searchTime = "";
    private String startDate = "";
    private String finishDate = "";

    /**
     * Set to 1 only while the search handler checks rbAll itself, so that onCheckedChanged skips
     * its reset-and-reload and the dialog's date range survives.
     */
    private int tag = 0;

    /**
     * Last page number reported by the server, defaulting to 1; getData compares a requested page
     * against it to decide whether more data exists.
     */
    private int maxPage;


    @Override
    protected void initListener() {

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A period pick drops any date range and restarts at page one, because the server
                // takes either a type or a date range, and the old page count belongs to the old
                // filter.
                if (tag != 1) {
                    searchTime = "";
                    startDate = finishDate = "";
                    pageNo = Constant.STAT_PAGENO_ONE;
                    switch (checkedId) {
                        case R.id.rb_all://全部
                            type = "";
                            break;
                        case R.id.rb_day://日
                            type = "day";
                            break;
                        case R.id.rb_week://周
                            type = "week";
                            break;
                        case R.id.rb_month://月
                            type = "month";
                            break;
                    }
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
        // The extra is read here instead of in setMyContentView, so the first getData below
        // already has it.
        techenicianId = getIntent().getLongExtra("technicianId", 0);

        getData(startDate, finishDate, type, pageNo);

    }

    @Override
    protected void setMyContentView() {
        setContentView(R.layout.activity_dpl_detail);
        // Start and end dates can arrive from the launching screen; they seed the first request
        // made in init.
        startDate = getIntent().getStringExtra("startTime");
        finishDate = getIntent().getStringExtra("finishTime");
        mSearch = (ImageButton) findViewById(R.id.detail_search);

        loading = (LinearLayout) findViewById(R.id.ll_loading);
        backIb = (ImageButton) findViewById(R.id.detail_back);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        rbAll = (RadioButton) findViewById(R.id.rb_all);
        rbDay = (RadioButton) findViewById(R.id.rb_day);
        rbMonth = (RadioButton) findViewById(R.id.rb_month);
        rbWeek = (RadioButton) findViewById(R.id.rb_week);

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_dpl_detail);
        // BOTH enables pull-down (reload page one) and pull-up (load the next page); scrolling is
        // locked while a request is still in flight.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setScrollingWhileRefreshingEnabled(false);
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData(startDate, finishDate,type, Constant.STAT_PAGENO_ONE);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for the page after the last one shown; pageNo is only advanced in getData
                // once that page has actually been appended.
                getData(startDate, finishDate,type, pageNo + 1);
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
            case R.id.detail_search:
                sd = new SearchDialog2(DplDetailActivity.this, R.style.CustomDialogStyle);
                sd.showDialog();
                // Pre-fills the dialog with the range last saved in SPUtil, so a repeated search
                // starts from the previous choice.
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
                        DatePickerDialog dateDialog = new DatePickerDialog(DplDetailActivity.this,
                                new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                        // Builds a yyyy-MM-dd string with two-digit month and day,
                                        // matching the pattern parsed by the query handler; a
                                        // monthOfYear of 2 (zero-based) and a dayOfMonth of 7 give
                                        // the segments 03 and 07.
                                        startDate = year + "-" + (monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "";

                                        sd.mStart.setText(startDate);
                                        // Stored in SPUtil because the query handler reads its
                                        // dates back from there, not from this field.
                                        SPUtil.getInstance(context).setStartTime(startDate);

                                    }
                                    // 设置初始日期
                                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                        dateDialog.show();

                    }
                });

                sd.mEnd.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Calendar calendar = Calendar.getInstance();
                        DatePickerDialog dateDialog = new DatePickerDialog(DplDetailActivity.this,
                                new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                        finishDate = year + "-" + (monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "";

                                        sd.mEnd.setText(finishDate);
                                        SPUtil.getInstance(context).setEndingTime(finishDate);

                                    }
                                    // 设置初始日期
                                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                        dateDialog.show();

                    }
                });
                sd.mCX.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // The dates come from SPUtil, so a value picked in an earlier dialog
                            // still counts when only one date is changed now.
                            startDate = SPUtil.getInstance(context).getStartTime();
                            finishDate = SPUtil.getInstance(context).getEndTime();

                            if (!startDate.equals("") && !finishDate.equals("")) {

                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式

                                Date date1 = df.parse(startDate);
                                Date date2 = df.parse(finishDate);
                                Calendar nowCalendar = Calendar.getInstance();
                                Date date = nowCalendar.getTime();
                                // With both dates set, the end must not come before the start and
                                // neither may be later than the current moment; a picked date
                                // parses to midnight, so choosing today passes.
                                if (date2.getTime() >= date1.getTime()) {
                                    if (date.getTime() >= date1.getTime() && date.getTime() >= date2.getTime()) {
                                        SPUtil.getInstance(context).setStartTime(startDate);
                                        SPUtil.getInstance(context).setEndingTime(finishDate);
                                        type = "";
                                        // Checking rbAll would fire onCheckedChanged and wipe the
                                        // range; tag = 1 suppresses that, and the request below is
                                        // sent with the range instead.
                                        tag = 1;
                                        rbDay.setChecked(false);
                                        rbWeek.setChecked(false);
                                        rbAll.setChecked(true);
                                        rbMonth.setChecked(false);
                                        tag = 0;
                                        getData(startDate, finishDate, type, Constant.STAT_PAGENO_ONE);
                                    } else {
                                        sd.mStart.setText("");
                                        sd.mEnd.setText("");
                                        Toast.makeText(DplDetailActivity.this, "查询时间不能大于当前时间！", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(DplDetailActivity.this, "截止时间不能小于开始时间！\n请重新选择时间段！", Toast.LENGTH_SHORT).show();
                                }

                            } else if (!startDate.equals("") && finishDate.equals("")) {
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式

                                Date date1 = df.parse(startDate);

                                Calendar nowCalendar = Calendar.getInstance();
                                Date date = nowCalendar.getTime();
                                if (date.getTime() > date1.getTime()) {
                                    type = "";
                                    tag = 1;
                                    rbDay.setChecked(false);
                                    rbWeek.setChecked(false);
                                    rbAll.setChecked(true);
                                    rbMonth.setChecked(false);
                                    tag =0;
                                    getData(startDate, finishDate, type, Constant.STAT_PAGENO_ONE);
                                } else {
                                    sd.mStart.setText("");
                                    Toast.makeText(DplDetailActivity.this, "查询时间不能大于当前时间！", Toast.LENGTH_SHORT).show();
                                }

                            } else if (startDate.equals("") && !finishDate.equals("")) {
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式

                                Date date1 = df.parse(finishDate);
                                Calendar nowCalendar = Calendar.getInstance();
                                Date date = nowCalendar.getTime();
                                if (date.getTime() > date1.getTime()) {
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
                                    Toast.makeText(DplDetailActivity.this, "查询时间不能大于当前时间！", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(DplDetailActivity.this, "查询条件为空", Toast.LENGTH_SHORT).show();
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Runs after every branch, including a parse failure, so the dialog always
                        // closes when the query button is pressed.
                        sd.dismiss();
                    }
                });

                sd.mExit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Only the fields are cleared; the dates saved in SPUtil stay and reappear
                        // when the dialog is reopened.
                        startDate = finishDate = "";
                        sd.dismiss();
                    }
                });

                break;
            default:
                break;
        }
    }


    /**
     * Loads one page and merges it into the list; page one replaces the content, a later page is
     * appended. A new HttpUtil is created for each call.
     */
    public void getData(String startDate, String finishDate, String type, final int page) {
        httpUtil = new HttpUtil(this);
        if (page == Constant.STAT_PAGENO_ONE) {
            // Dropping the adapter makes the success handler build a fresh one, so a new filter
            // never adds rows to the old list.
            mAdapter = null;
        }
        loading.setVisibility(View.VISIBLE);
        if (NetworkUtil.isNetworkConnected(context)) {

        httpUtil.dplDetail(startDate,finishDate, SPUtil.getInstance(this).getUserId(), techenicianId, type, page, new HttpUtil.CallBack() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONObject data = response.optJSONObject("data");
                    JSONArray elements = data.optJSONArray("elements");
                    // Defaults to 1 when the server omits the field, so any later page then counts
                    // as past the end.
                    maxPage = data.optInt("lastPageNumber", 1);
                    mList = new ArrayList<DplDetail>();
                    // Each element is an order with a details array; every detail becomes one row,
                    // with the order fields copied into it. An order with three details gives
                    // three rows that share customer, date and order number.
                    for (int i = 0; i < elements.length(); i++) {
                        JSONObject jsonObject = (JSONObject) elements.get(i);
                        JSONArray details = jsonObject.optJSONArray("details");
                        for (int j = 0; j < details.length(); j++) {
                            JSONObject jsonObject1 = (JSONObject) details.get(j);
                            DplDetail dplDetail = new DplDetail();
                            dplDetail.setCustomerName(jsonObject.optString("customerName", ""));
                            dplDetail.setDate(jsonObject.optString("date", ""));
                            dplDetail.setOrderId(jsonObject.optString("orderId", ""));
                            dplDetail.setOrderNo(jsonObject.optString("orderNo", ""));
                            dplDetail.setTechnicianName(jsonObject.optString("technicianName", ""));
                            dplDetail.setUsername(jsonObject.optString("username", ""));
                            dplDetail.setExhibition(jsonObject1.optString("exhibition", ""));
                            dplDetail.setProductName(jsonObject1.optString("productName", ""));
                            dplDetail.setProjectName(jsonObject1.optString("projectName", ""));
                            mList.add(dplDetail);
                        }
                    }
                    if (mList.size() > 0) {
                        if (mAdapter == null) {
                            mAdapter = new DplDetailAdapter(DplDetailActivity.this, mList);
                            mListView.setAdapter(mAdapter);
                            pageNo = Constant.STAT_PAGENO_ONE;
                        } else if (page == Constant.STAT_PAGENO_ONE) {
                            mAdapter.setData(mList);
                            pageNo = Constant.STAT_PAGENO_ONE;
                        } else if (page > maxPage) {
                            Toast.makeText(DplDetailActivity.this, "主人，没有更多数据了。。。", Toast.LENGTH_SHORT).show();
                        } else {
                            mAdapter.addAll(mList);
                            // Advanced only after rows were appended, so a failed or empty pull-up
                            // asks for the same page again next time.
                            pageNo = pageNo + 1;
                        }

                    } else if (page == Constant.STAT_PAGENO_ONE) {
                        mAdapter = new DplDetailAdapter(DplDetailActivity.this, mList);
                        mAdapter.notifyDataSetChanged();
                        mListView.setAdapter(mAdapter);
                        pageNo = Constant.STAT_PAGENO_ONE;
                    }
                    // Reached on every successful parse, so the refresh indicator and loading view
                    // are hidden whatever branch ran above.
                    mPullToRefreshListView.onRefreshComplete();
                    loading.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(JSONObject errorResponse) {

            }

            @Override
            public void onFailure() {
                // Hides the indicators so the user can pull again after a failed request.
                mPullToRefreshListView.onRefreshComplete();
                loading.setVisibility(View.GONE);
            }
        });
        }else {
            // Without a network no request is made, but the refresh indicator is still reset so
            // the gesture does not stay stuck.
            ToastUtil.showLong(context,"请检查网络");
            mPullToRefreshListView.onRefreshComplete();
            loading.setVisibility(View.GONE);
        }


    }

}
