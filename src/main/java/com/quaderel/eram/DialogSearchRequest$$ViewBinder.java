/*
 * Binds the search-filter screen's annotated fields to their views and wires three click handlers,
 * then returns an unbinder that reverses the work. `bind` looks up each view by id and casts it to
 * the field's declared type. For the two date buttons and the send button, it records the view in
 * the unbinder and attaches a debounced click listener that calls the matching method on the
 * target. `InnerUnbinder` later nulls every field and detaches those listeners. It must run after
 * `bind` and only once.
 */
package com.quaderel.eram;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binder for `DialogSearchRequest` or any subclass of it, so a subclass screen can reuse the same
 * bindings.
 */
public class DialogSearchRequest$$ViewBinder<T extends DialogSearchRequest> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so that each view carrying a click listener can be stored on it as
    // soon as that view is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // `findRequiredView` throws when no view with this id exists under `source`, and the quoted
    // description goes into that error message, so a missing layout id fails here rather than as a
    // later null access.
    view = finder.findRequiredView(source, R.id.txtDateFrom, "field 'txtDateFrom'");
    // `castView` converts the found view to the field's declared type and fails with the same
    // description if the view is of a different class.
    target.txtDateFrom = finder.castView(view, R.id.txtDateFrom, "field 'txtDateFrom'");
    view = finder.findRequiredView(source, R.id.txtDateTo, "field 'txtDateTo'");
    target.txtDateTo = finder.castView(view, R.id.txtDateTo, "field 'txtDateTo'");
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txtTell, "field 'txtTell'");
    target.txtTell = finder.castView(view, R.id.txtTell, "field 'txtTell'");
    view = finder.findRequiredView(source, R.id.txtArea, "field 'txtArea'");
    target.txtArea = finder.castView(view, R.id.txtArea, "field 'txtArea'");
    view = finder.findRequiredView(source, R.id.txtSleepCount, "field 'txtSleepCount'");
    target.txtSleepCount = finder.castView(view, R.id.txtSleepCount, "field 'txtSleepCount'");
    view = finder.findRequiredView(source, R.id.txtBuillding, "field 'txtBuillding'");
    target.txtBuillding = finder.castView(view, R.id.txtBuillding, "field 'txtBuillding'");
    view = finder.findRequiredView(source, R.id.txtTypeEstate, "field 'txtTypeEstate'");
    target.txtTypeEstate = finder.castView(view, R.id.txtTypeEstate, "field 'txtTypeEstate'");
    view = finder.findRequiredView(source, R.id.txtStatus, "field 'txtStatus'");
    target.txtStatus = finder.castView(view, R.id.txtStatus, "field 'txtStatus'");
    view = finder.findRequiredView(source, R.id.leaseFrom, "field 'leaseFrom'");
    target.leaseFrom = finder.castView(view, R.id.leaseFrom, "field 'leaseFrom'");
    view = finder.findRequiredView(source, R.id.leaseTo, "field 'leaseTo'");
    target.leaseTo = finder.castView(view, R.id.leaseTo, "field 'leaseTo'");
    view = finder.findRequiredView(source, R.id.rahnFrom, "field 'rahnFrom'");
    target.rahnFrom = finder.castView(view, R.id.rahnFrom, "field 'rahnFrom'");
    view = finder.findRequiredView(source, R.id.rahnTo, "field 'rahnTo'");
    target.rahnTo = finder.castView(view, R.id.rahnTo, "field 'rahnTo'");
    view = finder.findRequiredView(source, R.id.priceFrom, "field 'priceFrom'");
    target.priceFrom = finder.castView(view, R.id.priceFrom, "field 'priceFrom'");
    view = finder.findRequiredView(source, R.id.priceTo, "field 'priceTo'");
    target.priceTo = finder.castView(view, R.id.priceTo, "field 'priceTo'");
    view = finder.findRequiredView(source, R.id.txtTimeCredit, "field 'txtTimeCredit'");
    target.txtTimeCredit = finder.castView(view, R.id.txtTimeCredit, "field 'txtTimeCredit'");
    view = finder.findRequiredView(source, R.id.spinnerTimeCredit, "field 'spinnerTimeCredit'");
    target.spinnerTimeCredit = finder.castView(view, R.id.spinnerTimeCredit, "field 'spinnerTimeCredit'");
    view = finder.findRequiredView(source, R.id.spinnerToRahn, "field 'spinnerToRahn'");
    target.spinnerToRahn = finder.castView(view, R.id.spinnerToRahn, "field 'spinnerToRahn'");
    view = finder.findRequiredView(source, R.id.spinnerFromrahn, "field 'spinnerFromrahn'");
    target.spinnerFromrahn = finder.castView(view, R.id.spinnerFromrahn, "field 'spinnerFromrahn'");
    view = finder.findRequiredView(source, R.id.spinnerToPrice, "field 'spinnerToPrice'");
    target.spinnerToPrice = finder.castView(view, R.id.spinnerToPrice, "field 'spinnerToPrice'");
    view = finder.findRequiredView(source, R.id.spinnerFromPrice, "field 'spinnerFromPrice'");
    target.spinnerFromPrice = finder.castView(view, R.id.spinnerFromPrice, "field 'spinnerFromPrice'");
    // The layout id `spinnerToLease` feeds a field named `spinnerToLeaseSearch`, and the
    // description uses the field name, so error messages name the Java field rather than the id.
    view = finder.findRequiredView(source, R.id.spinnerToLease, "field 'spinnerToLeaseSearch'");
    target.spinnerToLeaseSearch = finder.castView(view, R.id.spinnerToLease, "field 'spinnerToLeaseSearch'");
    view = finder.findRequiredView(source, R.id.spinnerFromLease, "field 'spinnerFromLeaseSearch'");
    target.spinnerFromLeaseSearch = finder.castView(view, R.id.spinnerFromLease, "field 'spinnerFromLeaseSearch'");
    view = finder.findRequiredView(source, R.id.spinnerStatus, "field 'spinnerStatus'");
    target.spinnerStatus = finder.castView(view, R.id.spinnerStatus, "field 'spinnerStatus'");
    view = finder.findRequiredView(source, R.id.spinnerTypeEstate, "field 'spinnerTypeEstate'");
    target.spinnerTypeEstate = finder.castView(view, R.id.spinnerTypeEstate, "field 'spinnerTypeEstate'");
    view = finder.findRequiredView(source, R.id.spinnerBuillding, "field 'spinnerBuillding'");
    target.spinnerBuillding = finder.castView(view, R.id.spinnerBuillding, "field 'spinnerBuillding'");
    view = finder.findRequiredView(source, R.id.spinnerSleepCount, "field 'spinnerSleepCount'");
    target.spinnerSleepCount = finder.castView(view, R.id.spinnerSleepCount, "field 'spinnerSleepCount'");
    view = finder.findRequiredView(source, R.id.spinnerSortField, "field 'spinnerSortField'");
    target.spinnerSortField = finder.castView(view, R.id.spinnerSortField, "field 'spinnerSortField'");
    view = finder.findRequiredView(source, R.id.input_number_estate_search, "field 'input_number_estate_search'");
    target.input_number_estate_search = finder.castView(view, R.id.input_number_estate_search, "field 'input_number_estate_search'");
    // The description names both the field and the method because this one view is bound to a
    // field and also drives a click handler.
    view = finder.findRequiredView(source, R.id.input_date_from, "field 'input_date_from' and method 'FromDateClick'");
    target.input_date_from = finder.castView(view, R.id.input_date_from, "field 'input_date_from'");
    // Kept so that `unbind` can remove the listener. The field alone would not be enough, because
    // it is nulled first.
    unbinder.inputDateFromView = view;
    // `DebouncingOnClickListener` drops further clicks that arrive before the current one has been
    // dispatched, so a double tap opens only one date picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The listener captures `target`, so the activity stays reachable from the view until
        // `unbind` clears the listener.
        target.FromDateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.input_date_to, "field 'input_date_to' and method 'toDateClick'");
    target.input_date_to = finder.castView(view, R.id.input_date_to, "field 'input_date_to'");
    unbinder.inputDateToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toDateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.input_name, "field 'input_name'");
    target.input_name = finder.castView(view, R.id.input_name, "field 'input_name'");
    view = finder.findRequiredView(source, R.id.input_tell, "field 'input_tell'");
    target.input_tell = finder.castView(view, R.id.input_tell, "field 'input_tell'");
    view = finder.findRequiredView(source, R.id.input_area, "field 'input_area'");
    target.input_area = finder.castView(view, R.id.input_area, "field 'input_area'");
    view = finder.findRequiredView(source, R.id.radioGroupSort, "field 'radioGroupSort'");
    target.radioGroupSort = finder.castView(view, R.id.radioGroupSort, "field 'radioGroupSort'");
    view = finder.findRequiredView(source, R.id.Asc, "field 'radioButtonAsc'");
    target.radioButtonAsc = finder.castView(view, R.id.Asc, "field 'radioButtonAsc'");
    view = finder.findRequiredView(source, R.id.Desc, "field 'radioButtonDesc'");
    target.radioButtonDesc = finder.castView(view, R.id.Desc, "field 'radioButtonDesc'");
    // `btnSend` has no field on the target, only a method, so this view is held only by the
    // unbinder.
    view = finder.findRequiredView(source, R.id.btnSend, "method 'sendClick'");
    unbinder.sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sendClick();
      }
    });
    // The caller must keep this object and call `unbind` to release the view references and
    // listeners.
    return unbinder;
  }

  /**
   * Protected hook so that a subclass binder can return its own `InnerUnbinder` subclass that
   * clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until it is unbound, plus the three views that received click listeners.
   */
  protected static class InnerUnbinder<T extends DialogSearchRequest> implements Unbinder {
    /**
     * A null value marks the bindings as already cleared.
     */
    private T target;

    View inputDateFromView;

    View inputDateToView;

    View sendView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call fails loudly instead of silently touching the nulled fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after the overload has run, so the overload always receives a non-null
      // target.
      target = null;
    }

    /**
     * Nulls every field set by `bind`, then detaches the three listeners. It assumes `bind`
     * completed, because the three stored views are dereferenced without a check.
     */
    protected void unbind(T target) {
      target.txtDateFrom = null;
      target.txtDateTo = null;
      target.txtName = null;
      target.txtTell = null;
      target.txtArea = null;
      target.txtSleepCount = null;
      target.txtBuillding = null;
      target.txtTypeEstate = null;
      target.txtStatus = null;
      target.leaseFrom = null;
      target.leaseTo = null;
      target.rahnFrom = null;
      target.rahnTo = null;
      target.priceFrom = null;
      target.priceTo = null;
      target.txtTimeCredit = null;
      target.spinnerTimeCredit = null;
      target.spinnerToRahn = null;
      target.spinnerFromrahn = null;
      target.spinnerToPrice = null;
      target.spinnerFromPrice = null;
      target.spinnerToLeaseSearch = null;
      target.spinnerFromLeaseSearch = null;
      target.spinnerStatus = null;
      target.spinnerTypeEstate = null;
      target.spinnerBuillding = null;
      target.spinnerSleepCount = null;
      target.spinnerSortField = null;
      target.input_number_estate_search = null;
      target.input_date_from = null;
      target.input_date_to = null;
      target.input_name = null;
      target.input_tell = null;
      target.input_area = null;
      target.radioGroupSort = null;
      target.radioButtonAsc = null;
      target.radioButtonDesc = null;

      // Removing the listeners drops the anonymous callbacks that hold the target, so the views no
      // longer keep the activity alive.
      inputDateFromView.setOnClickListener(null);
      inputDateToView.setOnClickListener(null);
      sendView.setOnClickListener(null);
    }
  }
}
