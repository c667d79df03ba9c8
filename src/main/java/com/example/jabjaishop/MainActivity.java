/*
 * Runs the login screen and is the app's entry point. onCreate wires the login button, starts a
 * version check once per process and, when UserData already records a login, shows
 * ShopMenuFragment instead of the form. login sends the credentials through the Retrofit service
 * from HTTPManagerTest and, on success, stores the user, school and login flag in UserData before
 * showing the menu. Requests in flight are held in a CompositeDisposable that onDestroy clears.
 * GetApplicationVersion is given this activity as its callback, and
 * onGetApplicationVersionCallbackComplete compares the name it reports with the installed
 * versionName.
 */
package com.example.jabjaishop;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.example.jabjaishop.dao.ShopMenuDao;
import com.example.jabjaishop.dialog.NoticeDialog;
import com.example.jabjaishop.fragment.ShopMenuFragment;
import com.example.jabjaishop.manager.HTTPManagerTest;
import com.example.jabjaishop.utils.GetApplicationVersion;
import com.example.jabjaishop.utils.GetApplicationVersionCallback;
import com.example.jabjaishop.utils.UserData;
import com.example.jabjaishop.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

public class MainActivity extends AppCompatActivity implements GetApplicationVersionCallback {

    private Fragment currentFragment;
    private View loginLayout;
    private EditText etUsername;
    private EditText etPassword;
    /**
     * Holds each login request so onDestroy can dispose any still running, and its callback then
     * never reaches a destroyed activity.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        loginLayout = findViewById(R.id.loginLayout);
        etUsername = findViewById(R.id.etUsername);
        etPassword = findViewById(R.id.etPassword);
        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        // isCheckNewVersion is read through the class, so it is static and shared by every
        // MainActivity in the process. Setting it before execute means a recreated activity does
        // not start a second check.
        if (!UserData.isCheckNewVersion) {
            UserData.isCheckNewVersion = true;
            new GetApplicationVersion(this).execute(Utils.getPackageName());
        }

        // savedInstanceState is passed on so a recreated activity does not add a second
        // ShopMenuFragment over the one the FragmentManager restores.
        if (UserData.getUserLogin(this)) {
            showShopMenu(savedInstanceState);
        } else {
            getSupportActionBar().hide();
        }
    }

    private void login() {
        // Only the username is trimmed; the password is sent exactly as typed, spaces included.
        final String username = etUsername.getText().toString().trim();
        final String password = etPassword.getText().toString();
        if (username.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "กรุณากรอกชื่อผู้ใช้และรหัสผ่าน", Toast.LENGTH_SHORT).show();
            return;
        }
        // getAddUser takes the password first, then the username. subscribeOn(io) runs the request
        // off the main thread, and observeOn brings the result back to it for the UI work in both
        // callbacks.
        disposables.add(HTTPManagerTest.getInstances().getService().getAddUser(password, username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<ShopMenuDao>() {
                    @Override
                    public void onSuccess(ShopMenuDao shopMenuDao) {
                        // The credentials and ids are stored before setUserLogin(true), so any
                        // later onCreate that sees the flag also finds them.
                        UserData.setUserPass(MainActivity.this, username, password);
                        UserData.setUserID(MainActivity.this, shopMenuDao.getUserId());
                        UserData.setSchoolID(MainActivity.this, shopMenuDao.getSchoolId());
                        UserData.setUserLogin(MainActivity.this, true);
                        // null forces the fragment to be added, since this is a fresh switch and
                        // not a restored state.
                        showShopMenu(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure, a network error included, shows the same
                        // wrong-credentials message.
                        Toast.makeText(MainActivity.this, "ชื่อผู้ใช้หรือรหัสผ่านไม่ถูกต้อง", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    private void showShopMenu(Bundle savedInstanceState) {
        loginLayout.setVisibility(View.GONE);
        // On recreation the FragmentManager has already restored the fragment, so only the login
        // form is hidden and currentFragment stays null.
        if (savedInstanceState == null) {
            currentFragment = ShopMenuFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.mainContent, currentFragment).commit();
        }
    }

    public void setVisibleToolbar() {
        getSupportActionBar().show();
    }

    public void setCurrentFragment(Fragment fragment) {
        currentFragment = fragment;
    }

    @Override
    public void onGetApplicationVersionCallbackComplete(String result) {
        // Stays empty if the package lookup fails, and then any non-empty result counts as
        // different.
        String installed = "";
        try {
            installed = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The test is plain string inequality: a result of "1.3" against an installed "1.2" shows
        // the notice, and so would any other differing name. isFinishing keeps the dialog off an
        // activity that is already closing, since the callback can arrive after the user has left.
        if (!result.isEmpty() && !result.equals(installed) && !isFinishing()) {
            NoticeDialog.newInstance("มีแอปเวอร์ชันใหม่ " + result + " กรุณาอัปเดตแอป").show(getSupportFragmentManager(), "NewVersion");
        }
    }
}
