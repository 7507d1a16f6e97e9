/*
 * Connects a SpecificationsFragment to its inflated layout. bind looks up each required view by
 * id, casts it and stores it in the fragment's matching field. It then attaches debounced click
 * listeners to two buttons, which call nextClick and insertClick. The returned InnerUnbinder keeps
 * the target and both button views, so a later unbind can null the fields and detach the
 * listeners; it may be called only once.
 */
package com.quaderel.eram.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quaderel.eram.R;

public class SpecificationsFragment$$ViewBinder<T extends com.quaderel.eram.fragment.SpecificationsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each button view can be recorded on it as soon as that view
    // is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the supplied description when the layout lacks the id, so every
    // one of these views must exist in the layout. castView reports a type mismatch with the same
    // description.
    view = finder.findRequiredView(source, R.id.spinnerCountry, "field 'spinnerCountry'");
    target.spinnerCountry = (Spinner) finder.castView(view, R.id.spinnerCountry, "field 'spinnerCountry'");
    view = finder.findRequiredView(source, R.id.spinnerOstan, "field 'spinnerOstan'");
    target.spinnerOstan = (Spinner) finder.castView(view, R.id.spinnerOstan, "field 'spinnerOstan'");
    view = finder.findRequiredView(source, R.id.spinnerCity, "field 'spinnerCity'");
    target.spinnerCity = (Spinner) finder.castView(view, R.id.spinnerCity, "field 'spinnerCity'");
    view = finder.findRequiredView(source, R.id.input_name_agency, "field 'input_name_agency'");
    target.input_name_agency = (EditText) finder.castView(view, R.id.input_name_agency, "field 'input_name_agency'");
    view = finder.findRequiredView(source, R.id.input_manger_agency, "field 'input_manger_agency'");
    target.input_manger_agency = (EditText) finder.castView(view, R.id.input_manger_agency, "field 'input_manger_agency'");
    view = finder.findRequiredView(source, R.id.input_family_manger_agency, "field 'input_family_manger_agency'");
    target.input_family_manger_agency = (EditText) finder.castView(view, R.id.input_family_manger_agency, "field 'input_family_manger_agency'");
    view = finder.findRequiredView(source, R.id.input_national_code_manger_agency, "field 'input_national_code_manger_agency'");
    target.input_national_code_manger_agency = (EditText) finder.castView(view, R.id.input_national_code_manger_agency, "field 'input_national_code_manger_agency'");
    view = finder.findRequiredView(source, R.id.input_tell, "field 'input_tell'");
    target.input_tell = (EditText) finder.castView(view, R.id.input_tell, "field 'input_tell'");
    view = finder.findRequiredView(source, R.id.input_mobile, "field 'input_mobile'");
    target.input_mobile = (EditText) finder.castView(view, R.id.input_mobile, "field 'input_mobile'");
    view = finder.findRequiredView(source, R.id.input_email, "field 'input_email'");
    target.input_email = (EditText) finder.castView(view, R.id.input_email, "field 'input_email'");
    view = finder.findRequiredView(source, R.id.btnNext, "method 'nextClick'");
    // Kept so unbind can remove this listener; without it, the button would still call into the
    // fragment after unbinding.
    unbinder.nextView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap runs nextClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnInsert, "method 'insertClick'");
    unbinder.insertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.insertClick();
      }
    });
    return unbinder;
  }

  /**
   * Overriding this lets a subclass supply its own InnerUnbinder, for example one that clears
   * extra fields in unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound fragment and both button views; setting target to null marks the bindings as
   * cleared.
   */
  protected static class InnerUnbinder<T extends com.quaderel.eram.fragment.SpecificationsFragment> implements Unbinder {
    private T target;

    View nextView;

    View insertView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every view field bound in bind and detaches both click listeners; any field added to
     * bind needs clearing here too.
     */
    protected void unbind(T target) {
      target.spinnerCountry = null;
      target.spinnerOstan = null;
      target.spinnerCity = null;
      target.input_name_agency = null;
      target.input_manger_agency = null;
      target.input_family_manger_agency = null;
      target.input_national_code_manger_agency = null;
      target.input_tell = null;
      target.input_mobile = null;
      target.input_email = null;

      nextView.setOnClickListener(null);
      insertView.setOnClickListener(null);
    }
  }
}
