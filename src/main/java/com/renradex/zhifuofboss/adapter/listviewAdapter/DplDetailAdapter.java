/*
 * Shows DplDetail records as rows of a list, one item_listview_dpl row per record, with the order
 * number, customer, project, date, product, technician and a remote image. Callers replace the
 * whole list with setData or append to it with addAll. Both methods call notifyDataSetChanged, so
 * the list redraws. getView reuses recycled rows through a ViewHolder kept in each row's tag, so
 * each new row looks up its child views only once.
 */
package com.renradex.zhifuofboss.adapter.listviewAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renradex.zhifuofboss.R;
import com.renradex.zhifuofboss.entity.DplDetail;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collection;
import java.util.List;

public class DplDetailAdapter  extends BaseAdapter{

	/**
	 * Backing list read directly by getCount, getItem and getView, so it must be non-null before
	 * the adapter is attached.
	 */
	private List<DplDetail> mList;
	private Context context;
	private LayoutInflater mInflater;

	public DplDetailAdapter(Context context, List<DplDetail> mList) {
		this.context = context;
		this.mList = mList;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the given reference without copying it, so a later addAll appends into the caller's
	 * list object.
	 */
	public void setData(List<DplDetail> list) {
		this.mList=list;
		this.notifyDataSetChanged();
	}
	/**
	 * Appends in place to whichever list is current; the raw Collection is not type-checked at
	 * insertion.
	 */
	public void addAll(Collection islist){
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

		// A null convertView means no row can be recycled: inflate a new row and cache its child
		// views. Otherwise reuse the holder stored in the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_listview_dpl, null);
			holder = new ViewHolder();
			holder.orderNo = (TextView) convertView.findViewById(R.id.tv_dpl_orderNo);
			holder.customerName = (TextView) convertView.findViewById(R.id.tv_dpl_customer);
			holder.projectName = (TextView) convertView.findViewById(R.id.tv_dpl_type);
			holder.date = (TextView) convertView.findViewById(R.id.tv_dpl_date);
			holder.iv = (ImageView) convertView.findViewById(R.id.iv_dpl);
			holder.technicianName = (TextView) convertView
					.findViewById(R.id.technicianName);
			holder.productName = (TextView) convertView
					.findViewById(R.id.productName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.orderNo.setText("单号："+mList.get(position).getOrderNo());
		// A customer name equal to the literal 散客 shows that label alone. Any other name shows as
		// 会员：name(username). getCustomerName must be non-null here.
		if(mList.get(position).getCustomerName().equals("散客")){
			holder.customerName.setText("散客");
		}else{
			holder.customerName.setText("会员："+mList.get(position).getCustomerName()+"("+mList.get(position).getUsername()+")");
		}
		holder.projectName.setText("("+mList.get(position).getProjectName()+")");
		holder.date.setText(mList.get(position).getDate());
		holder.productName.setText(mList.get(position).getProductName());
		holder.technicianName.setText(mList.get(position).getTechnicianName());

	   // Stub and failure show R.drawable.n, an empty URI shows head_no, and loaded images are
	   // cached in memory and on disk. The options are rebuilt on every bind.
	   final	DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.n)
		.showImageForEmptyUri(R.drawable.head_no)
		.showImageOnFail(R.drawable.n)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.build();
	   // The image URL is a fixed host prefix followed by getExhibition(). The loader fills the
	   // recycled ImageView, so a stale image is replaced by the stub first.
	   ImageLoader.getInstance().displayImage("http://www.salon.example"+mList.get(position).getExhibition(), holder.iv, defaultOptions);
		return convertView;
	}
	static class ViewHolder {

		TextView orderNo;
		TextView customerName;
		ImageView iv;
		TextView projectName;
		TextView date;
		TextView technicianName;
		TextView productName;
	}
}
