/*
 * Delegate for rows that are neither first nor last, on the shared text layout; with 4 rows it
 * matches positions 1 and 2, and with 2 or fewer rows it matches none.
 */
package com.valmevio.library.app;

import com.valmevio.library.R;
import com.valmevio.library.widegt.AdapterDelegate;

class ChooserMiddleDelegate<T> implements AdapterDelegate<T> {
	private int mItemViewType;

	public ChooserMiddleDelegate(int viewType) {
		mItemViewType = viewType;
	}

	@Override
	public int getLayoutRes() {
		return R.layout.selectable_dialog_text;
	}

	@Override
	public boolean isForViewType(T item, int count, int position) {
		return position + 1 != count && position != 0;// 非首尾
	}

	@Override
	public int getItemViewType() {
		return mItemViewType;
	}
}
