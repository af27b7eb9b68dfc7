/*
 * Binds the address entries of a UserAddrListEntity to myself06_item rows that show name, phone
 * and address as plain text, with no images. Rows are recycled through a tagged holder, and each
 * field is read afresh from getUser_addr() on every bind.
 */
package com.selvaren.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvaren.mobile.daruiduobao.R;
import com.selvaren.mobile.entity.UserAddrListEntity;

/**
 * 领奖时选择收货地址的ADAPTER；行点击由Myself06Activity处理
 */
public class Myself06Adapter extends BaseAdapter {
	private Context context;
	/**
	 * The entity and its getUser_addr() list must be non-null whenever the list view asks for a
	 * count or a row.
	 */
	private UserAddrListEntity useradd_list;

	public Myself06Adapter(Context context, UserAddrListEntity useradd_list) {
		this.context = context;
		this.useradd_list = useradd_list;
	}

	@Override
	public int getCount() {
		return useradd_list.getUser_addr().size();
	}

	@Override
	public Object getItem(int position) {
		return useradd_list.getUser_addr().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView tex_name, tex_phone, tex_address;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.myself06_item, null);
			holder = new ViewHolder();
			holder.tex_name = (TextView) convertView.findViewById(R.id.tex_name);
			holder.tex_phone = (TextView) convertView.findViewById(R.id.tex_phone);
			holder.tex_address = (TextView) convertView.findViewById(R.id.tex_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Name, phone and address all come from the entry at this position.
		holder.tex_name.setText(useradd_list.getUser_addr().get(position).getName());
		holder.tex_phone.setText(useradd_list.getUser_addr().get(position).getPhone());
		holder.tex_address.setText(useradd_list.getUser_addr().get(position).getAddr());
		return convertView;
	}
}
