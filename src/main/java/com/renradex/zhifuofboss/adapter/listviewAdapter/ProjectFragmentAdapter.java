/*
 * Shows per-project statistics in item_listiew_project rows: project name, a combined total,
 * served amount, count, average price and product amount. The count and the average combine served
 * and product figures. setData replaces the backing list and addAll appends to it, both refreshing
 * the view. getView recycles rows through the ViewHolder tag.
 */
package com.renradex.zhifuofboss.adapter.listviewAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renradex.zhifuofboss.R;
import com.renradex.zhifuofboss.entity.Project;
import com.renradex.zhifuofboss.utils.DoubleUtil;

import java.util.Collection;
import java.util.List;

public class ProjectFragmentAdapter extends BaseAdapter {

	/**
	 * Backing list read directly by getCount, getItem and getView; must be non-null.
	 */
	private List<Project> mList;
	private Context context;
	private LayoutInflater mInflater;
	private int style;

	public ProjectFragmentAdapter(Context context, List<Project> mList,
			int style) {
		this.context = context;
		this.mList = mList;
		this.style = style;
		mInflater = LayoutInflater.from(context);
	}

	public void setData(List<Project> list) {
		this.mList = list;
		this.notifyDataSetChanged();
	}

	public void addAll(Collection islist) {
		mList.addAll(islist);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Inflates and caches child views only for new rows; recycled rows reuse the tagged
		// holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_listiew_project,
					null);
			holder = new ViewHolder();
			holder.project = (TextView) convertView
					.findViewById(R.id.tv_project);
			holder.all = (TextView) convertView.findViewById(R.id.tv_project_all);
			holder.service = (TextView) convertView
					.findViewById(R.id.tv_project_service);
			holder.customer = (TextView) convertView
					.findViewById(R.id.tv_project_customer);
			holder.price = (TextView) convertView
					.findViewById(R.id.tv_project_price);
			holder.product = (TextView) convertView
					.findViewById(R.id.tv_project_product);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.project.setText(""+mList.get(position).getProjectName());
		// Both the served and the product amount are passed to the two-argument DoubleUtil.saveNum
		// to form the total column.
		holder.all.setText(""+DoubleUtil.saveNum(Double.valueOf(mList.get(position).getServedAmt()),Double.valueOf(mList.get(position).getProductAmt())));
		holder.service.setText(""+DoubleUtil.saveNum(Double.valueOf(mList.get(position).getServedAmt())));
		// The inner parentheses make the quantities add before string concatenation: 3 and 1 show
		// 4, not 31.
		holder.customer.setText(""+(mList.get(position).getSevedQty()+mList.get(position).getProductQty()));
		// The average price is the served plus product amount divided by the served plus product
		// quantity. For example, 300 + 100 over 3 + 1 gives 100. Zero quantities give 0.
		double m = mList.get(position).getServedAmt()+mList.get(position).getProductAmt();
		double n = mList.get(position).getSevedQty()+ mList.get(position).getProductQty();
		// m and n are doubles, so the division is not integer division: 10 over 3 gives 3.333…
		// before saveNum formats it.
		holder.price.setText(""+DoubleUtil.saveNum(Double.valueOf(n == 0 ? 0 : m/n)));
		holder.product.setText(""+DoubleUtil.saveNum(Double.valueOf(mList.get(position).getProductAmt())));
		
		return convertView;
	}

	static class ViewHolder {
		TextView project;
		TextView all;
		TextView service;
		TextView customer;
		TextView price;
		TextView product;

	}
}
