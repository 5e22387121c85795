/*
 * A reusable holder for adapter rows. newInstance either takes the holder stored in a recycled
 * view's tag or inflates a new row and tags it, then sets the position and view type. getView
 * caches findViewById results by id for as long as the row lives.
 */
package com.valmevio.library.widegt;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder kept as the row view's tag; looked-up views are cached by id.
 */
public class ViewHolder {
	private final SparseArray<View> mViews = new SparseArray<>();
	private final View mConvertView;
	private int mPosition;
	private int mItemViewType;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		// attachToRoot is false because the list adds the row itself; parent is still passed so
		// the row's layout params are built for it.
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// Storing itself as the tag is what lets newInstance find this holder again when the row
		// view is recycled.
		mConvertView.setTag(this);
	}

	public static ViewHolder newInstance(Context context, int position, View convertView,
										 ViewGroup parent, int layoutId, int itemViewType) {
		ViewHolder holder;
		// A recycled view keeps the layout it was inflated with, and layoutId is ignored on this
		// path, so a convertView must come from a row of the same view type.
		if (convertView != null && convertView.getTag() instanceof ViewHolder) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder(context, parent, layoutId);
		}
		holder.mPosition = position;
		holder.mItemViewType = itemViewType;
		return holder;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int id) {
		View view = mViews.get(id);
		if (view == null) {
			view = mConvertView.findViewById(id);
			// An id that isn't found is stored as null, which reads as not cached, so it is looked
			// up again on the next call.
			mViews.put(id, view);
		}
		// The cast is unchecked: asking for the wrong view class fails with ClassCastException at
		// the caller's assignment.
		return (T) view;
	}

	public View getConvertView() {
		return mConvertView;
	}

	public int getPosition() {
		return mPosition;
	}

	public int getItemViewType() {
		return mItemViewType;
	}
}
