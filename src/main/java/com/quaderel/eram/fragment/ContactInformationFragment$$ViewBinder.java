/*
 * Connects ContactInformationFragment's seven EditText fields to views in the layout and its
 * previous and insert buttons to previousClick and insertClick. Each field view is found with
 * findRequiredView and cast with castView, so a missing id or a view of another type fails during
 * bind. The returned unbinder nulls the seven fields, detaches both button listeners, and may be
 * used only once.
 */
package com.quaderel.eram.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quaderel.eram.R;

public class ContactInformationFragment$$ViewBinder<T extends ContactInformationFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.input_fax, "field 'input_fax'");
    // castView checks the view against the field's type, so an id that points to a view that is
    // not an EditText fails here instead of on first use.
    target.input_fax = finder.castView(view, R.id.input_fax, "field 'input_fax'");
    view = finder.findRequiredView(source, R.id.input_web, "field 'input_web'");
    target.input_web = finder.castView(view, R.id.input_web, "field 'input_web'");
    view = finder.findRequiredView(source, R.id.input_tell2, "field 'input_tell2'");
    target.input_tell2 = finder.castView(view, R.id.input_tell2, "field 'input_tell2'");
    view = finder.findRequiredView(source, R.id.input_tell3, "field 'input_tell3'");
    target.input_tell3 = finder.castView(view, R.id.input_tell3, "field 'input_tell3'");
    view = finder.findRequiredView(source, R.id.input_codePost, "field 'input_codePost'");
    target.input_codePost = finder.castView(view, R.id.input_codePost, "field 'input_codePost'");
    view = finder.findRequiredView(source, R.id.input_address, "field 'input_address'");
    target.input_address = finder.castView(view, R.id.input_address, "field 'input_address'");
    view = finder.findRequiredView(source, R.id.input_slogan, "field 'input_slogan'");
    target.input_slogan = finder.castView(view, R.id.input_slogan, "field 'input_slogan'");
    // Button views are stored on the unbinder rather than the fragment, since only their listeners
    // have to be cleared later.
    view = finder.findRequiredView(source, R.id.btnPrevious, "method 'previousClick'");
    unbinder.view2131689773 = view;
    // The debouncing listener ignores further taps until this click has been handled, so one quick
    // double tap moves back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.previousClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnInsert, "method 'insertClick'");
    unbinder.view2131689667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.insertClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ContactInformationFragment> implements Unbinder {
    private T target;

    View view2131689773;

    View view2131689667;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws because target was nulled by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(final T target) {
      // Nulling the fields drops the fragment's references to the old view tree.
      target.input_fax = null;
      target.input_web = null;
      target.input_tell2 = null;
      target.input_tell3 = null;
      target.input_codePost = null;
      target.input_address = null;
      target.input_slogan = null;

      // Removes both listeners so the buttons no longer call into the fragment.
      view2131689773.setOnClickListener(null);
      view2131689667.setOnClickListener(null);
    }
  }
}
