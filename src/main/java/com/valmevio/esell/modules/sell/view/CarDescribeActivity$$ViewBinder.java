/*
 * Connects CarDescribeActivity's annotated fields and handlers to the views of its inflated
 * layout. bind looks up each view by id through the Finder and casts it into the matching field.
 * It then attaches listeners that forward clicks, check changes and finished text edits to the
 * activity's onClick, onCheckedChanged and onTextChanged. Each description string names the field
 * or method the view is wanted for, so a failed required lookup reports which binding broke.
 * unbind nulls the same eleven fields that bind assigns.
 */
package com.valmevio.esell.modules.sell.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmevio.esell.R;
import com.valmevio.esell.view.MyGridView;

public class CarDescribeActivity$$ViewBinder<T extends CarDescribeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup so that a listener can be attached to the same view
    // right after its cast into a field.
    View view;
    view = finder.findRequiredView(source, R.id.dsc_edit_dsc, "field 'mDscEditDsc'");
    target.mDscEditDsc = finder.castView(view, R.id.dsc_edit_dsc, "field 'mDscEditDsc'");
    view = finder.findRequiredView(source, R.id.dsc_grid_photo, "field 'mDscGridPhoto'");
    target.mDscGridPhoto = finder.castView(view, R.id.dsc_grid_photo, "field 'mDscGridPhoto'");
    view = finder.findRequiredView(source, R.id.dsc_text_manuf, "field 'mDscTextManuf' and method 'onClick'");
    target.mDscTextManuf = finder.castView(view, R.id.dsc_text_manuf, "field 'mDscTextManuf'");
    // A DebouncingOnClickListener drops clicks that arrive before the previous one has been
    // handled, so doClick passes at most one tap at a time to the shared onClick, which tells the
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dsc_edit_mileage, "field 'mDscEditMileage'");
    target.mDscEditMileage = finder.castView(view, R.id.dsc_edit_mileage, "field 'mDscEditMileage'");
    view = finder.findRequiredView(source, R.id.dsc_text_maType, "field 'mDscTextMaType' and method 'onClick'");
    target.mDscTextMaType = finder.castView(view, R.id.dsc_text_maType, "field 'mDscTextMaType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cast to CompoundButton is needed because setOnCheckedChangeListener is not on View. Both
    // checkboxes feed the single onCheckedChanged, which switches on the button id.
    view = finder.findRequiredView(source, R.id.dsc_switch_isrepair, "field 'mDscSwitchIsrepair' and method 'onCheckedChanged'");
    target.mDscSwitchIsrepair = finder.castView(view, R.id.dsc_switch_isrepair, "field 'mDscSwitchIsrepair'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.dsc_edit_repair, "field 'mDscEditRepair'");
    target.mDscEditRepair = finder.castView(view, R.id.dsc_edit_repair, "field 'mDscEditRepair'");
    view = finder.findRequiredView(source, R.id.dsc_switch_isInsur, "field 'mDscSwitchIsInsur' and method 'onCheckedChanged'");
    target.mDscSwitchIsInsur = finder.castView(view, R.id.dsc_switch_isInsur, "field 'mDscSwitchIsInsur'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.dsc_edit_insur, "field 'mDscEditInsur'");
    target.mDscEditInsur = finder.castView(view, R.id.dsc_edit_insur, "field 'mDscEditInsur'");
    // This view is both stored in a field and given a text watcher, so the activity reacts
    // whenever its label text changes.
    view = finder.findRequiredView(source, R.id.dsc_text_extraConfig, "field 'mDscTextExtraConfig' and method 'onTextChanged'");
    target.mDscTextExtraConfig = finder.castView(view, R.id.dsc_text_extraConfig, "field 'mDscTextExtraConfig'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      // Only afterTextChanged forwards to the activity; the other two TextWatcher callbacks are
      // left empty. The activity's onTextChanged is declared with the AFTER_TEXT_CHANGED callback
      // and takes the Editable.
      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChanged(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dsc_edit_extraConfig, "field 'mDscEditExtraConfig'");
    target.mDscEditExtraConfig = finder.castView(view, R.id.dsc_edit_extraConfig, "field 'mDscEditExtraConfig'");
    // The save button and the extra-config row are bound for clicks only and get no field, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.dsc_btn_save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dsc_text_extraConfig_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, so the activity no longer refers to the inflated views.
   */
  @Override
  public void unbind(T target) {
    target.mDscEditDsc = null;
    target.mDscGridPhoto = null;
    target.mDscTextManuf = null;
    target.mDscEditMileage = null;
    target.mDscTextMaType = null;
    target.mDscSwitchIsrepair = null;
    target.mDscEditRepair = null;
    target.mDscSwitchIsInsur = null;
    target.mDscEditInsur = null;
    target.mDscTextExtraConfig = null;
    target.mDscEditExtraConfig = null;
  }
}
