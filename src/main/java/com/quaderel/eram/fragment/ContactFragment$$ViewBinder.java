/*
 * Connects ContactFragment's three add buttons to onClickAdd1 and its three filter buttons to
 * onClickFilter, and returns an unbinder that can remove those listeners later. bind looks up each
 * view in source, records it on the unbinder and attaches a debouncing click listener that calls
 * the fragment method. findRequiredView throws when the layout lacks any of the six ids, so the
 * bound layout must contain all of them.
 */
package com.quaderel.eram.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quaderel.eram.R;

public class ContactFragment$$ViewBinder<T extends ContactFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each view found below can be recorded on it for unbind.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.add, "method 'onClickAdd1'");
    unbinder.view2131689753 = view;
    // DebouncingOnClickListener ignores further taps until the current click has been handled, so
    // a quick double tap starts the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAdd1();
      }
    });
    view = finder.findRequiredView(source, R.id.add1, "method 'onClickAdd1'");
    unbinder.view2131689754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAdd1();
      }
    });
    view = finder.findRequiredView(source, R.id.add2, "method 'onClickAdd1'");
    unbinder.view2131689755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAdd1();
      }
    });
    view = finder.findRequiredView(source, R.id.filter, "method 'onClickFilter'");
    unbinder.view2131689756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickFilter();
      }
    });
    view = finder.findRequiredView(source, R.id.filter1, "method 'onClickFilter'");
    unbinder.view2131689757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickFilter();
      }
    });
    view = finder.findRequiredView(source, R.id.filter2, "method 'onClickFilter'");
    unbinder.view2131689758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickFilter();
      }
    });
    return unbinder;
  }

  /**
   * Hook that lets a subclass supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the target and the six clicked views between bind and unbind.
   */
  protected static class InnerUnbinder<T extends ContactFragment> implements Unbinder {
    private T target;

    View view2131689753;

    View view2131689754;

    View view2131689755;

    View view2131689756;

    View view2131689757;

    View view2131689758;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works once: target is nulled after the first call, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaches every listener so the views stop calling into a fragment that is going away.
     */
    protected void unbind(final T target) {
      view2131689753.setOnClickListener(null);
      view2131689754.setOnClickListener(null);
      view2131689755.setOnClickListener(null);
      view2131689756.setOnClickListener(null);
      view2131689757.setOnClickListener(null);
      view2131689758.setOnClickListener(null);
    }
  }
}
