/*
 * Supplies search result rows for an AdapterView from a list of ProductInDataDao, showing each
 * product's name and price in bold from list_item_menu_search. Only the ProductInDataDao
 * constructor feeds rows. getCount, getItem and getView read only productDao, so an adapter built
 * from the ItemlistModel list reports no rows. getItem returns the product itself so the caller
 * can take the chosen entry.
 */
package com.example.jabjaishop.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.jabjaishop.R;
import com.example.jabjaishop.dao.ProductInDataDao;
import com.example.jabjaishop.model.ItemlistModel;

import java.util.ArrayList;
import java.util.List;

public class SearchProductListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ItemlistModel> paymentdate;
    private ArrayList<ProductInDataDao> productDao;


    public SearchProductListAdapter(Context mContext, List<ItemlistModel> paymentdate) {
        this.mContext = mContext;
        this.paymentdate = paymentdate;

    }

    public SearchProductListAdapter(Context mContext, ArrayList<ProductInDataDao> productDao) {
        this.mContext = mContext;
        this.productDao = productDao;

    }


    @Override
    public int getCount() {

        // A null list, as the ItemlistModel constructor leaves it, or an empty one gives 0 rows.
        if (productDao != null && productDao.size() != 0) {
            return productDao.size();
        } else {
            return 0;
        }


    }


    @Override
    public Object getItem(int position) {
        // This is the object an AdapterView returns from getItemAtPosition for the chosen row.
        return this.productDao.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled row is passed; a reused row has just its two texts
            // rewritten below.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_menu_search, null);
        }
        TextView tvName = convertView.findViewById(R.id.tvProduct);
        TextView tvPrice = convertView.findViewById(R.id.tvPrice);

        tvName.setTypeface(tvName.getTypeface(), Typeface.BOLD);
        tvPrice.setTypeface(tvPrice.getTypeface(), Typeface.BOLD);

        tvName.setText(productDao.get(position).getProductName());
        tvPrice.setText(productDao.get(position).getPrice() + "");
        return convertView;



    }
}
