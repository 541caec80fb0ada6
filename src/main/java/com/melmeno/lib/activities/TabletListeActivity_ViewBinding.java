/*
 * Wires the toolbar back button to TabletListeActivity.exit through a debouncing click listener,
 * on top of the superclass bindings; unbind removes that listener, drops the references and then
 * unbinds the superclass.
 */
package com.melmeno.lib.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmeno.lib.R;

public class TabletListeActivity_ViewBinding extends BaseListeActivity_ViewBinding {
  private TabletListeActivity target;

  private View toolbarBackView;

  public TabletListeActivity_ViewBinding(TabletListeActivity target) {
    // Without a source view, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TabletListeActivity_ViewBinding(final TabletListeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'exit'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;

    super.unbind();
  }
}
