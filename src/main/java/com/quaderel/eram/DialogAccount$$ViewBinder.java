/*
 * Binds the single RecyclerViewAccount field of DialogAccount from the source view and clears it
 * again on unbind. A second unbind throws, because the stored target is set to null after the
 * first call.
 */
package com.quaderel.eram;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class DialogAccount$$ViewBinder<T extends DialogAccount> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the layout lacks this id, so the dialog layout must define it.
    view = finder.findRequiredView(source, R.id.RecyclerViewAccount, "field 'RecyclerViewAccount'");
    target.RecyclerViewAccount = finder.castView(view, R.id.RecyclerViewAccount, "field 'RecyclerViewAccount'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DialogAccount> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.RecyclerViewAccount = null;
    }
  }
}
