/*
 * Holds the image and three text views of one shop menu row. Taps and long presses go to one
 * ItemClickListener, which receives the adapter position and a long-press flag.
 * setItemClickKistener must be called before the row is touched, since both handlers call the
 * listener directly.
 */
package com.example.jabjaishop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.jabjaishop.R;
import com.example.jabjaishop.ViewHolder.ItemClickListener;

class ShopMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public TextView tv_name, tv_date,MoneyAdd;
    public ImageView img_listview;

    private ItemClickListener itemClickKistener;

    public ShopMenuViewHolder(View itemView) {
        super(itemView);
        img_listview = itemView.findViewById(R.id.img_listview);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_date = itemView.findViewById(R.id.tv_date);
        MoneyAdd=itemView.findViewById(R.id.MoneyAdd);

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    public void setItemClickKistener(ItemClickListener itemClickKistener) {
        this.itemClickKistener = itemClickKistener;
    }

    @Override
    public void onClick(View v) {
        // The position comes from getAdapterPosition at click time. It is RecyclerView.NO_POSITION
        // (-1) if the row was removed or its data awaits a layout pass.
        itemClickKistener.onClick(v, getAdapterPosition(), false);
    }

    @Override
    public boolean onLongClick(View v) {
        itemClickKistener.onClick(v, getAdapterPosition(), true);
        // The long press is not consumed, so Android also performs a normal click on release. The
        // listener is therefore called twice, the second time with false.
        return false;
    }
}
