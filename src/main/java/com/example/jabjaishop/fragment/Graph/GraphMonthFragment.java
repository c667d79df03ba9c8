/*
 * Fetches this month's report for the saved school and shop on an io thread and draws it on the
 * main thread. Each day becomes a row built in code inside llBars: a day label, a bar sized to
 * that day's amount and the amount itself. onViewCreated binds the views before loadReport runs,
 * and both observer callbacks stop early once the fragment has left its activity. A failed request
 * shows the connection message in the no-sales text instead of rows.
 */
package com.example.jabjaishop.fragment.Graph;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.jabjaishop.R;
import com.example.jabjaishop.manager.HTTPManagerTest;
import com.example.jabjaishop.model.SalesReportModel;
import com.example.jabjaishop.utils.Url;
import com.example.jabjaishop.utils.UserData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;

// The sales report tab: the open shop's sales of the current month, one bar a day that had sales
public class GraphMonthFragment extends Fragment {

    /**
     * Groups thousands with commas and shows no decimals: 1234567 appears as 1,234,567.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#,###,###");
    private TextView tvMonthTotal;
    private TextView tvNoSales;
    private LinearLayout llBars;
    private View loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_graph_month, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvMonthTotal = view.findViewById(R.id.tvMonthTotal);
        tvNoSales = view.findViewById(R.id.tvNoSales);
        llBars = view.findViewById(R.id.llBars);
        loading = view.findViewById(R.id.loading);
        loadReport();
    }

    private void loadReport() {
        loading.setVisibility(View.VISIBLE);
        long schoolId = UserData.getSchoolID(getActivity());
        // The shop id is saved as text, so a non-numeric value makes Long.parseLong throw here,
        // before any request is made.
        long shopId = Long.parseLong(UserData.getShopID(getActivity()));
        // The report URL is built from both ids, and the reply is parsed into SalesReportModel.
        HTTPManagerTest.getInstances().getService().getSalesReport(Url.getSalesReport(schoolId, shopId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<SalesReportModel>() {
                    @Override
                    public void onSuccess(SalesReportModel report) {
                        // Once the fragment is detached, getActivity() is null and getString or
                        // view work would fail, so a late reply is dropped.
                        if (getActivity() == null) return;
                        loading.setVisibility(View.GONE);
                        showReport(report);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getActivity() == null) return;
                        loading.setVisibility(View.GONE);
                        tvNoSales.setText(getString(R.string.please_connect_internet));
                        tvNoSales.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showReport(SalesReportModel report) {
        tvMonthTotal.setText("ยอดขายเดือนนี้ " + decimalFormat.format(report.getTotal()) + " บาท");
        // Clears earlier rows so that a second report replaces the first one instead of stacking
        // under it.
        llBars.removeAllViews();
        // The best day's amount is the full bar length, and every bar is scaled against it.
        long highest = 0;
        for (SalesReportModel.DaySales day : report.getDays()) {
            highest = Math.max(highest, day.getAmount());
        }
        for (SalesReportModel.DaySales day : report.getDays()) {
            LinearLayout row = new LinearLayout(getActivity());
            TextView dayText = new TextView(getActivity());
            dayText.setText("วันที่ " + day.getDay());
            dayText.setMinWidth(120);
            View bar = new View(getActivity());
            bar.setBackgroundColor(Color.parseColor("#4CAF50"));
            // The fraction of the flexible width that this bar takes. With a best day of 2000 and
            // this day at 500, share is 0.25, so the bar gets a quarter and the spacer gets the
            // other three quarters.
            float share = (float) day.getAmount() / highest;
            TextView amountText = new TextView(getActivity());
            amountText.setText(decimalFormat.format(day.getAmount()) + " บาท");
            row.addView(dayText);
            // The bar and the spacer both have width 0, with weights share and 1 - share, so
            // together they split the space left by the two texts in that proportion.
            row.addView(bar, new LinearLayout.LayoutParams(0, 32, share));
            row.addView(new View(getActivity()), new LinearLayout.LayoutParams(0, 32, 1 - share));
            row.addView(amountText);
            llBars.addView(row);
        }
        // Set on every report, which overwrites any earlier connection error text, and shown only
        // when the day list is empty.
        tvNoSales.setText("ยังไม่มียอดขายในเดือนนี้");
        tvNoSales.setVisibility(report.getDays().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
