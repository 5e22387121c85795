package com.valmevio.esell.modules.sell.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valmevio.esell.app.Account;
import com.valmevio.esell.modules.sell.entity.CarDescribeInfo;
import com.valmevio.esell.modules.sell.model.CarDscribeInteractor;
import com.valmevio.esell.modules.sell.model.CarDscribeInteractorImpl;
import com.valmevio.esell.modules.sell.view.CarDscribeView;
import com.valmevio.esell.net.VolleyUtils;

import java.util.Map;

/**
 * Runs the description screen. On attach it binds any cached description. On save it caches the
 * form, adds the account's car id and credentials, and posts it. On a 1000 result it opens login
 * or submit and sets the sent flag. Once that flag is set, saveCarDsc posts nothing and goes
 * straight to login.
 */
public class CarDscribePresenterImpl implements CarDscribePresenter, CarDscribeInteractor.CarDscInteractorListener {

	private CarDscribeView mView;
	private Context mContext;
	private CarDscribeInteractor mInteractor;
	private Account mAccount;

	public CarDscribePresenterImpl(Context context) {
		mContext = context;
		mInteractor = new CarDscribeInteractorImpl(context);
		mAccount = Account.getAccount(mContext);
	}

	@Override
	public void loadCarDscInfo() {

	}

	@Override
	public void saveCarDsc(CarDescribeInfo info) {

		// Precondition: attachView must have run, because mView is used here without a null check.
		if (!mInteractor.getSendFlag()) {
			mView.showProgress();
			mInteractor.saveSendCache(info);
			Map<String, String> params = VolleyUtils.getDefaultParams();
			String carId = mAccount.getCarId();
			info.setCarId(carId);
			// The bean's fields are added after the default params, so a bean key equal to a
			// default key replaces the default value.
			params.putAll(VolleyUtils.beanToMap(info));
			String token = mAccount.getToken();
			// With a non-empty token, userId is set to the token and userMobile is replaced by the
			// account's mobile. Without a token, neither line runs.
			if(!TextUtils.isEmpty(token)){
				params.put("userId",token);
				params.put("userMobile",mAccount.getMobile());
			}
			mInteractor.saveCarDsc(params, this);
		} else {
			mView.startLoginActivity();
		}
	}

	@Override
	public void attachView(CarDscribeView view) {
		mView = view;
		CarDescribeInfo data = mInteractor.loadDescribeData();
		if(data!=null){
			view.bindCarDsc(data);
		}
	}

	@Override
	public void detachView() {
		// Cancels the pending save before the view and interactor references are dropped.
		mInteractor.cancelAllRequest();
		mView = null;
		mInteractor = null;
	}

	@Override
	public void succeed(int repCode) {
		mView.dismissProgress();
		// Only result code 1000 leads on. Any other code just hides the progress and leaves the
		// sent flag false, so saving can be tried again.
		if(repCode==1000){
			if (TextUtils.isEmpty(mAccount.getToken())) {
				mView.startLoginActivity();
			} else {
				mView.startSubmitActivity();
			}
			// Runs after navigation. From now on getSendFlag is true, so the next saveCarDsc opens
			// login without posting.
			mInteractor.clearSendCache();
		}

	}

	@Override
	public void failed(String rep) {
		mView.dismissProgress();
	}

	@Override
	public void connectFailed(String rep) {
		mView.dismissProgress();
	}
}
