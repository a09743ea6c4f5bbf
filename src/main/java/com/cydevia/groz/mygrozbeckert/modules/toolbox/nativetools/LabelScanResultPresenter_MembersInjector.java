/*
 * Fills the presenter's resourceManager field. injectMembers asks the Provider for a Manager on
 * each call and assigns it through the static injectResourceManager, which a component can also
 * call directly. The direct assignment works because both classes share a package and the field
 * has package access.
 */
package com.cydevia.groz.mygrozbeckert.modules.toolbox.nativetools;

import dagger.MembersInjector;

import eu.quadanex.CouchResource.Manager;

import javax.inject.Provider;

public final class LabelScanResultPresenter_MembersInjector
    implements MembersInjector<LabelScanResultPresenter> {
  private final Provider<Manager> resourceManagerProvider;

  public LabelScanResultPresenter_MembersInjector(Provider<Manager> resourceManagerProvider) {
    this.resourceManagerProvider = resourceManagerProvider;
  }

  public static MembersInjector<LabelScanResultPresenter> create(
      Provider<Manager> resourceManagerProvider) {
    return new LabelScanResultPresenter_MembersInjector(resourceManagerProvider);
  }

  @Override
  public void injectMembers(LabelScanResultPresenter instance) {
    injectResourceManager(instance, resourceManagerProvider.get());
  }

  public static void injectResourceManager(LabelScanResultPresenter instance,
      Manager resourceManager) {
    instance.resourceManager = resourceManager;
  }
}
