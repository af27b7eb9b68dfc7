/*
 * Binds show posts from a ShowListEntity to main_show_item rows with author avatar, nickname,
 * formatted post time, text and three pictures. Every image goes through the shared ImageLoader,
 * which is initialised here if no earlier screen has done it. Each bind reassigns all seven views,
 * so a recycled row carries nothing over from its previous position.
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
import com.selvaren.mobile.entity.PeriodsShowEntity;
import com.selvaren.mobile.entity.ShowListEntity;
import com.selvaren.mobile.tools.DateUtils;

/**
 * 晒单列表ADAPTER
 */
public class MainShowAdapter extends BaseAdapter {
	private Context context;
	private ShowListEntity list_show;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public MainShowAdapter(Context context, ShowListEntity list_show) {
		this.context = context;
		this.list_show = list_show;
		if (!imageLoader.isInited()) {
			MyselfDataActivity.initImageLoader(context);
		}
	}

	@Override
	public int getCount() {
		return list_show.getShow_list().size();
	}

	@Override
	public Object getItem(int position) {
		return list_show.getShow_list().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id.
		return position;
	}

	class ViewHolder {
		/**
		 * An avatar plus three fixed picture slots; every post fills exactly these four image
		 * views.
		 */
		ImageView show_facepic, show_pic1, show_pic2, show_pic3;
		TextView show_nickname, show_time, show_content;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.main_show_item, null);
			holder = new ViewHolder();
			holder.show_facepic = (ImageView) convertView.findViewById(R.id.show_facepic);
			holder.show_pic1 = (ImageView) convertView.findViewById(R.id.show_pic1);
			holder.show_pic2 = (ImageView) convertView.findViewById(R.id.show_pic2);
			holder.show_pic3 = (ImageView) convertView.findViewById(R.id.show_pic3);
			holder.show_nickname = (TextView) convertView.findViewById(R.id.show_nickname);
			holder.show_time = (TextView) convertView.findViewById(R.id.show_time);
			holder.show_content = (TextView) convertView.findViewById(R.id.show_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The post is fetched once, and all the setters below read from it.
		PeriodsShowEntity show = list_show.getShow_list().get(position);
		holder.show_nickname.setText(show.getNickname());
		// The date is passed to DateUtils.getStrTime without the empty-string check that
		// JoinListAdapter makes.
		holder.show_time.setText(DateUtils.getStrTime(show.getCreatdate()));
		holder.show_content.setText(show.getContent());
		imageLoader.displayImage(show.getFacepic(), holder.show_facepic);
		// Pic1 to pic3 are requested for every post, one per slot, whatever values the post
		// carries.
		imageLoader.displayImage(show.getPic1(), holder.show_pic1);
		imageLoader.displayImage(show.getPic2(), holder.show_pic2);
		imageLoader.displayImage(show.getPic3(), holder.show_pic3);
		return convertView;
	}
}
