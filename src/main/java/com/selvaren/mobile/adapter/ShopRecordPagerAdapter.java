/*
 * Pages a supplied list of views. At construction it splits the records by status into won and
 * not-won lists. Page 0 lists all records, page 1 the not-won ones and page 2 the won ones. Each
 * page's ListView is found by id and gets a fresh ShopRecordAdapter every time the page is
 * instantiated. The page view itself is the key object, removed again in destroyItem.
 */
package com.selvaren.mobile.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.selvaren.mobile.daruiduobao.R;
import com.selvaren.mobile.entity.ShopBuyEntity;
import com.selvaren.mobile.entity.ShopBuyListEntity;

import java.util.List;

public class ShopRecordPagerAdapter extends PagerAdapter {

    /**
     * Page count equals its size; only positions 0 to 2 get a list adapter, and other positions
     * are added without one.
     */
    public List<View> mListViews;
    private Context context;
    private ShopBuyListEntity shop_list;
    private ShopBuyListEntity won_list;
    private ShopBuyListEntity not_won_list;

    public ShopRecordPagerAdapter(List<View> mListViews, Context context, ShopBuyListEntity shop_list) {
        this.mListViews = mListViews;
        this.context = context;
        this.shop_list = shop_list;
        // Runs once here, so later changes to shop_list are not split until initList is called
        // again.
        initList();
    }

    /**
     * Status "1" goes to won_list and every other status to not_won_list; both refer to the same
     * entity objects, not copies.
     */
    public void initList() {
        // Rebuilt from empty on each call, so calling it again does not duplicate entries.
        won_list = new ShopBuyListEntity();
        not_won_list = new ShopBuyListEntity();

        for (int i = 0; i < shop_list.getShop_buy().size(); i++) {
            // A null status makes equals throw NullPointerException.
            if (shop_list.getShop_buy().get(i).getStatus().equals("1")) {
                won_list.getShop_buy().add(shop_list.getShop_buy().get(i));
            } else {
                not_won_list.getShop_buy().add(shop_list.getShop_buy().get(i));
            }
        }
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // Each case adds its page view at index 0 of the pager, then looks up its ListView by id
        // inside the container.
        switch (position) {
            case 0:
                ((ViewPager) container).addView(mListViews.get(position), 0);
                ListView unsuccess_list = (ListView) container
                        .findViewById(R.id.unsuccess_list);
                // A new adapter is built on each instantiation, so a page brought back after
                // destroyItem starts with an empty image cache.
                ShopRecordAdapter record_adapter = new ShopRecordAdapter(
                        context, shop_list);
                unsuccess_list.setAdapter(record_adapter);
                break;
            case 1:
                ((ViewPager) container).addView(mListViews.get(position), 0);
                ListView go_on_list = (ListView) container
                        .findViewById(R.id.go_on_list);
                ShopRecordAdapter record_adapter1 = new ShopRecordAdapter(
                        context, not_won_list);
                go_on_list.setAdapter(record_adapter1);
                break;
            case 2:
                ((ViewPager) container).addView(mListViews.get(position), 0);
                ListView all_list = (ListView) container
                        .findViewById(R.id.all_list);
                ShopRecordAdapter record_adapter2 = new ShopRecordAdapter(
                        context, won_list);
                all_list.setAdapter(record_adapter2);
                break;
            default:
                break;
        }

        // The view itself is returned as the key, which is what isViewFromObject compares against.
        return mListViews.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(mListViews.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // The base class answers POSITION_UNCHANGED, so notifyDataSetChanged keeps the existing
        // pages rather than recreating them.
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
