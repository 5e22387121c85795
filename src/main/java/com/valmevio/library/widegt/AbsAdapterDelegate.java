/*
 * Plain AdapterDelegate that returns the view type and layout given to its constructor, both 0
 * when left out. Since isForViewType always returns false, a subclass must override it to match
 * any row.
 */
package com.valmevio.library.widegt;

public class AbsAdapterDelegate<T> implements AdapterDelegate<T> {
	private int viewType;
	private int layoutRes;

	public AbsAdapterDelegate() {
	}

	public AbsAdapterDelegate(int layoutRes) {
		this.layoutRes = layoutRes;
	}

	public AbsAdapterDelegate(int viewType, int layoutRes) {
		this.viewType = viewType;
		this.layoutRes = layoutRes;
	}

	@Override
	public int getItemViewType() {
		return viewType;
	}

	@Override
	public int getLayoutRes() {
		return layoutRes;
	}

	@Override
	public boolean isForViewType(T item, int count, int position) {
		return false;
	}
}
