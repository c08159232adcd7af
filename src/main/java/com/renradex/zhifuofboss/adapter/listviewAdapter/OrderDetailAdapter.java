/*
 * Shows OrderDetail orders in item_listview_service rows: picture, order number, customer,
 * technician, service, paid and discount amounts, payment information, an optional project label
 * and the date. The flag given at construction decides for every row whether the project label
 * appears. setData replaces the list reference and addAll appends to it, both followed by a
 * refresh. getView recycles rows through the ViewHolder stored in the tag.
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
import com.renradex.zhifuofboss.entity.OrderDetail;
import com.renradex.zhifuofboss.utils.DoubleUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collection;
import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {

	private List<OrderDetail> mList;
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Compared with 作品 in getView, so it must be non-null; it is only set in the constructor.
	 */
	private String flag;

	public OrderDetailAdapter(Context context, List<OrderDetail> mList,
			String flag) {
		this.context = context;
		this.mList = mList;
		this.flag = flag;
		mInflater = LayoutInflater.from(context);
	}

	public void setData(List<OrderDetail> list) {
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

		// Child views are looked up once per newly inflated row; recycled rows take the cached
		// holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_listview_service,
					null);
			holder = new ViewHolder();
			holder.orderNo = (TextView) convertView
					.findViewById(R.id.tv_service_orderNo);
			holder.customerName = (TextView) convertView
					.findViewById(R.id.tv_service_customer);
			holder.technicianName = (TextView) convertView
					.findViewById(R.id.tv_service_technician);
			holder.amountfw = (TextView) convertView
					.findViewById(R.id.tv_service_amountfw);
			holder.amountss = (TextView) convertView
					.findViewById(R.id.tv_service_amountss);
			holder.yh = (TextView) convertView.findViewById(R.id.tv_service_yh);
			holder.paymentType = (TextView) convertView
					.findViewById(R.id.tv_service_paymentType);
			holder.type = (TextView) convertView
					.findViewById(R.id.tv_service_type);
			holder.date = (TextView) convertView
					.findViewById(R.id.tv_service_date);
			holder.iv = (ImageView) convertView.findViewById(R.id.iv_service);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.n)
				.showImageForEmptyUri(R.drawable.head_no)
				.showImageOnFail(R.drawable.n).cacheInMemory(true)
				.cacheOnDisc(true).build();
		// Picture URL = fixed host prefix + getPicture(), shown with the same stub, empty and
		// failure drawables as the detail list.
		ImageLoader.getInstance().displayImage(
				"http://www.salon.example" + mList.get(position).getPicture(),
				holder.iv, defaultOptions);

		holder.orderNo.setText("单号：" + mList.get(position).getOrderNo());
		// The walk-in label 散客 is shown alone; any other customer shows as 会员：name(username).
		if (mList.get(position).getCustomerName().equals("散客")) {
			holder.customerName.setText("散客");
		} else {
			holder.customerName.setText("会员："
					+ mList.get(position).getCustomerName() + "("
					+ mList.get(position).getUsername() + ")");
		}
		// After the technician name come three amounts: service uses DoubleUtil.toDuoble on the
		// paid string and the parsed discount, while paid and discount are each shown through
		// DoubleUtil.StrToDouble.
		holder.technicianName.setText(mList.get(position).getTechnicianName());
		// 服务金额
		holder.amountfw.setText("服务金额：¥" + DoubleUtil.toDuoble(mList.get(position).getAmountPaid(),DoubleUtil.StrToDouble(mList.get(position).getAmountDiscount())));
		// 实付金额
		holder.amountss.setText("实付金额：¥" + DoubleUtil.StrToDouble(mList.get(position).getAmountPaid()));
		// 优惠
		holder.yh.setText("优惠：¥"
				+ DoubleUtil.StrToDouble(mList.get(position).getAmountDiscount()));
		// 支付方式
		if (mList.get(position).getPaymentState().equals("已付款")) {
			// The payment method is shown only when the payment state equals 已付款; getPaymentState
			// must be non-null.
			String payType = mList.get(position).getPaymentType();
			holder.paymentType.setText("支付方式：" + payType);
		} else {
			// In any other state, the state text itself takes the place of the payment method.
			holder.paymentType.setText(mList.get(position).getPaymentState());
		}
		// 作品设计标签
		if(flag.equals("作品")){
			// The project name in parentheses appears only for the 作品 flag.
			holder.type.setText("(" + mList.get(position).getProjectName() + ")");
			
		}else{
			// The flag never changes after construction, so every row gets the same visibility and
			// recycled rows never need to be set back to VISIBLE.
			holder.type.setVisibility(View.GONE);
		}
		holder.date.setText(mList.get(position).getDate());
		return convertView;
	}

	static class ViewHolder {

		TextView orderNo;
		TextView customerName;
		TextView technicianName;
		TextView yh;
		TextView paymentType;
		TextView amountfw;
		TextView amountss;
		ImageView iv;
		TextView type;
		TextView date;
	}
}
