/*
 * Gson-mapped holder for a product list reply: the JSON keys "Size" and "Data" fill a count and a
 * list of ProductInDataDao items. Constructors and setters set both fields directly, and nothing
 * keeps Size equal to the list's length.
 */
package com.example.jabjaishop.dao;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductDao {
    @SerializedName("Size")
    private int Size;
    @SerializedName("Data")
    private List<ProductInDataDao> Data;

    public ProductDao() {
    }

    public ProductDao(int size, List<ProductInDataDao> data) {
        Size = size;
        Data = data;
    }

    /**
     * Leaves Size at its default 0, since it is not derived from the list.
     */
    public ProductDao(List<ProductInDataDao> data) {
        Data = data;
    }

    public int getSize() {
        return Size;
    }

    public void setSize(int size) {
        Size = size;
    }

    public List<ProductInDataDao> getData() {
        return Data;
    }

    public void setData(List<ProductInDataDao> data) {
        Data = data;
    }
}
