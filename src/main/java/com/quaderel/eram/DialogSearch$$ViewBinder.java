/*
 * Connects the DialogSearch screen's fields to its views and its send button to sendClick, using
 * ButterKnife's Finder, and returns an Unbinder that later drops those links. bind looks up each
 * view by id in the source, casts it to the field's type and stores it on the target, then
 * installs a click listener on the send button. The InnerUnbinder keeps the target and that button
 * so unbind can null every bound field and remove the listener; a second unbind throws.
 */
package com.quaderel.eram;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Implements ButterKnife's ViewBinder for DialogSearch or any subclass, so the same binder also
 * fills a subclass's inherited fields.
 */
public class DialogSearch$$ViewBinder<T extends DialogSearch> implements ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a layout missing any of these ids makes bind throw
     * instead of leaving a field null; castView likewise fails if a view is not of the field's
     * declared type. The quoted descriptions only feed those error messages.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.spinnersleepCountSearch, "field 'spinnersleepCountSearch'");
        target.spinnersleepCountSearch = finder.castView(view, R.id.spinnersleepCountSearch, "field 'spinnersleepCountSearch'");
        view = finder.findRequiredView(source, R.id.spinnerTypeEstateSearch, "field 'spinnerTypeEstateSearch'");
        target.spinnerTypeEstateSearch = finder.castView(view, R.id.spinnerTypeEstateSearch, "field 'spinnerTypeEstateSearch'");
        view = finder.findRequiredView(source, R.id.spinnerTypeAssignmentSearch, "field 'spinnerTypeAssignmentSearch'");
        target.spinnerTypeAssignmentSearch = finder.castView(view, R.id.spinnerTypeAssignmentSearch, "field 'spinnerTypeAssignmentSearch'");
        view = finder.findRequiredView(source, R.id.spinnerFromLeaseSearch, "field 'spinnerFromLeaseSearch'");
        target.spinnerFromLeaseSearch = finder.castView(view, R.id.spinnerFromLeaseSearch, "field 'spinnerFromLeaseSearch'");
        view = finder.findRequiredView(source, R.id.spinnerToLeaseSearch, "field 'spinnerToLeaseSearch'");
        target.spinnerToLeaseSearch = finder.castView(view, R.id.spinnerToLeaseSearch, "field 'spinnerToLeaseSearch'");
        view = finder.findRequiredView(source, R.id.spinnerDateSearch, "field 'spinnerDateSearch'");
        target.spinnerDateSearch = finder.castView(view, R.id.spinnerDateSearch, "field 'spinnerDateSearch'");
        view = finder.findRequiredView(source, R.id.spinnerSortSearch, "field 'spinnerSortSearch'");
        target.spinnerSortSearch = finder.castView(view, R.id.spinnerSortSearch, "field 'spinnerSortSearch'");
        view = finder.findRequiredView(source, R.id.priceFrom, "field 'priceFrom'");
        target.priceFrom = finder.castView(view, R.id.priceFrom, "field 'priceFrom'");
        view = finder.findRequiredView(source, R.id.priceTo, "field 'priceTo'");
        target.priceTo = finder.castView(view, R.id.priceTo, "field 'priceTo'");
        view = finder.findRequiredView(source, R.id.txtDate, "field 'txtDate'");
        target.txtDate = finder.castView(view, R.id.txtDate, "field 'txtDate'");
        view = finder.findRequiredView(source, R.id.txtRange, "field 'txtRange'");
        target.txtRange = finder.castView(view, R.id.txtRange, "field 'txtRange'");
        view = finder.findRequiredView(source, R.id.txtSleep, "field 'txtSleep'");
        target.txtSleep = finder.castView(view, R.id.txtSleep, "field 'txtSleep'");
        view = finder.findRequiredView(source, R.id.txtTypeAssignment, "field 'txtTypeAssignment'");
        target.txtTypeAssignment = finder.castView(view, R.id.txtTypeAssignment, "field 'txtTypeAssignment'");
        view = finder.findRequiredView(source, R.id.txtTypeEstate, "field 'txtTypeEstate'");
        target.txtTypeEstate = finder.castView(view, R.id.txtTypeEstate, "field 'txtTypeEstate'");
        view = finder.findRequiredView(source, R.id.input_range_search, "field 'input_range_search'");
        target.input_range_search = finder.castView(view, R.id.input_range_search, "field 'input_range_search'");
        view = finder.findRequiredView(source, R.id.input_number_estate_search, "field 'input_number_estate_search'");
        target.input_number_estate_search = finder.castView(view, R.id.input_number_estate_search, "field 'input_number_estate_search'");
        view = finder.findRequiredView(source, R.id.radioGroupSort, "field 'radioGroupSort'");
        target.radioGroupSort = finder.castView(view, R.id.radioGroupSort, "field 'radioGroupSort'");
        // Here the field name differs from the id (radioButtonAsc for R.id.Asc, and
        // radioButtonDesc for R.id.Desc below), and the description names the field, so a failure
        // message points at the Java side.
        view = finder.findRequiredView(source, R.id.Asc, "field 'radioButtonAsc'");
        target.radioButtonAsc = finder.castView(view, R.id.Asc, "field 'radioButtonAsc'");
        view = finder.findRequiredView(source, R.id.Desc, "field 'radioButtonDesc'");
        target.radioButtonDesc = finder.castView(view, R.id.Desc, "field 'radioButtonDesc'");
        // The button has no field of its own; its view is kept on the unbinder, which is the only
        // reference unbind has for detaching the listener.
        view = finder.findRequiredView(source, R.id.btnSend, "method 'sendClick'");
        unbinder.btnSendView = view;
        // The debouncing listener drops clicks that arrive before the next frame after a handled
        // one, so a quick double tap normally reaches sendClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.sendClick();
            }
        });
        return unbinder;
    }

    /**
     * Protected hook: a subclass binder can return its own InnerUnbinder subclass that clears
     * extra bindings, and bind uses whatever this returns.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends DialogSearch> implements Unbinder {
        private T target;

        View btnSendView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Final, so the once-only check always runs; subclasses override unbind(T) instead. target
         * is nulled afterwards, and that null is how a repeat call is detected.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Sets the same nineteen fields that bind assigned back to null, so a later use of them in
         * the activity fails with a NullPointerException instead of reaching a detached view.
         */
        protected void unbind(T target) {
            target.spinnersleepCountSearch = null;
            target.spinnerTypeEstateSearch = null;
            target.spinnerTypeAssignmentSearch = null;
            target.spinnerFromLeaseSearch = null;
            target.spinnerToLeaseSearch = null;
            target.spinnerDateSearch = null;
            target.spinnerSortSearch = null;
            target.priceFrom = null;
            target.priceTo = null;
            target.txtDate = null;
            target.txtRange = null;
            target.txtSleep = null;
            target.txtTypeAssignment = null;
            target.txtTypeEstate = null;
            target.input_range_search = null;
            target.input_number_estate_search = null;
            target.radioGroupSort = null;
            target.radioButtonAsc = null;
            target.radioButtonDesc = null;

            // bind sets btnSendView before returning this unbinder, so it is non-null here;
            // passing null removes the click listener and with it the listener's reference to
            // target.
            btnSendView.setOnClickListener(null);
        }
    }
}
