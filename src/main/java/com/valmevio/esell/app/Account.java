/*
 * Keeps the signed-in user's mobile, token, push ID and car ID as one process-wide instance,
 * caching each value in a field and persisting it through SharePreferenceUtils. getAccount must be
 * given a Context; the first call stores its application context, which the lazily built instance
 * then uses to open preferences and read the JPush registration ID. Getters return the field when
 * it is non-empty and otherwise reload it from preferences, defaulting to an empty string. Setters
 * ignore null or empty input, so clear and clearCarId are the only ways to blank a stored value.
 */
package com.valmevio.esell.app;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.valmevio.esell.utils.SharePreferenceUtils;

public class Account {
    private static Context mContext;
    private String mobile;
    private String token;
    private String pushId;
    private String carId;

    private SharePreferenceUtils sharePreferenceUtils;

    private static final String CACHE_NAME_MOBILE = "MOBILE";
    private static final String CACHE_NAME_TOKEN = "TOKEN";
    private static final String CACHE_NAME_PUSH_ID = "PUSH_ID";
    private static final String CACHE_NAME_CAR_ID = "CAR_ID";

    /**
     * Runs once, on first access to SingletonHolder, which comes after getAccount has set
     * mContext; a blank registration ID leaves any stored push ID untouched.
     */
    private Account() {
        sharePreferenceUtils = SharePreferenceUtils.getInstance(mContext);
        setPushId(JPushInterface.getRegistrationID(mContext));
    }

    /**
     * Holder idiom: the class loader builds the instance on first use, so creation is lazy and
     * needs no explicit locking.
     */
    private static class SingletonHolder {
        private static Account instance = new Account();
    }

    public static Account getAccount(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("传入的Context参数不应该为null.");
        }
        // Only the first context is kept; contexts passed by later callers are ignored until
        // logout nulls this field.
        if (mContext == null) {
            mContext = context.getApplicationContext();
        }

        return SingletonHolder.instance;
    }

    /**
     * The stored mobile stays in preferences, so the next getMobile call reloads it.
     */
    public void logout() {
        mContext = null;
        mobile = null;
    }

    public String getCarId() {
        if (!TextUtils.isEmpty(carId)) {
            return carId;
        } else {
            carId = sharePreferenceUtils.get(CACHE_NAME_CAR_ID, "").toString();
            return carId;
        }
    }

    public void setCarId(String carId) {
        if(!TextUtils.isEmpty(carId)){
            this.carId = carId;
            sharePreferenceUtils.put(CACHE_NAME_CAR_ID, carId);
        }
    }

    public void setPushId(String pushId) {
        if (!TextUtils.isEmpty(pushId)) {
            this.pushId = pushId;
            sharePreferenceUtils.put(CACHE_NAME_PUSH_ID, pushId);
        }
    }

    public String getPushId() {
        if (!TextUtils.isEmpty(pushId)) {
            return pushId;
        } else {
            pushId = sharePreferenceUtils.get(CACHE_NAME_PUSH_ID, "").toString();
            return pushId;
        }
    }

    public String getMobile() {
        if (!TextUtils.isEmpty(mobile)) {
            return mobile;
        } else {
            mobile = sharePreferenceUtils.get(CACHE_NAME_MOBILE, "").toString();
            return mobile;
        }
    }

    public void setMobile(String mobile) {
        if (!TextUtils.isEmpty(mobile)) {
            this.mobile = mobile;
            sharePreferenceUtils.put(CACHE_NAME_MOBILE, mobile);
        }
    }

    public void clearCarId(){
        carId = "";
        sharePreferenceUtils.put(CACHE_NAME_CAR_ID, carId);
    }

    /**
     * Blanks mobile, token and push ID both in memory and in preferences; the car ID is kept and
     * has its own clearCarId.
     */
    public void clear(){
        mobile = "";
        token = "";
        pushId = "";
        sharePreferenceUtils.put(CACHE_NAME_MOBILE, mobile);
        sharePreferenceUtils.put(CACHE_NAME_TOKEN, token);
        sharePreferenceUtils.put(CACHE_NAME_PUSH_ID, pushId);
    }

    public String getToken() {
        if (!TextUtils.isEmpty(token)) {
            return token;
        } else {
            token = sharePreferenceUtils.get(CACHE_NAME_TOKEN, "").toString();
            return token;
        }
    }

    public void setToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            this.token = token;
            sharePreferenceUtils.put(CACHE_NAME_TOKEN, token);
        }
    }
}
