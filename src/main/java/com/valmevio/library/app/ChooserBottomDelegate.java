/*
 * Delegate for the last row of a selectable list, on the shared text layout; with 3 rows it
 * matches only position 2, and a lone row matches as well.
 */
package com.valmevio.library.app;

import com.valmevio.library.R;
import com.valmevio.library.widegt.AdapterDelegate;

class ChooserBottomDelegate<T> implements AdapterDelegate<T> {
	private int mItemViewType;

	public ChooserBottomDelegate(int viewType) {
		mItemViewType = viewType;
	}

	@Override
	public int getLayoutRes() {
		return R.layout.selectable_dialog_text;
	}

	@Override
	public boolean isForViewType(T item, int count, int position) {
		return count - 1 == position;// 末尾
	}

	@Override
	public int getItemViewType() {
		return mItemViewType;
	}
}
