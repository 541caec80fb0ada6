/*
 * Connects a BaseHomeActivity to its layout. The constructor finds the tab bar, header, scroll web
 * view and dialog frame inside a source view and stores them in the activity's fields. It then
 * makes five tab views call the activity's changeTab when clicked. Each tab view is also kept in a
 * private field, so that unbind can later detach its listener. unbind clears the activity's fields
 * and those listeners, and it may succeed only once per binding.
 */
package com.melmeno.lib.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmeno.lib.R;
import com.melmeno.lib.views.ScrollWebView;

public class BaseHomeActivity_ViewBinding implements Unbinder {
  private BaseHomeActivity target;

  private View viewHomeTabHome;

  private View viewHomeTabCote;

  private View viewHomeTabSearch;

  private View viewHomeTabFilter;

  private View viewHomeTabMenu;

  /**
   * Binds against the window's decor view, so the activity's content must already be set;
   * otherwise the required lookups below throw.
   */
  public BaseHomeActivity_ViewBinding(BaseHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseHomeActivity_ViewBinding(final BaseHomeActivity target, View source) {
    this.target = target;

    // findRequiredView throws, naming the quoted field or method, when the id is absent from
    // source, so every id used here must exist in the layout.
    target.mTab = Utils.findRequiredView(source, R.id.home_tab_layout, "field 'mTab'");
    target.mHeaderLayout = Utils.findRequiredView(source, R.id.home_filter_layout, "field 'mHeaderLayout'");
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.home_scroll, "field 'mScroll'", ScrollWebView.class);
    target.mDialogLayout = Utils.findRequiredViewAsType(source, R.id.home_dialog, "field 'mDialogLayout'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.home_tab_home, "method 'changeTab'");
    viewHomeTabHome = view;
    // A DebouncingOnClickListener blocks further debounced clicks until the main thread runs a
    // posted re-enable, so a quick double tap calls changeTab only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to TextView, so changeTab receives the tapped tab
        // itself.
        target.changeTab(Utils.castParam(p0, "doClick", 0, "changeTab", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.home_tab_cote, "method 'changeTab'");
    viewHomeTabCote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTab(Utils.castParam(p0, "doClick", 0, "changeTab", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.home_tab_search, "method 'changeTab'");
    viewHomeTabSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTab(Utils.castParam(p0, "doClick", 0, "changeTab", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.home_tab_filter, "method 'changeTab'");
    viewHomeTabFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTab(Utils.castParam(p0, "doClick", 0, "changeTab", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.home_tab_menu, "method 'changeTab'");
    viewHomeTabMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTab(Utils.castParam(p0, "doClick", 0, "changeTab", 0, TextView.class));
      }
    });
    // The same five tab ids are looked up again to fill mTabViews, in the order home, cote,
    // search, filter, menu. That order is the order of the list the activity sees.
    target.mTabViews = Utils.listFilteringNull(
        Utils.<TextView>findRequiredViewAsType(source, R.id.home_tab_home, "field 'mTabViews'", TextView.class), 
        Utils.<TextView>findRequiredViewAsType(source, R.id.home_tab_cote, "field 'mTabViews'", TextView.class), 
        Utils.<TextView>findRequiredViewAsType(source, R.id.home_tab_search, "field 'mTabViews'", TextView.class), 
        Utils.<TextView>findRequiredViewAsType(source, R.id.home_tab_filter, "field 'mTabViews'", TextView.class), 
        Utils.<TextView>findRequiredViewAsType(source, R.id.home_tab_menu, "field 'mTabViews'", TextView.class));
  }

  @Override
  public void unbind() {
    BaseHomeActivity target = this.target;
    // The first call nulls target, so a second unbind throws here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mHeaderLayout = null;
    target.mScroll = null;
    target.mDialogLayout = null;
    target.mTabViews = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity.
    viewHomeTabHome.setOnClickListener(null);
    viewHomeTabHome = null;
    viewHomeTabCote.setOnClickListener(null);
    viewHomeTabCote = null;
    viewHomeTabSearch.setOnClickListener(null);
    viewHomeTabSearch = null;
    viewHomeTabFilter.setOnClickListener(null);
    viewHomeTabFilter = null;
    viewHomeTabMenu.setOnClickListener(null);
    viewHomeTabMenu = null;
  }
}
