/*
 * Supplies rows for an AdapterView from a list of ItemlistModel entries, each row showing a
 * product name, amount and price in bold from the list_item_menu2 layout. getCount follows the
 * list size. getView reuses a recycled row when one is passed in and otherwise inflates a new one,
 * then rewrites all three text fields, so a reused row never keeps the previous entry's values.
 * getItem and getItemId return fixed values, so callers can't reach entries through them.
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
import com.example.jabjaishop.model.ItemlistModel;

import java.util.List;

public class MenuPaymentsListAdapter extends BaseAdapter  {

    private Context mContext;
    private List<ItemlistModel> paymentdate;


    public MenuPaymentsListAdapter(Context mContext, List<ItemlistModel> paymentdate) {
        this.mContext = mContext;
        this.paymentdate = paymentdate;

    }

    @Override
    public int getItemViewType(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getCount() {

        // Both branches yield the list size, so an empty list gives 0 rows.
        if (paymentdate.size() != 0) {
            return paymentdate.size();
        } else {
            return 0;
        }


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
            // A new row is inflated only when no recycled view is offered; otherwise the passed
            // view is refilled below.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_menu2, null);
        }
        TextView tvName = convertView.findViewById(R.id.tv_name);
        TextView tvAmount = convertView.findViewById(R.id.tvAmount);
        TextView tvPrice = convertView.findViewById(R.id.tv_price);

        tvName.setTypeface(tvName.getTypeface(), Typeface.BOLD);
        tvAmount.setTypeface(tvAmount.getTypeface(), Typeface.BOLD);
        tvPrice.setTypeface(tvPrice.getTypeface(), Typeface.BOLD);

        tvName.setText(paymentdate.get(position).getProductName());
        // Appending an empty string turns each value into text, so the String overload of setText
        // is used rather than one taking a number.
        tvAmount.setText(paymentdate.get(position).getAmount() + "");
        tvPrice.setText(paymentdate.get(position).getPrice() + "");
        return convertView;
    }
}
