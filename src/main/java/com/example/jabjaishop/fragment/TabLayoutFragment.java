/*
 * Builds a swipeable pager of two tabs for the shop chosen earlier: the first tab depends on the
 * stored shop type, and the second is always the monthly sales graph. The type is read from
 * UserData, where ShopMenuFragment writes it when a shop is opened, so that has to happen before
 * this view is created. The tab strip is bound to the pager after the adapter is set, and it gets
 * a custom page-change listener.
 */
package com.example.jabjaishop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.example.jabjaishop.R;
import com.example.jabjaishop.adapter.ViewPagerAdapter;
import com.example.jabjaishop.custom.CustomOnPageChangeListenner;
import com.example.jabjaishop.fragment.Graph.GraphMonthFragment;
import com.example.jabjaishop.utils.UserData;
import com.google.android.material.tabs.TabLayout;

public class TabLayoutFragment extends Fragment {
    @SuppressWarnings("unused")
    private static final String ARG_SHOP_NAME = "ARG_SHOP_NAME";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private ViewPagerAdapter adapter;

    public TabLayoutFragment() {
    }

    public static TabLayoutFragment newInstance() {
        TabLayoutFragment fragment = new TabLayoutFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tablayout, container, false);
        initInstances(rootView);
        return rootView;
    }

    private void initInstances(View rootView) {
        viewPager = rootView.findViewById(R.id.viewpager);
        // The adapter is set before the tab strip is bound, because setViewPager reads the pager's
        // adapter to build the tabs.
        setupViewPager(viewPager);

        tabStrip = rootView.findViewById(R.id.tabs_layout);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new CustomOnPageChangeListenner(getActivity(), tabStrip));
    }

    private void setupViewPager(ViewPager viewPager) {
        int shopType = UserData.getShopType(getActivity());
        UserData.getShopName(getActivity());

        // The child fragment manager is used because the pages are nested inside this fragment.
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        // Type 0 gets the trade tab backed by ShopFragment; any other value gets the shopping tab
        // backed by PurchaseFragment.
        if (shopType == 0) {
            adapter.addFragment(new ShopFragment(), getString(R.string.trade_text));
        } else {
            adapter.addFragment(new PurchaseFragment(), getString(R.string.shopping_text));
        }
        adapter.addFragment(new GraphMonthFragment(), getString(R.string.sales_report_text));
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
