/*
 * Runs the login screen, which uses a mobile number and a code. Taps on the get-code and login
 * buttons read the boxes and call the presenter. The presenter answers through showNotice,
 * showButtonMessage and nextActivity; it is attached in onCreate and detached in onDestroy. Where
 * the user goes after login depends on the EXTRA_TARGET that the caller put in the starting
 * intent.
 */
package com.valmevio.esell.modules.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valmevio.esell.R;
import com.valmevio.esell.base.BaseActivity;
import com.valmevio.esell.configs.Constants;
import com.valmevio.esell.modules.login.presenter.LoginPresenter;
import com.valmevio.esell.modules.login.presenter.LoginPresenterImpl;
import com.valmevio.esell.modules.main.view.MainActivity;
import com.valmevio.esell.modules.submission.SubmitActivity;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements LoginView {

    @Bind(R.id.login_mobile)
    EditText mMobileEdit;
    @Bind(R.id.login_code)
    EditText mCodeEdit;
    @Bind(R.id.login_get_code)
    Button mGetCodeBtn;

    private LoginPresenter mPresenter;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_login_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTabTitle(R.string.login_title);
        setLeftViewAsBackButton();
        mPresenter = new LoginPresenterImpl(this);
        mPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @OnClick({R.id.login_get_code, R.id.login_btn})
    public void onClick(View view) {
        // Both buttons read the mobile number; only login also reads the code box.
        String mobile = mMobileEdit.getText().toString();
        switch (view.getId()) {
            case R.id.login_get_code:
                mPresenter.getVerificationCode(mobile);
                break;
            case R.id.login_btn:
                mPresenter.login(mobile, mCodeEdit.getText().toString());
                break;
        }
    }

    /**
     * A login for a saved car goes on to the success page; any other returns to the main screen,
     * which shows the orders for the LoginActivity source.
     */
    @Override
    public void nextActivity() {
        Intent intent;
        // The constant comes first, so an intent with no EXTRA_TARGET gives false rather than a
        // null dereference.
        if (Constants.TARGET_SUBMIT_SUCCESS.equals(getIntent().getStringExtra(Constants.EXTRA_TARGET))) {
            intent = new Intent(this, SubmitActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the stack and closes
            // everything above it. That activity then gets this intent in onNewIntent, so no
            // second copy is made.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra(Constants.EXTRA_KEY_SOURCE, LoginActivity.class.getName());
        }
        startActivity(intent);
        // This screen closes on both paths, so Back does not return to the login form.
        finish();
    }

    @Override
    public void showNotice(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showButtonMessage(String message, boolean enable) {
        mGetCodeBtn.setText(message);
        mGetCodeBtn.setEnabled(enable);
    }
}
