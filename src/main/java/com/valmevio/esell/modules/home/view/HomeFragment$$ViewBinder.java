/*
 * Wires HomeFragment to its inflated layout with ButterKnife's Finder. Each id is looked up as a
 * required view, and three of them are cast into the fragment's fields. The pager and both title
 * buttons get debouncing click listeners that all forward to the single target.onClick. Unbinding
 * clears the three fields, and the listeners stay on the views.
 */
package com.valmevio.esell.modules.home.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmevio.esell.R;

public class HomeFragment$$ViewBinder<T extends com.valmevio.esell.modules.home.view.HomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string only labels the failure message if the view is missing or has the
        // wrong type.
        view = finder.findRequiredView(source, R.id.stories_ll, "field 'storiesLl'");
        target.storiesLl = finder.castView(view, R.id.stories_ll, "field 'storiesLl'");
        view = finder.findRequiredView(source, R.id.home_view_pager, "field 'mViewPager' and method 'onClick'");
        target.mViewPager = finder.castView(view, R.id.home_view_pager, "field 'mViewPager'");
        // DebouncingOnClickListener drops rapid repeat taps before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.view_pager_item, "field 'viewPagerItem'");
        target.viewPagerItem = finder.castView(view, R.id.view_pager_item, "field 'viewPagerItem'");
        // The title buttons are not stored in fields. They are looked up only to attach the click
        // listener.
        view = finder.findRequiredView(source, R.id.title_left_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title_right_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.storiesLl = null;
        target.mViewPager = null;
        target.viewPagerItem = null;
    }
}
