/*
 * Shows a ranked list of Technician rows, each with rank, avatar, name, good-opinion rate and one
 * metric chosen by style. A click listener rebound on every row opens a detail screen for that
 * technician. The same style value picks both the metric shown and the screen opened, and
 * startTime and finishTime are forwarded unchanged. setData swaps the list reference, addAll
 * appends, and reloadListView clears and refills the current list in place.
 */
package com.renradex.zhifuofboss.adapter.listviewAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renradex.zhifuofboss.R;
import com.renradex.zhifuofboss.activity.CardDetailActivity;
import com.renradex.zhifuofboss.activity.DplDetailActivity;
import com.renradex.zhifuofboss.activity.ManicureDetailAcitivity;
import com.renradex.zhifuofboss.entity.Technician;
import com.renradex.zhifuofboss.utils.DoubleUtil;
import com.renradex.zhifuofboss.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collection;
import java.util.List;

public class ManicureFragmentAdapter extends BaseAdapter {

	private List<Technician> mList;
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Values outside 0–4 leave the first text unset and make clicks do nothing; 2 shows a metric
	 * but has no click target.
	 */
	private int style;// 0服务金额, 1产品金额, 2作品量,3卡金总收入,4点牌量
	/**
	 * Passed through as intent extras only; this adapter does not parse or validate them.
	 */
	private String startTime;
	private String finishTime;

	public ManicureFragmentAdapter(Context context, List<Technician> mList,
			int style, String startTime, String finishTime) {
		this.context = context;
		this.mList = mList;
		this.style = style;
		mInflater = LayoutInflater.from(context);
		this.startTime = startTime;
		this.finishTime = finishTime;
	}

	public void setData(List<Technician> list) {
		this.mList = list;
		this.notifyDataSetChanged();
	}

	public void addAll(Collection islist) {
		mList.addAll(islist);
		this.notifyDataSetChanged();
	}

	/**
	 * When isClear is false nothing happens at all: no append and no refresh. When it is true, the
	 * held list object is emptied and refilled, so every other holder of that list sees the
	 * change.
	 */
	public void reloadListView(Collection<? extends Technician> mList,
			boolean isClear) {
		if (isClear) {
			this.mList.clear();
			this.mList.addAll(mList);
			this.notifyDataSetChanged();
		}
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_listview_manicure,
					null);
			holder = new ViewHolder();
			holder.head = (CircleImageView) convertView.findViewById(R.id.head);
			holder.rank = (TextView) convertView.findViewById(R.id.rank);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.first = (TextView) convertView.findViewById(R.id.blue_money);
			holder.second = (TextView) convertView
					.findViewById(R.id.yellow_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		/**
		 * 显示头像
		 */
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.head_no)
				.showImageForEmptyUri(R.drawable.head_no)
				.showImageOnFail(R.drawable.head_no).cacheInMemory(true)
				.cacheOnDisc(true).build();
		// The avatar URL is a fixed host prefix plus getHeadUrl(). head_no covers the stub, the
		// empty URI and the failure cases.
		ImageLoader.getInstance().displayImage(
				"http://www.salon.example"
						+ mList.get(position).getHeadUrl(), holder.head,
				options);

		// The rank is the 1-based position, so the order of mList alone defines the ranking:
		// position 0 shows 1.
		holder.rank.setText("" + (position + 1));
		holder.name.setText(mList.get(position).getServerName());
		// The good-opinion value is printed followed by a percent sign, e.g. 95 gives 好评率：95%.
		if ((mList.get(position).getGoodOpinion()) != 0) {
			holder.second.setText("好评率：" + mList.get(position).getGoodOpinion()
					+ "%");
		} else {
			holder.second.setText("好评率：" + mList.get(position).getGoodOpinion()
					+ "%");
		}
		// Amounts for styles 0 and 1 are parsed with Double.valueOf before DoubleUtil.saveNum, so
		// non-numeric strings throw. Styles 2 and 4 print raw counts.
		switch (style) {
		case 0:
			holder.first.setText("服务金额：¥"
					+ DoubleUtil.saveNum(Double.valueOf(mList.get(position).getServiceAmt())) );
			break;
		case 1:
			holder.first.setText("产品销售额：¥"
					+ DoubleUtil.saveNum(Double.valueOf(mList.get(position).getProductAmt()))  );
			break;
		case 2:
			holder.first
					.setText("作品量：" + mList.get(position).getWorkAdopyed());
			break;
		case 3:
			// The card and stored amounts are turned into strings and both are passed to
			// DoubleUtil.toDuoble to form the card income label.
			holder.first
					.setText("卡金总收入：¥"
							+ DoubleUtil.toDuoble(""+mList.get(position).getCardAmt(),""+mList.get(position).getStoredAmt()));
			break;
		case 4:
			holder.first.setText("点牌量：" + mList.get(position).getOrderdQty());
			break;

		default:
			break;
		}

		// A fresh listener is set on each bind, so a recycled row opens the technician at its
		// current position. position is final so the listener can capture it.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Styles 0 and 1 open ManicureDetailAcitivity and differ only in the flag extra,
				// 作品 or 产品. Style 3 opens CardDetailActivity and style 4 opens DplDetailActivity.
				// Every target receives technicianId from getServerId plus the time range.
				switch (style) {
				case 0:
					Intent intent0 = new Intent(context,
							ManicureDetailAcitivity.class);

					intent0.putExtra("technicianId", mList.get(position)
							.getServerId());
					intent0.putExtra("startTime", startTime);
					intent0.putExtra("finishTime", finishTime);
					intent0.putExtra("flag", "作品");
					context.startActivity(intent0);
					break;
				case 1:
					Intent intent1 = new Intent(context,
							ManicureDetailAcitivity.class);
					intent1.putExtra("technicianId", mList.get(position)
							.getServerId());
					intent1.putExtra("startTime", startTime);
					intent1.putExtra("finishTime", finishTime);
					intent1.putExtra("flag", "产品");
					context.startActivity(intent1);
					break;

				case 3:
					Intent intent3 = new Intent(context,
							CardDetailActivity.class);
					intent3.putExtra("technicianId", mList.get(position)
							.getServerId());
					intent3.putExtra("startTime", startTime);
					intent3.putExtra("finishTime", finishTime);
					context.startActivity(intent3);
					break;

				case 4:
					Intent intent4 = new Intent(context,
							DplDetailActivity.class);
					intent4.putExtra("technicianId", mList.get(position)
							.getServerId());
					intent4.putExtra("startTime", startTime);
					intent4.putExtra("finishTime", finishTime);
					context.startActivity(intent4);
					break;
				default:
					break;
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {

		TextView rank;
		TextView name;
		CircleImageView head;
		TextView first;
		TextView second;
	}
}
