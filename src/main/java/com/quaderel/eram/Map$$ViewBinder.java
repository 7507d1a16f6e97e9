/*
 * Wires the Map activity's insert button. bind finds the required view, gives it a debounced
 * listener that calls insert, and records the view in the returned InnerUnbinder. Unbinding
 * removes that listener, and it may be done only once because the target is cleared afterwards.
 */
package com.quaderel.eram;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class Map$$ViewBinder<T extends Map> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.insert, "method 'insert'");
    unbinder.insertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.insert();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends Map> implements Unbinder {
    private T target;

    View insertView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Map has no bound fields, so removing the listener is the only cleanup.
     */
    protected void unbind(T target) {
      insertView.setOnClickListener(null);
    }
  }
}
