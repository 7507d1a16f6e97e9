/*
 * Wires a RequestNewEstate screen to its layout. bind looks up each required view by id in the
 * given source, casts it and stores it in the matching field of the target. It then attaches a
 * click listener to the insert button that calls target.insert(). The returned InnerUnbinder
 * remembers the target and that button, so unbind() can later null every bound field and detach
 * the listener. bind must run before any of those fields are read, and unbind may run only once
 * per bind.
 */
package com.quaderel.eram;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class RequestNewEstate$$ViewBinder<T extends RequestNewEstate> implements ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout lacking any of these ids makes binding
   * fail with an exception carrying the quoted description instead of leaving a null field.
   * castView likewise fails if the found view is not an EditText or Spinner.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.input_name, "field 'input_name'");
    target.input_name = (EditText) finder.castView(view, R.id.input_name, "field 'input_name'");
    view = (View) finder.findRequiredView(source, R.id.input_description, "field 'input_description'");
    target.input_description = (EditText) finder.castView(view, R.id.input_description, "field 'input_description'");
    view = (View) finder.findRequiredView(source, R.id.input_tell, "field 'input_tell'");
    target.input_tell = (EditText) finder.castView(view, R.id.input_tell, "field 'input_tell'");
    view = (View) finder.findRequiredView(source, R.id.spinnerStatus, "field 'spinnerStatus'");
    target.spinnerStatus = (Spinner) finder.castView(view, R.id.spinnerStatus, "field 'spinnerStatus'");
    view = (View) finder.findRequiredView(source, R.id.spinnerTypeEstate, "field 'spinnerTypeEstate'");
    target.spinnerTypeEstate = (Spinner) finder.castView(view, R.id.spinnerTypeEstate, "field 'spinnerTypeEstate'");
    view = (View) finder.findRequiredView(source, R.id.spinnerYearsEstate, "field 'spinnerYearsEstate'");
    target.spinnerYearsEstate = (Spinner) finder.castView(view, R.id.spinnerYearsEstate, "field 'spinnerYearsEstate'");
    view = (View) finder.findRequiredView(source, R.id.spinnerSleepCount, "field 'spinnerSleepCount'");
    target.spinnerSleepCount = (Spinner) finder.castView(view, R.id.spinnerSleepCount, "field 'spinnerSleepCount'");
    view = (View) finder.findRequiredView(source, R.id.spinnerMinRahn, "field 'spinnerMinRahn'");
    target.spinnerMinRahn = (Spinner) finder.castView(view, R.id.spinnerMinRahn, "field 'spinnerMinRahn'");
    view = (View) finder.findRequiredView(source, R.id.spinnerMaxRahn, "field 'spinnerMaxRahn'");
    target.spinnerMaxRahn = (Spinner) finder.castView(view, R.id.spinnerMaxRahn, "field 'spinnerMaxRahn'");
    view = (View) finder.findRequiredView(source, R.id.spinnerMinLease, "field 'spinnerMinLease'");
    target.spinnerMinLease = (Spinner) finder.castView(view, R.id.spinnerMinLease, "field 'spinnerMinLease'");
    view = (View) finder.findRequiredView(source, R.id.spinnerMaxLease, "field 'spinnerMaxLease'");
    target.spinnerMaxLease = (Spinner) finder.castView(view, R.id.spinnerMaxLease, "field 'spinnerMaxLease'");
    view = (View) finder.findRequiredView(source, R.id.spinnerMinPrice, "field 'spinnerMinPrice'");
    target.spinnerMinPrice = (Spinner) finder.castView(view, R.id.spinnerMinPrice, "field 'spinnerMinPrice'");
    view = (View) finder.findRequiredView(source, R.id.spinnerMaxPrice, "field 'spinnerMaxPrice'");
    target.spinnerMaxPrice = (Spinner) finder.castView(view, R.id.spinnerMaxPrice, "field 'spinnerMaxPrice'");
    view = (View) finder.findRequiredView(source, R.id.spinnerArea, "field 'spinnerArea'");
    target.spinnerArea = (Spinner) finder.castView(view, R.id.spinnerArea, "field 'spinnerArea'");
    view = (View) finder.findRequiredView(source, R.id.spinnerTimeCredit, "field 'spinnerTimeCredit'");
    target.spinnerTimeCredit = (Spinner) finder.castView(view, R.id.spinnerTimeCredit, "field 'spinnerTimeCredit'");
    // The button goes into no target field; it is kept on the unbinder only so its listener can be
    // removed at unbind time.
    view = (View) finder.findRequiredView(source, R.id.btnInsert, "method 'insert'");
    unbinder.btnInsertView = view;
    // DebouncingOnClickListener ignores further clicks that arrive while one is still being
    // handled, so rapid repeated taps in that window do not each call insert().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.insert();
      }
    });
    return unbinder;
  }

  /**
   * Protected, so a subclass of this binder can supply an unbinder that also clears extra fields
   * of its own.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target between bind and unbind; a null target marks the bindings as already
   * cleared.
   */
  protected static class InnerUnbinder<T extends RequestNewEstate> implements Unbinder {
    private T target;

    View btnInsertView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the once-only check cannot be bypassed; a second call throws IllegalStateException
     * because the first call nulled target at its end.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulling the fields stops the activity from pointing at the old view tree. Detaching the
     * listener also breaks the button's link back to the target through the anonymous click
     * handler.
     */
    protected void unbind(T target) {
      target.input_name = null;
      target.input_description = null;
      target.input_tell = null;
      target.spinnerStatus = null;
      target.spinnerTypeEstate = null;
      target.spinnerYearsEstate = null;
      target.spinnerSleepCount = null;
      target.spinnerMinRahn = null;
      target.spinnerMaxRahn = null;
      target.spinnerMinLease = null;
      target.spinnerMaxLease = null;
      target.spinnerMinPrice = null;
      target.spinnerMaxPrice = null;
      target.spinnerArea = null;
      target.spinnerTimeCredit = null;
      btnInsertView.setOnClickListener(null);
    }
  }
}
