/*
 * Shows cart entries from a ShopCartListEntity as list rows. Each row has an image, the period and
 * title, the value, total and remaining shares, a progress bar, a quantity with minus and plus
 * buttons and an input dialog, and a check box. Every quantity or check change is written straight
 * into the entity, then notifyList runs. notifyList redraws the list, rebuilds CommParam.payList
 * from the checked entries and writes the sum of nums times price into shopping_no. Images arrive
 * asynchronously into the shared images map, which both the rows and the pay entries read. The
 * owner must assign shopping_no before any change can trigger notifyList.
 */
package com.selvaren.mobile.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvaren.mobile.comm.CommParam;
import com.selvaren.mobile.daruiduobao.R;
import com.selvaren.mobile.entity.PayEntity;
import com.selvaren.mobile.entity.ShopCartEntity;
import com.selvaren.mobile.entity.ShopCartListEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.tools.AsyncImageLoader;
import com.selvaren.mobile.tools.ClickIcon;
import com.selvaren.mobile.tools.MyProgressBar;

import java.util.HashMap;

public class ShopCartAdapter extends BaseAdapter implements OnAsyncCompletionListener {

    private Context context;

    /**
     * The caller's list, used by reference; quantity and check changes are written into its
     * entities in place, so the owner sees them.
     */
    private ShopCartListEntity shopCart_list;

    private String text = "";

    /**
     * Bitmaps keyed by image URL: each row shows its own; notifyList copies them into each
     * PayEntity, so an image not loaded yet gives that entry no picture.
     */
    public HashMap<String, Bitmap> images;

    /**
     * Keeps references only; the image map starts empty and fills as downloads finish.
     */
    public ShopCartAdapter(Context context, ShopCartListEntity shopCart_list) {
        this.context = context;
        this.shopCart_list = shopCart_list;
        images = new HashMap<String, Bitmap>();
        images.clear();
    }

    /**
     * Set by the owner; notifyList writes the checked total here, so it must be non-null before
     * the first quantity or check change.
     */
    public TextView shopping_no;

    @Override
    public int getCount() {
        // Row count follows the live list size, so entries added to the entity list appear on the
        // next redraw.
        return shopCart_list.getShopCart().size();
    }

    @Override
    public Object getItem(int position) {
        return shopCart_list.getShopCart().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates and looks up the child views only for a new row; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.shop_cart_item, null);
            holder.the_cart_img = (ImageView) convertView.findViewById(R.id.the_cart_img);
            holder.goods_title = (TextView) convertView.findViewById(R.id.goods_title);
            holder.text_value = (TextView) convertView.findViewById(R.id.text_value);

            holder.all_need = (TextView) convertView.findViewById(R.id.all_need);//总需
            holder.all_need_no = (TextView) convertView.findViewById(R.id.all_need_no);

            holder.rest_no = (TextView) convertView.findViewById(R.id.rest_no);
            holder.rest = (TextView) convertView.findViewById(R.id.rest);

            holder.person = (TextView) convertView.findViewById(R.id.person);

            holder.tex_jian = (ClickIcon) convertView
                    .findViewById(R.id.tex_jian);
            holder.text_nb = (TextView) convertView.findViewById(R.id.text_nb);
            holder.text_jia = (ClickIcon) convertView
                    .findViewById(R.id.text_jia);

            holder.progressBar = (MyProgressBar) convertView
                    .findViewById(R.id.progressBar);

            holder.checked = (CheckBox) convertView.findViewById(R.id.checked);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Total shares (getFenshu) minus shares already taken gives shengyu, the upper limit for
        // plus and the dialog; for example, 100 total and 60 taken leaves 40.
        int zongxu = shopCart_list.getShopCart().get(position).getFenshu();
        int chanyu = shopCart_list.getShopCart().get(position).getCanyushu();

        final int shengyu = zongxu - chanyu;

        holder.text_nb.setText(shopCart_list.getShopCart().get(position).getNums() + "");


        // Captured at bind time; minus and plus compute from this value, and because notifyList
        // redraws, the row is rebound with the new count. For example, 3 plus one gives 4, and the
        // next bind captures 4.
        final int nums = shopCart_list.getShopCart().get(position).getNums();


        holder.tex_jian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Minus refuses at exactly 1, so this button never takes the count below 1.
                if (shopCart_list.getShopCart().get(position).getNums() == 1) {
                    Toast.makeText(context, "购买数量要大于1", Toast.LENGTH_SHORT).show();
                } else {
                    shopCart_list.getShopCart().get(position).setNums(nums - 1);
                    notifyList();
                }
            }
        });

        holder.text_jia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Plus stops at shengyu, also for a count already above it (e.g. set before others
                // bought).
                if (shopCart_list.getShopCart().get(position).getNums() >= shengyu) {
                    Toast.makeText(context, "购买数量不可超过可够数量", Toast.LENGTH_SHORT).show();
                } else {
                    shopCart_list.getShopCart().get(position).setNums(nums + 1);
                    notifyList();
                }

            }
        });

        holder.text_nb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final EditText et = new EditText(context);
                et.setPadding(50, 10, 50, 20);

                // Only the digit keyboard is offered, but an empty field can still reach the parse
                // below.
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                new AlertDialog.Builder(context).setTitle("请输入购买数量,剩余" + shengyu)
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setView(et).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int num;
                        try {
                            num = Integer.valueOf(et.getText().toString());
                        } catch (NumberFormatException e) {
                            // 空或无效输入按不正确处理
                            num = 0;
                        }

                        // Accepts 1 through shengyu inclusive; with shengyu 40, an input of 40 is
                        // taken, while 41 or 0 is rejected. When shengyu is 0, every value is
                        // rejected.
                        if (num > shengyu || num < 1) {
                            Toast.makeText(context, "输入数量不正确", Toast.LENGTH_SHORT).show();
                        } else {
                            shopCart_list.getShopCart().get(position).setNums(num);
                            notifyList();
                        }

                    }
                }).setNegativeButton("取消", null).show();
            }
        });


        // The box shows this item's own flag (set with no listener, so a recycled row's old
        // listener does not fire); every change the user makes triggers a full notifyList pass.
        holder.checked.setOnCheckedChangeListener(null);
        holder.checked.setChecked(shopCart_list.getShopCart().get(position).isIschecked());
        holder.checked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                // Both branches store the new flag and rerun notifyList, so the pay list and total
                // follow the box at once.
                if (isChecked) {
                    shopCart_list.getShopCart().get(position).setIschecked(true);
                    notifyList();
                } else {
                    shopCart_list.getShopCart().get(position).setIschecked(false);
                    notifyList();
                }
            }
        });


        // A new loader per bind; the callback may run later, and the first time an image arrives
        // the list is redrawn so its rows show it.
        AsyncImageLoader asyncImageLoader = new AsyncImageLoader(context);
        asyncImageLoader.setCache2File(true);
        asyncImageLoader.setCachedDir(context.getCacheDir().getAbsolutePath());
        asyncImageLoader.downloadImage(shopCart_list.getShopCart()
                .get(position).getImage(), true, new AsyncImageLoader.ImageCallback() {

            @Override
            public void onImageLoaded(Bitmap bitmap, String imageUrl) {
                // Only the first bitmap per URL is stored and triggers a redraw. Without the
                // containsKey check, each redraw would start a download whose result forced yet
                // another redraw.
                if (bitmap != null && !images.containsKey(imageUrl)) {
                    images.put(imageUrl, bitmap);
                    notifyDataSetChanged();
                }
            }
        });

        // The row's own image, or the placeholder while it loads (a recycled row keeps no other
        // item's picture).
        String url = shopCart_list.getShopCart().get(position).getImage();
        if (images.containsKey(url)) {
            holder.the_cart_img.setImageBitmap(images.get(url));
        } else {
            holder.the_cart_img.setImageResource(R.drawable.goods_default);
        }

        holder.text_value.setText("价值:"
                + shopCart_list.getShopCart().get(position).getOriginprice()
                + "￥");

        holder.goods_title.setText("(第" + shopCart_list.getShopCart().get(position).getQishu() + "期)"
                + shopCart_list.getShopCart().get(position).getTitle());

        holder.all_need_no.setText(shopCart_list.getShopCart().get(position).getFenshu() + "");
        //剩余


        holder.rest_no.setText(zongxu - chanyu + "");


        // A total of zero shows a full bar and avoids dividing by zero. Otherwise integer percent:
        // 33 taken of 200 gives 3300 / 200 = 16.
        int pro;
        if (zongxu == 0) {
            pro = 100;
        } else {
            //百分比进度
            pro = (100 * chanyu / zongxu);
        }

        holder.progressBar.setProgress(pro);


        return convertView;

    }

    class ViewHolder {
        ImageView the_cart_img;
        TextView goods_title, text_value;
        TextView all_need, all_need_no;
        TextView rest_no, rest;
        TextView person;
        CheckBox checked;

        ClickIcon tex_jian, text_jia;
        TextView text_nb;
        MyProgressBar progressBar;

        /**
         * Adds count to the number shown in text_nb, not to the entity; non-numeric text there
         * makes Integer.valueOf throw NumberFormatException.
         */
        public void addcart(int count) {
            int number = Integer.valueOf(text_nb.getText().toString()) + count;
            text_nb.setText(number + "");
        }

    }

    /**
     * Must run after any change to a quantity or check flag, because the pay list and total are
     * derived only here.
     */
    public void notifyList() {
        // 刷新列表
        this.notifyDataSetChanged();
        /**
         * 重新收集已选商品的支付信息，并更新合计金额
         */
        int total_check = 0;
        // The shared pay list is cleared and rebuilt each call, so it holds exactly the checked
        // entries in cart order.
        CommParam.payList.clear();
        for (int i = 0; i < shopCart_list.getShopCart().size(); i++) {
            if (shopCart_list.getShopCart().get(i).isIschecked()) {
                PayEntity pay = new PayEntity();
                pay.setGoodsid(shopCart_list.getShopCart().get(i).getGoodsid());
                pay.setId(shopCart_list.getShopCart().get(i).getId());
                pay.setPayNo(shopCart_list.getShopCart().get(i).getNums());
                pay.setTitle("(第" + shopCart_list.getShopCart().get(i).getQishu() + "期)"
                        + shopCart_list.getShopCart().get(i).getTitle());
                // Null when that item's image has not loaded yet.
                pay.setGoodsImg(images.get(shopCart_list.getShopCart().get(i).getImage()));
                CommParam.payList.add(pay);

                // For example, 3 at price 2 plus 5 at price 1 gives 11; unchecked entries add
                // nothing, so with none checked the total is 0.
                total_check += shopCart_list.getShopCart().get(i).getNums()
                        * shopCart_list.getShopCart().get(i).getPrice();
            }
        }

        shopping_no.setText(total_check + "");
    }

    @Override
    public void onProgressUpdate(Object data) {

    }

    @Override
    public void onPostExecute(Object data) {

        // Completion of the async task only redraws the rows; nothing is recomputed.
        this.notifyDataSetChanged();
    }

    @Override
    public void onExecuteError(Object data) {

    }


}
