/*
 * Shows the personal center screen: the logged-in phone number or a login prompt, a
 * customer-service number, and the installed version name. Taps lead to login, feedback, an about
 * page, a dialer or a version check. A version check runs through InforPresenterImpl, which calls
 * back into showNotice or upDateApk on this activity. The presenter is attached in onCreate and
 * detached in onDestroy, where its pending check request is cancelled.
 */
package com.valmevio.esell.modules.infor.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valmevio.esell.R;
import com.valmevio.esell.app.Account;
import com.valmevio.esell.base.BaseActivity;
import com.valmevio.esell.configs.Constants;
import com.valmevio.esell.configs.Urls;
import com.valmevio.esell.modules.infor.presenter.InforPresenter;
import com.valmevio.esell.modules.infor.presenter.InforPresenterImpl;
import com.valmevio.esell.modules.login.view.LoginActivity;
import com.valmevio.esell.modules.main.model.Update;
import com.valmevio.esell.modules.web.WebViewActivity;
import com.valmevio.esell.utils.AppPkgUtils;

public class PersonalCenterActivity extends BaseActivity implements InforView {


    @Bind(R.id.phone_tv)
    TextView mPhoneTv;
    @Bind(R.id.login_tv)
    TextView mLoginTv;
    @Bind(R.id.check_version)
    TextView mCheckVersion;

    private boolean mNotLogin;
    private InforPresenter mInforPresenter;
    private String mContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Account account = Account.getAccount(this);
        String mobile = account.getMobile();
        // An empty or null mobile in the stored Account means no user is logged in. This flag
        // decides both the login label and whether tapping it opens login.
        mNotLogin = TextUtils.isEmpty(mobile);
        mInforPresenter = new InforPresenterImpl(this);
        mInforPresenter.attachView(this);
        // The bound text views are used right after super.onCreate, so they must be bound by then.
        if (!mNotLogin) {
            mLoginTv.setText(mobile);
        } else {
            mLoginTv.setText(getString(R.string.click_login));
        }
        mContact = getString(R.string.service_contact);
        // mContact is kept in a field because the dial intent in onClick reuses the same number.
        mPhoneTv.setText(getString(R.string.formatter_contact_customer_service, mContact));
        String versionName = AppPkgUtils.getVersionName(this);
        mCheckVersion.setText(getString(R.string.formatter_version_name, versionName));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInforPresenter.detachView();
    }

    @OnClick({R.id.login_tv, R.id.feed_back_ll, R.id.about_us_ll, R.id.check_version_ll, R.id.phone_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_tv:
                // A logged-in user's tap on the login label does nothing; otherwise this screen
                // closes and LoginActivity opens.
                if (mNotLogin) {
                    this.finish();
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    startActivity(loginIntent);
                }
                break;
            case R.id.feed_back_ll:
                Intent intent = new Intent(this, FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.about_us_ll:
                Intent aboutIntent = new Intent(this, WebViewActivity.class);
                // The about page is shown by WebViewActivity, which receives Urls.ABOUT_US under
                // Constants.EXTRA_WEB_VIEW_URL.
                aboutIntent.putExtra(Constants.EXTRA_WEB_VIEW_URL, Urls.ABOUT_US);
                startActivity(aboutIntent);
                break;
            case R.id.check_version_ll:
                mInforPresenter.checkVersion();
                break;
            case R.id.phone_tv:
                //用intent启动拨打电话
                Intent callIntent =
                        new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mContact));
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                startActivity(callIntent);
                break;
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_personal_center_layout;
    }

    @Override
    public void showNotice(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void upDateApk(Update update) {
        // 更新apk
        AppPkgUtils.updateApk(update.getClientUrl(), this);
    }
}
