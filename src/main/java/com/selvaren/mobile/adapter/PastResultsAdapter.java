/*
 * Shows past periods from a PeriodsListEntity, binding each row's avatar, period number, formatted
 * disclose time, nickname, count and winning code. Avatars load through the Universal Image Loader
 * singleton, which the constructor configures before any row is bound. getView calls displayImage
 * on that singleton, so the adapter must be constructed before its rows are drawn.
 */
package com.selvaren.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvaren.mobile.daruiduobao.R;
import com.selvaren.mobile.entity.PeriodsEntity;
import com.selvaren.mobile.entity.PeriodsListEntity;
import com.selvaren.mobile.tools.DateUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class PastResultsAdapter extends BaseAdapter{
	private Context context;
	private PeriodsListEntity periods_list;
	/**
	 * Taken at field initialisation, before the constructor runs initImageLoader; because
	 * getInstance returns the singleton, this is the same object that init configures.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public PastResultsAdapter(Context context, PeriodsListEntity periods_list) {
		this.context = context;
		this.periods_list = periods_list;
		initImageLoader(context);
	}

	@Override
	public int getCount() {

		return periods_list.getPeriods().size();
	}

	@Override
	public Object getItem(int position) {

		return periods_list.getPeriods().get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	class ViewHolder {
		TextView qi_count, text_time, wonner_name, text_count, text_won_nb;
		ImageView myself_icon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.past_results_item, null);
			holder = new ViewHolder();
			holder.qi_count = (TextView) convertView.findViewById(R.id.qi_count);
			holder.text_time = (TextView) convertView
					.findViewById(R.id.text_time);
			holder.wonner_name = (TextView) convertView.findViewById(R.id.wonner_name);
			holder.text_count = (TextView) convertView
					.findViewById(R.id.text_count);
			holder.text_won_nb = (TextView) convertView
					.findViewById(R.id.text_won_nb);
			holder.myself_icon = (ImageView) convertView.findViewById(R.id.myself_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Appending "" turns a null facepic into the string "null" rather than passing null to the
		// loader.
		imageLoader.displayImage(periods_list.getPeriods().get(position).getFacepic()+"", holder.myself_icon);
		holder.qi_count.setText("(第"+periods_list.getPeriods().get(position).getQishu().toString()+"期)");
		// The toString calls here and below throw NullPointerException if a field is null.
		String time=DateUtils.getStrTime(periods_list.getPeriods().get(position).getDisclosedate().toString());
		holder.text_time.setText(time);

		holder.wonner_name.setText(periods_list.getPeriods().get(position).getNickname().toString());
		holder.text_count.setText(periods_list.getPeriods().get(position).getCanyushu().toString());
		
		// The winning code is set as it stands, with no toString call.
		holder.text_won_nb.setText(periods_list.getPeriods().get(position).getWinningcode());
		return convertView;
	}

	/**
	 * Called by every constructor. Loader threads run at NORM_PRIORITY - 2, which is 3. LIFO order
	 * loads the newest requests first, which favours rows just scrolled into view. Disk cache
	 * files are named by the MD5 of the URL, and each image is kept in memory at one size only.
	 */
	public static void initImageLoader(Context context) {
		// This configuration tuning is custom. You can tune every option, you
		// may tune some of them,
		// or you can create default configuration by
		// ImageLoaderConfiguration.createDefault(this);
		// method.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs(). // Remove for release app
				build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}
}
