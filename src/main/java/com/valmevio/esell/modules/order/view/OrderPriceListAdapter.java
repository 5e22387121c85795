/*
 * Shows price quotes whose remaining time counts down once a second. startTimer schedules a
 * background task that, while the list has items, sends an empty message through mHandler.
 * handleMessage then updates every quote's time and redraws the list, and convert draws each row.
 * Positions of rows drawn as invalid are collected for isEnabled, and setData clears them when the
 * quotes are replaced.
 */
package com.valmevio.esell.modules.order.view;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valmevio.esell.R;
import com.valmevio.esell.modules.order.model.entity.OrderPrice;
import com.valmevio.esell.utils.TimeUtils;
import com.valmevio.library.utils.MessageHandler;
import com.valmevio.library.utils.WeakReferenceHandler;
import com.valmevio.library.widegt.AbsAdapterDelegate;
import com.valmevio.library.widegt.CommonAdapter;
import com.valmevio.library.widegt.ViewHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Each row counts down its quote's remaining time. Rows whose isInvalid() is true are drawn
 * disabled and cannot be clicked.
 */
public class OrderPriceListAdapter extends CommonAdapter<OrderPrice> implements MessageHandler {

    /**
     * Created anew by each startTimer call. Stays null until the first call, so cancelTimer checks
     * for null.
     */
    private Timer mTimer;

    /**
     * Positions are only added here, by convert, and are removed only when setData clears the
     * whole set.
     */
    private Set<Integer> mInvalidPositions;

    /**
     * Carries the tick from the timer's thread to handleMessage on this adapter.
     */
    private WeakReferenceHandler<MessageHandler> mHandler;

    public OrderPriceListAdapter(Context context, List<OrderPrice> data) {
        super(context, data);
        mInvalidPositions = new HashSet<>();
        mHandler = new WeakReferenceHandler<>(this);
        addDelegate(new AbsAdapterDelegate<OrderPrice>(R.layout.item_order_layout));
    }

    @Override
    protected void convert(ViewHolder holder, OrderPrice info) {
        View view = holder.getConvertView();
        CheckBox checkBox = holder.getView(R.id.order_chooser);
        // The row view carries its checkbox and quote as tags, so a click handler can read both
        // from the view alone.
        view.setTag(R.id.tag_id, checkBox);
        view.setTag(R.id.tag_data, info);
        // mobile
        TextView orderMobile = holder.getView(R.id.order_mobile);
        orderMobile.setText(info.getCusMobile());
        // price
        String priceStr = mContext.getString(R.string.formatter_money_rmb, info.getPrice());
        TextView orderPrice = holder.getView(R.id.order_price);
        orderPrice.setText(priceStr);
        // time
        TextView orderValidTime = holder.getView(R.id.order_valid_time);
        // When isInvalid() returns true, the row is drawn greyed out with the invalid label, and
        // its position is recorded.
        if (info.isInvalid()) {
            //invalid
            orderMobile.setEnabled(false);
            orderPrice.setEnabled(false);
            orderValidTime.setEnabled(false);
            orderValidTime.setText(R.string.price_invalid);
            // Recording the position makes isEnabled return false for it, which keeps the row from
            // being clicked.
            mInvalidPositions.add(holder.getPosition());
        } else {
            orderMobile.setEnabled(true);
            orderPrice.setEnabled(true);
            orderValidTime.setEnabled(true);
            // The text is rebuilt from getLeftTime on every redraw, so each tick's subtraction
            // shows up.
            String validTime = TimeUtils.getDurationTime(info.getLeftTime());
            orderValidTime.setText(validTime);
        }
    }

    @Override
    public boolean isEnabled(int position) {
        return !mInvalidPositions.contains(position);
    }

    public void startTimer() {
        mTimer = new Timer();
        // No initial delay, then one tick every 1000 ms.
        mTimer.schedule(new CountDownTask(), 0, 1000);
    }

    public void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * A null list leaves the adapter empty instead of failing.
     */
    public void setData(List<OrderPrice> datas) {
        mData.clear();
        mInvalidPositions.clear();
        if (datas != null) {
            mData.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public void handleMessage(Message message) {
        int length = mData.size();
        for (int i = 0; i < length; i++) {
            OrderPrice info = mData.get(i);
            // A quote already at or below zero gets setValid(1); any other quote has its left time
            // reduced once per tick.
            if (info.getLeftTime() <= 0) {
                //set invalid
                info.setValid(1);
            } else {
                //decrease time
                info.subtractLeftTimeMillis();
            }
        }
        // Redrawing runs convert again, which is where newly expired rows get recorded as invalid.
        notifyDataSetChanged();
    }

    private final class CountDownTask extends TimerTask {

        @Override
        public void run() {
            // Skips the message while there is nothing to count down.
            if (mData != null && !mData.isEmpty()) {
                mHandler.sendEmptyMessage(0);
            }
        }
    }
}
