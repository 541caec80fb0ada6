/*
 * Connects the toolbar_back and toolbar_share views to the target activity's back and share
 * methods, using debouncing click listeners. It keeps a reference to each view so that unbind can
 * detach the listeners and drop every reference, including the target.
 */
package com.melmeno.lib.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmeno.lib.R;

public class CoteVehiculeActivity_ViewBinding implements Unbinder {
  private CoteVehiculeActivity target;

  private View toolbarBackView;

  private View toolbarShareView;

  public CoteVehiculeActivity_ViewBinding(CoteVehiculeActivity target) {
    // The window's decor view serves as the root, so both ids are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public CoteVehiculeActivity_ViewBinding(final CoteVehiculeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_share, "method 'share'");
    toolbarShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    toolbarShareView.setOnClickListener(null);
    toolbarShareView = null;
  }
}
