/*
 * Splash screen that waits one second and then opens MainActivity. onCreate posts an empty message
 * with a 1000 ms delay through a handler bound to this activity. handleMessage ignores the message
 * contents, starts MainActivity and finishes this activity, so back navigation does not return
 * here.
 */
package com.valmevio.esell.modules.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.valmevio.esell.R;
import com.valmevio.esell.base.BaseActivity;
import com.valmevio.library.utils.MessageHandler;
import com.valmevio.library.utils.WeakReferenceHandler;

public final class SplashScreenActivity extends BaseActivity implements MessageHandler {

    private WeakReferenceHandler<MessageHandler> mHandler;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_splash_screen;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new WeakReferenceHandler<>(this);
        mHandler.sendEmptyMessageDelayed(0, 1000L);
    }

    @Override
    public void handleMessage(Message msg) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
