/*
 * Connects FragmentInsertStatusPrimary to its inflated layout. bind looks up each required view by
 * resource ID in source, casts it to the field's declared type and assigns it to the target. It
 * then wires the btnNext and btnInsert clicks to nextClick and insertClick. The returned
 * InnerUnbinder keeps the target and the two button views, so that unbind can later null every
 * bound field and detach both listeners. bind must run before the target reads any of these
 * fields, and unbind may be called only once.
 */
package com.quaderel.eram.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quaderel.eram.R;

public class FragmentInsertStatusPrimary$$ViewBinder<T extends FragmentInsertStatusPrimary> implements ViewBinder<T> {
    /**
     * Every lookup is required, so a layout that lacks one of these IDs, or holds a view of
     * another type, fails here with the quoted description in the message instead of leaving a
     * null field. Fields are assigned in declaration order, before any listener is attached.
     */
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.input_name, "field 'input_name'");
        target.input_name = finder.castView(view, R.id.input_name, "field 'input_name'");
        view = finder.findRequiredView(source, R.id.input_tell, "field 'input_tell'");
        target.input_tell = finder.castView(view, R.id.input_tell, "field 'input_tell'");
        view = finder.findRequiredView(source, R.id.spinnerTypeEstate, "field 'spinnerTypeEstate'");
        target.spinnerTypeEstate = finder.castView(view, R.id.spinnerTypeEstate, "field 'spinnerTypeEstate'");
        view = finder.findRequiredView(source, R.id.spinnerStatus, "field 'spinnerStatus'");
        target.spinnerStatus = finder.castView(view, R.id.spinnerStatus, "field 'spinnerStatus'");
        view = finder.findRequiredView(source, R.id.spinnerDocumentStatus, "field 'spinnerDocumentStatus'");
        target.spinnerDocumentStatus = finder.castView(view, R.id.spinnerDocumentStatus, "field 'spinnerDocumentStatus'");
        view = finder.findRequiredView(source, R.id.input_area, "field 'input_area'");
        target.input_area = finder.castView(view, R.id.input_area, "field 'input_area'");
        view = finder.findRequiredView(source, R.id.input_desc, "field 'input_desc'");
        target.input_desc = finder.castView(view, R.id.input_desc, "field 'input_desc'");
        view = finder.findRequiredView(source, R.id.input_street, "field 'input_street'");
        target.input_street = finder.castView(view, R.id.input_street, "field 'input_street'");
        view = finder.findRequiredView(source, R.id.input_address, "field 'input_address'");
        target.input_address = finder.castView(view, R.id.input_address, "field 'input_address'");
        view = finder.findRequiredView(source, R.id.Rahn, "field 'Rahn'");
        target.Rahn = finder.castView(view, R.id.Rahn, "field 'Rahn'");
        view = finder.findRequiredView(source, R.id.Lease, "field 'Lease'");
        target.Lease = finder.castView(view, R.id.Lease, "field 'Lease'");
        view = finder.findRequiredView(source, R.id.Sell, "field 'Sell'");
        target.Sell = finder.castView(view, R.id.Sell, "field 'Sell'");
        view = finder.findRequiredView(source, R.id.Presell, "field 'Presell'");
        target.Presell = finder.castView(view, R.id.Presell, "field 'Presell'");
        view = finder.findRequiredView(source, R.id.Exchange, "field 'Exchange'");
        target.Exchange = finder.castView(view, R.id.Exchange, "field 'Exchange'");
        view = finder.findRequiredView(source, R.id.Partnership, "field 'Partnership'");
        target.Partnership = finder.castView(view, R.id.Partnership, "field 'Partnership'");
        view = finder.findRequiredView(source, R.id.btnNext, "method 'nextClick'");
        // The button view is kept on the unbinder because the fragment has no field for it, and
        // unbind needs it to remove the listener.
        unbinder.nextView = view;
        // The debouncing listener drops further taps that arrive in the same burst, so a quick
        // double tap calls nextClick once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.nextClick(
                );
            }
        });
        view = finder.findRequiredView(source, R.id.btnInsert, "method 'insertClick'");
        unbinder.insertView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.insertClick(
                );
            }
        });
        return unbinder;
    }

    /**
     * Kept as a separate overridable step so a subclass can return its own InnerUnbinder subtype
     * that clears extra state.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the link to the bound fragment until unbind; target becomes null afterwards, and that
     * null is how a second unbind is detected.
     */
    protected static class InnerUnbinder<T extends FragmentInsertStatusPrimary> implements Unbinder {
        private T target;

        View nextView;

        View insertView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Final so the once-only check cannot be bypassed; a second call finds target null and
         * throws IllegalStateException instead of clearing again.
         */
        @Override public final void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            this.target = null;
        }

        /**
         * Nulling the fields drops the fragment's references to its views while the fragment
         * object itself lives on. Clearing the two listeners removes the buttons' references back
         * to target.
         */
        protected void unbind(T target) {
            target.input_name = null;
            target.input_tell = null;
            target.spinnerTypeEstate = null;
            target.spinnerStatus = null;
            target.spinnerDocumentStatus = null;
            target.input_area = null;
            target.input_desc = null;
            target.input_street = null;
            target.input_address = null;
            target.Rahn = null;
            target.Lease = null;
            target.Sell = null;
            target.Presell = null;
            target.Exchange = null;
            target.Partnership = null;

            nextView.setOnClickListener(null);

            insertView.setOnClickListener(null);
        }
    }
}
