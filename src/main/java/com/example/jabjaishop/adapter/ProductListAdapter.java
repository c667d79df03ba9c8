package com.example.jabjaishop.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jabjaishop.R;
import com.example.jabjaishop.dao.ProductInDataDao;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter for cart lines. Each row shows name, amount and line total. Its delete and add
 * buttons report to optional listeners.
 */
public class ProductListAdapter extends BaseAdapter {
    private Context mContext;
    private List<ProductInDataDao> productDao = new ArrayList<>();
    private OnAddClickListener onAddClickListener;
    private OnStatusClickListener onStatusClickListener;


    /**
     * With this constructor the list starts empty, so no rows are shown.
     */
    public ProductListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public ProductListAdapter(Context mContext, List<ProductInDataDao> productDao) {
        this.mContext = mContext;
        this.productDao = productDao;

    }

    @Override
    public int getItemViewType(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Zero for a null or empty list, otherwise the list size.
     */
    @Override
    public int getCount() {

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
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_product, null);
        }
        TextView tvName = convertView.findViewById(R.id.tv_name);
        TextView tvAmount = convertView.findViewById(R.id.tvAmount);
        TextView tvPrice = convertView.findViewById(R.id.tv_price);

        tvName.setTypeface(tvName.getTypeface(), Typeface.BOLD);
        tvAmount.setTypeface(tvAmount.getTypeface(), Typeface.BOLD);
        tvPrice.setTypeface(tvPrice.getTypeface(), Typeface.BOLD);
        ProductInDataDao dao = productDao.get(position);
        // The price is parsed from text, and a non-numeric price throws NumberFormatException
        // while drawing the row. For example, price "12.5" with amount 3 shows 37.5.
        double price = Double.valueOf(dao.getPrice());
        double totalPrice = price * dao.getAmount();
        tvName.setText(dao.getProductName());
        tvAmount.setText((dao.getAmount()) + "");
        tvPrice.setText(totalPrice + "");

        ImageView imgDelete = convertView.findViewById(R.id.img_delete);
        // Captured when the row is bound. Recycled rows get new listeners on every getView, so
        // clicks always refer to the item currently shown.
        final long id = dao.getId();
        imgDelete.setEnabled(true);
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both listeners are optional, and clicks do nothing until one is set.
                if (onStatusClickListener != null) {
                    onStatusClickListener.onClick(id);
                }
            }
        });
        ImageView imgAdd = convertView.findViewById(R.id.img_add);
        imgAdd.setEnabled(true);
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onAddClickListener != null){
                    onAddClickListener.onClick(dao);
                }
            }
        });
        return convertView;
    }


    public void setOnAddClickListener(OnAddClickListener onAddClickListener) { this.onAddClickListener = onAddClickListener; }

    public void setonStatusClickListener(OnStatusClickListener onStatusClickListener) {
        this.onStatusClickListener = onStatusClickListener;
    }


    /**
     * Receives the bound item object itself.
     */
    public interface OnAddClickListener {
        void onClick(ProductInDataDao productInDataDao);
    }
    /**
     * Receives only the item's id.
     */
    public interface OnStatusClickListener {
        void onClick(long num);

    }


}
