/*
 * Binds participation records from a ChanYuListEntity to join_list_item rows showing avatar,
 * nickname, count, time and address. Each record is read from getChanyu() at bind time, and the
 * avatar goes through the shared ImageLoader, which is initialised here if no earlier screen did
 * so.
 */
package com.selvaren.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvaren.mobile.daruiduobao.MyselfDataActivity;
import com.selvaren.mobile.daruiduobao.R;
import com.selvaren.mobile.entity.ChanYuEntity;
import com.selvaren.mobile.entity.ChanYuListEntity;
import com.selvaren.mobile.tools.DateUtils;

/**
 * 参与记录ADAPTER
 */
public class JoinListAdapter extends BaseAdapter {
	private Context context;
	private ChanYuListEntity chanyu_list;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public JoinListAdapter(Context context, ChanYuListEntity chanyu_list) {
		this.context = context;
		this.chanyu_list = chanyu_list;
		if (!imageLoader.isInited()) {
			MyselfDataActivity.initImageLoader(context);
		}
	}

	@Override
	public int getCount() {
		return chanyu_list.getChanyu().size();
	}

	@Override
	public Object getItem(int position) {
		return chanyu_list.getChanyu().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are list positions, not record ids.
		return position;
	}

	/**
	 * Caches the five child views of an inflated row so recycled rows skip findViewById.
	 */
	class ViewHolder {
		ImageView join_icon;
		TextView join_name, join_count, join_time, join_addr;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.join_list_item, null);
			holder = new ViewHolder();
			holder.join_icon = (ImageView) convertView.findViewById(R.id.join_icon);
			holder.join_name = (TextView) convertView.findViewById(R.id.join_name);
			holder.join_count = (TextView) convertView.findViewById(R.id.join_count);
			holder.join_time = (TextView) convertView.findViewById(R.id.join_time);
			holder.join_addr = (TextView) convertView.findViewById(R.id.join_addr);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The record is looked up once per bind, and every field below comes from it.
		ChanYuEntity chanyu = chanyu_list.getChanyu().get(position);
		holder.join_name.setText(chanyu.getNickname());
		// The count is wrapped in fixed text, so a count of 5 gives "参与了5人次".
		holder.join_count.setText("参与了" + chanyu.getCount() + "人次");
		// 请求失败时列表里只有页面放入的查询条目，没有时间
		holder.join_time.setText(chanyu.getCreatdate().equals("") ? "" : DateUtils.getStrTime(chanyu.getCreatdate()));
		holder.join_addr.setText(chanyu.getAddr());
		// displayImage runs on every bind, including for recycled rows, so the ImageView is
		// pointed at this record's face picture.
		imageLoader.displayImage(chanyu.getFacepic(), holder.join_icon);
		return convertView;
	}
}
