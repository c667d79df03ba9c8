/*
 * Shows the list of shops the signed-in user can open, with the user's name and profile picture
 * above it. When the view is created it first asks the server whether it is available: a 200
 * status starts the shop-list and profile requests, while any other status or a failure replaces
 * the main content with a notice fragment. Tapping or long-pressing a row stores the chosen shop's
 * id, name and type in UserData and opens ShopActivity, or shows a network dialog when offline.
 * The shopDaos list is shared between the list response and the touch listener, whose row
 * positions index into it. All requests go into one CompositeDisposable that is cleared when the
 * view is destroyed, and a delayed connectivity check posted in onResume is removed in onPause.
 */
package com.example.jabjaishop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.example.jabjaishop.MainActivity;
import com.example.jabjaishop.NoticeDetailFragment;
import com.example.jabjaishop.R;
import com.example.jabjaishop.activity.ShopActivity;
import com.example.jabjaishop.adapter.RecyclerViewTouchListener;
import com.example.jabjaishop.adapter.ShopMenuAdapter;
import com.example.jabjaishop.check_money.model.UserInfoModel;
import com.example.jabjaishop.dao.ShopMenuDao;
import com.example.jabjaishop.dialog.NetworkSetupDialog;
import com.example.jabjaishop.manager.HTTPManagerTest;
import com.example.jabjaishop.model.ServerModel;
import com.example.jabjaishop.model.ShopModel;
import com.example.jabjaishop.utils.Url;
import com.example.jabjaishop.utils.UserData;
import com.example.jabjaishop.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment registers itself as the swipe-refresh listener in initInstances, so pulling down
 * reloads both the shop list and the profile.
 */
public class ShopMenuFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = ShopMenuFragment.class.getName();

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager LayoutManager;
    private TextView tvShowText;
    private MainActivity mainActivity;
    private TextView dataName;
    private TextView dataSurname;
    private ImageView profileImage;
    private SwipeRefreshLayout swipeRefreshLayout;

    private View loading;
    /**
     * Rebuilt from scratch on every successful list response; touch positions index straight into
     * it, so it must match the adapter's data, and it is null until the first response arrives.
     */
    private List<ShopModel> shopDaos;
    /**
     * At most one connectivity dialog is kept: every place that shows one dismisses the previous
     * instance first, so repeated taps or refreshes while offline don't stack dialogs.
     */
    private NetworkSetupDialog networkSetupDialog;
    /**
     * Holds every in-flight request so their callbacks can be cut off together when the view goes
     * away.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Bound to the looper of the thread that constructs the fragment; used only for the delayed
     * connectivity check.
     */
    private final Handler handler = new Handler();

    public ShopMenuFragment() {
    }

    /**
     * The arguments bundle is empty and nothing reads it back.
     */
    public static ShopMenuFragment newInstance() {
        ShopMenuFragment fragment = new ShopMenuFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a MainActivity, otherwise it throws ClassCastException;
        // the reference is kept for replaceFragment.
        mainActivity = (MainActivity) getActivity();
        mainActivity.setVisibleToolbar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_name, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initInstances(view);
    }

    private void initInstances(View view) {
        loading = view.findViewById(R.id.loading);
        tvShowText = view.findViewById(R.id.tvShowText);

        mRecyclerView = view.findViewById(R.id.lv_mane);
        mRecyclerView.setHasFixedSize(true);
        LayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(LayoutManager);

        mRecyclerView.addOnItemTouchListener(new RecyclerViewTouchListener(getActivity(), mRecyclerView, new RecyclerViewTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Connectivity is checked on each tap rather than once, since it can change after
                // the list has loaded.
                if (!Utils.isNetworkConnected(getActivity())) {
                    if (networkSetupDialog != null) {
                        networkSetupDialog.dismiss();
                    }
                    networkSetupDialog = new NetworkSetupDialog(getActivity(), "แจ้งเตือน", getString(R.string.please_connect_internet));
                    networkSetupDialog.show();
                } else {
                    // Concatenating with an empty string turns the shop id into the String form
                    // that setShop takes.
                    String shopID = "" + shopDaos.get(position).getShopId();
                    String shoName = shopDaos.get(position).getName();
                    int shopType = shopDaos.get(position).getShop_type();
                    // The selection reaches ShopActivity through UserData rather than intent
                    // extras, so the intent itself carries no data.
                    UserData.setShop(getActivity(), shopID, shoName);
                    UserData.setShopType(getActivity(), shopType);

                    Intent intent = new Intent(view.getContext(), ShopActivity.class);
                    startActivity(intent);
                }
            }

            // A long press behaves exactly like a tap.
            @Override
            public void onLongClick(View view, int position) {
                if (!Utils.isNetworkConnected(getActivity())) {
                    if (networkSetupDialog != null) {
                        networkSetupDialog.dismiss();
                    }
                    networkSetupDialog = new NetworkSetupDialog(getActivity(), "แจ้งเตือน", getString(R.string.please_connect_internet));
                    networkSetupDialog.show();
                } else {
                    String shopID = "" + shopDaos.get(position).getShopId();
                    String shoName = shopDaos.get(position).getName();
                    int shopType = shopDaos.get(position).getShop_type();
                    UserData.setShop(getActivity(), shopID, shoName);
                    UserData.setShopType(getActivity(), shopType);

                    Intent intent = new Intent(view.getContext(), ShopActivity.class);
                    startActivity(intent);
                }
            }
        }));

        dataName = view.findViewById(R.id.tvDataName);
        dataSurname = view.findViewById(R.id.tvDataSurName);
        // Names stay blank until getUserInfo succeeds.
        dataName.setText("");
        dataSurname.setText("");
        profileImage = view.findViewById(R.id.profile_image);
        swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is shown before the server check; it is hidden by the list request's
        // callbacks or by the catch in checkServer.
        loading.setVisibility(View.VISIBLE);
        checkServer();
    }

    private void checkServer() {
        disposables.add(HTTPManagerTest.getInstances().getService().getSeverModel(Url.getCheckServer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<ServerModel>() {
                    @Override
                    public void onSuccess(ServerModel serverModel) {
                        try {
                            int statusCode = serverModel.getServerStatusCode();
                            String message = serverModel.getServerMessage();
                            // Only status 200 proceeds; the server message is used only for the
                            // notice shown otherwise.
                            if (statusCode == 200) {
                                sendLoginRequest();
                                // Both requests run at once, and getUserInfo calls
                                // sendLoginRequest again when it succeeds, so after a successful
                                // profile load the shop list is requested a second time.
                                getUserInfo();
                            } else {
                                // Show Alert
                                NoticeDetailFragment fragment = new NoticeDetailFragment();
                                fragment.setNoticeData(message);
                                replaceFragment(fragment);
                            }
                        } catch (Exception e) {
                            // Reached if either request fails to start, for example when
                            // getUserInfo cannot parse the stored user id, so the spinner is
                            // hidden here.
                            e.printStackTrace();
                            loading.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Any transport failure, including a timeout, shows a fixed "Time Out"
                        // notice in place of this fragment.
                        NoticeDetailFragment fragment = new NoticeDetailFragment();
                        fragment.setNoticeData("Time Out");
                        replaceFragment(fragment);
                    }
                }));
    }

    private void sendLoginRequest() {
        // The spinner is turned on again because this method is also called from refresh and from
        // getUserInfo, not only after the server check.
        loading.setVisibility(View.VISIBLE);
        String usr = UserData.getUsername(getActivity());
        String pass = UserData.getPassword(getActivity());
        disposables.add(HTTPManagerTest.getInstances().getService().getAddUser(pass, usr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<ShopMenuDao>() {
                    @Override
                    public void onSuccess(ShopMenuDao shopMenuDao) {
                        // A null response leaves the list empty and the views as they were, apart
                        // from hiding the spinner.
                        shopDaos = new ArrayList<>();
                        if (shopMenuDao != null) {
                            if (shopMenuDao.getShops().size() != 0) {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                tvShowText.setVisibility(View.GONE);
                                // Each response entry is copied into a ShopModel with its id,
                                // name, picture and type; three shops in the response give three
                                // rows in order.
                                for (int i = 0; i < shopMenuDao.getShops().size(); i++) {
                                    ShopModel shopMenuDaoList = new ShopModel(shopMenuDao.getShops().get(i).getShopId(),
                                            shopMenuDao.getShops().get(i).getShopName(),
                                            shopMenuDao.getShops().get(i).getPicture(),
                                            shopMenuDao.getShops().get(i).getShop_type());
                                    shopDaos.add(shopMenuDaoList);
                                }
                                // A new adapter is set on each response instead of updating the
                                // old one, so the rows and shopDaos always hold the same entries.
                                mAdapter = new ShopMenuAdapter(getActivity(), shopDaos);
                                mRecyclerView.setAdapter(mAdapter);
                            } else {
                                // An empty shop list hides the RecyclerView and shows tvShowText
                                // instead.
                                mRecyclerView.setVisibility(View.GONE);
                                tvShowText.setVisibility(View.VISIBLE);
                            }
                        }
                        loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure message is shown as a toast and the list keeps its previous
                        // contents.
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        loading.setVisibility(View.GONE);
                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs on every resume, including the return from ShopActivity.
        checkInternetConnection();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing null removes every pending callback and message, so a check posted in onResume
        // can't show a dialog after the fragment has left the screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes the current requests but keeps the container usable, so a later view
        // can add new requests.
        disposables.clear();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void getUserInfo() {
        // The stored user id must parse as a decimal long; any other value throws
        // NumberFormatException before a request is made.
        long userID = Long.parseLong(UserData.getUserID(getActivity()));
        disposables.add(HTTPManagerTest.getInstances().getService().getUserInfoModel(Url.getUserCredentialUrl(userID))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<List<UserInfoModel>>() {
                    @Override
                    public void onSuccess(List<UserInfoModel> userInfoModelList) {
                        // The image URL counts as present only when it is non-null, non-empty and
                        // not the literal text "null"; otherwise the default avatar is used.
                        if (userInfoModelList.get(0).getImage() != null && userInfoModelList.get(0).getImage().length() > 0
                                && !userInfoModelList.get(0).getImage().equals("null")
                                && !userInfoModelList.get(0).getImage().equals("")) {
                            Glide.with(getActivity())
                                    .load(userInfoModelList.get(0).getImage())
                                    .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))
                                    .error(R.drawable.man_user)
                                    .centerCrop()
                                    .into(profileImage);
                        } else {
                            profileImage.setImageResource(R.drawable.man_user);
                        }
                        dataName.setText(userInfoModelList.get(0).getSName());
                        dataSurname.setText(userInfoModelList.get(0).getSLastname());

                        // Reloads the shop list once the profile is shown.
                        sendLoginRequest();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A profile failure is only logged: the name fields stay blank and no list
                        // reload follows.
                        Log.w(TAG, "Error userInfoModel : " + e.getMessage());
                    }
                }));
    }

    private void checkInternetConnection() {
        // Runs one second after resume and shows the dialog only when offline; when connected it
        // does nothing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!Utils.isNetworkConnected(getActivity())) {
                    if (networkSetupDialog != null) {
                        networkSetupDialog.dismiss();
                    }
                    networkSetupDialog = new NetworkSetupDialog(getActivity(), "แจ้งเตือน", getString(R.string.please_connect_internet));
                    networkSetupDialog.show();
                }
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        if (!Utils.isNetworkConnected(getActivity())) {
            // The pull-down indicator stops at once in both branches; progress is shown by the
            // loading view instead.
            swipeRefreshLayout.setRefreshing(false);
            if (networkSetupDialog != null) {
                networkSetupDialog.dismiss();
            }
            networkSetupDialog = new NetworkSetupDialog(getActivity(), "แจ้งเตือน", getString(R.string.please_connect_internet));
            networkSetupDialog.show();
        } else {
            swipeRefreshLayout.setRefreshing(false);
            sendLoginRequest();
            getUserInfo();
        }
    }

    /**
     * Records the new fragment on MainActivity, then swaps it into mainContent; the transaction
     * doesn't add to the back stack, so this fragment is replaced rather than kept.
     */
    private void replaceFragment(Fragment fragment) {
        // current fragment
        mainActivity.setCurrentFragment(fragment);
        FragmentTransaction ft = mainActivity.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.mainContent, fragment).commit();
    }
}
