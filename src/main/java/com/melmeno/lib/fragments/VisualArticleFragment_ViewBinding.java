/*
 * Assigns each annotated view field of a VisualArticleFragment from the inflated layout by id,
 * checking the type where a field is a ContentView, ImageButton or TextView. A required view that
 * is missing makes binding fail, so the layout must contain every one of these ids. unbind nulls
 * the same fields and throws if called a second time.
 */
package com.melmeno.lib.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmeno.lib.R;
import com.melmeno.lib.views.ContentView;

/**
 * ButterKnife binding: resolves the fields declared by annotations on the article page.
 */
public class VisualArticleFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is what makes a second unbind throw.
   */
  private VisualArticleFragment target;

  @UiThread
  public VisualArticleFragment_ViewBinding(VisualArticleFragment target, View source) {
    this.target = target;

    target.mContentView = Utils.findRequiredViewAsType(source, R.id.article_content, "field 'mContentView'", ContentView.class);
    target.mPaywall = Utils.findRequiredView(source, R.id.article_paywall, "field 'mPaywall'");
    target.mBlendView = Utils.findRequiredView(source, R.id.article_blend, "field 'mBlendView'");
    target.mGradient = Utils.findRequiredView(source, R.id.article_gradient, "field 'mGradient'");
    target.mBackView = Utils.findRequiredView(source, R.id.toolbar_back, "field 'mBackView'");
    target.mToolbar = Utils.findRequiredView(source, R.id.toolbar_root, "field 'mToolbar'");
    target.mShareView = Utils.findRequiredViewAsType(source, R.id.toolbar_share, "field 'mShareView'", ImageButton.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisualArticleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the fragment.
    this.target = null;

    target.mContentView = null;
    target.mPaywall = null;
    target.mBlendView = null;
    target.mGradient = null;
    target.mBackView = null;
    target.mToolbar = null;
    target.mShareView = null;
    target.mToolbarTitle = null;
  }
}
