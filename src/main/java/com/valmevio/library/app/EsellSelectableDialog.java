/*
 * Full-width dialog anchored to the bottom of the screen that shows a list of choices above a
 * cancel button. The constructor inflates the layout and wires the views, so setListAdapter and
 * setOnItemClickListener only pass their arguments on to the list. A tap on cancel or outside the
 * dialog dismisses it.
 */
package com.valmevio.library.app;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valmevio.library.R;

/**
 * 选择窗口
 */

public class EsellSelectableDialog extends Dialog implements View.OnClickListener {

	private ListView mSelectableView;

	public EsellSelectableDialog(Context context) {
		super(context, R.style.SelectPhotoDialog);

		setContentView(R.layout.dialog_select_view);
		mSelectableView = findViewById(R.id.selectable_id);
		findViewById(R.id.select_cancel).setOnClickListener(this);

		Window dialogWindow = getWindow();

		dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialogWindow.setGravity(Gravity.BOTTOM);
		setCanceledOnTouchOutside(true);
	}

	public void setListAdapter(SelectableAdapter<?> adapter) {
		mSelectableView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		// Only the cancel button is registered with this listener, so the clicked view is not
		// checked.
		dismiss();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mSelectableView.setOnItemClickListener(listener);
	}
}
