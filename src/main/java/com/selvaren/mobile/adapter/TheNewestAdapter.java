/*
 * Binds each entry of a newest-results list to a row, showing either a winning code or a countdown
 * depending on the entry's status, plus the item's image. getView inflates the row layout only
 * when no recycled view is given and keeps its children in a ViewHolder tag. On each draw it reads
 * all text straight from the list entity. Images are fetched asynchronously into a URL-keyed
 * bitmap map shared by all rows, and a finished download calls notifyDataSetChanged so the next
 * draw takes the bitmap from the map. Drawing a countdown row also lowers that entry's stored
 * countdown by one.
 */
package com.selvaren.mobile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvaren.mobile.daruiduobao.R;
import com.selvaren.mobile.entity.TheNewestListEntity;
import com.selvaren.mobile.tools.AsyncImageLoader;

import java.util.HashMap;

/**
 * 最新揭晓ADAPTER
 */
public class TheNewestAdapter extends BaseAdapter {

	private Context context;
	private TheNewestListEntity newest_list; 
	/**
	 * Filled only by the download callback in getView and never cleared here, so a bitmap stays
	 * for the adapter's lifetime and any row with the same URL reuses it.
	 */
	private HashMap<String, Bitmap> bitmaps=new HashMap<String, Bitmap>();
	
	public TheNewestAdapter(Context context, TheNewestListEntity newest_list) {
		this.context = context;
		this.newest_list = newest_list;
	}
	
	@Override
	public int getCount() {
		return newest_list.getNewest().size();
	}

	@Override
	public Object getItem(int position) {
		return newest_list.getNewest().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an entry if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled view already carries its holder as tag, so the findViewById lookups run only
		// for freshly inflated rows.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.the_newest_item, null);
			holder = new ViewHolder();
			holder.the_newest_img = (ImageView) convertView.findViewById(R.id.the_newest_img);//最新揭晓图片
			
			holder.goods_title = (TextView) convertView.findViewById(R.id.goods_title);//商品标题
			holder.value_tex = (TextView) convertView.findViewById(R.id.value_tex);//价值
			holder.value_count = (TextView) convertView.findViewById(R.id.value_count);//多少钱
			holder.the_time_img = (ImageView) convertView.findViewById(R.id.the_time_img);//倒计时时钟图标
			holder.text_time = (TextView) convertView.findViewById(R.id.text_time);//倒计时时间
			holder.woner_nb = (TextView) convertView.findViewById(R.id.woner_nb);//揭晓号码
			holder.text_nb = (TextView) convertView.findViewById(R.id.text_nb);//揭晓号码号码
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.goods_title.setText("第"+newest_list.getNewest().get(position).getQishu()+"期"+newest_list.getNewest().get(position).getTitle());//商品标题
		holder.value_count.setText(newest_list.getNewest().get(position).getTotal());//多少钱
		
		int status=Integer.valueOf(newest_list.getNewest().get(position).getStatus());
		switch (status) {//揭晓状态
		case 1://已产生获胜者
			holder.text_nb.setText(newest_list.getNewest().get(position).getWinningcode());//获胜号码
			holder.the_time_img.setVisibility(View.GONE);
			holder.text_time.setVisibility(View.GONE);
			holder.woner_nb.setVisibility(View.VISIBLE);
			holder.text_nb.setVisibility(View.VISIBLE);
			break;
		case 2://倒计时中
			holder.the_time_img.setVisibility(View.VISIBLE);
			holder.text_time.setVisibility(View.VISIBLE);
			holder.woner_nb.setVisibility(View.GONE);
			holder.text_nb.setVisibility(View.GONE);
			if(newest_list.getNewest().get(position).getCountdown()==0L){
				holder.text_time.setText("正在计算…");
			}else{
				// The value is split as if in hundredths of a second: 12345 gives 12345/6000 = 2
				// minutes, (12345/100)%60 = 3 seconds and 12345%100 = 45, shown as 2分3秒45, while
				// 6000 has no remainder and gets a literal 00, giving 1分0秒00.
				long time_count=newest_list.getNewest().get(position).getCountdown();
				if(time_count%100==0){
					holder.text_time.setText((time_count/6000)+"分"+(time_count/100)%60+"秒"+"00");//倒计时
				}else{
					holder.text_time.setText((time_count/6000)+"分"+(time_count/100)%60+"秒"+time_count%100);//倒计时
				}
				// The entity is changed in place, so the time shown only moves on when the list
				// redraws this row.
				newest_list.getNewest().get(position).setCountdown(time_count-1);
				// The test uses the value before the decrement, which is nonzero in this branch,
				// so it only fires for a negative value and stores 0, making the next draw show
				// 正在计算….
				if(time_count<1){
					newest_list.getNewest().get(position).setCountdown(0L);
				}
				
			}
			break;
		// Statuses other than 1 and 2 get the same layout as case 1 with no winning number.
		default:
			holder.text_nb.setText("");
			holder.the_time_img.setVisibility(View.GONE);
			holder.text_time.setVisibility(View.GONE);
			holder.woner_nb.setVisibility(View.VISIBLE);
			holder.text_nb.setVisibility(View.VISIBLE);
			break;
		}
		String url=newest_list.getNewest().get(position).getImage();
		// An image is only set from the cache. A draw of a URL not in it shows the placeholder and
		// starts a download; the list is redrawn once it has arrived.
		if(bitmaps.containsKey(url)){
			holder.the_newest_img.setImageBitmap(bitmaps.get(url));
		}else {
			holder.the_newest_img.setImageResource(R.drawable.goods_default);
			AsyncImageLoader async_download=new AsyncImageLoader(context);
			async_download.setCachedDir(context.getCacheDir().getAbsolutePath());
			async_download.downloadImage(url, false, new AsyncImageLoader.ImageCallback(){
				@Override
				public void onImageLoaded(Bitmap bitmap, String imageUrl) {
					if(bitmap!=null){
						// The key is the url read for this row at draw time, not the callback's
						// imageUrl argument; a null bitmap leaves the placeholder and a later draw
						// tries again.
						bitmaps.put(url, bitmap);
						notifyDataSetChanged();
					}
				}
			});
		}
		return convertView;
	}
	/**
	 * Holds the row's child views so they are looked up once per inflated row and then reached
	 * through the view's tag.
	 */
	static class ViewHolder{
		ImageView the_newest_img;//最新揭晓图片
		
		TextView goods_title;//商品标题
		TextView value_tex;//价值
		TextView value_count;//多少钱
		TextView woner_nb;//获奖者(揭晓号)
		TextView text_nb;//揭晓号码
		ImageView the_time_img;//倒计时时钟图标
		TextView text_time;//倒计时时间
		
		
	}
	
}
