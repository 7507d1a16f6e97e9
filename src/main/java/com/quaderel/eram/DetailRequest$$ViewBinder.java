/*
 * Binds the views and click handlers of the DetailRequest screen, and later undoes that binding.
 * bind looks up each required view in the source and casts it into the matching target field. For
 * clickable views it also installs a debouncing listener that calls a target method, and it
 * returns an InnerUnbinder that keeps those views. Calling unbind on that object once clears the
 * target's fields and removes the listeners, and a second call throws. The tell view and fabPhone
 * both lead to tellClick.
 */
package com.quaderel.eram;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class DetailRequest$$ViewBinder<T extends DetailRequest> implements ViewBinder<T> {
  /**
   * target is final because the anonymous listeners below capture it and call its methods on every
   * click. findRequiredView fails when the layout lacks an id, so the layout must hold every id
   * used here, including buttons that get no field.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.estateCode, "field 'estateCode'");
    target.estateCode = finder.castView(view, R.id.estateCode, "field 'estateCode'");
    view = finder.findRequiredView(source, R.id.registerDate, "field 'registerDate'");
    target.registerDate = finder.castView(view, R.id.registerDate, "field 'registerDate'");
    view = finder.findRequiredView(source, R.id.estateType, "field 'estateType'");
    target.estateType = finder.castView(view, R.id.estateType, "field 'estateType'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.priceInfo, "field 'priceInfo'");
    target.priceInfo = finder.castView(view, R.id.priceInfo, "field 'priceInfo'");
    view = finder.findRequiredView(source, R.id.buildingInfo, "field 'buildingInfo'");
    target.buildingInfo = finder.castView(view, R.id.buildingInfo, "field 'buildingInfo'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.owner, "field 'owner'");
    target.owner = finder.castView(view, R.id.owner, "field 'owner'");
    // This one view both fills the tell field and gets a click listener, so it is also kept in the
    // unbinder for later detaching.
    view = finder.findRequiredView(source, R.id.tell, "field 'tell' and method 'tellClick'");
    target.tell = finder.castView(view, R.id.tell, "field 'tell'");
    unbinder.tellView = view;
    // The debouncing base class drops further clicks until its re-enable step runs on the main
    // thread, so a quick double tap reaches tellClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tellClick();
      }
    });
    view = finder.findRequiredView(source, R.id.abFavorite, "field 'btnFavorite' and method 'abFavorite'");
    target.btnFavorite = finder.castView(view, R.id.abFavorite, "field 'btnFavorite'");
    unbinder.abFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.abFavorite();
      }
    });
    // The back, edit, delete and fabPhone views bind only a method, so they are stored only in the
    // unbinder and the target gets no field for them.
    view = finder.findRequiredView(source, R.id.abBack, "method 'backClick'");
    unbinder.abBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backClick();
      }
    });
    view = finder.findRequiredView(source, R.id.abedit, "method 'editClick'");
    unbinder.abEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.editClick();
      }
    });
    view = finder.findRequiredView(source, R.id.abdel, "method 'delClick'");
    unbinder.abDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.delClick();
      }
    });
    view = finder.findRequiredView(source, R.id.fabPhone, "method 'tellClick'");
    unbinder.fabPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tellClick();
      }
    });
    return unbinder;
  }

  /**
   * Overriding this lets a subclass binder return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DetailRequest> implements Unbinder {
    /**
     * Non-null until the first unbind, which then sets it to null so a repeated call is detected.
     */
    private T target;

    /**
     * Views that received listeners in bind, kept so unbind can detach them; null until bind
     * assigns them.
     */
    View tellView;

    View abFavoriteView;

    View abBackView;

    View abEditView;

    View abDelView;

    View fabPhoneView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaching each listener means the views no longer hold anonymous objects that reference the
     * target.
     */
    protected void unbind(T target) {
      target.estateCode = null;
      target.registerDate = null;
      target.estateType = null;
      target.status = null;
      target.priceInfo = null;
      target.buildingInfo = null;
      target.address = null;
      target.description = null;
      target.owner = null;
      tellView.setOnClickListener(null);
      target.tell = null;
      abFavoriteView.setOnClickListener(null);
      target.btnFavorite = null;
      abBackView.setOnClickListener(null);
      abEditView.setOnClickListener(null);
      abDelView.setOnClickListener(null);
      fabPhoneView.setOnClickListener(null);
    }
  }
}
