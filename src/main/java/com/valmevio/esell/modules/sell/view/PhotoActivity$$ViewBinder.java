/*
 * Binds PhotoActivity's photo grid and explanation overlay to its fields. Clicks on three views go
 * through debounced listeners to the one onClick method: the title's right button, the overlay's
 * dismiss button and the next button. findRequiredView throws when an id is missing, naming the
 * field or method, so the layout must contain all five ids. unbind clears only the two field
 * references.
 */
package com.valmevio.esell.modules.sell.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmevio.esell.R;

public class PhotoActivity$$ViewBinder<T extends PhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo_grid, "field 'mPhotoGrid'");
    target.mPhotoGrid = finder.castView(view, R.id.photo_grid, "field 'mPhotoGrid'");
    view = finder.findRequiredView(source, R.id.photo_explain_layout, "field 'photoExplainLayout'");
    target.photoExplainLayout = finder.castView(view, R.id.photo_explain_layout, "field 'photoExplainLayout'");
    view = finder.findRequiredView(source, R.id.title_right_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dimiss_photo_explain, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.photo_nextbtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mPhotoGrid = null;
    target.photoExplainLayout = null;
  }
}
