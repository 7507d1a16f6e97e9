/*
 * Wires an Activation screen's views to its fields and click handlers, and returns an unbinder
 * that undoes that wiring. bind looks up the agency code field and two buttons and attaches
 * debounced listeners that call clickActive and clickTrial. The button views are kept on the
 * unbinder so unbind can later clear their listeners, and unbind may run only once before it
 * throws.
 */
package com.quaderel.eram;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class Activation$$ViewBinder<T extends Activation> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // createUnbinder is a protected hook, so a subclass can supply its own InnerUnbinder that
    // keeps the views.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.input_code_agency, "field 'input_code_agency'");
    target.input_code_agency = (EditText) finder.castView(view, R.id.input_code_agency, "field 'input_code_agency'");
    view = finder.findRequiredView(source, R.id.btn, "method 'clickActive'");
    // The button is stored before the local view variable is reused for the next lookup, because
    // unbind needs it to remove the listener.
    unbinder.activeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickActive();
      }
    });
    view = finder.findRequiredView(source, R.id.btnTrial, "method 'clickTrial'");
    unbinder.trialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTrial();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends Activation> implements Unbinder {
    private T target;

    View activeView;

    View trialView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the "still bound" flag, so a second unbind call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulling the field and detaching both listeners stops the views from calling back into the
     * activity after unbinding.
     */
    protected void unbind(T target) {
      target.input_code_agency = null;

      activeView.setOnClickListener(null);
      trialView.setOnClickListener(null);
    }
  }
}
