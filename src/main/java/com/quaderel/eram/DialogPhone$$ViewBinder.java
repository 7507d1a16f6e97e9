/*
 * Finds RecyclerViewPhone in the source, casts it and assigns it to the target's field. The
 * returned unbinder can clear that field once, and a second unbind throws IllegalStateException.
 */
package com.quaderel.eram;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class DialogPhone$$ViewBinder<T extends DialogPhone> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the layout lacks this id, and the string names the field in
    // that message.
    view = finder.findRequiredView(source, R.id.RecyclerViewPhone, "field 'RecyclerViewPhone'");
    target.RecyclerViewPhone = (RecyclerView) finder.castView(view, R.id.RecyclerViewPhone, "field 'RecyclerViewPhone'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DialogPhone> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target makes a repeat unbind fail at the null check instead of running twice.
      target = null;
    }

    protected void unbind(T target) {
      target.RecyclerViewPhone = null;
    }
  }
}
