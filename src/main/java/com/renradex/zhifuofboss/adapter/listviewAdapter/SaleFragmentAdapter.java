/*
 * Binds a list of Details sale records to rows of item_listview_sale for a ListView. getCount,
 * getItem and getView all read the current list. That list is the one given to the constructor,
 * replaced by setData or extended by addAll, and both of those calls then trigger
 * notifyDataSetChanged so the view redraws. getView reuses rows through a ViewHolder tag. It then
 * fills each row from the record at the same position: order number, payment time, product image,
 * payment type, technician name, and the purchaser-dependent fields.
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
import com.renradex.zhifuofboss.entity.Details;
import com.renradex.zhifuofboss.utils.DoubleUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collection;
import java.util.List;

public class SaleFragmentAdapter extends BaseAdapter {

	private Context context;
	private List<Details> mList;
	private LayoutInflater mInflater;
	private int style;

	/**
	 * Keeps the caller's list by reference, and takes the inflater from the given context once, so
	 * every row is inflated through it.
	 */
	public SaleFragmentAdapter(Context context, List<Details> mList, int style) {
		this.context = context;
		this.mList = mList;
		this.style = style;
		this.mInflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list reference without copying, so later edits the caller makes to that list
	 * are read by getCount and getView on their next call.
	 */
	public void setData(List<Details> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}

	/**
	 * Appends to the current list, so that list must accept addAll. The raw Collection needs the
	 * unchecked suppression, and every element must be a Details because getView reads items as
	 * Details.
	 */
	@SuppressWarnings("unchecked")
	public void addAll(Collection collection) {
		mList.addAll(collection);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	/**
	 * The id is the position itself, so an id names a row slot rather than a record and changes
	 * meaning when the list is replaced.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// With no recycled row, one is inflated and its child views are stored in a ViewHolder
		// tag, so reused rows skip the findViewById lookups.
		if (convertView == null) {
			// Inflated with a null root, so the layout's root attributes are not resolved against
			// parent.
			convertView = mInflater.inflate(R.layout.item_listview_sale, null);
			holder = new ViewHolder();
			holder.orderNo = (TextView) convertView.findViewById(R.id.tv_orderNo);
			holder.orderTime = (TextView) convertView.findViewById(R.id.tv_order_time);
			holder.orderContent = (ImageView) convertView.findViewById(R.id.iv_pay_content);
			holder.pay_style = (TextView) convertView.findViewById(R.id.tv_order_pay_style);
			holder.jishi_name = (TextView) convertView.findViewById(R.id.tv_fuwujishi);
			holder.account = (TextView) convertView.findViewById(R.id.tv_order_account);
			holder.name = (TextView) convertView.findViewById(R.id.tv_order_name);
			holder.real = (TextView) convertView.findViewById(R.id.tv_order_real);
			holder.cheap = (TextView) convertView.findViewById(R.id.tv_order_cheap);
			holder.need = (TextView) convertView.findViewById(R.id.tv_order_need);
			holder.type = (TextView) convertView.findViewById(R.id.tv_order_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.orderNo.setText(mList.get(position).getOrder().getOrderNo());
		holder.orderTime.setText(mList.get(position).getOrder().getPaymentTime());
		// The stub, empty-URI and failure cases all show the same drawable, and loaded images are
		// cached both in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(com.renradex.zhifuofboss.R.drawable.n)
				.showImageForEmptyUri(com.renradex.zhifuofboss.R.drawable.n).showImageOnFail(com.renradex.zhifuofboss.R.drawable.n) // 加载失败的图片
				.cacheInMemory(true).cacheOnDisc(true).build();
		// The product's exhibition value is appended to a fixed base address, and a recycled row's
		// ImageView is handed this new request for the current record.
		ImageLoader.getInstance().displayImage("http://www.images.example" + mList.get(position).getProduct().getExhibition(),
				holder.orderContent, options);
		holder.pay_style.setText(mList.get(position).getPaymentType() + "支付");
		holder.jishi_name.setText(mList.get(position).getJishiName());
		// Account, name, the three amounts and the project name are filled only when the order has
		// a purchaser, and left blank when it has none.
		if (mList.get(position).getOrder().getPurchaser() != null) {
			// A purchaser whose user name is null is shown as a walk-in customer rather than by
			// account.
			if (mList.get(position).getOrder().getPurchaser().getUserName() != null) {
				holder.account.setText(mList.get(position).getOrder().getPurchaser().getUserName());
				holder.name.setText(mList.get(position).getOrder().getPurchaser().getNativeName());
			} else { // 让散客对应的账号为空即可，名字写为散客
				holder.account.setText("");
				holder.name.setText("散客");
			}
			// Each amount passes through Double.valueOf and DoubleUtil.saveNum, and string
			// concatenation turns the result into display text.
			holder.real.setText("" + DoubleUtil.saveNum(Double.valueOf(mList.get(position).getAmountOriginal())));
			holder.cheap.setText("" + DoubleUtil.saveNum(Double.valueOf(mList.get(position).getAmountDiscount())));
			holder.need.setText("" + DoubleUtil.saveNum(Double.valueOf(mList.get(position).getAmouontPaid())));
			// The project name is shown in parentheses, so a name Nails appears as (Nails).
			holder.type.setText("(" + mList.get(position).getProduct().getProject().getProjectName() + ")");
		} else {
			// All six fields are blanked because a recycled row would otherwise keep showing the
			// previous record's values.
			holder.account.setText("");
			holder.name.setText("");
			holder.real.setText("");
			holder.cheap.setText("");
			holder.need.setText("");
			holder.type.setText("");
		}
		return convertView;
	}

	/**
	 * Caches the eleven child views of one row, and stays in the row's tag for as long as the row
	 * is reused.
	 */
	static class ViewHolder {
		TextView orderNo;
		TextView orderTime;
		ImageView orderContent;
		TextView pay_style;
		TextView jishi_name;
		TextView name;
		TextView account;
		TextView real;
		TextView cheap;
		TextView need;
		TextView type;
	}

}
