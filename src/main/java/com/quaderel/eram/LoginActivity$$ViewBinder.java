/*
 * Connects a LoginActivity to its layout. bind looks up each required view in source, casts three
 * of them into the activity's fields, and gives three buttons debounced click listeners that call
 * the activity's login, register and forgot-password methods. The clickable views are kept in an
 * InnerUnbinder, which bind returns so the caller can undo the wiring later. Unbinding nulls the
 * fields and removes the listeners, and it may happen only once.
 */
package com.quaderel.eram;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error that names the description string when the id is not
    // found in source, so a layout lacking any of these six ids cannot be bound.
    view = finder.findRequiredView(source, R.id.input_username, "field 'username'");
    target.username = finder.castView(view, R.id.input_username, "field 'username'");
    view = finder.findRequiredView(source, R.id.input_password, "field 'password'");
    target.password = finder.castView(view, R.id.input_password, "field 'password'");
    view = finder.findRequiredView(source, R.id.txtFooterMenu, "field 'txtFooterMenu'");
    target.txtFooterMenu = finder.castView(view, R.id.txtFooterMenu, "field 'txtFooterMenu'");
    view = finder.findRequiredView(source, R.id.btnLogin, "method 'btnLogin'");
    unbinder.btnLoginView = view;
    // A tap that arrives before the previous click has re-enabled the listener is ignored, so a
    // quick double tap starts a single login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.btnRegister, "method 'RegisterClick'");
    unbinder.btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // This is the only handler that passes the clicked view on, to match RegisterClick's View
        // parameter.
        target.RegisterClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnForgotPassword, "method 'forgotPassClick'");
    unbinder.btnForgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.forgotPassClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    private T target;

    View btnLoginView;

    View btnRegisterView;

    View btnForgotPasswordView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The target is cleared after the first call, so a second unbind hits the null check and
     * throws instead of touching a released activity.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The buttons have no fields on the activity, so the unbinder holds those views itself; it
     * needs them to remove each listener.
     */
    protected void unbind(T target) {
      target.username = null;
      target.password = null;
      target.txtFooterMenu = null;
      btnLoginView.setOnClickListener(null);
      btnRegisterView.setOnClickListener(null);
      btnForgotPasswordView.setOnClickListener(null);
    }
  }
}
