/*
 * Main screen of the shop-owner app, with a drawer that switches between a manicure pager (flag
 * 0), a statistics pager (flag 1) and a store list panel. The All/Day/Week/Month radio group and
 * the search dialog turn the user's choice into startDate and finishDate strings in yyyy-MM-dd
 * form, with "" meaning no bound. They then pass that range to the current page's fragment through
 * getData on the adapter that flag selects. tag mutes the radio listener while the search dialog
 * resets the buttons itself. A picked store comes back as handler message 1, is saved through
 * SPUtil, and returns the screen to the manicure pager. setMyContentView has to run before init
 * and initListener, because they use the views it looks up.
 */
package com.renradex.zhifuofboss;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.astuetz.PagerSlidingTabStrip;
import com.renradex.zhifuofboss.activity.BaseActivity;
import com.renradex.zhifuofboss.activity.LoginActivity;
import com.renradex.zhifuofboss.adapter.listviewAdapter.StoresListviewAdapter;
import com.renradex.zhifuofboss.adapter.pagerAdapter.ManicurPagerAdapter;
import com.renradex.zhifuofboss.adapter.pagerAdapter.StatisticsPagerAdapter;
import com.renradex.zhifuofboss.entity.BossShop;
import com.renradex.zhifuofboss.fragment.ManicureFragment;
import com.renradex.zhifuofboss.utils.SPUtil;
import com.renradex.zhifuofboss.view.SearchDialog2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MainActivity extends BaseActivity {

	private RadioButton rbAll;
	private RadioButton rbDay;
	private RadioButton rbWeek;
	private RadioButton rbMonth;
	private TextView mManicure;// 美甲
	private TextView mStatistics;// 统计

	private Button mExit;// 退出

	public RadioGroup radioGroup;

	private ViewPager viewPager;
	private PagerSlidingTabStrip tabs;
	private ViewPager viewPager1;
	private SearchDialog2 sd; // 查询弹窗

	private ImageButton imgbtn_back; // 弹出主菜单
	private ImageButton backIb; // 返回主菜单
	private TextView title_name;
	private DrawerLayout drawer;
	private FrameLayout frameLayout; // 主fragment容器

	private ImageButton mSearch; // 时间段查询

	private ManicurPagerAdapter manicureAdapter; // 美甲pager对应的adapter
	private StatisticsPagerAdapter mStatisticsPagerAdapter;

	private TextView managerName; // 用户姓名

	/**
	 * Set to 1 only while the search dialog checks rbAll from code, so the radio listener returns
	 * at once and does not reset the custom range to "".
	 */
	private int tag = 0;
	/**
	 * Both bounds are "" for the unbounded "all" range; otherwise each holds a yyyy-MM-dd date
	 * string that is sent to the fragments' getData.
	 */
	private String startDate = "";
	private String finishDate = "";

	/**
	 * 0 routes loads to the manicure pager and manicureAdapter, 1 routes them to the statistics
	 * pager through getStatisticsData; opening the store list also sets 0.
	 */
	private int flag = 0; // 标示美甲和统计
	
	private TextView store_name; //切换门店

	/** 切换门店 */

	private TextView tv_switch_stores;
	/**
	 * Rebuilt from SPUtil by initListData each time the store list is opened.
	 */
	private List<BossShop> shopnames = new ArrayList<BossShop>();
	private StoresListviewAdapter adapter;
	private LinearLayout main_stores;
	private RelativeLayout rl_app_main;
	private BossShop bossShop;
	private TextView versioncode_text;
	private ListView ls;

	@SuppressLint("InflateParams")
	@Override
	protected void setMyContentView() {
		setContentView(R.layout.activity_main);

		// The login screen is started on top when no login is recorded, but this activity is not
		// finished and the setup below still runs.
		if (!SPUtil.getInstance(context).getLogin()) {
			Intent intent = new Intent(MainActivity.this, LoginActivity.class);
			startActivity(intent);
		}

		backIb = (ImageButton) findViewById(R.id.title_back);
		mSearch = (ImageButton) findViewById(R.id.main_search);
		title_name = (TextView) findViewById(R.id.title_name);
		// Concatenating with "" turns a null shop name into the text "null" instead of throwing.
		title_name.setText(""+SPUtil.getInstance(context).getShopName());
		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		managerName = (TextView) findViewById(R.id.menu_shop);
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		frameLayout = (FrameLayout) findViewById(R.id.framelayout_content);

		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);

		radioGroup = (RadioGroup) findViewById(R.id.radio_group);
		rbAll = (RadioButton) findViewById(R.id.rb_all);
		rbDay = (RadioButton) findViewById(R.id.rb_day);
		rbWeek = (RadioButton) findViewById(R.id.rb_week);
		rbMonth = (RadioButton) findViewById(R.id.rb_month);
		tv_switch_stores = (TextView) findViewById(R.id.tv_switch_stores);
		mManicure = (TextView) findViewById(R.id.menu_manicure);
		mStatistics = (TextView) findViewById(R.id.menu_statistics);
		mExit = (Button) findViewById(R.id.bt_exit);
		viewPager1 = (ViewPager) findViewById(R.id.viewpager1);
		main_stores = (LinearLayout) findViewById(R.id.main_stores);
		rl_app_main = (RelativeLayout) findViewById(R.id.rl_app_main);
		// The main content panel starts visible and the store list starts hidden; the drawer
		// entries swap them later.
		rl_app_main.setVisibility(View.VISIBLE);
		main_stores.setVisibility(View.GONE);
		store_name = (TextView) findViewById(R.id.store_name);
		store_name.setText("切换门店");
		
		// On first setup flag still holds its initial 0, so the manicure pager is shown and the
		// statistics pager is hidden.
		if (flag == 1) {
			viewPager1.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.GONE);
		} else if (flag == 0) {
			viewPager1.setVisibility(View.GONE);
			viewPager.setVisibility(View.VISIBLE);
		}
		versioncode_text = (TextView) findViewById(R.id.versioncode_text);
		// getVerName yields "" when the package lookup fails, so the label then shows only its
		// prefix.
		versioncode_text.setText("当前版本:" + getVerName(context));
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void init() {

		backIb.setOnClickListener(this);
		mManicure.setOnClickListener(this);
		mStatistics.setOnClickListener(this);
		tv_switch_stores.setOnClickListener(this);
		mSearch.setOnClickListener(this);
		imgbtn_back.setOnClickListener(this);
		mExit.setOnClickListener(this);
		// Checking rbAll here matches the initial empty startDate and finishDate, so the buttons
		// and the stored range agree.
		rbAll.setChecked(true);
		tv_switch_stores.setSelected(true);
		managerName.setText(SPUtil.getInstance(this).getManangerName());

		// ------------------------------------ViewPager Pager标题
		manicureAdapter = new ManicurPagerAdapter(getSupportFragmentManager(),
				startDate, finishDate);

		// Both adapters are built once with the empty range and reused by every later drawer and
		// store switch. Their fragments get new ranges through getData rather than through a new
		// adapter.
		mStatisticsPagerAdapter = new StatisticsPagerAdapter(
				getSupportFragmentManager(), startDate, finishDate);
		if (flag == 0) {
			viewPager.setAdapter(manicureAdapter);
			tabs.setViewPager(viewPager);
			final float density = getResources().getDisplayMetrics().density;
			// The tab text size is scaled by screen density; for example, density 2.0 gives 15 *
			// 2.0 = 30 pixels.
			tabs.setTextSize((int) (15 * density));
			// Keeps up to five pages on each side of the current page alive, so neighbouring
			// fragments are not destroyed while swiping.
			viewPager.setOffscreenPageLimit(5);
		} else if (flag == 1) {
			viewPager1.setAdapter(mStatisticsPagerAdapter);
			tabs.setViewPager(viewPager1);
			final float density = getResources().getDisplayMetrics().density;
			tabs.setTextSize((int) (15 * density));
			// The statistics pager keeps six pages on each side alive instead of five.
			viewPager1.setOffscreenPageLimit(6);
		}
	}

	@Override
	protected void initListener() {
		// Every branch stores a new range and then reloads only the current page:
		// getStatisticsData when flag is 1, otherwise the manicure fragment at the current index.
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@SuppressLint("SimpleDateFormat")
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						// 时间段查询时临时置位，避免重复加载
						if (tag == 1) {
							// The search dialog's query handler sets tag to 1 around its own
							// button changes, so that check does not wipe the custom range it is
							// about to load.
							return;
						}

						Calendar calendar = Calendar.getInstance();
						SimpleDateFormat date = new SimpleDateFormat(
								"yyyy-MM-dd");
						switch (checkedId) {
						case R.id.rb_all:

							// An empty start and end asks the fragments for data with no date
							// limits.
							startDate = finishDate = "";
							if (flag == 1) {
								getStatisticsData();
							} else if (flag == 0) {
								manicureAdapter.getManicureFragment(
										viewPager.getCurrentItem()).getData(
										startDate, finishDate);

							}

							break;
						case R.id.rb_day:
							// Day mode uses today's date as both bounds.
							startDate = finishDate = date.format(calendar
									.getTime());

							if (flag == 1) {
								getStatisticsData();
							} else if (flag == 0) {
								manicureAdapter.getManicureFragment(
										viewPager.getCurrentItem()).getData(
										startDate, finishDate);

							}

							break;
						case R.id.rb_week:
							Date day = new Date();

							calendar.setTime(day);// 把Date设置到calendar里
							// Sunday is 1 in this numbering, so it would sort before Monday;
							// stepping back one day to Saturday keeps Sunday inside the week that
							// ended on it.
							int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);// 1==sunday,2==monday.......7==saturday
							if (1 == dayWeek) {
								// 周日归入上一周
								calendar.add(Calendar.DAY_OF_MONTH, -1);
							}
							calendar.setFirstDayOfWeek(Calendar.MONDAY);// 以周一为首日
							int day_all = calendar.get(Calendar.DAY_OF_WEEK);// 获得当前日期是一个星期的第几天
							// Moving by firstDayOfWeek (2) minus day_all lands on Monday.
							// Wednesday is 4, so it moves by -2. Saturday is 7, so it moves by -5.
							// Monday moves by 0. A Sunday, already shifted to Saturday, also moves
							// by -5.
							calendar.add(Calendar.DATE,
									+calendar.getFirstDayOfWeek()
											- day_all);
							startDate = date.format(calendar.getTime());// 周一
							Log.e("time", "所在周星期一的日期:" + startDate);
							System.out.println(calendar.getFirstDayOfWeek()
									+ "-" + day_all + "+6="
									+ (calendar.getFirstDayOfWeek() - day_all
											+ 6));
							// Monday plus six days is that week's Sunday, which becomes the
							// inclusive end date.
							calendar.add(Calendar.DATE, +6);
							finishDate = date.format(calendar.getTime());// 周日
							Log.e("time", "所在周星期日的日期：" + finishDate);

							if (flag == 1) {
								getStatisticsData();
							} else if (flag == 0) {
								manicureAdapter.getManicureFragment(
										viewPager.getCurrentItem()).getData(
										startDate, finishDate);

							}

							break;
						case R.id.rb_month:
							// 获取当前月第一天：
							Calendar c = Calendar.getInstance();
							// A fresh Calendar is used so that this branch does not depend on the
							// shared calendar above.
							c.set(Calendar.DAY_OF_MONTH, 1);// 设置为1号,当前日期既为本月第一天
							startDate = date.format(c.getTime());
							// 获取当前月最后一天
							c.add(Calendar.MONTH, 1);// 加一个月
							// Day 1 plus one month is day 1 of the next month, and minus one day
							// is this month's last day. For February in a non-leap year, 1 March
							// minus one day gives the 28th.
							c.add(Calendar.DATE, -1);// 再减一天即为当前月最后一天
							finishDate = date.format(c.getTime());
							if (flag == 1) {
								getStatisticsData();
							} else {
								manicureAdapter.getManicureFragment(
										viewPager.getCurrentItem()).getData(
										startDate, finishDate);

							}
							break;

						// Reached for any id other than the four buttons, such as -1 when the
						// group's check is cleared. Only this branch checks the fragment for null
						// before loading.
						default:
							startDate = finishDate = "";

							if (flag == 1) {
								getStatisticsData();
							} else if (flag == 0) {

								ManicureFragment mf = manicureAdapter
										.getManicureFragment(viewPager
												.getCurrentItem());
								if (mf != null) {
									mf.getData(startDate, finishDate);
								}

							}

							break;
						}

					}
				});

		// ---------------------------------ViewPager滑动监听
		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The group listener fires only when the checked button actually changes. The
				// explicit reset and load below make sure a newly selected page is loaded with the
				// "all" range even when rbAll was already checked.
				rbAll.setChecked(true);
				startDate = finishDate = "";
				if (flag == 1) {
					getStatisticsData();
				} else if (flag == 0) {
					// The index is read from viewPager, which matches the page just selected only
					// while the manicure pager is the one bound to the tabs.
					manicureAdapter.getManicureFragment(viewPager.getCurrentItem())
							.getData(startDate, finishDate);

				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	/**
	 * Picks the statistics fragment by the statistics pager's current index and loads it with the
	 * current range. Pages 0–2 and 5 also take Constant.STAT_PAGENO_ONE as an extra first
	 * argument.
	 */
	private void getStatisticsData() {

		// Pages 0–4 show the range controls again, because page 5 hides them and they would
		// otherwise stay hidden after leaving it.
		if (viewPager1.getCurrentItem() == 0) {
			radioGroup.setVisibility(View.VISIBLE);
			mSearch.setVisibility(View.VISIBLE);

			mStatisticsPagerAdapter.getSaleFragment(viewPager1.getCurrentItem())
					.getData(Constant.STAT_PAGENO_ONE, startDate, finishDate);
		} else if (viewPager1.getCurrentItem() == 1) {
			radioGroup.setVisibility(View.VISIBLE);
			mSearch.setVisibility(View.VISIBLE);

			mStatisticsPagerAdapter.getIntegralFragment(viewPager1.getCurrentItem())
					.getData(Constant.STAT_PAGENO_ONE, startDate, finishDate);
		} else if (viewPager1.getCurrentItem() == 2) {
			radioGroup.setVisibility(View.VISIBLE);
			mSearch.setVisibility(View.VISIBLE);
			mStatisticsPagerAdapter
					.getCardFragment(viewPager1.getCurrentItem()).getData(Constant.STAT_PAGENO_ONE,
							startDate, finishDate);
		} else if (viewPager1.getCurrentItem() == 3) {
			mSearch.setVisibility(View.VISIBLE);
			radioGroup.setVisibility(View.VISIBLE);
			mStatisticsPagerAdapter.getComeInFragment(
					viewPager1.getCurrentItem()).getData(startDate, finishDate);
		} else if (viewPager1.getCurrentItem() == 4) {
			mSearch.setVisibility(View.VISIBLE);
			radioGroup.setVisibility(View.VISIBLE);
			mStatisticsPagerAdapter.getProjectFragment(
					viewPager1.getCurrentItem()).getData(startDate, finishDate);
		} else if (viewPager1.getCurrentItem() == 5) {
			// Page 5 ignores the date range: it always loads with "" and "", and hides the search
			// button (keeping its space) and the radio group.
			mSearch.setVisibility(View.INVISIBLE);
			radioGroup.setVisibility(View.GONE);
			mStatisticsPagerAdapter.getCustomerFragment(
					viewPager1.getCurrentItem()).getData(Constant.STAT_PAGENO_ONE, "", "");
		} else {
			radioGroup.setVisibility(View.VISIBLE);
			mStatisticsPagerAdapter.getSaleFragment(viewPager1.getCurrentItem())
					.getData(Constant.STAT_PAGENO_ONE, startDate, finishDate);

		}
	}

	@SuppressLint({ "InflateParams", "HandlerLeak" })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both the title bar button and this one open the drawer.
		case R.id.imgbtn_back:
			drawer.openDrawer(Gravity.START);
			break;
		case R.id.tv_switch_stores:
			// Opening the store list hides the main panel and marks only the store entry as
			// selected; initListData refreshes the rows from SPUtil each time.
			flag = 0;
			tv_switch_stores.setText("切换门店");
			drawer.closeDrawer(Gravity.START);
			main_stores.setVisibility(View.VISIBLE);
			rl_app_main.setVisibility(View.INVISIBLE);
			tv_switch_stores.setSelected(true);

			mManicure.setSelected(false);
			mStatistics.setSelected(false);
			initListData();
			break;
		case R.id.menu_manicure:
			// flag is set before rbAll is checked, so a radio callback fired by that check routes
			// to the panel being opened.
			flag = 0;
			drawer.closeDrawer(Gravity.START);
			rl_app_main.setVisibility(View.VISIBLE);
			radioGroup.setVisibility(View.VISIBLE);
			main_stores.setVisibility(View.INVISIBLE);
			viewPager.setVisibility(View.VISIBLE);
			mManicure.setSelected(true);
			tv_switch_stores.setSelected(false);
			mStatistics.setSelected(false);
			viewPager1.setVisibility(View.INVISIBLE);
			rbAll.setChecked(true);
			// Rebinding the adapter and the tabs is needed because the tab strip follows only one
			// pager at a time, and the statistics entry rebinds it to viewPager1.
			viewPager.setAdapter(manicureAdapter);
			tabs.setViewPager(viewPager);
			viewPager.setOffscreenPageLimit(5);
			break;
		case R.id.menu_statistics:
			flag = 1;
			drawer.closeDrawer(Gravity.START);
			rl_app_main.setVisibility(View.VISIBLE);
			radioGroup.setVisibility(View.VISIBLE);
			main_stores.setVisibility(View.INVISIBLE);
			viewPager1.setVisibility(View.VISIBLE);
			mStatistics.setSelected(true);
			mManicure.setSelected(false);
			tv_switch_stores.setSelected(false);
			viewPager.setVisibility(View.INVISIBLE);
			rbAll.setChecked(true);
			viewPager1.setAdapter(mStatisticsPagerAdapter);
			tabs.setViewPager(viewPager1);
			viewPager1.setOffscreenPageLimit(6);
			break;
		case R.id.bt_exit:
			// Clears the saved login before starting the login screen and finishing, so the next
			// launch goes to login again.
			SPUtil.getInstance(this).setLogin(false);
			Intent intent = new Intent(MainActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.title_back:
			drawer.openDrawer(Gravity.START);
			break;
		case R.id.main_search:
			// A new dialog is built on every press, so the listeners below are attached fresh each
			// time.
			sd = new SearchDialog2(this, R.style.CustomDialogStyle);
			sd.showDialog();

			// The dialog is prefilled from the times saved by earlier picks, so the chosen range
			// survives closing and reopening the dialog.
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

					// 1.日期选择器默认显示日期
					Calendar calendar = Calendar.getInstance();

					// 创建当前窗口的对象并显示
					DatePickerDialog dateDialog = new DatePickerDialog(
							MainActivity.this,

							new DatePickerDialog.OnDateSetListener() {

								// Formats the picked date as yyyy-MM-dd with zero padding.
								// monthOfYear is 0-based, so monthOfYear 2 and dayOfMonth 5 become
								// "-03-05". The result is saved at once, before the query button
								// is pressed.
								@Override
								public void onDateSet(DatePicker view,
										int year, int monthOfYear,
										int dayOfMonth) {

									// monthOfYear==0 January
									startDate = year
											+ "-"
											+ (monthOfYear + 1 < 10 ? "0"
													+ (monthOfYear + 1)
													: monthOfYear + 1)
											+ "-"
											+ (dayOfMonth < 10 ? "0"
													+ dayOfMonth : dayOfMonth)
											+ "";
									sd.mStart.setText(startDate);
									SPUtil.getInstance(context).setStartTime(
											startDate);// 存入开始时间

								}
							}, calendar.get(Calendar.YEAR), calendar
									.get(Calendar.MONTH),
							calendar.get(Calendar.DAY_OF_MONTH));
					// The picker opens on today's date rather than on any saved start time.
					dateDialog.show();
				}
			});

			sd.mEnd.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 1.日期选择器默认显示日期
					Calendar calendar = Calendar.getInstance();

					// 创建当前窗口的对象并显示
					DatePickerDialog dateDialog = new DatePickerDialog(
							MainActivity.this,

							new DatePickerDialog.OnDateSetListener() {

								// Same formatting as the start picker, but the result goes to
								// finishDate and is saved through setEndingTime.
								@Override
								public void onDateSet(DatePicker view,
										int year, int monthOfYear,
										int dayOfMonth) {

									// monthOfYear==0 January
									finishDate = year
											+ "-"
											+ (monthOfYear + 1 < 10 ? "0"
													+ (monthOfYear + 1)
													: monthOfYear + 1)
											+ "-"
											+ (dayOfMonth < 10 ? "0"
													+ dayOfMonth : dayOfMonth)
											+ "";
									sd.mEnd.setText(finishDate);
									SPUtil.getInstance(context).setEndingTime(
											finishDate);

								}
							}, calendar.get(Calendar.YEAR), calendar
									.get(Calendar.MONTH),
							calendar.get(Calendar.DAY_OF_MONTH));
					dateDialog.show();
				}
			});

			sd.mCX.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// The range is read back from SPUtil rather than from the dialog fields,
						// so a date set in an earlier opening still counts here.
						startDate = SPUtil.getInstance(context).getStartTime(); // 获取当前设置的开始时间
						finishDate = SPUtil.getInstance(context).getEndTime();
						if (!startDate.equals("") && !finishDate.equals("")) {// 开始时间和截至时间都不为空
							// 日期正确性判断
							SimpleDateFormat df = new SimpleDateFormat(
									"yyyy-MM-dd");
							Date date1 = df.parse(startDate);// 开始时间Date类型
							Date date2 = df.parse(finishDate);// 停止时间Date类型
							Calendar now_Calendar = Calendar.getInstance();// 获取当前系统日期Calendar日期类型
							Date nowDate = now_Calendar.getTime();// 获取当前系统日期Date日期类型

							// 查询时间不能大于当前时间
							if (date2.getTime() >= date1.getTime()) {// 查询条件正确的情况下
								// 判断当前时间和结束时间
								if (nowDate.getTime() >= date1.getTime()
										&& nowDate.getTime() >= date2.getTime()) {
									SPUtil.getInstance(context)
											.setStartTime(startDate);
									SPUtil.getInstance(context).setEndingTime(
											finishDate);
									// tag is raised while the buttons are reset so the group
									// listener returns early. Otherwise the "all" branch would
									// overwrite startDate and finishDate with "" before the custom
									// range is loaded.
									tag = 1;
									rbDay.setChecked(false);
									rbWeek.setChecked(false);
									rbAll.setChecked(true);
									rbMonth.setChecked(false);
									tag = 0;
									if (flag == 1) {
										getStatisticsData();
									} else if (flag == 0) {
										manicureAdapter.getManicureFragment(
												viewPager.getCurrentItem())
												.getData(startDate, finishDate);

									}

								} else {

									// Only the dialog's text is cleared; the times saved in SPUtil
									// are left as they were.
									sd.mStart.setText("");
									sd.mEnd.setText("");
									Toast.makeText(MainActivity.this,
											"查询时间不能大于当前时间！", Toast.LENGTH_SHORT)
											.show();
								}

							} else {
								Toast.makeText(MainActivity.this,
										"截止时间不能小于开始时间！\n请重新选择时间段！",
										Toast.LENGTH_SHORT).show();
							}

						} else if (!startDate.equals("")
								&& finishDate.equals("")) {// 只设置了开始时间

							// 日期正确性判断
							SimpleDateFormat df = new SimpleDateFormat(
									"yyyy-MM-dd");
							Date date1 = df.parse(startDate);// 开始时间Date类型
							Calendar now_Calendar = Calendar.getInstance();// 获取当前系统日期Calendar日期类型
							Date nowDate = now_Calendar.getTime();// 获取当前系统日期Date日期类型

							// 查询时间不能大于当前时间
							if (nowDate.getTime() > date1.getTime()) {

								tag = 1;
								rbDay.setChecked(false);
								rbWeek.setChecked(false);
								rbAll.setChecked(true);
								rbMonth.setChecked(false);
								tag = 0;
								if (flag == 1) {
									getStatisticsData();
								} else if (flag == 0) {
									manicureAdapter.getManicureFragment(
											viewPager.getCurrentItem()).getData(
											startDate, finishDate);

								}

							} else {
								sd.mStart.setText("");
								Toast.makeText(MainActivity.this,
										"查询时间不能大于当前时间！", Toast.LENGTH_SHORT)
										.show();
							}

						} else if (startDate.equals("") && !finishDate.equals("")) {// 只设置了截止时间

							// 日期正确性判断
							SimpleDateFormat df = new SimpleDateFormat(
									"yyyy-MM-dd");
							Date date1 = df.parse(finishDate);// 截止时间Date类型
							Calendar now_Calendar = Calendar.getInstance();// 获取当前系统日期Calendar日期类型
							Date nowDate = now_Calendar.getTime();// 获取当前系统日期Date日期类型

							// 查询时间不能大于当前时间
							if (nowDate.getTime() > date1.getTime()) {

								tag = 1;
								rbDay.setChecked(false);
								rbWeek.setChecked(false);
								rbAll.setChecked(true);
								rbMonth.setChecked(false);
								tag = 0;
								if (flag == 1) {
									getStatisticsData();
								} else if (flag == 0) {
									manicureAdapter.getManicureFragment(
											viewPager.getCurrentItem()).getData(
											startDate, finishDate);

								}
								
							} else {
								sd.mEnd.setText("");
								Toast.makeText(MainActivity.this,
										"查询时间不能大于当前时间！", Toast.LENGTH_SHORT)
										.show();
							}
						} else {
							Toast.makeText(MainActivity.this, "查询条件为空",
									Toast.LENGTH_SHORT).show();
						}

					} catch (ParseException e) {
						// A date that fails to parse skips the rest of the checks, but the dialog
						// is still dismissed below.
						e.printStackTrace();
					}

					// The dialog closes after every query press, whether it loaded data, failed
					// validation or hit a parse error.
					sd.dismiss();

				}
			});

			sd.mExit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Cancelling clears only the in-memory range. It does not reload any fragment
					// or clear the times saved in SPUtil.
					startDate = finishDate = "";
					sd.dismiss();
				}
			});
			break;
		default:
			break;
		}

	}

	private void initListData() {
		ls = (ListView) findViewById(R.id.lt);

		// A count of 0 lists only the current shop. A positive count rebuilds the list from stored
		// indices 0..num-1. A negative count leaves it unchanged.
		int num = SPUtil.getInstance(context).getNum();
		if (num == 0) {
			shopnames = new ArrayList<BossShop>();
			shopnames.add(new BossShop(SPUtil.getInstance(context).getUserId(),
					SPUtil.getInstance(context).getShopName()));
		} else if (num > 0) {
			shopnames = new ArrayList<BossShop>();
			for (int i = 0; i < num; i++) {
				shopnames.add(new BossShop(
						SPUtil.getInstance(context).getShopsId(i),
						SPUtil.getInstance(context).getShopsName(i)));
			}
		}
		// The handler is given to the adapter; handleMessage below expects message 1 carrying a
		// BossShop under the key "shops".
		adapter = new StoresListviewAdapter(shopnames, context, handler);
		ls.setAdapter(adapter);
	}

	/**
	 * Created while the activity object is constructed, so it is bound to that thread's looper,
	 * and its UI calls run there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				drawer.closeDrawer(Gravity.START);
				rl_app_main.setVisibility(View.VISIBLE);
				radioGroup.setVisibility(View.VISIBLE);
				main_stores.setVisibility(View.GONE);
				// The selected shop's id is stored through setUserId and its name through
				// setShopName, and the title is refreshed from the stored name.
				bossShop = (BossShop) msg.getData().getSerializable("shops");
				SPUtil.getInstance(context).setUserId(bossShop.getShop_id());
				SPUtil.getInstance(context)
						.setShopName(bossShop.getShop_name());
				title_name.setText(SPUtil.getInstance(context).getShopName());
				// Apart from saving the shop, this repeats the manicure drawer entry: flag 0,
				// manicure pager bound to the tabs, and rbAll checked.
				flag = 0;
				mManicure.setSelected(true);
				tv_switch_stores.setSelected(false);
				mStatistics.setSelected(false);
				viewPager1.setVisibility(View.GONE);
				viewPager.setVisibility(View.VISIBLE);
				rbAll.setChecked(true);

				viewPager.setAdapter(manicureAdapter);
				tabs.setViewPager(viewPager);
				viewPager.setOffscreenPageLimit(5);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};

	};

	/**
	 * 获取版本号
	 * 
	 * @return 当前应用的版本号
	 */
	public static String getVerName(Context context) {
		// Returns "" when the package lookup throws, so callers never receive null from a failed
		// lookup.
		String verName = "";
		try {
			verName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verName;
	}

	/**
	 * Time of the last back press that showed the exit toast. Its initial 0 makes the first press
	 * always fall outside the 2000 ms window.
	 */
	private long firstTime = 0;

	/**
	 * 双击退出应用
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// This local flag hides the field of the same name and is only the return value: true
		// consumes the first back press so the default back handling does not run.
		boolean flag = false;
		long secondTime = System.currentTimeMillis();
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// A second back press within 2000 ms of the toast ends the whole process through
			// System.exit(0) instead of finishing the activity.
			if (secondTime - firstTime < 2000) {
				System.exit(0);
			} else {
				flag = true;
				Toast.makeText(MainActivity.this, "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				firstTime = System.currentTimeMillis();
			}
		} else {
			// Keys other than back keep the default handling.
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}
}
