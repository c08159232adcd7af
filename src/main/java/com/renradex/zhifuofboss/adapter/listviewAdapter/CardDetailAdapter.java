/*
 * Feeds card-usage records into a ListView, one row per record, reusing row views through a
 * ViewHolder stored as each view's tag. Each row shows the customer, technician, card type,
 * service time, payment type and amount. Every labelled field is split into a label drawn with
 * style0 and a value drawn with style1. setData swaps in a new list and addAll appends to the
 * current one, each refreshing the list.
 */
package com.renradex.zhifuofboss.adapter.listviewAdapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renradex.zhifuofboss.R;
import com.renradex.zhifuofboss.entity.CardDetail;
import com.renradex.zhifuofboss.utils.DoubleUtil;

import java.util.Collection;
import java.util.List;

public class CardDetailAdapter extends BaseAdapter {
    private List<CardDetail> mList;
    private LayoutInflater mInflater;
    private Context context;

    public CardDetailAdapter(Context context, List<CardDetail> mList) {
        this.context = context;
        this.mList = mList;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the held list reference, so later addAll calls append to this new list.
     */
    public void setData(List<CardDetail> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list currently held, which is the same object passed to the constructor or to
     * setData.
     */
    public void addAll(Collection collections) {
        mList.addAll(collections);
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

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            // Inflating with a null parent ignores the parent's layout parameters; the holder is
            // stored as the tag so recycled views skip the lookups.
            view = mInflater.inflate(R.layout.item_listview_card_detail, null);
            holder = new ViewHolder();
            holder.customer = (TextView) view.findViewById(R.id.tv_cardDetail_customer);
            holder.technician = (TextView) view.findViewById(R.id.tv_cardDetail_technician);
            holder.cardName = (TextView) view.findViewById(R.id.tv_cardDetail_card);
            holder.date = (TextView) view.findViewById(R.id.tv_cardDetail_date);
            holder.paymentType = (TextView) view.findViewById(R.id.tv_cardDetail_paymenType);
            holder.ke = (TextView) view.findViewById(R.id.tv_cardDetail_ke);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Walk-in customers, named "散客", show that word alone; members show "会员：" plus their name
        // and, in brackets, their username.
        if(mList.get(position).getCustomerName().equals("散客")){
            holder.customer.setText("散客");
        }else{
            holder.customer.setText("会员：" + mList.get(position).getCustomerName() + "(" + mList.get(position).getUsername() + ")");
        }

        holder.technician.setText(mList.get(position).getTechnicianName());
        
        String ramark = "卡类型：" + mList.get(position).getRamark();
        SpannableString ram = new SpannableString(ramark);
        // Span bounds equal the label's character count: "卡类型：" is four characters, so 0–4 is the
        // label and the rest is the value.
        ram.setSpan(new TextAppearanceSpan(context, R.style.style0), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ram.setSpan(new TextAppearanceSpan(context, R.style.style1), 4, ramark.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.cardName.setText(ram, TextView.BufferType.SPANNABLE);
        
        String date = "服务时间：" + mList.get(position).getDate();
        SpannableString d = new SpannableString(date);
        // "服务时间：" here and "支付方式：" below are five characters each, hence the split at 5.
        d.setSpan(new TextAppearanceSpan(context, R.style.style0), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        d.setSpan(new TextAppearanceSpan(context, R.style.style1), 5, date.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.date.setText(d, TextView.BufferType.SPANNABLE);
        
        String paymentType = "支付方式：" + mList.get(position).getPaymentType();
        SpannableString pay = new SpannableString(paymentType);
        pay.setSpan(new TextAppearanceSpan(context, R.style.style0), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pay.setSpan(new TextAppearanceSpan(context, R.style.style1), 5, paymentType.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.paymentType.setText(pay, TextView.BufferType.SPANNABLE);
        
        // Only "卡额：" (three characters) takes the label style; the "¥" sign falls into the value
        // span together with the parsed amount.
        String keStr = "卡额：¥" + DoubleUtil.StrToDouble(mList.get(position).getAmount());
        SpannableString k = new SpannableString(keStr);
        k.setSpan(new TextAppearanceSpan(context, R.style.style0), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        k.setSpan(new TextAppearanceSpan(context, R.style.style1), 3, keStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.ke.setText(k, TextView.BufferType.SPANNABLE);

        return view;
    }

    /**
     * Holds one row's text views so getView looks them up only once per inflated row.
     */
    static class ViewHolder {
        TextView customer;
        TextView technician;
        TextView cardName;
        TextView date;
        TextView paymentType;
        TextView ke;
    }
}
