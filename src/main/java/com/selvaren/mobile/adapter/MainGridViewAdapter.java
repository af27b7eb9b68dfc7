/*
 * Fills a grid with goods entries from a GoodsListEntity, binding each cell's title, counts,
 * progress bar and image. Images are fetched with AsyncImageLoader the first time a URL is bound
 * and kept in an in-memory map keyed by URL; each finished download calls notifyDataSetChanged so
 * the grid rebinds and picks the bitmap up. The cart icon calls joincart, which records the tapped
 * position in selectedPosition and starts a UserAcynService task with this adapter as listener.
 * onPostExecute then reads that position to decide whether to pass the goods id to MainActivity.
 * Both cart paths cast the context to MainActivity, so it must be one.
 */
package com.selvaren.mobile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvaren.mobile.comm.CommParam;
import com.selvaren.mobile.daruiduobao.GoodsDetailsActivity;
import com.selvaren.mobile.daruiduobao.MainActivity;
import com.selvaren.mobile.daruiduobao.R;
import com.selvaren.mobile.entity.AddCartEntity;
import com.selvaren.mobile.entity.GoodsEntity;
import com.selvaren.mobile.entity.GoodsListEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.services.UserAcynService;
import com.selvaren.mobile.tools.AsyncImageLoader;
import com.selvaren.mobile.tools.MyProgressBar;

import java.util.HashMap;

public class MainGridViewAdapter extends BaseAdapter implements
		OnAsyncCompletionListener {
	private Context context;
	private GoodsListEntity goodsList;
	/**
	 * Bitmaps keyed by image URL; an entry is added for each distinct URL that loads and nothing
	 * here removes one.
	 */
	private HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
	/**
	 * Shared between joincart and onPostExecute; a second tap before the first reply arrives
	 * overwrites it, so the reply is applied to the later row.
	 */
	private int selectedPosition = 0;

	public MainGridViewAdapter(Context context, GoodsListEntity goodsList) {
		this.context = context;
		this.goodsList = goodsList;
	}

	@Override
	public int getCount() {
		// Reads the entity's list on every call, so edits to that list appear after
		// notifyDataSetChanged.
		return goodsList.getGoods_list().size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.getGoods_list().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}



	class ViewHolder {
		ImageView viewpager_img;
		TextView goods_content, tv_zongxu, tv_canyu, tv_shengyu;
		ImageView shop_cart_img;

		MyProgressBar progressBar;

	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are inflated only when there is no view to recycle; the holder stored in the tag
		// spares repeated findViewById calls on reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.main_viewpager_item, null);
			holder = new ViewHolder();
			holder.viewpager_img = (ImageView) convertView
					.findViewById(R.id.viewpager_img);
			holder.goods_content = (TextView) convertView
					.findViewById(R.id.goods_content);
			holder.tv_zongxu = (TextView) convertView
					.findViewById(R.id.tv_zongxu);
			holder.tv_canyu = (TextView) convertView
					.findViewById(R.id.tv_canyu);
			holder.shop_cart_img = (ImageView) convertView
					.findViewById(R.id.shop_cart_img);
			holder.tv_shengyu = (TextView) convertView
					.findViewById(R.id.tv_shengyu);
			holder.progressBar = (MyProgressBar) convertView.findViewById(R.id.progressBar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.goods_content.setText(goodsList.getGoods_list().get(position)
				.getTitle());
		// Integer.parseInt throws NumberFormatException if either count is not a plain integer
		// string, for example an empty one.
		int canyu = Integer.parseInt(goodsList.getGoods_list().get(position)
				.getCanyushu());
		int zongxu = Integer.parseInt(goodsList.getGoods_list().get(position)
				.getFenshu());
		// A zero total would divide by zero below, so the progress bar is forced to 0 instead.
		if (zongxu == 0) {
            holder.progressBar.setProgress(0);
			holder.tv_zongxu.setText("总需人次:"+goodsList.getGoods_list().get(position)
					.getFenshu());
			holder.tv_canyu.setText(goodsList.getGoods_list().get(position)
					.getCanyushu());
			holder.tv_shengyu.setText(zongxu - canyu + "");
		} else {
			// Integer percentage, truncated: canyu 37 and zongxu 120 give 3700 / 120 = 30. It goes
			// above 100 when canyu exceeds zongxu.
			int jindu = (canyu*100) / zongxu;
			
            holder.progressBar.setProgress(jindu);
			holder.tv_zongxu.setText("总需人次:"+goodsList.getGoods_list().get(position)
					.getFenshu());
			holder.tv_canyu.setText(goodsList.getGoods_list().get(position)
					.getCanyushu());
			// Remaining count, e.g. 120 - 37 = 83; negative if canyu exceeds zongxu.
			holder.tv_shengyu.setText(zongxu - canyu + "");

		}
		final String url = goodsList.getGoods_list().get(position)
				.getImageUrl();
		// A cache miss starts a download; once it has filled the map the grid is redrawn, so the row
		// shows it.
		if (!bitmaps.containsKey(url)) {// 没有找到
			// A new loader is made for each miss, so a URL bound again before its first download
			// completes starts another download.
			AsyncImageLoader asyncImageLoader = new AsyncImageLoader(context);
			asyncImageLoader.setCache2File(true);
			asyncImageLoader.setCachedDir(context.getCacheDir().getAbsolutePath());
			asyncImageLoader.downloadImage(goodsList.getGoods_list().get(position)
					.getImageUrl(), true, new AsyncImageLoader.ImageCallback() {
				@Override
				public void onImageLoaded(Bitmap bitmap, String imageUrl) {
					if (bitmap != null) {
						bitmaps.put(url, bitmap);
						notifyDataSetChanged();
					}
				}
			});
		}
		// On a miss, get returns null, which clears the image instead of leaving a recycled cell's
		// bitmap on screen.
		holder.viewpager_img.setImageBitmap(bitmaps.get(url));
		// Listeners are replaced on each bind and capture this call's position, so a recycled view
		// acts on the row it now shows.
		holder.viewpager_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						context.getApplicationContext(),
						GoodsDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString(
						"goodsid",
						goodsList.getGoods_list().get(position)
								.getGoodsId()
								+ "");
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		holder.shop_cart_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				joincart(position);
			}
		});
		return convertView;
	}

	public void joincart(int position) {
		// An empty cookie is treated as logged out: a toast is shown, MainActivity switches to tab
		// 4, and no request is sent. A null cookie would throw here.
		if (goodsList.getCookie().equals("")) {
			Toast.makeText(context, "请登录账号", Toast.LENGTH_SHORT).show();
			((MainActivity) context).setTabSelection(4);
			return;
		}
		AddCartEntity add_cart = new AddCartEntity();
		add_cart.setListener(this);
		add_cart.setId("" + goodsList.getGoods_list().get(position).getGoodsId());
		add_cart.setCookie(goodsList.getCookie());
		// Recorded before the task starts, because the reply carries no position and onPostExecute
		// relies on this field.
		selectedPosition = position;
		UserAcynService mTask = new UserAcynService(add_cart, 3);
		mTask.execute();
	}

	@Override
	public void onExecuteError(Object data) {
	}	

	@Override
	public void onPostExecute(Object data) {
		// Only the string "joinErr" counts as failure; every other result is taken as success. A
		// null result throws.
		if (data.equals("joinErr")) {// 服务器未加入购物车
			Toast.makeText(context, "添加购物车失败", Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show();

		final MainActivity activity = (MainActivity) context;
		// The id goes to MainActivity only when CommParam.CART_LIST lacks it, so adding the same
		// goods twice does not duplicate it there.
		if (!CommParam.CART_LIST.contains(goodsList.getGoods_list()
				.get(selectedPosition).getGoodsId()
				+ "")) {
			activity.addShopCart(goodsList.getGoods_list().get(selectedPosition)
					.getGoodsId()
					+ "");
		}

	}

	@Override
	public void onProgressUpdate(Object data) {
	}

}
