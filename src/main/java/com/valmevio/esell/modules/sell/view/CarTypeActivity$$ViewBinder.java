/*
 * Binds CarTypeActivity's views once its layout exists. bind looks up four list views by id and
 * casts each into the matching activity field. It then hooks the title's left button to back
 * through a debounced listener. findRequiredView throws if an id is absent, naming the field or
 * method in its message. unbind nulls the four view fields again.
 */
package com.valmevio.esell.modules.sell.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmevio.esell.R;

public class CarTypeActivity$$ViewBinder<T extends CarTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_manufacturers, "field 'mListManufacturers'");
    target.mListManufacturers = finder.castView(view, R.id.list_manufacturers, "field 'mListManufacturers'");
    view = finder.findRequiredView(source, R.id.rightCharacterListView, "field 'mRightCharacterListView'");
    target.mRightCharacterListView = finder.castView(view, R.id.rightCharacterListView, "field 'mRightCharacterListView'");
    view = finder.findRequiredView(source, R.id.list_series, "field 'mListSeries'");
    target.mListSeries = finder.castView(view, R.id.list_series, "field 'mListSeries'");
    view = finder.findRequiredView(source, R.id.list_model, "field 'mListModel'");
    target.mListModel = finder.castView(view, R.id.list_model, "field 'mListModel'");
    view = finder.findRequiredView(source, R.id.title_left_btn, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  /**
   * Only the four view fields are cleared; the back-button listener set in bind stays on its view.
   */
  @Override
  public void unbind(T target) {
    target.mListManufacturers = null;
    target.mRightCharacterListView = null;
    target.mListSeries = null;
    target.mListModel = null;
  }
}
