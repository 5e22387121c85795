/*
 * Dialog pinned to the bottom of the screen at full width, showing a price and a trade button. The
 * layout and window settings are applied in the constructor, so the views exist as soon as the
 * object does, and the caller supplies the price text and the button's click handler.
 */
package com.valmevio.esell.widegt;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valmevio.esell.R;

/**
 * 底部gravity为bottom 时候的使用
 * 
 */
public class TradeDialog extends Dialog {
	private Button mTradeBtn;
	private TextView mPrice;

	public TradeDialog(Context context) {
		super(context, R.style.SelectPhotoDialog);

		setContentView(R.layout.dialog_trade_layout);
		mTradeBtn = (Button) findViewById(R.id.trade_btn);
		mPrice = (TextView) findViewById(R.id.price);

		Window dialogWindow = getWindow();
		// The width and height must be set on the window after setContentView, since the style
		// alone does not stretch the dialog to full width.
		dialogWindow.setLayout(
				ViewGroup.LayoutParams.MATCH_PARENT ,// 宽度全屏
				ViewGroup.LayoutParams.WRAP_CONTENT// 自适应高度
		);

		dialogWindow.setGravity(Gravity.BOTTOM);// 设置位置
		// A tap outside the dialog cancels it.
		setCanceledOnTouchOutside(true);
	}

	public void setPrice(CharSequence price){
		mPrice.setText(price);
	}
	public String getPrice(){
		return mPrice.getText().toString();
	}
	/**
	 * Only the trade button gets this listener; a click does not dismiss the dialog unless the
	 * listener does so.
	 */
	public void setOnClickListener(View.OnClickListener listener) {
		mTradeBtn.setOnClickListener(listener);
	}
}
