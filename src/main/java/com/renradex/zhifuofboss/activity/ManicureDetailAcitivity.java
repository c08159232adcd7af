/*
 * Shows one technician's order details as a paged list, loaded from the server through
 * HttpUtil.orderDetail. Two filters feed the query: the radio group sets a period type (all, day,
 * week or month), and the search dialog sets a yyyy-MM-dd date range that is kept in SPUtil. Every
 * query goes through getData. Its callback turns the JSON into OrderDetail objects and then does
 * one of three things: builds a new adapter, replaces the adapter's data, or appends to it. The
 * fields startDate, finishDate, type, pageNo, mAdapter and tag are shared by the listeners and the
 * callback.
 */
package com.renradex.zhifuofboss.activity;

import android.app.DatePickerDialog;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.renradex.zhifuofboss.Constant;
import com.renradex.zhifuofboss.R;
import com.renradex.zhifuofboss.adapter.listviewAdapter.OrderDetailAdapter;
import com.renradex.zhifuofboss.entity.OrderDetail;
import com.renradex.zhifuofboss.utils.NetworkUtil;
import com.renradex.zhifuofboss.utils.SPUtil;
import com.renradex.zhifuofboss.utils.ToastUtil;
import com.renradex.zhifuofboss.utils.net.HttpUtil;
import com.renradex.zhifuofboss.view.CustomProgressDialog;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面采用ListView上拉 下拉 搜索 单天月周
 */
public class ManicureDetailAcitivity extends BaseActivity {
	private static final String TAG = "ManicureDetailAcitivity";

	private TextView title; //明细标题
	private ImageButton backIb,mSearch;
	private ListView mListView;
	private PullToRefreshListView mPullToRefreshListView;
	private RadioGroup radioGroup;
	private RadioButton rbAll,rbDay,rbMonth,rbWeek;
	private OrderDetailAdapter mAdapter;
	/**
	 * Holds only the items parsed from the latest response; each success replaces it with a new
	 * list.
	 */
	private List mList;

	/**
	 * Last page shown in the list. A pull-up asks for pageNo + 1, and pageNo advances only after
	 * that page's items are appended.
	 */
	private int pageNo = Constant.STAT_PAGENO_ONE;
	/**
	 * Period filter sent with each request: "" for all, otherwise "day", "week" or "month". A
	 * date-range search sets it back to "".
	 */
	private String type = "";
	private String startTime = "";
	private SearchDialog2 sd;//搜索的Dialog
	private String flag = "作品";//作品 或者是产品，默认是作品
	private long techenicianId;//技师的id
	private int maxPage; //最大的页数
	/**
	 * While this is 1, the radio-group listener ignores check changes. A search checks rbAll in
	 * code, and without this guard that would fire a second query with the dates cleared.
	 */
	private int tag = 0; //标志位
	/**
	 * Either empty or yyyy-MM-dd. They start from the intent extras and are later set by the date
	 * pickers and by SPUtil.
	 */
	private String startDate = "";
	private String finishDate = "";
	private int searchFlag = 0;

	private HttpUtil httpUtil;

	private CustomProgressDialog dialog;
	private LinearLayout loading;
	
	@Override
	protected void initListener() {
		//设置RadioGroup的监听事件
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				//当tag = 1 的时候 表示手动设置了 rbAll选中，不需要走查询的。
				if (tag != 1) {
					// Choosing a tab drops any date range and restarts at page 1. For example,
					// tapping week after a range search queries with both dates "" and type
					// "week".
					startTime = "";
					startDate = "";
					finishDate = "";
					pageNo = Constant.STAT_PAGENO_ONE;
					switch (i) {
						case R.id.rb_all:
							//全部
							type = "";
							break;
						case R.id.rb_day:
							//按照日查询
							type = "day";
							break;
						case R.id.rb_week:
							//按照周查询
							type = "week";
							break;
						case R.id.rb_month:
							//按照月查询
							type = "month";
							break;
					}
					getData(startDate,finishDate, type, pageNo);
				}
			}
		});
	}

	@Override
	protected void init() {
		//给布局中的控件设置监听事件
		backIb.setOnClickListener(this);
		rbAll.setOnClickListener(this);
		rbDay.setOnClickListener(this);
		rbMonth.setOnClickListener(this);
		rbWeek.setOnClickListener(this);
		mSearch.setOnClickListener(this);
		//得到传递过来的id
		techenicianId = getIntent().getLongExtra("technicianId", 0);
		flag = getIntent().getStringExtra("flag");
		startDate = getIntent().getStringExtra("startTime");
		finishDate = getIntent().getStringExtra("finishTime");
		// Any flag other than "产品" gets the service title. The same flag is passed to the request
		// and to the adapter.
		if (flag.equals("产品")) {
			title.setText("产品明细");
		} else {
			title.setText("服务明细");
		}
		// The first load uses the intent's dates, type "" and page 1.
		getData(startDate,finishDate, type, pageNo);
	}

	@Override
	protected void setMyContentView() {
		//设置View的布局
		setContentView(R.layout.activity_manicure_detail);
		//获得title
		title = (TextView) findViewById(R.id.manicure_detail_title);
		//查询的按钮
		mSearch = (ImageButton) findViewById(R.id.detail_search);
		loading = (LinearLayout) findViewById(R.id.ll_loading);
		//返回按钮
		backIb = (ImageButton) findViewById(R.id.detail_back);
		radioGroup = (RadioGroup) findViewById(R.id.radio_group);
		rbAll = (RadioButton) findViewById(R.id.rb_all);
		rbDay = (RadioButton) findViewById(R.id.rb_day);
		rbMonth = (RadioButton) findViewById(R.id.rb_month);
		rbWeek = (RadioButton) findViewById(R.id.rb_week);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_manicure_detail);
		// 设置上拉和下拉刷新都可用
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// Scrolling is blocked while a refresh runs, so the user cannot start a second pull
		// mid-load.
		mPullToRefreshListView.setScrollingWhileRefreshingEnabled(false);
		mListView = mPullToRefreshListView.getRefreshableView();
		//设置上拉、下拉刷新监听事件
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-down always reloads page 1 with the current filters. In getData this also
				// drops the adapter, so the list is rebuilt.
				getData(startDate,finishDate, type, Constant.STAT_PAGENO_ONE);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Asks for the page after the last one appended. pageNo itself changes only in the
				// success callback.
				getData(startDate,finishDate, type, pageNo + 1);
			}
		});
		// Makes "all" the default tab.
		rbAll.setChecked(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.detail_back:
				//返回按钮
				finish();
				break;
			case R.id.detail_search:
				//查询按钮
				sd = new SearchDialog2(this,R.style.CustomDialogStyle);
				sd.showDialog();
				// Fills the fields from the dates saved in SPUtil, so dates picked earlier
				// reappear when the dialog is opened again.
				if (SPUtil.getInstance(context).getStartTime() != null) {
					sd.mStart.setText(startDate);
					sd.mStart.setText(SPUtil.getInstance(context).getStartTime());
				}
				if (SPUtil.getInstance(context).getEndTime() != null) {
					sd.mEnd.setText(SPUtil.getInstance(context).getEndTime());
				}
				/**
				 * 获取开始的时间
				 */

				sd.mStart.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Calendar calendar = Calendar.getInstance();
						DatePickerDialog dateDialog = new DatePickerDialog(ManicureDetailAcitivity.this, new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker datePicker, int year, int month, int day) {
								// DatePicker months are zero-based, hence month + 1. Month and day
								// are padded to two digits, so month index 2 and day 5 become "03"
								// and "05".
								startDate = new StringBuilder().append(year).append("-").append((month + 1) < 10 ? "0" + (month + 1) : (month + 1)).append("-").append((day < 10) ? "0" + day : day).append("").toString();
								sd.mStart.setText(startDate);
								// Saved to SPUtil because the query button reads the dates from
								// there, not from the text fields.
								SPUtil.getInstance(context).setStartTime(startDate);
							}
						}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
						dateDialog.show();
					}
				});
				Log.i("ManicureDetailAcitivity","jkldlj;slfksak");
				/**
				 * 获取结束的时间
				 */
				sd.mEnd.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Calendar calendar = Calendar.getInstance();
						DatePickerDialog dateDialog = new DatePickerDialog(ManicureDetailAcitivity.this, new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker datePicker, int year, int month, int day) {
								// Same formatting as the start date; the result is saved as the
								// end of the range.
								finishDate = new StringBuilder().append(year).append("-").append((month + 1) < 10 ? "0" + (month + 1) : (month + 1)).append("-").append((day < 10) ? "0" + day : day).append("").toString();
								sd.mEnd.setText(finishDate);
								SPUtil.getInstance(context).setEndingTime(finishDate);
							}
						}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
						dateDialog.show();
					}
				});
				Log.i("ManicureDetailAcitivity","kkkkkk");
				sd.mCX.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							//查询
							startDate = SPUtil.getInstance(context).getStartTime();
							finishDate = SPUtil.getInstance(context).getEndTime();
							//判断输入的是否有一项为空
							if (!startDate.equals("") && !finishDate.equals("")) {
								//两项都不为空，就得判断截止时间是不是大于开始时间
								SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
								//开始时间
								Date date1= df.parse(startDate);
								Date date2  = df.parse(finishDate);
								//获取系统当前的时间
								Calendar nowCalendar = Calendar.getInstance();
								Date date3 = nowCalendar.getTime();
								//结束的时间不小于开始的时间
								if (date2.getTime() >= date1.getTime()) {
									//判断当前的时间大于开始时间和结束时间
									if (date3.getTime() >= date1.getTime() && date3.getTime() >= date2.getTime()) {
										type = ""; //把类型去掉，按选择的时间段查询
										//证明当前的时间是大于开始和结束的时间
										tag = 1; //表示手动设置了rbAll为选中
										rbDay.setChecked(false);
										rbWeek.setChecked(false);
										rbAll.setChecked(true);
										rbMonth.setChecked(false);
										// Cleared right after the checks, so later taps on a tab
										// query again.
										tag = 0;
										//把获取到的开始的时间和结束的时间传递过去
										getData(startDate,finishDate,type,Constant.STAT_PAGENO_ONE);
									}else {
										// Only the text fields are cleared; the values saved in
										// SPUtil stay and refill the dialog next time.
										sd.mStart.setText("");
										sd.mEnd.setText("");
										Toast.makeText(ManicureDetailAcitivity.this,"查询时间不能大于当前时间！",Toast.LENGTH_SHORT).show();
									}
								}else {
									Toast.makeText(ManicureDetailAcitivity.this,"截止时间不能小于开始时间！\n请重新选择时间段！",Toast.LENGTH_SHORT).show();
								}
							}else if(!startDate.equals("") && finishDate.equals("")){
								//开始的时间不为空，结束的时间为空，那就判断开始时间不能大于当前的时间
								SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
								//开始时间
								Date date1= df.parse(startDate);
								//获取系统当前的时间
								Calendar nowCalendar = Calendar.getInstance();
								Date date3 = nowCalendar.getTime();
								// Strict comparison: a start date of today passes unless the
								// current time is exactly midnight.
								if (date3.getTime() > date1.getTime()) {
									//保存开始的时间和结束的时间
									SPUtil.getInstance(context).setStartTime(startDate);
									// Saves the range again; the end stays the empty string.
									SPUtil.getInstance(context).setEndingTime(finishDate);
									type = ""; //把类型去掉，按选择的时间段查询
									//证明当前的时间是大于开始的时间
									tag = 1; //表示手动设置了rbAll为选中
									rbDay.setChecked(false);
									rbWeek.setChecked(false);
									rbAll.setChecked(true);
									rbMonth.setChecked(false);
									tag = 0;
									getData(startDate, finishDate, type, Constant.STAT_PAGENO_ONE);
								} else {
									sd.mStart.setText("");
									Toast.makeText(ManicureDetailAcitivity.this, "查询时间不能大于当前时间！", Toast.LENGTH_SHORT).show();
								}
							} else if (startDate.equals("") && !finishDate.equals("")) {
								//开始时间为空，结束时间不为空，那也是判断结束时间不能大于当前时间
								SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
								//结束时间
								Date date1= df.parse(finishDate);
								//获取系统当前的时间
								Calendar nowCalendar = Calendar.getInstance();
								Date date3 = nowCalendar.getTime();
								// Only the end date is set, so the query is sent with startDate
								// "".
								if (date3.getTime() > date1.getTime()) {
									type = ""; //把类型去掉，按选择的时间段查询
									//证明当前的时间是大于结束的时间
									tag = 1; //表示手动设置了rbAll为选中
									rbDay.setChecked(false);
									rbWeek.setChecked(false);
									rbAll.setChecked(true);
									rbMonth.setChecked(false);
									tag = 0;
									//把获取到的开始的时间和结束的时间传递过去
									getData(startDate, finishDate, type, Constant.STAT_PAGENO_ONE);
								} else {
									sd.mEnd.setText("");
									Toast.makeText(ManicureDetailAcitivity.this, "查询时间不能大于当前时间！", Toast.LENGTH_SHORT).show();
								}
							} else {
								// Both dates are empty, so no request is sent.
								Toast.makeText(ManicureDetailAcitivity.this, "查询条件为空", Toast.LENGTH_SHORT).show();
							}
						} catch (ParseException e) {
							// An unparsable date is only logged. The dismiss below still runs, so
							// the dialog closes without a query.
							e.printStackTrace();
						}
						// Runs on every branch, including validation failures, after their toast.
						sd.dismiss();
					}
				});
				sd.mExit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//退出
						startDate = finishDate = "";
						sd.dismiss();
					}
				});
				break;
		}
	}
	/**
	 * 获取Http的数据的方法
	 * @param page
	 */
	public void getData(final String startDate,final String finishDate,String type,final int page) {
		// A new HttpUtil is created for every request.
		httpUtil = new HttpUtil(this);
		//第一页时重新创建Adapter，避免数据混乱
		if (page == Constant.STAT_PAGENO_ONE) {
			// With the adapter null, the success path builds a new adapter and sets it on the list
			// instead of merging old rows.
			mAdapter = null;
		}

		dialog = new CustomProgressDialog(context, "加载中...", R.drawable.frame3);
		// Hidden again on success, in onFailure(), or in the offline branch.
		loading.setVisibility(View.VISIBLE);

		// Without a connection no request is sent; a toast is shown and the loading view and pull end.
		if (NetworkUtil.isNetworkConnected(context))
		{
			httpUtil.orderDetail(startDate,finishDate, SPUtil.getInstance(context).getUserId(), techenicianId, flag, type, page, new HttpUtil.CallBack() {

				@Override
				public void onSuccess(JSONObject response) {
					try {
						JSONObject data = response.optJSONObject("data");
						// Defaults to 1 when the server sends no last page number.
						maxPage = data.optInt("lastPageNumber", 1);
						//获得当前页面中的数据  JSONArray格式的
						JSONArray elements = data.optJSONArray("elements");
						mList = new ArrayList<OrderDetail>();
						for (int i = 0; i < elements.length(); i++) {
							JSONObject jsonObject = (JSONObject) elements.get(i);
							OrderDetail orderDetail = new OrderDetail();
							orderDetail.setAmount(jsonObject.optString("amount", ""));
							orderDetail.setAmountDiscount(jsonObject.optString("amountDiscount", ""));
							orderDetail.setAmountPaid(jsonObject.optString("amountPaid", ""));
							orderDetail.setCustomerName(jsonObject.optString("customerName", ""));
							orderDetail.setDate(jsonObject.optString("date", ""));
							orderDetail.setOrderNo(jsonObject.optString("orderNo", ""));
							orderDetail.setPaymentState(jsonObject.optString("paymentState", ""));
							orderDetail.setPaymentType(jsonObject.optString("paymentType", ""));
							orderDetail.setPicture(jsonObject.optString("picture", ""));
							orderDetail.setProductName(jsonObject.optString("productName", ""));
							orderDetail.setProjectName(jsonObject.optString("projectName", ""));
							orderDetail.setUsername(jsonObject.optString("username", ""));
							orderDetail.setTechnicianName(jsonObject.optString("technicianName", ""));
							mList.add(orderDetail);
						}
						
						// For a non-empty result: a null adapter means a new list; page 1 replaces
						// the data; a page past maxPage only shows a toast; any other page is
						// appended.
						if (mList.size() > 0) {
							if (mAdapter == null) {
								mAdapter = new OrderDetailAdapter(ManicureDetailAcitivity.this, mList, flag);
								mListView.setAdapter(mAdapter);
								pageNo = Constant.STAT_PAGENO_ONE;
							} else if (page == Constant.STAT_PAGENO_ONE) {
								mAdapter.setData(mList);
							
								pageNo = Constant.STAT_PAGENO_ONE;
							} else if(page > maxPage){
								Toast.makeText(ManicureDetailAcitivity.this, "主人，没有更多数据了。。。", Toast.LENGTH_SHORT).show();
							}else {
								mAdapter.addAll(mList);
								// Advances only here, so a failed or empty pull-up leaves the next
								// request on the same page.
								pageNo++;
							}
						} else {
							// An empty first page gets an empty adapter so the old rows are
							// cleared. An empty later page leaves the list and pageNo unchanged.
							if (page == Constant.STAT_PAGENO_ONE) {
								mAdapter = new OrderDetailAdapter(ManicureDetailAcitivity.this, mList, flag);
								mAdapter.notifyDataSetChanged();
								//把List传递过去并且显示
								mListView.setAdapter(mAdapter);
								pageNo = Constant.STAT_PAGENO_ONE;
							}

						}
						//停止刷新
						mPullToRefreshListView.onRefreshComplete();

						loading.setVisibility(View.GONE);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(JSONObject response) {

				}

				@Override
				public void onFailure() {
					// A failed request only ends the pull and hides the loading view; the list
					// keeps its current rows.
					mPullToRefreshListView.onRefreshComplete();
					loading.setVisibility(View.GONE);
				}
			});
		}
		else
		{
			// Ends the pull here too, because with no request there is no callback to do it.
			ToastUtil.showLong(context,"请检查网络");
			mPullToRefreshListView.onRefreshComplete();
			loading.setVisibility(View.GONE);
		}
	}
}
