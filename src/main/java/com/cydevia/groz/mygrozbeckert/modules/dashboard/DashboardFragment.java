/*
 * Dashboard screen that binds its layout, caches the five section views, then asks its presenter
 * which sections the user enabled and shows only those. initView must run before
 * showDashboardModules, since that callback reads the cached views; the presenter call at the end
 * of initView triggers it when the view is attached. How unlisted sections are hidden depends on
 * whether the bound layout contains a scroll view.
 */
package com.cydevia.groz.mygrozbeckert.modules.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.cydevia.groz.mygrozbeckert.databinding.FragmentDashboardBinding;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFragment;

import java.util.List;

/**
 * Fragment that displays Dashboard Items depending on the user preferences
 */
public class DashboardFragment
    extends ModuleFragment<FragmentDashboardBinding, DashboardView, DashboardPresenter>
    implements DashboardView {

  private LastUsedLayout mLastUsedView;
  private NewsLayout mNewsView;
  private ProductsLayout mProductsView;
  private ScrollView mScrollView;
  private View mSupportView;
  private ToolsLayout mToolsView;


  @Override public DashboardPresenter createPresenter() {
    return new DashboardPresenter();
  }

  @Override
  public FragmentDashboardBinding inflateViewBinding(LayoutInflater inflater, ViewGroup container) {
    return FragmentDashboardBinding.inflate(inflater, container, false);
  }

  @Override public void initView(View view, Bundle savedInstanceState,
      boolean isPhoneLayout) {
    mLastUsedView = binding.fragmentDashboardLastUsedView;
    mNewsView = binding.fragmentDashboardNewsView;
    mProductsView = binding.fragmentDashboardProductsView;
    mScrollView = binding.fragmentDashboardScrollview;
    // The support section is an included layout, so its root is the view shown or hidden.
    mSupportView = binding.fragmentDashboardSupportView.getRoot();
    mToolsView = binding.fragmentDashboardToolsView;

    // Called last, once every field is set, because the presenter calls showDashboardModules
    // straight back when a view is attached.
    presenter.loadDashboadModules();
  }

  @Override public void showDashboardModules(List<DashboardModule.ModuleId> moduleIds) {
    // With a scroll view present, hidden sections become GONE so the rest close up; without one
    // they become INVISIBLE and keep their space. Example: only NEWS listed and a scroll view
    // present leaves NEWS visible and the other four GONE.
    int visibility = mScrollView != null ? View.GONE : View.INVISIBLE;
    // Each section is visible exactly when its id is in the list; an empty list hides all five.
    mLastUsedView.setVisibility(moduleIds.contains(DashboardModule.ModuleId.LAST_USED) ? View.VISIBLE : visibility);
    mNewsView.setVisibility(moduleIds.contains(DashboardModule.ModuleId.NEWS) ? View.VISIBLE : visibility);
    mProductsView.setVisibility(moduleIds.contains(DashboardModule.ModuleId.PRODUCTS) ? View.VISIBLE : visibility);
    mSupportView.setVisibility(moduleIds.contains(DashboardModule.ModuleId.SUPPORT) ? View.VISIBLE : visibility);
    mToolsView.setVisibility(moduleIds.contains(DashboardModule.ModuleId.TOOLS) ? View.VISIBLE : visibility);
  }

  @Override public void onNewDataAvailable() {}

  @Override public int getModuleName() {
    return 0;
  }

  @Override public List<Module.ModuleId> getModuleUpdateInterests() {
    return null;
  }

  @Override public void moduleFilterChanged() {

  }
}
