/*
 * Field injection for ToolboxWebViewPresenter: injectMembers asks the provider for a Manager and
 * writes it straight into the presenter's resourceManager field through the static
 * injectResourceManager.
 */
package com.cydevia.groz.mygrozbeckert.modules.toolbox;

import dagger.MembersInjector;

import eu.quadanex.CouchResource.Manager;

import javax.inject.Provider;

/**
 * Assigns the injected Manager field of ToolboxWebViewPresenter.
 */
public final class ToolboxWebViewPresenter_MembersInjector
    implements MembersInjector<ToolboxWebViewPresenter> {
  private final Provider<Manager> resourceManagerProvider;

  public ToolboxWebViewPresenter_MembersInjector(Provider<Manager> resourceManagerProvider) {
    this.resourceManagerProvider = resourceManagerProvider;
  }

  public static MembersInjector<ToolboxWebViewPresenter> create(
      Provider<Manager> resourceManagerProvider) {
    return new ToolboxWebViewPresenter_MembersInjector(resourceManagerProvider);
  }

  @Override
  public void injectMembers(ToolboxWebViewPresenter instance) {
    // The provider is called anew for every injection, so whether presenters share one Manager
    // depends on the scope of its binding.
    injectResourceManager(instance, resourceManagerProvider.get());
  }

  public static void injectResourceManager(ToolboxWebViewPresenter instance,
      Manager resourceManager) {
    instance.resourceManager = resourceManager;
  }
}
