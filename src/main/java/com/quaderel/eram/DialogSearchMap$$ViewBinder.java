/*
 * Connects the map search dialog's two spinners to their fields and wires the send button to
 * click(). bind casts each required view into its field, keeps the button's view in the unbinder
 * and gives it a debounced click listener. unbind clears both fields and the listener, and may be
 * called once.
 */
package com.quaderel.eram;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class DialogSearchMap$$ViewBinder<T extends DialogSearchMap> implements ViewBinder<T> {
  /**
   * A missing id fails here with the description string naming the field, before any listener is
   * attached.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.spinnerTypeEstateSearch, "field 'spinnerTypeEstateSearch'");
    target.spinnerTypeEstateSearch = finder.castView(view, R.id.spinnerTypeEstateSearch, "field 'spinnerTypeEstateSearch'");
    view = finder.findRequiredView(source, R.id.spinnerTypeStatus, "field 'spinnerTypeStatus'");
    target.spinnerTypeStatus = finder.castView(view, R.id.spinnerTypeStatus, "field 'spinnerTypeStatus'");
    view = finder.findRequiredView(source, R.id.btnSend, "method 'click'");
    // The button has no field on the target, so this is the only reference unbind can use to
    // detach its listener.
    unbinder.btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DialogSearchMap> implements Unbinder {
    private T target;

    View btnSendView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The first unbind nulls target, so a second call throws instead of clearing an already
      // released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the two spinner fields and removes the click listener, so the button no longer calls
     * into the activity.
     */
    protected void unbind(T target) {
      target.spinnerTypeEstateSearch = null;
      target.spinnerTypeStatus = null;

      btnSendView.setOnClickListener(null);
    }
  }
}
