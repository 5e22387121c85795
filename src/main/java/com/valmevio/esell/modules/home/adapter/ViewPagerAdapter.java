/*
 * Feeds a ViewPager from a fixed list of ImageViews. Each page is the list's own view object: it
 * is added to the container when the pager asks for that position and removed when the pager drops
 * it, so the same views are reused rather than built anew.
 */
package com.valmevio.esell.modules.home.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Pages over the given banner views, one page each.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private List<ImageView> mViews;

    public ViewPagerAdapter(List<ImageView> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the view itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
