/*
 * Fills JsonUtils.mAppContext. Each call to injectMembers fetches a Context from the provider and
 * passes it to injectMAppContext, which writes the package-visible field directly.
 */
package com.cydevia.groz.mygrozbeckert.common;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JsonUtils_MembersInjector implements MembersInjector<JsonUtils> {
  private final Provider<Context> mAppContextProvider;

  public JsonUtils_MembersInjector(Provider<Context> mAppContextProvider) {
    this.mAppContextProvider = mAppContextProvider;
  }

  /**
   * This factory only wraps the provider, so no Context is fetched until injectMembers runs.
   */
  public static MembersInjector<JsonUtils> create(Provider<Context> mAppContextProvider) {    return new JsonUtils_MembersInjector(mAppContextProvider);
  }

  @Override
  public void injectMembers(JsonUtils instance) {
    injectMAppContext(instance, mAppContextProvider.get());
  }

  public static void injectMAppContext(JsonUtils instance, Context mAppContext) {
    instance.mAppContext = mAppContext;
  }
}
