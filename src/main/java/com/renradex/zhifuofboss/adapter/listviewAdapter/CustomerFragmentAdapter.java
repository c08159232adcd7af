/*
 * Binds customer users to ListView rows, reusing inflated rows through a ViewHolder stored in each
 * view's tag. Each row loads the avatar through the shared image loader. It also shows the
 * nickname, phone, account, coupon count, timed-card count, balance, score and usable times.
 * setData replaces the held list and addAll appends to it, each triggering a redraw.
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
import com.renradex.zhifuofboss.entity.User;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collection;
import java.util.List;

public class CustomerFragmentAdapter extends BaseAdapter {
    private List<User> mList;
    private LayoutInflater mInflater;
    private Context context;
    private int style;

    public CustomerFragmentAdapter(Context context, List<User> mList, int style) {
        this.context = context;
        this.mList = mList;
        this.style = style;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the passed list by reference, so a later addAll grows that same list.
     */
    public void setData(List<User> mList) {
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
            view = mInflater.inflate(R.layout.item_listview_customer, null);
            holder = new ViewHolder();
            holder.head = (ImageView) view.findViewById(R.id.iv_customer_head);
            holder.name = (TextView) view.findViewById(R.id.tv_customer_name);
            holder.tel = (TextView) view.findViewById(R.id.tv_customer_number);
            holder.account = (TextView) view.findViewById(R.id.tv_customer_account);
            holder.yhq = (TextView) view.findViewById(R.id.tv_customer_yhq);//优惠券
            holder.balance = (TextView) view.findViewById(R.id.tv_customer_balance);//现金余额
            holder.csk = (TextView) view.findViewById(R.id.tv_customer_csk);//次数卡数量
            holder.mdy = (TextView) view.findViewById(R.id.tv_customer_mdy);
            holder.ddl = (TextView) view.findViewById(R.id.tv_customer_ddl);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // One placeholder avatar covers loading, an empty address and a failed load. Images are
        // cached in memory and on disk, so scrolling back does not refetch them.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.head_no)
                .showImageForEmptyUri(R.drawable.head_no)
                .showImageOnFail(R.drawable.head_no)
                .cacheInMemory(true)
                .cacheOnDisc(true).build();
        // The stored head URL is treated as a path and appended to a fixed host prefix before
        // loading into the row's image view.
        ImageLoader.getInstance().displayImage("http://www.images.example" + mList.get(position).getHeadUrl(), holder.head, options);

        holder.name.setText(mList.get(position).getNickName());
        holder.tel.setText(mList.get(position).getTelPhone());
        holder.account.setText(""+mList.get(position).getUserName());
        holder.yhq.setText(""+mList.get(position).getCoupon());
        holder.csk.setText(""+mList.get(position).getTimeCardSum());
        // A balance of ".00", which has no leading digit, is shown as "0.00"; any other value is
        // shown exactly as received.
        if(mList.get(position).getBalance().equals(".00")){
            holder.balance.setText("0.00");
        }else{
            holder.balance.setText(mList.get(position).getBalance());
        }
        
        // The score is shown after a leading space.
        holder.mdy.setText(" "+mList.get(position).getScore());
        holder.ddl.setText(""+mList.get(position).getUsableTimes());
       
        return view;
    }

    /**
     * Caches the avatar and the eight text views of one row.
     */
    static class ViewHolder {
        ImageView head;
        TextView name;
        TextView tel;
        TextView account;
        TextView balance;
        TextView yhq;
        TextView mdy;
        TextView ddl;
        TextView csk;
    }
}
