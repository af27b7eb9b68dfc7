/*
 * Binds each item the user has won to a row showing its image, period and title, participation
 * count, winning code, disclosure time and a prize-state label, and wires two click actions per
 * row. getView reuses rows through a ViewHolder tag. On every draw it starts an async image
 * download whose callback stores the bitmap in a URL-keyed map and redraws the list the first time
 * a URL arrives. Click listeners are set again on each draw, so a recycled row acts on its current
 * position.
 */
package com.selvaren.mobile.adapter;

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

import com.selvaren.mobile.comm.CommParam;
import com.selvaren.mobile.daruiduobao.GoodsDetailsActivity;
import com.selvaren.mobile.daruiduobao.Myself06Activity;
import com.selvaren.mobile.daruiduobao.Myself07Activity;
import com.selvaren.mobile.daruiduobao.R;
import com.selvaren.mobile.entity.UserWonListEntity;
import com.selvaren.mobile.tools.AsyncImageLoader;
import com.selvaren.mobile.tools.DateUtils;

import java.util.HashMap;

/**
 * 所获得的ADAPTER
 */
public class UserWonListAdapter extends BaseAdapter {

	private Context context;
	private UserWonListEntity user_won_list; 
	/**
	 * Bitmaps keyed by image URL, so each row shows its own item's image.
	 */
	private HashMap<String, Bitmap> bitmaps=new HashMap<String, Bitmap>();
	
	public UserWonListAdapter(Context context,UserWonListEntity user_won_list) {
		this.context = context;
		this.user_won_list = user_won_list;
	}
	@Override
	public int getCount() {
		return user_won_list.getUser_won().size();
	}

	@Override
	public Object getItem(int position) {
		return user_won_list.getUser_won().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.myself_won_item, null);
			holder = new ViewHolder();
			holder.the_newest_img = (ImageView) convertView.findViewById(R.id.the_newest_img);//最新揭晓图片
			holder.title_text = (TextView) convertView.findViewById(R.id.title_text);//标题		
			holder.this_jion_no = (TextView) convertView.findViewById(R.id.this_jion_no);//本次参与
			holder.wenner_no_txet = (TextView) convertView.findViewById(R.id.wenner_no_txet);//中奖号码号码
			holder.text_time = (TextView) convertView.findViewById(R.id.text_time);//抽奖时间
			holder.get_won_img = (TextView) convertView.findViewById(R.id.get_won_img);//领奖等图片
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			// A new loader is made and a download started on every draw of the row, whether or not
			// its bitmap is already in the map, with the app cache directory set as the loader's
			// cache dir.
			AsyncImageLoader async_download=new AsyncImageLoader(context);
			async_download.setCache2File(true);
			async_download.setCachedDir(context.getCacheDir().getAbsolutePath());
			async_download.downloadImage(user_won_list.getUser_won().get(position).getImage(), true, new AsyncImageLoader.ImageCallback(){
				@Override
				public void onImageLoaded(Bitmap bitmap, String imageUrl) {
					// Only the first arrival for a URL triggers notifyDataSetChanged; since every
					// redraw starts another download, notifying on each arrival would keep
					// redrawing the list.
					if(bitmap!=null&&!bitmaps.containsKey(imageUrl)){
						bitmaps.put(imageUrl, bitmap);
						notifyDataSetChanged();
					}
				}
			});
			// Shows this item's image once it has arrived (the list is redrawn then), and the
			// placeholder until then.
			String url=user_won_list.getUser_won().get(position).getImage();
			if(bitmaps.containsKey(url)){
				holder.the_newest_img.setImageBitmap(bitmaps.get(url));
			}else{
				holder.the_newest_img.setImageResource(R.drawable.goods_default);
			}
		holder.the_newest_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The intent is built from the application context but started through the
				// adapter's context; goodsid is turned into a String by appending an empty string.
				Intent intent = new Intent(context.getApplicationContext(),GoodsDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("goodsid", user_won_list.getUser_won().get(position).getGoodsid()+"");
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		holder.title_text.setText("(第"+user_won_list.getUser_won().get(position).getQishu()+"期）"+user_won_list.getUser_won().get(position).getTitle());
		holder.this_jion_no.setText(user_won_list.getUser_won().get(position).getChanyu());
		holder.wenner_no_txet.setText(user_won_list.getUser_won().get(position).getWinningcode());
		holder.text_time.setText(DateUtils.getStrTime(user_won_list.getUser_won().get(position).getDisclosedate()));
		// The flag is captured when the row is drawn, so the label and the click action below both
		// use this value until the row is redrawn; values outside 0 to 3 get the same label 领奖 as
		// 0.
		final int flag=user_won_list.getUser_won().get(position).getFlag();
		switch (flag) {//中奖状态  0未领奖   1：待发货    2：已发货   3：已领奖
		case 0:
			holder.get_won_img.setText("领奖");//领奖
			break;
		case 1:
			holder.get_won_img.setText("待发货");//待发货
			break;
		case 2:
			holder.get_won_img.setText("已发货");//已发货
			break;
		case 3:
			holder.get_won_img.setText("已领奖");//已领奖
			break;
		default:
			holder.get_won_img.setText("领奖");//领奖
			break;
		}
		holder.get_won_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Flags 0, 2 and 3 all open Myself06Activity with goodsid, qishu and winningcode,
				// setting the static CommParam.ADD_EDIT to true first; flag 1 opens
				// Myself07Activity with no extras; any other flag, though labelled 领奖, does
				// nothing on click.
				if (flag == 0) {
					Intent intent = new Intent(context,Myself06Activity.class);
					CommParam.ADD_EDIT=true;
					Bundle bundle = new Bundle();
					bundle.putString("goodsid", user_won_list.getUser_won().get(position).getGoodsid());
					bundle.putString("qishu", user_won_list.getUser_won().get(position).getQishu());
					bundle.putString("winningcode", user_won_list.getUser_won().get(position).getWinningcode());
					intent.putExtras(bundle);
					context.startActivity(intent);
				}else if (flag == 1) {
					Intent intent = new Intent(context,Myself07Activity.class);
					context.startActivity(intent);
				}else if (flag == 2) {
					Intent intent = new Intent(context,Myself06Activity.class);
					CommParam.ADD_EDIT=true;
					Bundle bundle = new Bundle();
					bundle.putString("goodsid", user_won_list.getUser_won().get(position).getGoodsid());
					bundle.putString("qishu", user_won_list.getUser_won().get(position).getQishu());
					bundle.putString("winningcode", user_won_list.getUser_won().get(position).getWinningcode());
					intent.putExtras(bundle);
					context.startActivity(intent);
				}else if (flag == 3) {
					Intent intent = new Intent(context,Myself06Activity.class);
					CommParam.ADD_EDIT=true;
					Bundle bundle = new Bundle();
					bundle.putString("goodsid", user_won_list.getUser_won().get(position).getGoodsid());
					bundle.putString("qishu", user_won_list.getUser_won().get(position).getQishu());
					bundle.putString("winningcode", user_won_list.getUser_won().get(position).getWinningcode());
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}
	/**
	 * Child views are looked up once per inflated row and reached through the view's tag on later
	 * draws.
	 */
	static class ViewHolder{
		ImageView the_newest_img;//最新揭晓图片
		TextView title_text;//标题
		TextView this_jion_no;//本次参与(揭晓号)
		TextView wenner_no_txet;//中奖号码
		TextView text_time;//抽奖时间
		TextView get_won_img;//领奖等图片
	}
	
}
