/*
 * Supplies five ManicureFragment pages for a ViewPager, one per ranking tab in title, each built
 * from the shared start and end times plus its position index. getItem creates the page for a
 * position and records it in the matching field. Because of this, getManicureFragment returns null
 * for any page that getItem has not yet built. Positions outside 0 to 4 fall back to building and
 * returning the index-0 page.
 */
package com.renradex.zhifuofboss.adapter.pagerAdapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renradex.zhifuofboss.fragment.ManicureFragment;

public class ManicurPagerAdapter extends FragmentPagerAdapter {
	
	String[] title = new String[] { "服务排名", "产品排名", "作品量排名","卡金排名", "点牌量排名" };
	private String startTime;
	private String endTime;
	private ManicureFragment fragment,fragment1,fragment2,fragment3,fragment4;
	private int flag;

	public ManicurPagerAdapter(FragmentManager fm,String startTime,String endTime) {
		super(fm);
		this.startTime = startTime;
		this.endTime = endTime;
	}
	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			fragment = ManicureFragment.newInstance(startTime, endTime,0);
			return fragment;
		case 1:
			fragment1 = ManicureFragment.newInstance(startTime, endTime,1);
			return fragment1;
		case 2:
			fragment2 = ManicureFragment.newInstance(startTime, endTime,2);
			return fragment2;
		case 3:
			fragment3 = ManicureFragment.newInstance(startTime, endTime,3);
			return fragment3;
		case 4:
			fragment4 = ManicureFragment.newInstance(startTime, endTime,4);
			return fragment4;

		default:
			fragment = ManicureFragment.newInstance(startTime, endTime,0);
			return fragment;
		}
	}

	/**
	 * The page count follows the title array, so adding a tab needs both a new title and a new
	 * getItem case.
	 */
	@Override
	public int getCount() {
		return title.length;
	}

	public CharSequence getPageTitle(int position) {
		return title[position];
	}
	public ManicureFragment getManicureFragment(int postion){
		return postion == 0 ? fragment : postion == 1 ? fragment1 : postion == 2 ? fragment2 : postion == 
		3 ? fragment3 : postion == 4 ? fragment4 :fragment ;
	}
}
