/*
 * Shows Wallet balance-change records in item_listview_integral rows: card, time, change amount,
 * balances before and after, account, customer name, change type, payment type and technician. The
 * "before" column is derived as getBalancee minus getAmountt and formatted to two decimals. The
 * other amounts are shown as the raw strings the entity holds. setData replaces the backing list
 * and addAll appends to it; both refresh the view, and getView recycles rows through the
 * ViewHolder tag.
 */
package com.renradex.zhifuofboss.adapter.listviewAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renradex.zhifuofboss.R;
import com.renradex.zhifuofboss.entity.Wallet;
import com.renradex.zhifuofboss.utils.ArithUtil;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.List;

public class IntegralFragmentAdapter extends BaseAdapter {

	/**
	 * Backing list; must be non-null, since every adapter method reads it directly.
	 */
	private List<Wallet> mList;
	private Context context;
	private LayoutInflater mInflater;
	private int style;

	public IntegralFragmentAdapter(Context context, List<Wallet> mList,
			int style) {
		this.context = context;
		this.mList = mList;
		this.style = style;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Stores the reference as is, so later addAll calls mutate the caller's list.
	 */
	public void setData(List<Wallet> list) {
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

		// Inflates and caches child views only when no recycled row is offered; otherwise takes
		// the holder from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_listview_integral,
					null);
			holder = new ViewHolder();
			holder.cardName = (TextView) convertView
					.findViewById(R.id.tv_integral_card);
			holder.time = (TextView) convertView
					.findViewById(R.id.tv_integral_time);
			holder.before = (TextView) convertView
					.findViewById(R.id.tv_integral_before);
			holder.ing = (TextView) convertView
					.findViewById(R.id.tv_integral_ing);
			holder.after = (TextView) convertView
					.findViewById(R.id.tv_integral_after);
			holder.style = (TextView) convertView
					.findViewById(R.id.tv_integral_style);
			holder.paystyle = (TextView) convertView
					.findViewById(R.id.tv_integral_paystyle);
			holder.technician = (TextView) convertView
					.findViewById(R.id.tv_integral_technician);
			holder.account = (TextView) convertView.findViewById(R.id.tv_integral_account);
			holder.name = (TextView) convertView.findViewById(R.id.tv_integral_name);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 变动前
		double ss;
		// For a 购买 record with a non-empty gift amount, the gift is subtracted as well: balance
		// 150, amount 100, gift 20 gives 30. Otherwise it is balance minus amount. Each value is
		// parsed from its string form, so non-numeric text throws NumberFormatException, and
		// getGiftAmount must be non-null.
		if (!mList.get(position).getGiftAmount().equals("")
				&& mList.get(position).getChangeType().equals("购买")) {
			ss = Double.valueOf(String.valueOf(mList.get(position).getBalance()))
					- Double.valueOf(String.valueOf(mList.get(position)
							.getAmount()))
					- Double.parseDouble(String.valueOf(mList.get(position)
							.getGiftAmount()));
		} else {// 变动前= 变动后 - 变动额
			ss = Double.valueOf(String.valueOf(mList.get(position).getBalance()))
					- Double.valueOf(String.valueOf(mList.get(position)
							.getAmount()));
		}
		// The cast truncates toward zero, e.g. 30.7 becomes 30.
		int i = (int) ss;
		// Before-balance = after-balance minus change, both parsed from strings. For example
		// "150.00" and "50.5" give 99.5.
		double t = ArithUtil.sub(Double.valueOf(mList.get(position).getBalancee()), Double.valueOf(mList.get(position).getAmountt()));
		// The pattern forces exactly two decimals, so 99.5 is shown as 99.50 and 3 as 3.00.
		DecimalFormat df = new DecimalFormat("0.00");
			// The change amount and the after-balance are shown unformatted, so their decimals can
			// differ from the before column.
			holder.ing.setText(mList.get(position).getAmountt());
			holder.cardName.setText(mList.get(position).getCardName());
			holder.time.setText(mList.get(position).getChangeTime());
			holder.before.setText(df.format(t));
			holder.after.setText(mList.get(position).getBalancee());
			// The "" + prefix renders a null user name as the text null instead of throwing;
			// getCustomer() itself must be non-null.
			holder.account.setText(""+mList.get(position).getCustomer().getUserName());
			holder.name.setText(""+mList.get(position).getCustomer().getNativeName());
				// 变动类型 checktype
				holder.style.setText(""+mList.get(position).getChangeType());
				// 支付方式 paymentType
				holder.paystyle.setText(""+mList.get(position).getPaymentType());
				// 技师
				if (mList.get(position).getTechnician() != null
						&& mList.get(position).getTechnician().getNativeName() != null
						&& !mList.get(position).getTechnician().getNativeName().equals("null")) {
					// The technician name is shown only when the technician and its name exist and
					// the name is not the literal string null.
					holder.technician.setText(mList.get(position).getTechnician()
							.getNativeName());
				} else if (mList.get(position).getTechnician() == null
						|| mList.get(position).getTechnician().getNativeName() == null
						|| mList.get(position).getTechnician().getNativeName().equals("null")) {

					// Clearing the text is needed because the row may be recycled and would
					// otherwise keep the previous record's technician.
					holder.technician.setText("");
				}
		return convertView;
	}

	static class ViewHolder {

		TextView cardName;
		TextView time;
		TextView before;
		TextView ing;
		TextView after;
		TextView style;
		TextView paystyle;
		TextView technician;
		TextView account;
		TextView name;
	}
}
