/*
 * Wires the Detail activity's layout to its fields and click handlers, and later undoes that
 * wiring. bind looks up each required view by id in source, casts it into the matching field of
 * target, and for clickable views stores the view on an InnerUnbinder and attaches a debouncing
 * listener that calls a method on target. bind returns that unbinder, so unbind can only follow a
 * bind: it nulls every bound field and removes the listeners from the stored views.
 */
package com.quaderel.eram;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the views and click handlers of {@link Detail}.
 */
public class Detail$$ViewBinder<T extends Detail> implements ViewBinder<T> {
  /**
   * Each required lookup throws when its id is missing from source, so the layout must contain
   * every one of these views; castView then casts the view to the field's declared type, and a
   * mismatch also fails here at bind time.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.estateCode, "field 'estateCode'");
    target.estateCode = finder.castView(view, R.id.estateCode, "field 'estateCode'");
    view = finder.findRequiredView(source, R.id.registerDate, "field 'registerDate'");
    target.registerDate = finder.castView(view, R.id.registerDate, "field 'registerDate'");
    view = finder.findRequiredView(source, R.id.estateType, "field 'estateType'");
    target.estateType = finder.castView(view, R.id.estateType, "field 'estateType'");
    view = finder.findRequiredView(source, R.id.priceInfo, "field 'priceInfo'");
    target.priceInfo = finder.castView(view, R.id.priceInfo, "field 'priceInfo'");
    view = finder.findRequiredView(source, R.id.earthInfo, "field 'earthInfo'");
    target.earthInfo = finder.castView(view, R.id.earthInfo, "field 'earthInfo'");
    view = finder.findRequiredView(source, R.id.buildingInfo, "field 'buildingInfo'");
    target.buildingInfo = finder.castView(view, R.id.buildingInfo, "field 'buildingInfo'");
    view = finder.findRequiredView(source, R.id.equaipmentInfo, "field 'equaipmentInfo'");
    target.equaipmentInfo = finder.castView(view, R.id.equaipmentInfo, "field 'equaipmentInfo'");
    view = finder.findRequiredView(source, R.id.scoreInfo, "field 'scoreInfo'");
    target.scoreInfo = finder.castView(view, R.id.scoreInfo, "field 'scoreInfo'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.documentStatus, "field 'documentStatus'");
    target.documentStatus = finder.castView(view, R.id.documentStatus, "field 'documentStatus'");
    view = finder.findRequiredView(source, R.id.owner, "field 'owner'");
    target.owner = finder.castView(view, R.id.owner, "field 'owner'");
    view = finder.findRequiredView(source, R.id.tell, "field 'tell' and method 'tellClick'");
    target.tell = finder.castView(view, R.id.tell, "field 'tell'");
    // The clickable view is kept on the unbinder because its listener must be removed later, after
    // target.tell has already been nulled.
    unbinder.tellView = view;
    // The debouncing listener ignores taps that arrive while an earlier click is still being
    // handled, so a quick double tap calls tellClick once.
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
    // fab, fabDelet and fabPhone have no field on Detail, so the unbinder's reference is the only
    // one bind keeps, and it is used only to remove the listener.
    view = finder.findRequiredView(source, R.id.fab, "method 'fabClick'");
    unbinder.fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fabClick();
      }
    });
    view = finder.findRequiredView(source, R.id.fabDelet, "method 'fabDeletClick'");
    unbinder.fabDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fabDeletClick();
      }
    });
    // fabPhone shares tellClick with the tell text view, so both dial the number that tell shows.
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
   * Factory hook that lets a subclass supply its own InnerUnbinder, for example one that overrides
   * unbind(T) to clear extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus the views whose listeners bind attached; the view fields
   * are package-visible so bind can fill them directly.
   */
  protected static class InnerUnbinder<T extends Detail> implements Unbinder {
    private T target;

    View tellView;
    View abFavoriteView;
    View fabView;
    View fabDeleteView;
    View fabPhoneView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * target is nulled after the first call, so a second unbind throws IllegalStateException
     * instead of clearing the bindings again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each bound field and removes every listener bind added, so the views no longer refer
     * back to target; each stored view is dereferenced without a null check, so all five must have
     * been set by bind.
     */
    protected void unbind(T target) {
      target.estateCode = null;
      target.registerDate = null;
      target.estateType = null;
      target.priceInfo = null;
      target.earthInfo = null;
      target.buildingInfo = null;
      target.equaipmentInfo = null;
      target.scoreInfo = null;
      target.description = null;
      target.status = null;
      target.address = null;
      target.documentStatus = null;
      target.owner = null;
      tellView.setOnClickListener(null);
      target.tell = null;
      abFavoriteView.setOnClickListener(null);
      target.btnFavorite = null;
      fabView.setOnClickListener(null);
      fabDeleteView.setOnClickListener(null);
      fabPhoneView.setOnClickListener(null);
    }
  }
}
