/*
 * Wires the views with ids btnLayout and filter in a SearchRequestEstateFragment so that a click
 * on either calls its filterClick, and returns an unbinder that keeps both views for later removal
 * of their listeners. The unbinder works once: unbind clears the stored target, and a second call
 * throws.
 */
package com.quaderel.eram.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quaderel.eram.R;

public class SearchRequestEstateFragment$$ViewBinder<T extends com.quaderel.eram.fragment.SearchRequestEstateFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The string names the method needing this view and is used in the error findRequiredView
    // raises if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.btnLayout, "method 'filterClick'");
    unbinder.btnLayoutView = view;
    // DebouncingOnClickListener forwards a click to doClick only when no other debounced click is
    // pending, so a fast double tap calls filterClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterClick();
      }
    });
    view = finder.findRequiredView(source, R.id.filter, "method 'filterClick'");
    unbinder.filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.quaderel.eram.fragment.SearchRequestEstateFragment> implements Unbinder {
    private T target;

    View btnLayoutView;

    View filterView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks that the listeners were already removed.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the listeners are cleared; the two view fields still reference their views.
     */
    protected void unbind(T target) {
      btnLayoutView.setOnClickListener(null);
      filterView.setOnClickListener(null);
    }
  }
}
