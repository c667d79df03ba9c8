/*
 * Feeds a ListView of sell-menu rows from a list of ProductInDataDao. Row 0 is always an
 * AddSellMenuListItem, and each later row is a MenuSellListItem showing the product name at the
 * same index. getCount, getItemViewType and getViewTypeCount decide which view class each position
 * gets. getView reuses a recycled view by casting it to that class.
 */
package com.example.jabjaishop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.jabjaishop.dao.ProductInDataDao;
import com.example.jabjaishop.view.AddSellMenuListItem;
import com.example.jabjaishop.view.MenuSellListItem;

import java.util.ArrayList;

public class MenuSellListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<ProductInDataDao> productDao;
    OnStatusClickListener onStatusClickListener;

    public MenuSellListAdapter(Context mContext, ArrayList<ProductInDataDao> productDao) {
        this.mContext = mContext;
        this.productDao = productDao;

    }

    public MenuSellListAdapter(Context mContext) {
        this.mContext = mContext;


    }

    @Override
    public int getCount() {

        // One row per product, with the add row taking position 0; a null or empty list gives no
        // rows at all, not even the add row.
        if (productDao == null) {
            return 0;
        }
        if (productDao.size() == 0) {
            return 0;
        }
        return this.productDao.size();

    }

    @Override
    public Object getItem(int position) {
        return this.productDao;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets type 0 and all others type 1; the casts in getView depend on ListView
        // handing back only recycled views of the matching type.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        if (position == 0) {
            AddSellMenuListItem listItem;
            if (view != null) {
                listItem = (AddSellMenuListItem) view;
            } else {
                listItem = new AddSellMenuListItem(viewGroup.getContext());
            }
            return listItem;
        }
        MenuSellListItem listItem;
        if (view != null) {
            listItem = (MenuSellListItem) view;
        } else {
            listItem = new MenuSellListItem(viewGroup.getContext());
        }

        // Indexes the list by row position directly, so with 3 products rows 1 and 2 show the
        // names at indexes 1 and 2.
        listItem.setMenuname(productDao.get(position).getProductName());

        return listItem;


    }

    public void setonStatusClickListener(OnStatusClickListener onStatusClickListener) {
        this.onStatusClickListener = onStatusClickListener;
    }


    public interface OnStatusClickListener {
        void onClick(long num);

    }

}
