/*
 * Connects the search-contact dialog's views to its fields and wires the send button to click().
 * bind finds each required view by id in the source and casts it into the matching field on the
 * target. It then keeps the send button's view and gives it a debounced click listener. The
 * returned unbinder reverses all of this exactly once.
 */
package com.quaderel.eram;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class DialogSearchContact$$ViewBinder<T extends com.quaderel.eram.DialogSearchContact> implements ViewBinder<T> {
  /**
   * Each lookup names its field in the description string, so a view missing from the layout fails
   * with an error that says which field it was.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.input_name, "field 'input_name'");
    target.input_name = finder.castView(view, R.id.input_name, "field 'input_name'");
    view = finder.findRequiredView(source, R.id.input_tel1, "field 'input_tel1'");
    target.input_tel1 = finder.castView(view, R.id.input_tel1, "field 'input_tel1'");
    view = finder.findRequiredView(source, R.id.input_tel2, "field 'input_tel2'");
    target.input_tel2 = finder.castView(view, R.id.input_tel2, "field 'input_tel2'");
    view = finder.findRequiredView(source, R.id.input_mobile, "field 'input_mobile'");
    target.input_mobile = finder.castView(view, R.id.input_mobile, "field 'input_mobile'");
    view = finder.findRequiredView(source, R.id.input_address, "field 'input_address'");
    target.input_address = finder.castView(view, R.id.input_address, "field 'input_address'");
    view = finder.findRequiredView(source, R.id.input_desc, "field 'input_desc'");
    target.input_desc = finder.castView(view, R.id.input_desc, "field 'input_desc'");
    view = finder.findRequiredView(source, R.id.spinnerType, "field 'spinnerType'");
    target.spinnerType = finder.castView(view, R.id.spinnerType, "field 'spinnerType'");
    view = finder.findRequiredView(source, R.id.btnSend, "method 'click'");
    // The button has no field on the target, so only the unbinder holds it; unbind needs this
    // reference to remove the listener.
    unbinder.btnSendView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so click(), which
    // finishes the activity, runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click();
      }
    });
    return unbinder;
  }

  /**
   * A subclass binder can override this factory to return its own unbinder that clears extra
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.quaderel.eram.DialogSearchContact> implements Unbinder {
    private T target;

    View btnSendView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is set to null after the first unbind, so a second call ends here instead of
      // touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every field that bind assigned and detaches the click listener, so the button no
     * longer calls into the activity.
     */
    protected void unbind(T target) {
      target.input_name = null;
      target.input_tel1 = null;
      target.input_tel2 = null;
      target.input_mobile = null;
      target.input_address = null;
      target.input_desc = null;
      target.spinnerType = null;

      btnSendView.setOnClickListener(null);
    }
  }
}
