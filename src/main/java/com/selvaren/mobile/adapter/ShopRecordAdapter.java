/*
 * Shows purchase records from a ShopBuyListEntity as list rows. Each row has an image, the period
 * and title, the value, the user's count, total and remaining shares, a progress bar, and winner
 * fields chosen by the record's status. Tapping the image opens GoodsDetailsActivity with the
 * goods id. Tapping tv_showcode opens GoodsSeeNumberActivity with goods id, period and user id.
 * Downloaded images are kept per adapter instance in bitmaps, and the first arrival for a URL
 * redraws the list.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvaren.mobile.daruiduobao.GoodsDetailsActivity;
import com.selvaren.mobile.daruiduobao.GoodsSeeNumberActivity;
import com.selvaren.mobile.daruiduobao.R;
import com.selvaren.mobile.entity.ShopBuyEntity;
import com.selvaren.mobile.entity.ShopBuyListEntity;
import com.selvaren.mobile.tools.AsyncImageLoader;
import com.selvaren.mobile.tools.DateUtils;
import com.selvaren.mobile.tools.MyProgressBar;

import java.util.HashMap;

public class ShopRecordAdapter extends BaseAdapter {
    /**
     * Per adapter instance, so each pager page that builds its own adapter keeps a separate cache
     * and downloads again.
     */
    private HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
    private Context context;
    private ShopBuyListEntity shop_list;

    public ShopRecordAdapter(Context context, ShopBuyListEntity shop_list) {
        this.context = context;
        this.shop_list = shop_list;
    }

    @Override
    public int getCount() {
        return shop_list.getShop_buy().size();
    }

    @Override
    public Object getItem(int position) {
        return shop_list.getShop_buy().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up the child views only for a new row; recycled rows reuse the holder
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.myrecord_item,
                    null);
            holder = new ViewHolder();
            holder.the_cart_img = (ImageView) convertView
                    .findViewById(R.id.the_cart_img);
            holder.text_value = (TextView) convertView.findViewById(R.id.text_value);
            holder.all_need_no = (TextView) convertView.findViewById(R.id.all_need_no);

            holder.goods_title = (TextView) convertView.findViewById(R.id.goods_title);
            holder.rest_no = (TextView) convertView.findViewById(R.id.rest_no);
            holder.progressBar = (MyProgressBar) convertView.findViewById(R.id.progressBar);

            holder.tv_huojiangzhe_nn = (TextView) convertView.findViewById(R.id.tv_huojiangzhe_nn);
            holder.tv_huojiangzhe_cy = (TextView) convertView.findViewById(R.id.tv_huojiangzhe_cy);
            holder.tv_wincode = (TextView) convertView.findViewById(R.id.tv_wincode);
            holder.tv_dtime = (TextView) convertView.findViewById(R.id.tv_dtime);
            holder.tv_wocanyu = (TextView) convertView.findViewById(R.id.tv_wocanyu);
            holder.tv_showcode = (TextView) convertView.findViewById(R.id.tv_showcode);
            holder.rv_001 = (RelativeLayout) convertView.findViewById(R.id.rv_001);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Forced visible on every bind, so a recycled row always starts with both shown.
        holder.rv_001.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.VISIBLE);


        // A fresh loader per bind, caching files under the app cache directory; its callback may
        // run after this method returns.
        AsyncImageLoader asyncImageLoader = new AsyncImageLoader(context);
        asyncImageLoader.setCache2File(true);
        asyncImageLoader.setCachedDir(context.getCacheDir().getAbsolutePath());
        asyncImageLoader.downloadImage(shop_list.getShop_buy()
                .get(position).getImage(), true, new AsyncImageLoader.ImageCallback() {

            @Override
            public void onImageLoaded(Bitmap bitmap, String imageUrl) {
                // Only the first bitmap per URL is kept and redraws. This stops the redraw from
                // starting a download whose callback would redraw again.
                if (bitmap != null && !bitmaps.containsKey(imageUrl)) {
                    bitmaps.put(imageUrl, bitmap);
                    notifyDataSetChanged();
                }
            }
        });

        // Each row shows its own item's image once it has arrived (the list is redrawn then), and
        // the placeholder until then.
        String url = shop_list.getShop_buy().get(position).getImage();
        if (bitmaps.containsKey(url)) {
            holder.the_cart_img.setImageBitmap(bitmaps.get(url));
        } else {
            holder.the_cart_img.setImageResource(R.drawable.goods_default);
        }
        holder.the_cart_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context.getApplicationContext(),
                        GoodsDetailsActivity.class);
                Bundle bundle = new Bundle();
                // Concatenating with an empty string makes the extra a String whatever type
                // getGoodsid returns.
                bundle.putString("goodsid",
                        shop_list.getShop_buy().get(position).getGoodsid() + "");

                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        holder.tv_showcode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsSeeNumberActivity.class);
                Bundle bundle = new Bundle();
                // The number screen receives three string extras: "id" (the goods id), "qishu" and
                // "uid".
                bundle.putString("id",
                        shop_list.getShop_buy().get(position).getGoodsid());
                bundle.putString("qishu", shop_list.getShop_buy().get(position).getQishu());
                bundle.putString("uid", shop_list.getShop_buy().get(position).getUserid());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });


        holder.goods_title.setText("（第" + shop_list.getShop_buy().get(position).getQishu()
                + "期）" + shop_list.getShop_buy().get(position).getTitle());

        holder.text_value.setText("价值:￥" + shop_list.getShop_buy().get(position).getTotal());
        holder.tv_wocanyu.setText(shop_list.getShop_buy().get(position).getNum());

        int zongshu = shop_list.getShop_buy().get(position).getFenshu();
        int canyushu = shop_list.getShop_buy().get(position).getCanyushu();

        // Remaining shares, for example, 60 total and 45 taken leaves 15.
        int rest = zongshu - canyushu;

        holder.all_need_no.setText(shop_list.getShop_buy().get(position).getFenshu() + "");

        holder.rest_no.setText("" + rest);

        // A zero total shows a full bar; otherwise integer percent, so 45 of 60 gives 4500 / 60 =
        // 75.
        if (zongshu == 0) {
            holder.progressBar.setProgress(100);
        } else {

            holder.progressBar.setProgress(canyushu * 100 / zongshu);
        }


        //status : 1 已得奖  2 等待揭晓 3 进行中
        if (shop_list.getShop_buy().get(position).getStatus().equals("1")) {
            // Won records fill nickname, share total, winning code and the formatted disclosure
            // time. A null status makes equals throw NullPointerException.
            holder.tv_huojiangzhe_nn.setText(shop_list.getShop_buy().get(position).getNickname());
            holder.tv_huojiangzhe_cy.setText(shop_list.getShop_buy().get(position).getFenshu() + "");
            holder.tv_wincode.setText(shop_list.getShop_buy().get(position).getWinningcode());
            // Only won records show a time; pending and ongoing rows clear it.
            String time = DateUtils.getStrTime(shop_list.getShop_buy().get(position).getDisclosedate());
            holder.tv_dtime.setText(time);
        } else if (shop_list.getShop_buy().get(position).getStatus().equals("2")) {
            holder.tv_huojiangzhe_nn.setText("");
            // Pending records clear the nickname and time and show a waiting message in the code
            // field.
            holder.tv_huojiangzhe_cy.setText(shop_list.getShop_buy().get(position).getFenshu() + "");
            holder.tv_wincode.setText("揭晓中...");
            holder.tv_dtime.setText("");
        } else if (shop_list.getShop_buy().get(position).getStatus().equals("3")) {
            // Ongoing records also clear nickname and time, and put a not-yet-drawn message in the
            // code field.
            holder.tv_huojiangzhe_nn.setText("");
            holder.tv_huojiangzhe_cy.setText(shop_list.getShop_buy().get(position).getFenshu() + "");
            holder.tv_wincode.setText("本期还未开奖");
            holder.tv_dtime.setText("");
        }


        return convertView;
    }

    /**
     * Cached child views of one record row, stored in the row's tag.
     */
    class ViewHolder {
        TextView tv_wocanyu, tv_huojiangzhe_cy, tv_wincode, tv_huojiangzhe_nn, tv_dtime, tv_showcode;
        ImageView the_cart_img;
        TextView goods_title, text_value;

        TextView all_need_no;


        TextView rest_no;

        MyProgressBar progressBar;
        RelativeLayout rv_001;
    }
}
