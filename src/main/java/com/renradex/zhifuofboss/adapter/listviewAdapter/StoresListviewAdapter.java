/*
 * Turns a list of BossShop entries into rows that show each shop's name. Tapping a row puts that
 * shop into a Bundle under the key "shops" and posts it to the handler given at construction as a
 * message with what 1, so the screen that owns the handler reacts on that handler's thread.
 */
package com.renradex.zhifuofboss.adapter.listviewAdapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renradex.zhifuofboss.R;
import com.renradex.zhifuofboss.entity.BossShop;

import java.util.List;

/**
 * 门店列表：点击一行，把该门店（"shops"）以 what = 1 发给handler
 */
public class StoresListviewAdapter extends BaseAdapter {

	private List<BossShop> mList;
	private Handler handler;
	private LayoutInflater mInflater;

	public StoresListviewAdapter(List<BossShop> mList, Context context, Handler handler) {
		this.mList = mList;
		this.handler = handler;
		this.mInflater = LayoutInflater.from(context);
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
		// Rows are recycled: a reused convertView skips inflation, so the name and the click
		// listener below are set again on every call to match the new position.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_listview_stores, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.tv_store_name);
		name.setText(mList.get(position).getShop_name());
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// obtainMessage takes a pooled Message already aimed at this handler; the receiver
				// tells this event apart by what == 1.
				Message msg = handler.obtainMessage(1);
				Bundle bundle = new Bundle();
				bundle.putSerializable("shops", mList.get(position));
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		});
		return convertView;
	}

}
