/*
 * Hosts the home fragment and, once asked for, the order fragment in one container. It switches
 * between them with hide and show, so each fragment keeps its state. Button taps go to the
 * presenter, which answers through the MainView methods. Bus events either return to home or
 * refresh a visible order view. A push or a finished login named in the intent also runs validate.
 */
package com.valmevio.esell.modules.main.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.valmevio.esell.R;
import com.valmevio.esell.base.BaseActivity;
import com.valmevio.esell.configs.Constants;
import com.valmevio.esell.configs.Events;
import com.valmevio.esell.modules.home.view.HomeFragment;
import com.valmevio.esell.modules.login.view.LoginActivity;
import com.valmevio.esell.modules.main.model.Update;
import com.valmevio.esell.modules.main.presenter.MainPresenter;
import com.valmevio.esell.modules.main.presenter.MainPresenterImpl;
import com.valmevio.esell.modules.order.view.OrderFragment;
import com.valmevio.esell.modules.sell.view.PhotoActivity;
import com.valmevio.esell.utils.AppPkgUtils;
import com.valmevio.esell.utils.DialogHelper;
import com.valmevio.esell.widegt.CommonAlertDialog;

/**
 * 主页面: hosts the home view and, hidden until asked for, the order view.
 */
public class MainActivity extends BaseActivity implements MainView {

    private static final String TAG_HOME = "home";
    private static final String TAG_ORDER = "order";

    private MainPresenter mPresenter;
    private Fragment mHomeFragment;
    private OrderFragment mOrderFragment;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_main_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        // After a recreation the manager has already restored the fragments, so they are looked up
        // by tag first. Home is added only on a fresh start; the order fragment is added only in
        // navigateToOrderView.
        mHomeFragment = fm.findFragmentByTag(TAG_HOME);
        mOrderFragment = (OrderFragment) fm.findFragmentByTag(TAG_ORDER);
        if (mHomeFragment == null) {
            mHomeFragment = HomeFragment.newInstance(null);
            fm.beginTransaction().add(R.id.main_container, mHomeFragment, TAG_HOME).commit();
        }
        registerEventBus();
        mPresenter = new MainPresenterImpl(this);
        mPresenter.attachView(this);
        // This must run after the presenter is attached, because handleSource may call validate.
        handleSource(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest intent; without it, getIntent would keep
        // returning the launch intent.
        setIntent(intent);
        handleSource(intent);
    }

    /**
     * The push receiver and a finished login both start this screen to show the orders.
     */
    private void handleSource(Intent intent) {
        String source = intent.getStringExtra(Constants.EXTRA_KEY_SOURCE);
        // Any other source, or none at all, leaves the screen unchanged.
        if (Constants.EXTRA_VALUE_PUSH_SOURCE.equals(source) || LoginActivity.class.getName().equals(source)) {
            mPresenter.validate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
        mPresenter.detachView();
    }

    @OnClick({R.id.main_one_key_sell, R.id.main_my_orders})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_one_key_sell:
                mPresenter.oneKeyToSell();
                break;
            case R.id.main_my_orders:
                mPresenter.validate();
                break;
        }
    }

    /**
     * NAVIGATE_TO_HOME, posted by OrderFragment's back button, swaps back to home. EVENT_ORDER
     * reloads only an order view that is both shown and resumed. A hidden one reloads through
     * onHiddenChanged when it is shown again.
     */
    public void onEvent(Events event) {
        if (event == Events.NAVIGATE_TO_HOME) {
            showHomeView();
        } else if (event == Events.EVENT_ORDER && isOrderViewShown()) {
            mOrderFragment.refresh();
        }
    }

    private boolean isOrderViewShown() {
        // A fragment can be unhidden yet not resumed, for example while this activity is paused;
        // such a fragment is skipped.
        return mOrderFragment != null && !mOrderFragment.isHidden() && mOrderFragment.isResumed();
    }

    private void showHomeView() {
        // Nothing happens if no order fragment exists yet or it is already hidden; in both cases
        // home is the view showing.
        if (mOrderFragment != null && !mOrderFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().hide(mOrderFragment).show(mHomeFragment).commit();
        }
    }

    @Override
    public void navigateToLoginView() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void navigateToOrderView() {
        // Home is hidden in every case. On the first visit a new order fragment is added, and its
        // onCreateView requests the order. An order fragment that is already shown and resumed is
        // refreshed directly, with no show.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction().hide(mHomeFragment);
        if (mOrderFragment == null) {
            mOrderFragment = new OrderFragment();
            ft.add(R.id.main_container, mOrderFragment, TAG_ORDER);
        } else if (mOrderFragment.isHidden()) {
            // OrderFragment requests its order when shown again
            ft.show(mOrderFragment);
        } else if (mOrderFragment.isResumed()) {
            mOrderFragment.refresh();
        }
        ft.commit();
    }

    @Override
    public void navigateToTakePhotoView() {
        startActivity(new Intent(this, PhotoActivity.class));
    }

    @Override
    public void updateApk(final Update update) {
        // The update-now button passes the download address to AppPkgUtils.updateApk and then
        // dismisses the dialog. The later button has no listener.
        new CommonAlertDialog.Builder(this)
                .setTitle(R.string.main_update_title)
                .setMessage(update.getDescribe())
                .setPositiveButton(R.string.main_update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppPkgUtils.updateApk(update.getClientUrl(), MainActivity.this);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.main_update_later, null)
                .show();
    }

    @Override
    public void showNotice(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadingDialog(CharSequence msg) {
        // TextUtils.isEmpty treats both null and an empty message as having no text, so the helper
        // gets no message argument.
        if (TextUtils.isEmpty(msg)) {
            DialogHelper.showLoading(this, View.VISIBLE);
        } else {
            DialogHelper.showLoading(this, View.VISIBLE, msg.toString());
        }
    }

    @Override
    public void dismissDialog() {
        DialogHelper.showLoading(this, View.GONE);
    }
}
