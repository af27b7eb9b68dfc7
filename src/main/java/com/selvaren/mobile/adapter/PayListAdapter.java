/*
 * Displays the items in the shared CommParam.payList, one row each with image, title, count and
 * subtotal. The constructor keeps a reference to that static list, so the adapter always reads the
 * list's current contents.
 */
package com.selvaren.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvaren.mobile.comm.CommParam;
import com.selvaren.mobile.daruiduobao.R;
import com.selvaren.mobile.entity.PayEntity;

import java.util.ArrayList;
import java.util.List;

public class PayListAdapter extends BaseAdapter {
	private Context context;
	private List<PayEntity> payList = new ArrayList<PayEntity>();

	public PayListAdapter(Context context) {
		this.context = context;
		// The default ArrayList is discarded for the shared list. Later edits to it show after
		// notifyDataSetChanged, but assigning a new list to CommParam.payList does not reach this
		// adapter.
		payList = CommParam.payList;

	}

	@Override
	public int getCount() {
		return payList.size();
	}

	@Override
	public Object getItem(int position) {
		return payList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		ImageView iv_goodsimg;
		TextView tv_goodsinfo, tv_renci, tv_xiaoji;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.recharge_item, null);
			holder = new ViewHolder();
			holder.iv_goodsimg = (ImageView) convertView
					.findViewById(R.id.iv_goodsimg);
			holder.tv_goodsinfo = (TextView) convertView
					.findViewById(R.id.tv_goodsinfo);
			holder.tv_renci = (TextView) convertView.findViewById(R.id.tv_renci);
			holder.tv_xiaoji = (TextView) convertView
					.findViewById(R.id.tv_xiaoji);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The bitmap comes from the entity itself; a null one clears the image.
		holder.iv_goodsimg.setImageBitmap(payList.get(position).getGoodsImg());
		holder.tv_goodsinfo.setText(payList.get(position).getTitle());
		holder.tv_renci.setText(payList.get(position).getPayNo()+"人次"+"/");
		// The subtotal is the count with ".00" appended, so a count of 5 shows as "￥5.00", one
		// unit per count.
		holder.tv_xiaoji.setText("￥"+payList.get(position).getPayNo()+".00");
		return convertView;
	}

}
