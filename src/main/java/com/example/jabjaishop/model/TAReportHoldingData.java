/*
 * Wraps a list of ProductInDataDao items, whose field addProduct is read and written through
 * getProductInData and setProductInData, and is null until set.
 */
package com.example.jabjaishop.model;

import com.example.jabjaishop.dao.ProductInDataDao;

import java.util.List;

public class TAReportHoldingData {
    private List<ProductInDataDao> addProduct;

    public List<ProductInDataDao> getProductInData() {
        return addProduct;
    }

    public void setProductInData(List<ProductInDataDao> addProduct) {
        this.addProduct = addProduct;
    }
}
