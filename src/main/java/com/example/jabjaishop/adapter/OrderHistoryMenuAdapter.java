/*
 * Binds a RecyclerView list of ShopModel records into list_item_menu rows showing a person's full
 * name, a circular profile picture, a reformatted timestamp and a "+payment บาท" line.
 * onCreateViewHolder inflates a row into an OrderHistoryMenuViewHolder, and onBindViewHolder fills
 * it from the record at that position. The row count is the list size. The shop name passed to the
 * constructor is kept in a field. Each bind attaches an item click listener whose handler does
 * nothing.
 */
package com.example.jabjaishop.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.jabjaishop.R;
import com.example.jabjaishop.ViewHolder.ItemClickListener;
import com.example.jabjaishop.dialog.ReceiptDialog;
import com.example.jabjaishop.model.ShopModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderHistoryMenuAdapter extends RecyclerView.Adapter<OrderHistoryMenuViewHolder> {

    private Context context;
    private List<ShopModel> shopDaos;
    private String shopId = "shop_id";
    boolean test = false;
    String Stime="";
    String shopName="";
    private ReceiptDialog receiptDialog;

    public OrderHistoryMenuAdapter(Context context, List<ShopModel> shopDaos, String shopName) {
        this.context = context;
        this.shopDaos = shopDaos;
        this.shopName=shopName;
    }

    @Override
    public OrderHistoryMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.list_item_menu, parent, false);

        return new OrderHistoryMenuViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OrderHistoryMenuViewHolder holder, final int position) {
        holder.tv_name.setText(shopDaos.get(position).getName() + " " + shopDaos.get(position).getLastname());
        holder.tv_name.setTypeface(holder.tv_name.getTypeface(), Typeface.BOLD);

        String name = shopDaos.get(position).getName();
        String last = shopDaos.get(position).getLastname();

        String Sdate = shopDaos.get(position).getTime();
        String picture = shopDaos.get(position).getPicture();
        // A null or empty picture shows the bundled man_user drawable directly. Otherwise Glide
        // loads the picture with man_user as its error image, caches it on disk in all forms and
        // crops it to a circle.
        if (shopDaos.get(position).getPicture() == null || shopDaos.get(position).getPicture().isEmpty()) {
            holder.img_listview.setImageResource(R.drawable.man_user);
        } else {
            Glide.with(context)
                    .load(shopDaos.get(position).getPicture())
                    .error(R.drawable.man_user)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .circleCrop()
                    .into(holder.img_listview);
        }
        // The stored time must match this pattern, including the literal T and milliseconds. It is
        // shown again as hour.minute, the น. marker, then day/month/year.
        SimpleDateFormat date1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        SimpleDateFormat time1 = new SimpleDateFormat("HH.mm น. dd/MM/yyyy");
        // Stime is a field shared by all binds, so it is cleared each time. If parsing fails it
        // stays empty, and the date view is blanked instead of showing an earlier row's time.
        Stime = "";
        try {
            Date myDate = null;
            myDate = date1.parse(Sdate);
            Stime = time1.format(myDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.tv_date.setText(Stime);
        holder.tv_date.setTypeface(holder.tv_date.getTypeface(), Typeface.BOLD);

        // The payment is shown with a leading plus sign and the บาท currency word after it.
        holder.MoneyAdd.setText("+" + shopDaos.get(position).getPayment() + " บาท");
        holder.MoneyAdd.setTypeface(holder.MoneyAdd.getTypeface(), Typeface.BOLD);

        // A listener must be set on every bind because the holder calls it on each click without a
        // null check. Replacing it here also keeps a recycled holder from holding an earlier row's
        // listener.
        holder.setItemClickKistener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
            }


        });
    }


    @Override
    public int getItemCount() {
        // Reads the list directly, so it must be non-null when the adapter is attached.
        return shopDaos.size();
    }
}
