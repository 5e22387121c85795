/*
 * List adapter that draws each item as a text row whose background depends on where the row sits.
 * Four delegates turn position and count into a view type, and that type indexes a background
 * selector loaded at construction: top, middle, bottom, or the one for a lone row. convert turns
 * each item into text and applies the matching background.
 */
package com.valmevio.library.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.TextView;

import com.valmevio.library.R;
import com.valmevio.library.widegt.CommonAdapter;
import com.valmevio.library.widegt.ViewHolder;

import java.util.Arrays;
import java.util.List;

public class SelectableAdapter<T> extends CommonAdapter<T> {
	/**
	 * These values serve both as the delegates' view types and as indexes into mDrawables, so they
	 * must stay within 0 to 3.
	 */
	protected static final int ITEM_TYPE_HEADER = 0;
	protected static final int ITEM_TYPE_MIDDLE = 1;
	protected static final int ITEM_TYPE_FOOTER = 2;
	protected static final int ITEM_TYPE_FOUR_ROUNDED = 3;

	private Drawable[] mDrawables;
	private List<T> mObjects;

	public SelectableAdapter(Context context, List<T> objects) {
		super(context, objects);
		init(context);
	}

	public SelectableAdapter(Context context, T[] objects) {
		this(context, Arrays.asList(objects));
	}

	private void init(Context context) {
		Resources res = context.getResources();

		// convert indexes this array by view type.
		mDrawables = new Drawable[4];
		// Headers
		mDrawables[ITEM_TYPE_HEADER] = res.getDrawable(R.drawable.selector_selectable_dialog_top);
		// Middles
		mDrawables[ITEM_TYPE_MIDDLE] = res.getDrawable(R.drawable.selector_selectable_dialog_middle);
		// footers
		mDrawables[ITEM_TYPE_FOOTER] = res.getDrawable(R.drawable.selector_selectable_dialog_bottom);
		// Fourth rounded
		mDrawables[ITEM_TYPE_FOUR_ROUNDED] = res.getDrawable(R.drawable.selector_selectable_dialog_cancel);

		addDelegate(new ChooserTopDelegate<T>(ITEM_TYPE_HEADER));
		addDelegate(new ChooserMiddleDelegate<T>(ITEM_TYPE_MIDDLE));
		addDelegate(new ChooserBottomDelegate<T>(ITEM_TYPE_FOOTER));
		addDelegate(new ChooserCommonDelegate<T>(ITEM_TYPE_FOUR_ROUNDED));
	}


	@Override
	protected void convert(ViewHolder holder, T item) {
		// The holder carries the type chosen in getView; a value outside 0 to 3 would run past the
		// end of mDrawables.
		int viewType = holder.getItemViewType();
		Log.d(SelectableAdapter.class.getName(), viewType + "");
		CharSequence text;
		// CharSequence items are shown as they are, and other items show their toString, so a null
		// item throws NullPointerException.
		if (item instanceof CharSequence) {
			text = (CharSequence) item;
		} else {
			text = item.toString();
		}
		TextView textView = holder.getView(R.id.selectableDialogItem);
		textView.setText(text);
		// Each row gets its own copy, so that one row's pressed state does not show on the others.
		textView.setBackgroundDrawable(mDrawables[viewType].getConstantState().newDrawable());
	}
}
