package com.example.jabjaishop.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// A shop's sales of the current month: the total and the days that had sales
public class SalesReportModel {
    @SerializedName("total")
    private long total;
    @SerializedName("days")
    private List<DaySales> days;

    public long getTotal() {
        return total;
    }

    public List<DaySales> getDays() {
        return days;
    }

    public static class DaySales {
        @SerializedName("day")
        private int day;
        @SerializedName("amount")
        private long amount;

        public int getDay() {
            return day;
        }

        public long getAmount() {
            return amount;
        }
    }
}
