/*
 * Connects the ContactUs form's five EditText fields to views in the layout and its send button to
 * onClick. Each field view is found with findRequiredView and cast to EditText, so a missing id or
 * a wrong view type fails during bind. The returned unbinder nulls the fields and detaches the
 * button listener, and can be used only once.
 */
package com.quaderel.eram.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quaderel.eram.R;

public class ContactUs$$ViewBinder<T extends ContactUs> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.input_name, "field 'input_name'");
    // castView fails here if the view at this id is not an EditText.
    target.input_name = finder.castView(view, R.id.input_name, "field 'input_name'");
    view = finder.findRequiredView(source, R.id.input_city, "field 'input_city'");
    target.input_city = finder.castView(view, R.id.input_city, "field 'input_city'");
    view = finder.findRequiredView(source, R.id.input_tell, "field 'input_tell'");
    target.input_tell = finder.castView(view, R.id.input_tell, "field 'input_tell'");
    view = finder.findRequiredView(source, R.id.input_email, "field 'input_email'");
    target.input_email = finder.castView(view, R.id.input_email, "field 'input_email'");
    view = finder.findRequiredView(source, R.id.input_description, "field 'input_description'");
    target.input_description = finder.castView(view, R.id.input_description, "field 'input_description'");
    // Only the button's listener needs clearing later, so the view is kept on the unbinder.
    view = finder.findRequiredView(source, R.id.btn, "method 'onClick'");
    unbinder.view2131689610 = view;
    // Debounced, so a fast double tap on send runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ContactUs> implements Unbinder {
    private T target;

    View view2131689610;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Second unbind throws, since target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(final T target) {
      // Nulls the fields so the fragment stops holding the old view tree.
      target.input_name = null;
      target.input_city = null;
      target.input_tell = null;
      target.input_email = null;
      target.input_description = null;

      view2131689610.setOnClickListener(null);
    }
  }
}
