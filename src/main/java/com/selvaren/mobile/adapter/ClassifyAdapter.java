/*
 * Binds the categories of a GoodsTypeListEntity to classify_item rows, each showing a title and an
 * image loaded through the shared ImageLoader singleton. Count, items and views all read
 * goods_type from the entity on every call, so later changes to that list appear after
 * notifyDataSetChanged.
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
import com.selvaren.mobile.entity.GoodsTypeListEntity;

/**
 * 商品分类ADAPTER；行点击由所在页面处理
 */
public class ClassifyAdapter extends BaseAdapter {
	private Context context;
	private GoodsTypeListEntity goodsType_list;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public ClassifyAdapter(Context context, GoodsTypeListEntity goodsType_list) {
		this.context = context;
		this.goodsType_list = goodsType_list;
		// ImageLoader must be configured before displayImage can be used; if no earlier screen has
		// done so, MyselfDataActivity.initImageLoader sets it up.
		if (!imageLoader.isInited()) {
			MyselfDataActivity.initImageLoader(context);
		}
	}

	@Override
	public int getCount() {
		return goodsType_list.getGoods_type().size();
	}

	@Override
	public Object getItem(int position) {
		return goodsType_list.getGoods_type().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when entries are inserted or removed.
		return position;
	}

	class ViewHolder {
		ImageView classify_img;
		TextView classify_title;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no row to recycle, so one is inflated and its child
		// views are cached in a tag; recycled rows reuse that tag instead of calling findViewById
		// again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.classify_item, null);
			holder = new ViewHolder();
			holder.classify_img = (ImageView) convertView.findViewById(R.id.classify_img);
			holder.classify_title = (TextView) convertView.findViewById(R.id.classify_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.classify_title.setText(goodsType_list.getGoods_type().get(position).getTitle());
		imageLoader.displayImage(goodsType_list.getGoods_type().get(position).getUrl(), holder.classify_img);
		return convertView;
	}
}
