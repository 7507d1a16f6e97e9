/*
 * Looks up each view that DialogContactInsert needs by its id in the source, casts it to the
 * field's type and stores it in the matching field of the target. It also wires the insert button
 * to the target's click method. The returned InnerUnbinder keeps the target and the button view so
 * that unbind can later null those fields and detach the listener. unbind may run only once,
 * because a second call throws. createUnbinder is the overridable hook that builds that unbinder.
 */
package com.quaderel.eram;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class DialogContactInsert$$ViewBinder<T extends DialogContactInsert> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source, and castView fails when the
    // view has the wrong type; the quoted string names the field in that error.
    view = finder.findRequiredView(source, R.id.input_name, "field 'input_name'");
    target.input_name = (EditText) finder.castView(view, R.id.input_name, "field 'input_name'");
    view = finder.findRequiredView(source, R.id.input_tel1, "field 'input_tel1'");
    target.input_tel1 = (EditText) finder.castView(view, R.id.input_tel1, "field 'input_tel1'");
    view = finder.findRequiredView(source, R.id.input_tel2, "field 'input_tel2'");
    target.input_tel2 = (EditText) finder.castView(view, R.id.input_tel2, "field 'input_tel2'");
    view = finder.findRequiredView(source, R.id.input_mobile, "field 'input_mobile'");
    target.input_mobile = (EditText) finder.castView(view, R.id.input_mobile, "field 'input_mobile'");
    view = finder.findRequiredView(source, R.id.input_address, "field 'input_address'");
    target.input_address = (EditText) finder.castView(view, R.id.input_address, "field 'input_address'");
    view = finder.findRequiredView(source, R.id.input_desc, "field 'input_desc'");
    target.input_desc = (EditText) finder.castView(view, R.id.input_desc, "field 'input_desc'");
    view = finder.findRequiredView(source, R.id.spinnerType, "field 'spinnerType'");
    target.spinnerType = (Spinner) finder.castView(view, R.id.spinnerType, "field 'spinnerType'");
    view = finder.findRequiredView(source, R.id.btnInsert, "field 'btnInsert' and method 'click'");
    target.btnInsert = (Button) finder.castView(view, R.id.btnInsert, "field 'btnInsert'");
    // The button view is kept on the unbinder itself, so unbind can still remove the listener
    // after target.btnInsert has been set to null.
    unbinder.btnInsertView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending,
    // so a quick double tap calls target.click() once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DialogContactInsert> implements Unbinder {
    private T target;

    View btnInsertView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran on this instance.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target last makes any later unbind call hit the check above.
      target = null;
    }

    protected void unbind(T target) {
      target.input_name = null;
      target.input_tel1 = null;
      target.input_tel2 = null;
      target.input_mobile = null;
      target.input_address = null;
      target.input_desc = null;
      target.spinnerType = null;
      // The listener is removed through the stored view, before the field is cleared, so the
      // button no longer holds a listener that references the target.
      btnInsertView.setOnClickListener(null);
      target.btnInsert = null;
    }
  }
}
