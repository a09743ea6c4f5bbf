/*
 * Maps each dashboard section id to the string resource for its title, and lists all sections in a
 * fixed order. A stored name string goes through from(String), which yields null for unknown
 * names, to from(ModuleId), which pairs the id with its title.
 */
package com.cydevia.groz.mygrozbeckert.modules.dashboard;

import com.cydevia.groz.mygrozbeckert.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper for references to dashboard items, which have an id
 * and a designation.
 */
public class DashboardModule {
  /**
   * Every one of the five ids has a case, so the throw after the switch is reached only by an id
   * without one; a null id throws NullPointerException at the switch itself.
   */
  public static DashboardModule from(DashboardModule.ModuleId moduleId) {
    switch (moduleId) {
      case PRODUCTS:
        return new DashboardModule(ModuleId.PRODUCTS, R.string.my_products);
      case NEWS:
        return new DashboardModule(ModuleId.NEWS, R.string.my_news);
      case TOOLS:
        return new DashboardModule(ModuleId.TOOLS, R.string.my_tools);
      case LAST_USED:
        return new DashboardModule(ModuleId.LAST_USED, R.string.last_used_media);
      case SUPPORT:
        return new DashboardModule(ModuleId.SUPPORT, R.string.my_support);
    }
    throw new IllegalArgumentException("no DashboardModule for id: " + moduleId);
  }

  /**
   * Matches enum constant names exactly: "NEWS" yields the news entry, while "news" or an unknown
   * name yields null; a null string makes valueOf throw NullPointerException, which is not caught
   * here.
   */
  public static DashboardModule from(String moduleId) {
    try {
      DashboardModule.ModuleId interestModuleId = DashboardModule.ModuleId.valueOf(moduleId);
      return DashboardModule.from(interestModuleId);
    } catch (IllegalArgumentException e) {
      return null;
    }
  }

  /**
   * Builds a new list on each call, so callers may change it; its order follows the enum
   * declaration.
   */
  public static List<ModuleId> getDashBoardModuleIds() {
    List<ModuleId> moduleList = new ArrayList<>();
    moduleList.add(DashboardModule.ModuleId.PRODUCTS);
    moduleList.add(DashboardModule.ModuleId.NEWS);
    moduleList.add(DashboardModule.ModuleId.TOOLS);
    moduleList.add(DashboardModule.ModuleId.LAST_USED);
    moduleList.add(DashboardModule.ModuleId.SUPPORT);
    return moduleList;
  }

  public enum ModuleId {
    PRODUCTS,
    NEWS,
    TOOLS,
    LAST_USED,
    SUPPORT
  }

  private DashboardModule.ModuleId mModuleId;
  private int mNameRes;

  private DashboardModule(ModuleId moduleId, int nameRes) {
    mModuleId = moduleId;
    mNameRes = nameRes;
  }

  public ModuleId getModuleId() {
    return mModuleId;
  }

  public int getNameRes() {
    return mNameRes;
  }
}
