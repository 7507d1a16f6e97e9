/*
 * Connects FacilitiesFragment to its layout. bind finds the required text field and button in
 * source, stores the field on the target, and gives the button a debounced click listener that
 * calls target.onClick. The returned unbinder keeps the target and the button, so unbind can clear
 * the field and detach the listener. unbind works only once per bind.
 */
package com.quaderel.eram.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quaderel.eram.R;

public class FacilitiesFragment$$ViewBinder<T extends FacilitiesFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.input_name, "field 'input_name'");
    target.input_name = finder.castView(view, R.id.input_name, "field 'input_name'");
    // The button is kept on the unbinder because unbind later needs it to remove the click
    // listener.
    view = finder.findRequiredView(source, R.id.btn, "method 'onClick'");
    unbinder.btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  /**
   * A subclass can override this to return its own unbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FacilitiesFragment> implements Unbinder {
    private T target;

    View btn;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is set to null at the end, so a second call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.input_name = null;

      btn.setOnClickListener(null);
    }
  }
}
