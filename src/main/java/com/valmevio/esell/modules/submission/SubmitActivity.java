/*
 * Shows the success screen after an order is submitted and clears the stored state for that
 * submission. The bound fields are used right after super.onCreate, so they must already be bound
 * by then. Both the check-order button and the back key return to MainActivity with CLEAR_TOP.
 */
package com.valmevio.esell.modules.submission;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valmevio.esell.R;
import com.valmevio.esell.app.Account;
import com.valmevio.esell.base.BaseActivity;
import com.valmevio.esell.configs.Constants;
import com.valmevio.esell.modules.main.view.MainActivity;
import com.valmevio.esell.utils.SharePreferenceUtils;

/**
 * 提交页面.
 */
public class SubmitActivity extends BaseActivity {


    @Bind(R.id.price_panel)
    LinearLayout mPricePanel;
    @Bind(R.id.success_panel)
    LinearLayout mSuccessPanel;
    @Bind(R.id.trade_success_primary_tips)
    TextView     mTradeSuccessPrimaryTips;
    @Bind(R.id.trade_success_secondary_tips)
    TextView     mTradeSuccessSecondaryTips;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_submit_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The success layout is reused here: the primary tip shows the car issue message instead
        // of its default text.
        mTradeSuccessPrimaryTips.setText(getString(R.string.car_issue_message));
        mSuccessPanel.setShowDividers(LinearLayout.SHOW_DIVIDER_END);
        // INVISIBLE rather than GONE, so the hidden price panel and secondary tip still take their
        // space and the layout does not shift.
        mPricePanel.setVisibility(View.INVISIBLE);
        mTradeSuccessSecondaryTips.setVisibility(View.INVISIBLE);
        setTabTitle(R.string.title_submit_success);

        // Clearing the car id and the two saved preferences resets the submission, so the next one
        // starts empty instead of reusing this car's data.
        Account account = Account.getAccount(this);
        account.clearCarId();

        SharePreferenceUtils utils = SharePreferenceUtils.getInstance(this);
        utils.remove(Constants.TAG_CAR_DESCRIBE);
        utils.remove(Constants.TAG_DATA_SENT);

    }


    @OnClick(R.id.check_order_btn)
    public void onClick() {
        Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP, if MainActivity is already in the back stack, the activities above it,
        // this one included, are finished instead of a new copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back first starts MainActivity through the same path as the button, then super finishes
        // this activity.
        onClick();
        super.onBackPressed();
    }
}
