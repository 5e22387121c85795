/*
 * Delegate for a list holding exactly one row: it ignores the item and position, matches only when
 * count is 1, and uses the shared text layout.
 */
package com.valmevio.library.app;

import com.valmevio.library.R;
import com.valmevio.library.widegt.AdapterDelegate;

class ChooserCommonDelegate<T> implements AdapterDelegate<T> {
	private int mItemViewType;

	public ChooserCommonDelegate(int viewType) {
		mItemViewType = viewType;
	}

	@Override
	public int getLayoutRes() {
		return R.layout.selectable_dialog_text;
	}

	@Override
	public boolean isForViewType(T item, int count, int position) {
		return count == 1;// 只有一个
	}

	@Override
	public int getItemViewType() {
		return mItemViewType;
	}
}
