/*
 * Abstract list adapter whose rows are typed by registered delegates. getItemViewType passes the
 * item, count and position to the delegate manager. getView then looks up that type's layout,
 * builds a ViewHolder from it and the recycled view, and hands it to the subclass's convert. Add
 * delegates before the adapter is set on a list, because ListView reads getViewTypeCount at that
 * point.
 */
package com.valmevio.library.widegt;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 说明：封装通用的适配器
 */

public abstract class CommonAdapter<T> extends BaseAdapter {
	/**
	 * Held by reference, not copied; getCount and getItem read it directly, so positions follow
	 * its current contents.
	 */
	protected List<T> mData;
	protected Context mContext;
	private AdapterDelegateManager<T> mDelegateManager;

	public CommonAdapter(Context context, List<T> data) {
		mData = data;
		mContext = context;
		mDelegateManager = new AdapterDelegateManager<>();
	}

	protected void addDelegate(@NonNull AdapterDelegate<T> delegate) {
		mDelegateManager.addDelegate(delegate);
	}

	protected void removeDelegate(@NonNull AdapterDelegate<T> delegate) {
		mDelegateManager.removeDelegate(delegate);
	}

	protected void clearDelegate() {
		mDelegateManager.clear();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public int getViewTypeCount() {
		return mDelegateManager.getCount();
	}

	@Override
	public int getItemViewType(int position) {
		return mDelegateManager.getItemViewType(getItem(position), getCount(), position);
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int itemViewType = getItemViewType(position);
		int mLayoutId = mDelegateManager.getLayoutRes(itemViewType);
		ViewHolder holder = ViewHolder.newInstance(mContext, position,
				convertView, parent, mLayoutId, itemViewType);
		T data = getItem(position);
		convert(holder, data);
		return holder.getConvertView();
	}

	protected abstract void convert(ViewHolder holder, T data);
}
