package com.valmevio.library.widegt;

/**
 * 说明：
 * <strong>请使用{@link AdapterDelegateManager}管理代理</strong>
 *
 * @see AdapterDelegateManager
 */

public interface AdapterDelegate<T> {
	/**
	 * Item view type
	 *
	 * @return Item view type
	 */
	int getItemViewType();

	/**
	 * 布局id
	 *
	 * @return 布局id
	 */
	int getLayoutRes();

	/**
	 * 判断绑定的Item是否为对应
	 *
	 * @param item     数据
	 * @param position 游标
	 * @param count    数目
	 * @return true则使用当前代理
	 */
	boolean isForViewType(T item, int count, int position);
}
