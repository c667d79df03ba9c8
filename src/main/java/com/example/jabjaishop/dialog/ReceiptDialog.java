/*
 * Builds a payment receipt dialog showing the payer's picture and name, the shop name, the paid
 * amount, a reformatted timestamp and a list of purchased items. Each constructor stores its
 * values before calling createDialog, which reads those fields to fill the views, so a field
 * assigned after construction is never displayed. Two buttons close the dialog, but only one of
 * them notifies the registered listener first. Callers then drive it through show, dismiss and
 * isShowing.
 */
package com.example.jabjaishop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.jabjaishop.R;
import com.example.jabjaishop.adapter.MenuPaymentsListAdapter;
import com.example.jabjaishop.model.ItemlistModel;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class ReceiptDialog {
    private Context mContext;
    private String mTitle;
    private String mMessage;
    private String btnCloseText;
    private String btncash;
    private String btnApp;
    private Dialog mDialog;
    private DialogInterface.OnDismissListener dismissHandler;
    private ReceiptDialogListener receiptDialogListener;
    /**
     * createDialog sees these defaults for any constructor that leaves them unassigned, giving the
     * stock avatar, a blank name line and "0" for the amount.
     */
    double payment = 0;
    String time = "";
    String name = "";
    String lastname = "";
    String picture = "";
    String shopName = "";
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");
    List<ItemlistModel> itemlistModels;

    /**
     * Only the message and close text are stored; time stays empty, so the date parse fails and
     * the date row is blank.
     */
    public ReceiptDialog(Context context, long amount, String message) {
        mContext = context;
        mMessage = message;
        dismissHandler = null;
        btnCloseText = mContext.getString(R.string.btn_close);
        createDialog();
    }

    public ReceiptDialog(Context context, double payment, String time, String name, String lastname, String picture,
            String shopName, List<ItemlistModel> itemlistModels) {
        mContext = context;
        dismissHandler = null;
        this.name = name;
        this.lastname = lastname;
        this.payment = payment;
        this.time = time;
        this.picture = picture;
        this.shopName = shopName;
        this.itemlistModels = itemlistModels;
        btnCloseText = mContext.getString(R.string.btn_close);
        btncash = mContext.getString(R.string.pay_by_cash);
        btnApp = mContext.getString(R.string.pay_with_the_app);
        createDialog();
    }

    /**
     * None of the long arguments are stored; the dialog is built entirely from the field defaults.
     */
    public ReceiptDialog(Context context, long payment, long price, long amount) {
        mContext = context;
        dismissHandler = null;
        btnCloseText = mContext.getString(R.string.btn_close);
        btncash = mContext.getString(R.string.pay_by_cash);
        btnApp = mContext.getString(R.string.pay_with_the_app);
        createDialog();
    }

    private void createDialog() {
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCancelable(true);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_receipt, null);
        RelativeLayout dialog = view.findViewById(R.id.dialog);
        ImageView imgFrom = view.findViewById(R.id.imgFrom);
        // A null or empty picture shows the bundled avatar directly; otherwise Glide loads it and
        // falls back to the same avatar if loading fails.
        if(picture == null || picture.isEmpty()) {
            imgFrom.setImageResource(R.drawable.man_user);
        }else{
            // DiskCacheStrategy.ALL caches both the source and the transformed image on disk, so
            // reopening the receipt can reuse them.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(mContext)
                    .load(picture)
                    .error(R.drawable.man_user)
                    .apply(options)
                    .centerCrop() // scale to fill the ImageView and crop any extra
                    .into(imgFrom);
        }

        TextView tvPayment = view.findViewById(R.id.tv_payment);
        tvPayment.setTypeface(tvPayment.getTypeface(), Typeface.BOLD);
        TextView Money = view.findViewById(R.id.Money);
        Money.setTypeface(Money.getTypeface(), Typeface.BOLD);
        TextView tvDate = view.findViewById(R.id.tvDate);
        tvDate.setTypeface(tvDate.getTypeface(), Typeface.BOLD);
        TextView tvNameFrom = view.findViewById(R.id.tv_nameFrom);
        tvNameFrom.setTypeface(tvNameFrom.getTypeface(), Typeface.BOLD);
        TextView tvNameArrive = view.findViewById(R.id.tv_nameArrive);
        tvNameArrive.setTypeface(tvNameArrive.getTypeface(), Typeface.BOLD);
        Button btnCancel = view.findViewById(R.id.tv_cancel);
        Button btnCancel2 = view.findViewById(R.id.tv_cancel2);
        // The list is looked up inside the RelativeLayout rather than the root view, so it must
        // sit within that container in the layout.
        ListView lvMenu = dialog.findViewById(R.id.lvMenu);

        Money.setText(decimalFormat.format(payment) + " บาท");

        // The input pattern expects a timestamp with a literal T and milliseconds. The output
        // gives hour.minute, a fixed suffix, then day/month/year. Both use the default locale and
        // time zone.
        SimpleDateFormat dateFormatInput = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        SimpleDateFormat dateFormatOutput = new SimpleDateFormat("HH.mm น. dd/MM/yyyy");
        String date = "";
        // On a ParseException the stack trace is printed and date stays empty, so the row is blank
        // instead of the dialog failing; an empty time string takes this path.
        try {
            date = dateFormatOutput.format(dateFormatInput.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        tvDate.setText(date);
        tvNameFrom.setText(name + " " + lastname);
        tvNameArrive.setText(shopName);

        // The list passed to the constructor is handed to the adapter as is.
        MenuPaymentsListAdapter adapter = new MenuPaymentsListAdapter(mContext,itemlistModels);
        lvMenu.setAdapter(adapter);

        // This button notifies onCancel before dismissing. The second button only dismisses, so
        // the listener hears nothing on that path.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(receiptDialogListener != null) {
                    receiptDialogListener.onCancel();
                }
                dismiss();
            }
        });

        btnCancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mDialog.setContentView(view);

        if(dismissHandler != null) {
            mDialog.setOnDismissListener(dismissHandler);
        }
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void setReceiptDialogListener(ReceiptDialogListener receiptDialogListener) {
        this.receiptDialogListener = receiptDialogListener;
    }

    public interface ReceiptDialogListener {
        public void onCancel();
    }
}
