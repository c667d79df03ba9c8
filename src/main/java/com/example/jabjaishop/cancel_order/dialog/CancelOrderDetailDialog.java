/*
 * Shows a confirmation dialog for cancelling one bill. It lists the bill's products through
 * ProductCancelAdapter and shows the payment date, time and total. Both constructors call
 * createDialog, which builds and binds every widget once, so the fields it reads must be set
 * beforehand, and later field changes are not reflected. The OK button hands bill_id to the
 * listener and the cancel button calls onCancel, and both then dismiss the dialog. The listener
 * may be set after construction because the click handlers read the field at click time.
 */
package com.example.jabjaishop.cancel_order.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jabjaishop.R;
import com.example.jabjaishop.cancel_order.adapter.ProductCancelAdapter;
import com.example.jabjaishop.cancel_order.model.CancelOrderDetailModel;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CancelOrderDetailDialog {

    private Context mContext;
    private Dialog mDialog;
    private Date dataDate;

    private long bill_id;
    private double money;
    private List<CancelOrderDetailModel> cancelOrderDetailModels;

    private CancelDialogListener cancelDialogListener;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private DecimalFormat decimalFormat = new DecimalFormat("#,###,###");

    private TextView titleTextView;
    private TextView dateTextView;
    private TextView timeTextView;
    private TextView bahtTextView;
    private TextView listTextView;
    private TextView amountTextView;
    private TextView priceTextView;
    private TextView balanceTextView;
    private ListView productListView;
    private ProductCancelAdapter productCancelAdapter;
    private Button okButton;
    private Button cancelButton;
    private String barcode;

    /**
     * Full form: sets every field that createDialog reads before calling it.
     */
    public CancelOrderDetailDialog(Context context, long bill_id, double money, List<CancelOrderDetailModel> cancelOrderDetailModels, Date dataDate) {
        this.mContext = context;
        this.bill_id = bill_id;
        this.money = money;
        this.cancelOrderDetailModels = cancelOrderDetailModels;
        this.dataDate = dataDate;
        createDialog();
    }
    /**
     * The short form leaves money at 0.0 and dataDate null. The total then shows as "0" with the
     * currency word, and the date and time views keep their layout text.
     */
    public CancelOrderDetailDialog(Context context, long bill_id, List<CancelOrderDetailModel> cancelOrderDetailModels) {
        this.mContext = context;
        this.bill_id = bill_id;
        this.cancelOrderDetailModels = cancelOrderDetailModels;
        createDialog();
    }

    private void createDialog() {
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clears the default window background so only the inflated layout is drawn.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // A back press closes the dialog without calling onOk or onCancel.
        mDialog.setCancelable(true);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        final View view = inflater.inflate(R.layout.dialog_cancel_order_detail, null);

        dateTextView = view.findViewById(R.id.dateData);
        timeTextView = view.findViewById(R.id.timeData);
        bahtTextView = view.findViewById(R.id.bahtData);
        titleTextView = view.findViewById(R.id.title_cancel);
        listTextView  = view.findViewById(R.id.listTitle);
        amountTextView = view.findViewById(R.id.amountTitle);
        priceTextView = view.findViewById(R.id.priceTitle);
        balanceTextView = view.findViewById(R.id.balanceTitle);
        productListView = view.findViewById(R.id.orderDataListView);
        // The adapter receives the same list reference that was given to the constructor.
        productCancelAdapter = new ProductCancelAdapter(mContext, cancelOrderDetailModels);
        productListView.setAdapter(productCancelAdapter);
        okButton = view.findViewById(R.id.ok_cancel_order);
        cancelButton = view.findViewById(R.id.cancel_cancel_order);
        
        
        titleTextView.setTypeface(titleTextView.getTypeface(), Typeface.BOLD);
        dateTextView.setTypeface(dateTextView.getTypeface(), Typeface.BOLD);
        timeTextView.setTypeface(timeTextView.getTypeface(), Typeface.BOLD);
        listTextView.setTypeface(listTextView.getTypeface(), Typeface.BOLD);
        amountTextView.setTypeface(amountTextView.getTypeface(), Typeface.BOLD);
        priceTextView.setTypeface(priceTextView.getTypeface(), Typeface.BOLD);
        balanceTextView.setTypeface(balanceTextView.getTypeface(), Typeface.BOLD);
        bahtTextView.setTypeface(bahtTextView.getTypeface(), Typeface.BOLD);
        okButton.setTypeface(okButton.getTypeface(), Typeface.BOLD);
        cancelButton.setTypeface(cancelButton.getTypeface(), Typeface.BOLD);
        // Date and time are written only when a date was supplied.
        if (dataDate != null) {
            dateTextView.setText("วันที่ "+dateFormat.format(dataDate));
            timeTextView.setText("เวลา "+timeFormat.format(dataDate)+" น.");
        }
        // e.g. money 1500.0 shows as "1,500" followed by the currency word.
        bahtTextView.setText(decimalFormat.format(money)+" บาท");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed even when no listener is set.
                if(cancelDialogListener != null) {
                    cancelDialogListener.onOk(bill_id);
                }

                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cancelDialogListener != null) {
                    cancelDialogListener.onCancel();
                }

                dismiss();
            }
        });

        mDialog.setContentView(view);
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

    public void setCancelDialogListener(CancelDialogListener listener) {
        this.cancelDialogListener = listener;
    }

    /**
     * onOk receives the bill id stored at construction. onCancel carries no data.
     */
    public interface CancelDialogListener {
        void onOk(long bill_id);

        void onCancel();
    }
}
