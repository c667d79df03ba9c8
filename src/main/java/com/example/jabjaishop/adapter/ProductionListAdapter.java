/*
 * Shows a cart-like product list in a RecyclerView, one list_item_product row per ProductInDataDao
 * with its name, quantity and line total. Rows never change the list themselves. The delete and
 * add icons hand the bound item to the OnClickProducionItem callback supplied by the owner, which
 * decides how to update and refresh. A long press opens SpecifyAmountDialog, writes the typed
 * quantity onto the item and reports it through the same add callback.
 */
package com.example.jabjaishop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jabjaishop.R;
import com.example.jabjaishop.dao.ProductInDataDao;
import com.example.jabjaishop.dialog.SpecifyAmountDialog;

import java.util.ArrayList;
import java.util.List;

public class ProductionListAdapter extends RecyclerView.Adapter<ProductionListAdapter.ProductionListViewHolder> {

    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list, which may
     * be null; getItemCount allows for that.
     */
    private List<ProductInDataDao> productDao = new ArrayList<>();
    private Context mContext;
    private OnClickProducionItem onClickProducionItem;
    /**
     * Holds only the most recently opened amount dialog. Its ok and cancel handlers dismiss
     * whatever dialog this field refers to when they run.
     */
    private SpecifyAmountDialog specifyAmountDialog;

    public ProductionListAdapter(Context mContext, List<ProductInDataDao> productDao, OnClickProducionItem onClickProducionItem) {
        this.mContext = mContext;
        this.productDao = productDao;
        this.onClickProducionItem = onClickProducionItem;
    }

    @NonNull
    @Override
    public ProductionListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.list_item_product, parent, false);
        return new ProductionListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductionListViewHolder holder, int position) {
        // Binding sets every listener afresh, so a recycled holder always acts on the item now at
        // its position.
        holder.setProductionItem(productDao.get(position));
    }

    @Override
    public int getItemCount() {
        // Gives 0 for a null or empty list, otherwise the list size.
        if (productDao == null) {
            return 0;
        }
        if (productDao.size() == 0) {
            return 0;
        }

        return this.productDao.size();    }

    public class ProductionListViewHolder extends RecyclerView.ViewHolder
    {
        private TextView tv_name, tvAmount, tv_price;
        private ImageView img_delete, img_add;
        private RelativeLayout relativeLayout;

        public ProductionListViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tv_price = itemView.findViewById(R.id.tv_price);
            img_delete = itemView.findViewById(R.id.img_delete);
            img_add = itemView.findViewById(R.id.img_add);
            relativeLayout = itemView.findViewById(R.id.cardView);
        }

        public void setProductionItem(final ProductInDataDao productionItem) {

            // The line total is price times amount as a double. A price of 20 with amount 2 shows
            // "40.0", and 12.5 with amount 3 shows "37.5".
            double price = Double.valueOf(productionItem.getPrice());
            double totalPrice = price * productionItem.getAmount();
            tv_name.setText(productionItem.getProductName());
            tvAmount.setText(productionItem.getAmount() + "");
            tv_price.setText(totalPrice + "");
            final long id = productionItem.getId();
            img_delete.setEnabled(true);
            img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickProducionItem.onClickDeleteItem(productionItem);
                }
            });
            img_add.setEnabled(true);
            img_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickProducionItem.onClickAddItem(productionItem);
                }
            });

            relativeLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    specifyAmountDialog = new SpecifyAmountDialog(mContext);
                    specifyAmountDialog.setDialogListener(new SpecifyAmountDialog.DialogListener() {
                        @Override
                        public void onOk(String amount) {
                            specifyAmountDialog.dismiss();
                            // The typed value is stored minus one before the add callback runs, so
                            // typing 5 stores 4 on the item. Integer.parseInt throws
                            // NumberFormatException if the text is empty or not a whole number.
                            productionItem.setAmount(Integer.parseInt(amount) - 1);
                            onClickProducionItem.onClickAddItem(productionItem);
                        }

                        @Override
                        public void onCancel() {
                            specifyAmountDialog.dismiss();
                        }
                    });
                    specifyAmountDialog.show();
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }

    }
    /**
     * Implemented by the list's owner. Both methods receive the bound item object itself, so any
     * change made to it alters the entry held in the list.
     */
    public interface OnClickProducionItem {
        void onClickDeleteItem(ProductInDataDao productionItem);
        void onClickAddItem(ProductInDataDao productionItem);
    }
}
