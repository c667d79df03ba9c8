/*
 * Bundles a list of buy2BarcodeModel entries with a list of productdatasModel entries in one
 * mutable holder; the constructor and setters store the given list references directly, so later
 * changes the caller makes to those lists show through here.
 */
package com.example.jabjaishop.model;

import java.util.List;

public class BarCodeModel {
    private List<buy2BarcodeModel> buy2BarcodeModels;

    private List<productdatasModel> productdatasModels;

    /**
     * Either list may be null, since nothing here checks it.
     */
    public BarCodeModel(List<buy2BarcodeModel> buy2BarcodeModels, List<productdatasModel> productdatasModels) {
        this.buy2BarcodeModels = buy2BarcodeModels;
        this.productdatasModels =productdatasModels;

    }

    public List<buy2BarcodeModel> getBuy2BarcodeModels() {
        return buy2BarcodeModels;
    }

    public void setBuy2BarcodeModels(List<buy2BarcodeModel> buy2BarcodeModels) {
        this.buy2BarcodeModels = buy2BarcodeModels;
    }

    public List<productdatasModel> getProductdatasModels() {
        return productdatasModels;
    }

    public void setProductdatasModels(List<productdatasModel> productdatasModels) {
        this.productdatasModels = productdatasModels;
    }
}
