/*
 * Binds a list of ShopModel entries into RecyclerView rows inflated from list_item_menu, one row
 * per entry. onCreateViewHolder inflates the row layout, and onBindViewHolder fills each holder
 * with a fixed shop logo and the shop name in bold, hiding the date and money views.
 */
package com.example.jabjaishop.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.jabjaishop.R;
import com.example.jabjaishop.ViewHolder.ItemClickListener;
import com.example.jabjaishop.model.ShopModel;

import java.util.List;

public class ShopMenuAdapter extends RecyclerView.Adapter<ShopMenuViewHolder> {

    private Context context;
    private List<ShopModel> shopDaos;
    private String shopId = "shop_id";
    private String shopName = "shop_name";

    public ShopMenuAdapter(Context context, List<ShopModel> shopDaos) {
        this.context = context;
        this.shopDaos = shopDaos;
    }

    @Override
    public ShopMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing false leaves the row detached, because RecyclerView attaches it itself while
        // parent still supplies the layout params.
        View itemView = inflater.inflate(R.layout.list_item_menu, parent, false);

        return new ShopMenuViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ShopMenuViewHolder holder, final int position) {
        holder.img_listview.setImageResource(R.drawable.shop_logo);
        holder.tv_name.setText(shopDaos.get(position).getName());
        // Bold is set on every bind, so a recycled holder gets the same styling each time.
        holder.tv_name.setTypeface(holder.tv_name.getTypeface(), Typeface.BOLD);
        holder.tv_date.setVisibility(View.GONE);
        holder.MoneyAdd.setVisibility(View.GONE);

        holder.setItemClickKistener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
            }
        });
    }


    @Override
    public int getItemCount() {
        // There is no null check here, so the list given to the constructor must be non-null.
        return shopDaos.size();
    }
}
