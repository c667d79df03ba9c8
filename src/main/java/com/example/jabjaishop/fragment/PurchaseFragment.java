/*
 * Builds a sale in memory from tiles of often-bought products and from typed or scanned barcodes.
 * It then writes the cart to the local payment table and opens PaymentActivity in cash or app
 * mode. The shop's product list is downloaded page by page into the local sell-menu table, and
 * both barcode lookup and the search dialog read that table rather than the server. Products
 * picked in search join the local buy-often list, which feeds the tile grid. cart is the list the
 * RecyclerView adapter shows, so each change to it ends in updateTotal, which also refreshes the
 * adapter.
 */
package com.example.jabjaishop.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jabjaishop.R;
import com.example.jabjaishop.activity.PaymentActivity;
import com.example.jabjaishop.adapter.MenuSellListAdapter;
import com.example.jabjaishop.adapter.ProductionListAdapter;
import com.example.jabjaishop.adapter.SearchProductListAdapter;
import com.example.jabjaishop.dao.ProductDao;
import com.example.jabjaishop.dao.ProductInDataDao;
import com.example.jabjaishop.database.BuyOftenData;
import com.example.jabjaishop.database.PaymentData;
import com.example.jabjaishop.database.SellMenuData;
import com.example.jabjaishop.manager.HTTPManagerTest;
import com.example.jabjaishop.utils.UserData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

// The point of sale of a shop whose type is not 0: quick tiles and a barcode field fill the cart,
// which is paid in cash or with the app
public class PurchaseFragment extends Fragment implements ProductionListAdapter.OnClickProducionItem {

    /**
     * Read from UserData in onViewCreated. Every table query and request below is scoped by these
     * two ids.
     */
    private int schoolId;
    private int shopId;
    private View loading;
    private GridView gvMenu;
    private EditText etBarCode;
    private TextView tvTotalPrice;
    /**
     * The tile grid's data. It is replaced by loadBuyOften whenever the buy-often table is read
     * again.
     */
    private ArrayList<ProductInDataDao> buyOften = new ArrayList<>();
    /**
     * Cart lines are copies of products, with amount as the quantity. addToCart keeps one line per
     * productId, and cartAdapter shows this same list object.
     */
    private List<ProductInDataDao> cart = new ArrayList<>();
    private ProductionListAdapter cartAdapter;
    /**
     * Kept in a field so the result click can dismiss the dialog that showSearch created.
     */
    private Dialog searchDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_purchase, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        schoolId = UserData.getSchoolID(getActivity());
        // The shop id is saved as text, so Integer.parseInt throws here if it is not numeric.
        shopId = Integer.parseInt(UserData.getShopID(getActivity()));

        loading = view.findViewById(R.id.loading);
        tvTotalPrice = view.findViewById(R.id.tvTotalPrice);
        gvMenu = view.findViewById(R.id.gvMenu);
        gvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                // Grid position 0 opens the search dialog, and any other position p adds
                // buyOften.get(p) to the cart.
                if (position == 0) {
                    showSearch();
                } else {
                    addToCart(buyOften.get(position));
                }
            }
        });

        RecyclerView rvCart = view.findViewById(R.id.rvCart);
        rvCart.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the cart list and this fragment, whose onClickAddItem and
        // onClickDeleteItem change a line's quantity.
        cartAdapter = new ProductionListAdapter(getActivity(), cart, this);
        rvCart.setAdapter(cartAdapter);

        etBarCode = view.findViewById(R.id.etBarCode);
        // Makes the keyboard's action key report DONE, which the listener below treats the same as
        // Enter from a scanner or hardware keyboard.
        etBarCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etBarCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null when the action comes from the soft keyboard, so it is checked
                // before its key code is read.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    addBarcodeToCart(etBarCode.getText().toString().trim());
                    // Clearing the field readies it for the next scan; returning true consumes the
                    // action.
                    etBarCode.setText(null);
                    return true;
                }
                return false;
            }
        });

        view.findViewById(R.id.btnPayCash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay(true);
            }
        });
        view.findViewById(R.id.btnPayApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay(false);
            }
        });

        // The tiles come from the local table at once. updateTotal needs cartAdapter, which is
        // created above. The catalogue download then runs with the loading view shown until the
        // last page arrives or an error occurs.
        loadBuyOften();
        updateTotal();
        loading.setVisibility(View.VISIBLE);
        loadProducts(1);
    }

    // Every page of the shop's products, into SellMenuData for this shop and school
    private void loadProducts(final int page) {
        // The next page is requested only from the success callback, so pages are fetched one at a
        // time and in order. With a size of 3, pages 1, 2 and 3 are stored, and the loading view
        // hides after page 3.
        HTTPManagerTest.getInstances().getService().getProduct(schoolId, page, shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<ProductDao>() {
                    @Override
                    public void onSuccess(ProductDao productDao) {
                        // A reply that arrives after the fragment has left its activity is
                        // dropped, because there is no context to open the table with.
                        if (getActivity() == null) return;
                        SellMenuData sellMenuData = new SellMenuData(getActivity().getApplicationContext());
                        sellMenuData.open();
                        // Deleting only on page 1 keeps the earlier pages of the same run while
                        // dropping products the server no longer lists.
                        if (page == 1) {
                            sellMenuData.deleteAll(shopId);
                        }
                        for (ProductInDataDao product : productDao.getData()) {
                            // Tags each product with the open shop, the shop id that deleteAll and
                            // the barcode search use.
                            product.setShop(shopId);
                            sellMenuData.add2(schoolId, product);
                        }
                        sellMenuData.close();
                        if (page < productDao.getSize()) {
                            loadProducts(page + 1);
                        } else {
                            loading.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error stops the paging. The table keeps the pages stored so far, or
                        // the older list if page 1 itself failed, since deletion happens only on a
                        // successful page 1.
                        if (getActivity() == null) return;
                        loading.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), getString(R.string.please_connect_internet), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Replaces the tile list and the grid adapter with this shop's rows from the buy-often table.
     * It runs at start and after each search pick.
     */
    private void loadBuyOften() {
        BuyOftenData buyOftenData = new BuyOftenData(getActivity().getApplicationContext());
        buyOftenData.open();
        buyOften = buyOftenData.getBuyOften2(shopId);
        buyOftenData.close();
        gvMenu.setAdapter(new MenuSellListAdapter(getActivity(), buyOften));
    }

    /**
     * Builds a new dialog on each call. Every text change queries the local sell-menu table by
     * text, shop and school. Picking a result stores it in the buy-often table, closes the dialog
     * and reloads the tiles, but does not add it to the cart.
     */
    private void showSearch() {
        searchDialog = new Dialog(getActivity());
        searchDialog.setContentView(R.layout.dialog_search_product);
        EditText etSearch = searchDialog.findViewById(R.id.etSearch);
        final ListView lvSearch = searchDialog.findViewById(R.id.lvSearch);
        // Final so the click handler reads the same list the adapter shows; the watcher clears and
        // refills it in place.
        final ArrayList<ProductInDataDao> found = new ArrayList<>();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                SellMenuData sellMenuData = new SellMenuData(getActivity().getApplicationContext());
                sellMenuData.open();
                found.clear();
                found.addAll(sellMenuData.searchProduct(s.toString(), shopId, schoolId));
                sellMenuData.close();
                // A fresh adapter over the refilled list is set on each change.
                lvSearch.setAdapter(new SearchProductListAdapter(getActivity(), found));
            }
        });
        lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                BuyOftenData buyOftenData = new BuyOftenData(getActivity().getApplicationContext());
                buyOftenData.open();
                ProductInDataDao product = found.get(position);
                // loadBuyOften reads the buy-often table by shopId, so the product is tagged with
                // the open shop before it is stored.
                product.setShop(shopId);
                buyOftenData.add2(product);
                buyOftenData.close();
                searchDialog.dismiss();
                loadBuyOften();
            }
        });
        // setText notifies the watcher, so the search runs once for an empty query before the
        // dialog appears.
        etSearch.setText("");
        searchDialog.show();
    }

    /**
     * Blank input is ignored. Otherwise the first local match for the barcode in this shop goes to
     * the cart, and no match shows a not-found toast.
     */
    private void addBarcodeToCart(String barcode) {
        if (barcode.isEmpty()) return;
        SellMenuData sellMenuData = new SellMenuData(getActivity().getApplicationContext());
        sellMenuData.open();
        ArrayList<ProductInDataDao> found = sellMenuData.searchProductBarcode(barcode, shopId);
        sellMenuData.close();
        if (found.isEmpty()) {
            Toast.makeText(getActivity(), "ไม่พบสินค้า", Toast.LENGTH_SHORT).show();
        } else {
            addToCart(found.get(0));
        }
    }

    /**
     * An existing line with the same productId gets one more unit through onClickAddItem.
     * Otherwise a copy with amount 1 is appended, so the cart never changes the amount of the tile
     * or lookup object it was given.
     */
    private void addToCart(ProductInDataDao product) {
        for (ProductInDataDao item : cart) {
            if (item.getProductId() == product.getProductId()) {
                onClickAddItem(item);
                return;
            }
        }
        // The copy leaves id and shop at 0; only the catalogue fields and the amount set below are
        // carried.
        ProductInDataDao item = new ProductInDataDao(product.getProductId(), product.getProductName(), product.getPrice(),
                product.getBarcode(), product.getPicture(), product.getSchopId());
        item.setAmount(1);
        cart.add(item);
        updateTotal();
    }

    @Override
    public void onClickAddItem(ProductInDataDao productionItem) {
        productionItem.setAmount(productionItem.getAmount() + 1);
        updateTotal();
    }

    @Override
    public void onClickDeleteItem(ProductInDataDao productionItem) {
        // The line is removed when its quantity reaches 0: a line at 1 that is reduced once leaves
        // the cart.
        productionItem.setAmount(productionItem.getAmount() - 1);
        if (productionItem.getAmount() <= 0) {
            cart.remove(productionItem);
        }
        updateTotal();
    }

    /**
     * Sums price × amount over all lines. For example, 2 × "15.5" plus 1 × "10" gives 41.0, shown
     * as "41.0 บาท". A price that is not a number makes Double.parseDouble throw.
     */
    private void updateTotal() {
        double sum = 0;
        for (ProductInDataDao item : cart) {
            sum += Double.parseDouble(item.getPrice()) * item.getAmount();
        }
        tvTotalPrice.setText(sum + " บาท");
        // The whole list is reported as changed because the call may follow an add, a removal or a
        // quantity change.
        cartAdapter.notifyDataSetChanged();
    }

    /**
     * An empty cart only shows a prompt. Otherwise the cart lines are written to the local payment
     * table before PaymentActivity starts in the chosen mode, and the cart list itself is not
     * cleared here.
     */
    private void pay(boolean byCash) {
        if (cart.isEmpty()) {
            Toast.makeText(getActivity(), "กรุณาเลือกสินค้า", Toast.LENGTH_SHORT).show();
            return;
        }
        PaymentData paymentData = new PaymentData(getActivity().getApplicationContext());
        paymentData.open();
        paymentData.add(cart);
        paymentData.close();
        Intent intent = new Intent(getActivity(), PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_PAY_BY_CASH, byCash);
        startActivity(intent);
    }
}
