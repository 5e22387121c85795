/*
 * Handles JPush broadcasts: stores the registration id on the account, forwards a received
 * notification's parsed push as the order event while MainActivity is in front, and opens
 * MainActivity with the parsed push when a notification is tapped elsewhere. parseJsonFactory
 * reads the notification's extra JSON, picks a Push subclass from its "type" field, and parses
 * "data" into it with Gson.
 */
package com.valmevio.esell.receiver.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.valmevio.esell.app.Account;
import com.valmevio.esell.app.ESellApp;
import com.valmevio.esell.configs.Constants;
import com.valmevio.esell.configs.Events;
import com.valmevio.esell.modules.main.view.MainActivity;
import com.valmevio.esell.utils.PackageUtils;
import com.valmevio.esell.utils.ParseJson;

import org.json.JSONException;
import org.json.JSONObject;

public class EsellPushReceiver extends BroadcastReceiver {

    private static final String TAG = EsellPushReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String action = intent.getAction();

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
            // 获取极光注册id
            String pushId = JPushInterface.getRegistrationID(context);
            Account account = Account.getAccount(context);
            account.setPushId(pushId);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            // 收到通知时, 若主页面在前台则直接分发事件
            String activityName = PackageUtils.getRunningActivityName(context).getClassName();

            // Nothing is posted unless MainActivity is the running activity.
            if (MainActivity.class.getName().equals(activityName)) {

                Push push = parseJsonFactory(bundle);
                if (push != null) {
                    // The push is put into the shared static event object before posting, so
                    // subscribers read it from Events.EVENT_ORDER.data.
                    Events.EVENT_ORDER.data = push;
                    ESellApp.bus.post(Events.EVENT_ORDER);
                }

            }

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {

            // 获取正在运行的Activity
            String activityName = PackageUtils.getRunningActivityName(context).getClassName();
            // If MainActivity is already in front, a tapped notification starts nothing more here.
            if (!MainActivity.class.getName().equals(activityName)) {

                Push push = parseJsonFactory(bundle);
                Intent it = new Intent();
                it.setClass(context, MainActivity.class);

                // With no parsed push, MainActivity still opens, only without the push-source
                // extras.
                if (push != null) {
                    it.putExtra(Constants.EXTRA_KEY_SOURCE, Constants.EXTRA_VALUE_PUSH_SOURCE);
                    it.putExtra(Constants.EXTRA_VALUE_EXTRA, push);
                }

                // NEW_TASK is needed because the receiver's context is not an activity.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(it);
            }
        }
    }

    private Push parseJsonFactory(Bundle bundle) {
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Push push = null;
        try {
            JSONObject jsonObject = new JSONObject(extras);

            // An empty object returns null without reading "type".
            if (jsonObject.length() > 0) {
                int msgType = jsonObject.getInt("type");

                Class<? extends Push> clz = null;
                switch (msgType) {
                    case Events.EVENT_TYPE_ORDER:
                        clz = StateChanged.class;
                        break;
                    case Events.EVENT_TYPE_PRICE_EXPIRY:
                        clz = PriceExpiry.class;
                        break;
                    case Events.EVENT_TYPE_CAMPAIGN:
                        clz = Campaign.class;
                        break;
                    // An unknown type returns null, so no event is posted and no extras are added.
                    default:
                        return null;
                }
                String data = jsonObject.getString("data");
                push = ParseJson.parseJsonByGson(data, clz);
                // The type comes from the outer JSON because "data" is parsed on its own and does
                // not carry it.
                if (push != null) {
                    push.setType(msgType);
                }
            }

        } catch (JSONException e) {
            // A malformed payload or a missing "type" or "data" key ends here and returns null.
            e.printStackTrace();
        }

        return push;
    }
}
