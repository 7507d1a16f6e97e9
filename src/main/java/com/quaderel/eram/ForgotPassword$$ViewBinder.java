/*
 * Connects the password-recovery screen's username field and wires its button to onClick(). bind
 * casts the required field and keeps the button's view in the unbinder so the debounced listener
 * can be removed later. unbind may run only once.
 */
package com.quaderel.eram;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ForgotPassword$$ViewBinder<T extends com.quaderel.eram.ForgotPassword> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.input_username, "field 'input_username'");
    target.input_username = finder.castView(view, R.id.input_username, "field 'input_username'");
    view = finder.findRequiredView(source, R.id.btn, "method 'onClick'");
    // Kept because the button has no field on the target; unbind uses it to detach the listener.
    unbinder.btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.quaderel.eram.ForgotPassword> implements Unbinder {
    private T target;

    View btnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is cleared after the first unbind, so repeating the call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the username field and the listener, so the activity is no longer reachable from the
     * button.
     */
    protected void unbind(T target) {
      target.input_username = null;

      btnView.setOnClickListener(null);
    }
  }
}
