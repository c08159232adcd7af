/*
 * Supplies the six statistics pages of a ViewPager, each a different fragment type built with the
 * shared start and end times and its own position index. getItem both creates a page and stores it
 * in a typed field, and the getters hand back those stored references. Each getter ignores its
 * position argument and returns null until getItem has built that page. Positions outside 0 to 5
 * rebuild the sale page.
 */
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

public class StatisticsPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Title order must match the getItem cases: index 0 is the sale page and index 5 the customer
	 * page, whose title begins with a space.
	 */
	String[] title = new String[] { "消费订单", "充值订单", "次卡订单","收入统计", "项目统计", " 会员统计" };
	private String startTime;
	private String endTime;
	private SaleStatisticFragment saleFragment;
	private IntegralStatisticFragment integralFragment;
	private CardStatisticsFragment cardFragment;
	private ComeInFragment comeInFragment;
	private ProjectFragment projectFragment;
	private CustomerFrgment customerFragment;

	public StatisticsPagerAdapter(FragmentManager fm, String startTime, String endTime) {
		super(fm);
		this.startTime = startTime;
		this.endTime = endTime;
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			saleFragment = SaleStatisticFragment.newInstance(startTime, endTime, 0);
			return saleFragment;
		case 1:
			integralFragment = IntegralStatisticFragment.newInstance(startTime, endTime, 1);
			return integralFragment;
		case 2:
			cardFragment = CardStatisticsFragment.newInstance(startTime, endTime, 2);
			return cardFragment;
		case 3:
			comeInFragment = ComeInFragment.newInstance(startTime, endTime, 3);
			return comeInFragment;
		case 4:
			projectFragment = ProjectFragment.newInstance(startTime, endTime, 4);
			return projectFragment;
		case 5:
			customerFragment = CustomerFrgment.newInstance(startTime, endTime, 5);
			return customerFragment;

		// This branch overwrites saleFragment, so getSaleFragment afterwards returns this newer
		// instance rather than the one built for position 0.
		default:
			saleFragment = SaleStatisticFragment.newInstance(startTime, endTime, 0);
			return saleFragment;
		}
	}

	@Override
	public int getCount() {
		// Six titles give six pages, matching cases 0 through 5 of getItem.
		return title.length;
	}

	public CharSequence getPageTitle(int position) {
		return title[position];
	}

	/**
	 * Returns whatever getItem last stored, so it is null before page 0 is created, whatever
	 * position is passed.
	 */
	public SaleStatisticFragment getSaleFragment(int position) {
		return saleFragment;
	}

	public IntegralStatisticFragment getIntegralFragment(int position) {
		return integralFragment;
	}

	public CardStatisticsFragment getCardFragment(int position) {
		return cardFragment;
	}
	
	public ProjectFragment getProjectFragment(int position){
		return projectFragment;
	}
	public CustomerFrgment getCustomerFragment(int position){
		return customerFragment;
	}
	
	public ComeInFragment getComeInFragment(int position){
		return comeInFragment;
	}
}
