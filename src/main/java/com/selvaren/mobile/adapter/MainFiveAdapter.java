/*
 * Binds goods of an AllGoodsListEntity to main_five_item rows showing period and title, a
 * participation progress bar, the total needed, the remainder and an image. It parses the joined
 * and total counts as integers to derive progress and remainder. Each bound row gets a fresh click
 * listener that opens GoodsDetailsActivity with that row's goods id and period.
 */
package com.selvaren.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvaren.mobile.daruiduobao.GoodsDetailsActivity;
import com.selvaren.mobile.daruiduobao.MyselfDataActivity;
import com.selvaren.mobile.daruiduobao.R;
import com.selvaren.mobile.entity.AllGoodsListEntity;
import com.selvaren.mobile.entity.GoodsEntity;
import com.selvaren.mobile.tools.MyProgressBar;

/**
 * 分类商品列表 / 搜索结果ADAPTER；点击一行打开商品详情
 */
public class MainFiveAdapter extends BaseAdapter {
	private Context context;
	private AllGoodsListEntity all_goods;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public MainFiveAdapter(Context context, AllGoodsListEntity all_goods) {
		this.context = context;
		this.all_goods = all_goods;
		if (!imageLoader.isInited()) {
			MyselfDataActivity.initImageLoader(context);
		}
	}

	@Override
	public int getCount() {
		return all_goods.getGoods_list().size();
	}

	@Override
	public Object getItem(int position) {
		return all_goods.getGoods_list().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		ImageView five_img;
		TextView five_title, tv_zongxu, tv_shengyu;
		/**
		 * Receives the whole-number percentage computed in getView.
		 */
		MyProgressBar progressBar;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.main_five_item, null);
			holder = new ViewHolder();
			holder.five_img = (ImageView) convertView.findViewById(R.id.five_img);
			holder.five_title = (TextView) convertView.findViewById(R.id.five_title);
			holder.tv_zongxu = (TextView) convertView.findViewById(R.id.tv_zongxu);
			holder.tv_shengyu = (TextView) convertView.findViewById(R.id.tv_shengyu);
			holder.progressBar = (MyProgressBar) convertView.findViewById(R.id.progressBar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// goods is final so the listener created below captures this row's goods; a recycled row
		// gets a new listener that replaces the old one, so a click opens the item at the current
		// position.
		final GoodsEntity goods = all_goods.getGoods_list().get(position);
		// The period is prefixed to the title, e.g. qishu 12 and title X give "(第12期)X".
		holder.five_title.setText("(第" + goods.getQishu() + "期)" + goods.getTitle());
		// Both counts must be decimal integer strings; anything else makes parseInt throw
		// NumberFormatException out of getView.
		int canyu = Integer.parseInt(goods.getCanyushu());
		int zongxu = Integer.parseInt(goods.getFenshu());
		// 进度按百分比显示，总需为0时为0
		holder.progressBar.setProgress(zongxu == 0 ? 0 : canyu * 100 / zongxu);
		holder.tv_zongxu.setText("总需人次:" + goods.getFenshu());
		// Remaining is total minus joined, e.g. 120 − 37 = 83; the progress for the same row is
		// 3700 / 120 = 30, with integer division truncating.
		holder.tv_shengyu.setText("剩余:" + (zongxu - canyu));
		imageLoader.displayImage(goods.getImageUrl(), holder.five_img);
		// 列表没有设置条目点击，由行自身处理；Goods/index 的 id 即商品id
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GoodsDetailsActivity.class);
				Bundle bundle = new Bundle();
				// GoodsDetailsActivity receives the id and period under the keys goodsid and
				// qishu.
				bundle.putString("goodsid", goods.getId());
				bundle.putString("qishu", goods.getQishu());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
