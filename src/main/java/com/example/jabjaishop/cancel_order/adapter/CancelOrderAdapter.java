/*
 * Binds a list of CancelOrderListModel rows to cancel_order_layout views for a ListView, showing
 * each order's payment date, time and total in bold. The adapter keeps the caller's list rather
 * than a copy, so the caller's later edits show once the view is told the data changed. getView
 * reuses a recycled view when one is given and reads the model at the position on every bind.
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
import com.example.jabjaishop.cancel_order.model.CancelOrderListModel;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class CancelOrderAdapter extends BaseAdapter{
    private Context context;
    /**
     * Day/month/four-digit year for the date and 24-hour hours:minutes for the time. Both format
     * the same getDatePayment value.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Groups thousands and drops the fraction, e.g. 1500.0 becomes "1,500".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#,###,###");

    private Date nowDate;
    private String numberTitle;
    private String alphabetTitle;

    private List<CancelOrderListModel> cancelOrderListModels;

    public CancelOrderAdapter(Context context, List<CancelOrderListModel> cancelOrderListModels){
        this.context = context;
        this.cancelOrderListModels = cancelOrderListModels;

    }

    @Override
    public int getCount() {
        return cancelOrderListModels.size();
    }

    @Override
    public Object getItem(int position) {
        return cancelOrderListModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled convertView is reused, and only a new row is inflated.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.cancel_order_layout, null);
        }
        final char[] chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
        final char[] number = "0123456789".toCharArray();
        final StringBuilder stringBuilder = new StringBuilder(4);
        final StringBuilder digitsBuilder = new StringBuilder(3);
        Random numberRandom = new Random();
        Random random = new Random();
        for (int i = 0; i < 4; i++) {
            char c = chars[random.nextInt(chars.length)];
            stringBuilder.append(c);
        }
        for (int i = 0; i < 3; i++) {
            char c = number[numberRandom.nextInt(number.length)];
            digitsBuilder.append(c);
        }
        alphabetTitle = stringBuilder.toString();
        numberTitle = digitsBuilder.toString();
        nowDate = new Date();

        // Views are looked up on each bind because no view holder is kept.
        TextView dateTextView = view.findViewById(R.id.dateData);
        TextView timeTextView = view.findViewById(R.id.timeData);
        TextView orderTextView = view.findViewById(R.id.orderData);
        TextView bahtTextView = view.findViewById(R.id.bahtData);


        // Passing the current typeface with BOLD keeps the font family and only adds weight. It
        // runs on every bind, including on recycled rows.
        dateTextView.setTypeface(dateTextView.getTypeface(), Typeface.BOLD);
        timeTextView.setTypeface(timeTextView.getTypeface(), Typeface.BOLD);
        orderTextView.setTypeface(orderTextView.getTypeface(), Typeface.BOLD);
        bahtTextView.setTypeface(bahtTextView.getTypeface(), Typeface.BOLD);

        // The date follows a fixed label, the time line adds a suffix after the time, and the
        // total is followed by the currency word.
        dateTextView.setText("วันที่ "+dateFormat.format(cancelOrderListModels.get(position).getDatePayment()));
        timeTextView.setText("เวลา "+timeFormat.format(cancelOrderListModels.get(position).getDatePayment())+" น.");
        bahtTextView.setText(decimalFormat.format(cancelOrderListModels.get(position).getTotalMoney())+" บาท");

        return view;
    }
}
