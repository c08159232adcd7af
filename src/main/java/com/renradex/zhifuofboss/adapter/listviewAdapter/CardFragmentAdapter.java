/*
 * Binds a list of cards to ListView rows, reusing inflated rows through a ViewHolder kept in each
 * view's tag. Each row shows the card id, type name, limited times and technician, plus the
 * customer's account and name. It also shows the payment type and the start and deadline dates.
 * setData replaces the held list and addAll appends to it, both notifying the list to redraw.
 */
package com.renradex.zhifuofboss.adapter.listviewAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renradex.zhifuofboss.R;
import com.renradex.zhifuofboss.entity.Card;

import java.util.Collection;
import java.util.List;

public class CardFragmentAdapter extends BaseAdapter {
    private List<Card> mList;
    private LayoutInflater mInflater;
    private Context context;
    private int style;

    public CardFragmentAdapter(Context context, List<Card> mList, int style) {
        this.context = context;
        this.mList = mList;
        this.style = style;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list by reference, so later addAll calls modify that same list.
     */
    public void setData(List<Card> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_listview_card, null);
            holder = new ViewHolder();
            holder.orderNo = (TextView) view.findViewById(R.id.tv_card_orderNo);
            holder.cardName = (TextView) view.findViewById(R.id.tv_card_cardName);
            holder.availableTimes = (TextView) view.findViewById(R.id.tv_card_available);
            holder.technician = (TextView) view.findViewById(R.id.tv_card_technician);
            holder.account = (TextView) view.findViewById(R.id.tv_card_account);
            holder.name = (TextView) view.findViewById(R.id.tv_card_name);
            holder.starTime = (TextView) view.findViewById(R.id.tv_card_start);
            holder.endTime = (TextView) view.findViewById(R.id.tv_card_end);
            holder.paymentType = (TextView) view.findViewById(R.id.tv_card_paymentType);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        
        // Prefixing "" turns each value into a String for setText; a null value therefore shows as
        // the text "null".
        holder.paymentType.setText(""+mList.get(position).getPaymentType());
        holder.orderNo.setText(""+mList.get(position).getCardId());
        holder.cardName.setText(""+mList.get(position).getCardTypeName());
        holder.availableTimes.setText(""+mList.get(position).getLimitedTimes());
        // Technician is optional; its text is blank when none is present.
        if(mList.get(position).getTechnician()!=null){
            holder.technician.setText(""+mList.get(position).getTechnician().getNativeName());
        }else{
            holder.technician.setText("");
        }
        // Each card must carry a customer, since its account and name are read without a check.
        holder.account.setText(""+mList.get(position).getCustomer().getUserName());
        holder.name.setText(""+mList.get(position).getCustomer().getNativeName());
        // A non-empty creation date is trimmed and cut to its first ten characters, so "YYYY-MM-DD
        // hh:mm" becomes "YYYY-MM-DD"; it must be at least that long. An empty date leaves the
        // field blank.
        if(!mList.get(position).getCreateDate().equals("")){
        holder.starTime.setText(""+mList.get(position).getCreateDate().trim().substring(0,10));
        }else{
        holder.starTime.setText("");
        }
        // The deadline is shown exactly as stored, without trimming.
        holder.endTime.setText(""+mList.get(position).getDeadlindDate());

        return view;
    }

    /**
     * Caches the nine text views of one row.
     */
    static class ViewHolder {
        TextView cardName;
        TextView availableTimes;
        TextView orderNo;
        TextView technician;
        TextView account;
        TextView name;
        TextView starTime;
        TextView endTime;
        TextView paymentType;
    }
}
