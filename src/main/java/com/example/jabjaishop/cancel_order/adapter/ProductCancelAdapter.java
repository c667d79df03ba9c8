/*
 * Fills product_cancel_layout rows with each cancelled product's name, its quantity prefixed by
 * "x", and its price followed by the currency word, all in bold. CancelOrderDetailDialog uses it
 * behind its product ListView and passes its list through the two-argument constructor. Each bind
 * reads the model at the given position from the stored list.
 */
package com.example.jabjaishop.cancel_order.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.jabjaishop.R;
import com.example.jabjaishop.cancel_order.model.CancelOrderDetailModel;

import java.text.DecimalFormat;
import java.util.List;

public class ProductCancelAdapter extends BaseAdapter {
    private Context context;
    private DecimalFormat decimalFormat = new DecimalFormat("#,###,###");
    private List<CancelOrderDetailModel> cancelOrderDetailModels;
    public ProductCancelAdapter(Context context){
        this.context = context;

    }
    /**
     * Keeps the caller's list reference rather than a copy, so edits to that list appear after the
     * view is refreshed.
     */
    public ProductCancelAdapter(Context context, List<CancelOrderDetailModel> cancelOrderDetailModels){
        this.context = context;
        this.cancelOrderDetailModels = cancelOrderDetailModels;

    }
    @Override
    public int getCount() {
        return cancelOrderDetailModels.size();
    }

    @Override
    public Object getItem(int position) {
        return cancelOrderDetailModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and only a missing one is inflated.
        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.product_cancel_layout, null);
        }

        TextView productTextView = view.findViewById(R.id.product_name);
        TextView productCountTextView = view.findViewById(R.id.product_count);
        TextView productBahtTextView = view.findViewById(R.id.product_baht);

        // Adds bold on top of the current typeface on every bind, so recycled rows stay bold too.
        productTextView.setTypeface(productTextView.getTypeface(), Typeface.BOLD);
        productCountTextView.setTypeface(productCountTextView.getTypeface(), Typeface.BOLD);
        productBahtTextView.setTypeface(productBahtTextView.getTypeface(), Typeface.BOLD);

        productTextView.setText(cancelOrderDetailModels.get(position).getNameProduct());
        // Quantity is shown after an "x" prefix built by string concatenation.
        productCountTextView.setText("x"+cancelOrderDetailModels.get(position).getAmountProduct());
        // Price uses thousands grouping with no decimals, e.g. 25000.0 becomes "25,000", followed
        // by the currency word.
        productBahtTextView.setText(decimalFormat.format(cancelOrderDetailModels.get(position).getPriceProduct())+" บาท");
        return view;
    }
}
