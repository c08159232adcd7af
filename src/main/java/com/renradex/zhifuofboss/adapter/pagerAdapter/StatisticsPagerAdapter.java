package com.renradex.zhifuofboss.adapter.pagerAdapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renradex.zhifuofboss.fragment.CardStatisticsFragment;
import com.renradex.zhifuofboss.fragment.ComeInFragment;
import com.renradex.zhifuofboss.fragment.CustomerFrgment;
import com.renradex.zhifuofboss.fragment.IntegralStatisticFragment;
import com.renradex.zhifuofboss.fragment.ProjectFragment;
import com.renradex.zhifuofboss.fragment.SaleStatisticFragment;

/**
 * Pager for six statistics tabs. Each tab has its own fragment type, and all get the same time
 * range plus their index.
 */
public class StatisticsPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Titles must keep the same order as the cases in getItem. Index 3 is the income page and
	 * index 5 the member page.
	 */
	String[] title = new String[] { "消费订单", "充值订单", "次卡订单","收入统计", "项目统计", " 会员统计" };
	private String startTime;
	private String endTime;
	private SaleStatisticFragment fragment;
	private IntegralStatisticFragment fragment1;
	private CardStatisticsFragment fragment2;
	private ComeInFragment fragment3;
	private ProjectFragment fragment4;
	private CustomerFrgment fragment5;

	public StatisticsPagerAdapter(FragmentManager fm, String startTime, String endTime) {
		super(fm);
		this.startTime = startTime;
		this.endTime = endTime;
	}

	@Override
	public Fragment getItem(int position) {
		// Every call creates a fresh fragment and replaces the field for that page. The fields
		// hold only the last instance made.
		switch (position) {
		case 0:
			fragment = SaleStatisticFragment.newInstance(startTime, endTime, 0);
			return fragment;
		case 1:
			fragment1 = IntegralStatisticFragment.newInstance(startTime, endTime, 1);
			return fragment1;
		case 2:
			fragment2 = CardStatisticsFragment.newInstance(startTime, endTime, 2);
			return fragment2;
		case 3:
			fragment3 = ComeInFragment.newInstance(startTime, endTime, 3);
			return fragment3;
		case 4:
			fragment4 = ProjectFragment.newInstance(startTime, endTime, 4);
			return fragment4;
		case 5:
			fragment5 = CustomerFrgment.newInstance(startTime, endTime, 5);
			return fragment5;

		// Positions outside 0 to 5 fall back to the consumption-order page.
		default:
			fragment = SaleStatisticFragment.newInstance(startTime, endTime, 0);
			return fragment;
		}
	}

	@Override
	public int getCount() {
		return title.length;
	}

	public CharSequence getPageTitle(int position) {
		return title[position];
	}

	/**
	 * These getters ignore the position argument and return the stored fragment for one fixed
	 * page, or null if that page hasn't been created yet.
	 */
	public SaleStatisticFragment getMyFragement(int postion) {
		return fragment;
	}

	public IntegralStatisticFragment getMFragment(int position) {
		return fragment1;
	}

	public CardStatisticsFragment getCardFragment(int position) {
		return fragment2;
	}
	
	public ProjectFragment getProjectFragment(int position){
		return fragment4;
	}
	public CustomerFrgment getCustomerFragment(int position){
		return fragment5;
	}
	
	public ComeInFragment getComeInFragment(int position){
		return fragment3;
	}
}
