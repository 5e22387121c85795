/*
 * Holds an ordered list of row delegates. getItemViewType asks them from the last added backwards
 * and returns the type of the first match, and getLayoutRes maps a type back to the first delegate
 * that has it.
 */
package com.valmevio.library.widegt;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a row's delegate: the one added last whose isForViewType matches, else the first one.
 */
public class AdapterDelegateManager<T> {
	private final List<AdapterDelegate<T>> mDelegates = new ArrayList<>();

	public void addDelegate(@NonNull AdapterDelegate<T> delegate) {
		mDelegates.add(delegate);
	}

	public void removeDelegate(@NonNull AdapterDelegate<T> delegate) {
		mDelegates.remove(delegate);
	}

	public void clear() {
		mDelegates.clear();
	}

	public int getCount() {
		return mDelegates.size();
	}

	public int getItemViewType(T item, int count, int position) {
		// Searching from the end lets a delegate added later take over rows that an earlier one
		// also accepts.
		for (int i = mDelegates.size() - 1; i >= 0; i--) {
			if (mDelegates.get(i).isForViewType(item, count, position)) {
				return mDelegates.get(i).getItemViewType();
			}
		}
		// With no delegates added, both fallbacks throw IndexOutOfBoundsException, so at least one
		// must be added first.
		return mDelegates.get(0).getItemViewType();
	}

	public int getLayoutRes(int viewType) {
		for (AdapterDelegate<T> delegate : mDelegates) {
			// If two delegates share a view type, the earliest one's layout wins here, even when
			// getItemViewType chose a later one.
			if (delegate.getItemViewType() == viewType) {
				return delegate.getLayoutRes();
			}
		}
		return mDelegates.get(0).getLayoutRes();
	}
}
