/*
 * Builds the app's shared object graph with Dagger. Builder takes the MainApplication.AppModule,
 * and build() creates a component that wraps each of the module's seven provide methods in a
 * caching provider. Each inject overload then writes those shared objects into the fields of an
 * instance the caller already constructed. Because the caches live in the component, every target
 * injected through one component receives the same preferences, resource manager, module factory,
 * search manager, context, initializer and tracking manager. A module must be supplied before
 * build(), and a binding's object is only created when the first inject that needs it runs.
 */
package com.cydevia.groz.mygrozbeckert;

import android.content.Context;

import com.cydevia.groz.mygrozbeckert.common.JsonUtils;
import com.cydevia.groz.mygrozbeckert.common.JsonUtils_MembersInjector;
import com.cydevia.groz.mygrozbeckert.common.LocalizedDocument;
import com.cydevia.groz.mygrozbeckert.common.LocalizedDocument_MembersInjector;
import com.cydevia.groz.mygrozbeckert.init.AppInitPresenter;
import com.cydevia.groz.mygrozbeckert.init.AppInitPresenter_MembersInjector;
import com.cydevia.groz.mygrozbeckert.init.AppInitializer;
import com.cydevia.groz.mygrozbeckert.init.AppInitializer_MembersInjector;
import com.cydevia.groz.mygrozbeckert.main.DataUpdateFragment;
import com.cydevia.groz.mygrozbeckert.main.DataUpdateFragment_MembersInjector;
import com.cydevia.groz.mygrozbeckert.main.DataUpdatePresenter;
import com.cydevia.groz.mygrozbeckert.main.DataUpdatePresenter_MembersInjector;
import com.cydevia.groz.mygrozbeckert.main.DummyPresenter;
import com.cydevia.groz.mygrozbeckert.main.DummyPresenter_MembersInjector;
import com.cydevia.groz.mygrozbeckert.main.MainActivity;
import com.cydevia.groz.mygrozbeckert.main.MainActivity_MembersInjector;
import com.cydevia.groz.mygrozbeckert.main.MainPresenter;
import com.cydevia.groz.mygrozbeckert.main.MainPresenter_MembersInjector;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory_MembersInjector;
import com.cydevia.groz.mygrozbeckert.modules.contact.ContactPresenter;
import com.cydevia.groz.mygrozbeckert.modules.contact.ContactPresenter_MembersInjector;
import com.cydevia.groz.mygrozbeckert.modules.dashboard.DashboardPresenter;
import com.cydevia.groz.mygrozbeckert.modules.dashboard.DashboardPresenter_MembersInjector;
import com.cydevia.groz.mygrozbeckert.modules.dashboard.LastUsedLayout;
import com.cydevia.groz.mygrozbeckert.modules.dashboard.LastUsedLayout_MembersInjector;
import com.cydevia.groz.mygrozbeckert.modules.dashboard.NewsPresenter;
import com.cydevia.groz.mygrozbeckert.modules.dashboard.NewsPresenter_MembersInjector;
import com.cydevia.groz.mygrozbeckert.modules.dashboard.ProductsCategoryDocumentPresenter;
import com.cydevia.groz.mygrozbeckert.modules.dashboard.ProductsCategoryDocumentPresenter_MembersInjector;
import com.cydevia.groz.mygrozbeckert.modules.dashboard.ToolsPresenter;
import com.cydevia.groz.mygrozbeckert.modules.dashboard.ToolsPresenter_MembersInjector;
import com.cydevia.groz.mygrozbeckert.modules.exhibition.ExhibitionPresenter;
import com.cydevia.groz.mygrozbeckert.modules.exhibition.ExhibitionPresenter_MembersInjector;
import com.cydevia.groz.mygrozbeckert.modules.mediathek.MediathekPresenter;
import com.cydevia.groz.mygrozbeckert.modules.mediathek.MediathekPresenter_MembersInjector;
import com.cydevia.groz.mygrozbeckert.modules.news.NewsDocumentPresenter;
import com.cydevia.groz.mygrozbeckert.modules.news.NewsDocumentPresenter_MembersInjector;
import com.cydevia.groz.mygrozbeckert.modules.products.ProductsDocumentPresenter;
import com.cydevia.groz.mygrozbeckert.modules.products.ProductsDocumentPresenter_MembersInjector;
import com.cydevia.groz.mygrozbeckert.modules.products.ProductsPresenter;
import com.cydevia.groz.mygrozbeckert.modules.products.ProductsPresenter_MembersInjector;
import com.cydevia.groz.mygrozbeckert.modules.search.SearchFragment;
import com.cydevia.groz.mygrozbeckert.modules.search.SearchManager;
import com.cydevia.groz.mygrozbeckert.modules.search.SearchManager_MembersInjector;
import com.cydevia.groz.mygrozbeckert.modules.search.SearchPresenter;
import com.cydevia.groz.mygrozbeckert.modules.search.SearchPresenter_MembersInjector;
import com.cydevia.groz.mygrozbeckert.modules.toolbox.ToolboxPresenter;
import com.cydevia.groz.mygrozbeckert.modules.toolbox.ToolboxPresenter_MembersInjector;
import com.cydevia.groz.mygrozbeckert.modules.toolbox.ToolboxWebViewPresenter;
import com.cydevia.groz.mygrozbeckert.modules.toolbox.ToolboxWebViewPresenter_MembersInjector;
import com.cydevia.groz.mygrozbeckert.modules.toolbox.nativetools.LabelScanPresenter;
import com.cydevia.groz.mygrozbeckert.modules.toolbox.nativetools.LabelScanPresenter_MembersInjector;
import com.cydevia.groz.mygrozbeckert.modules.toolbox.nativetools.LabelScanResultPresenter;
import com.cydevia.groz.mygrozbeckert.modules.toolbox.nativetools.LabelScanResultPresenter_MembersInjector;
import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;
import com.cydevia.groz.mygrozbeckert.settings.SettingsPresenter;
import com.cydevia.groz.mygrozbeckert.settings.SettingsPresenter_MembersInjector;
import com.cydevia.groz.mygrozbeckert.tracking.TrackingManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import eu.quadanex.CouchResource.Manager;

import javax.inject.Provider;

/**
 * Outside code reaches it only through the static builder(), because the constructor is private,
 * and every component comes out of Builder.build().
 */
@SuppressWarnings("unchecked")
public final class DaggerMainApplication_AppComponent {
  private DaggerMainApplication_AppComponent() {
  }

  /**
   * Each call returns a new Builder with no shared state, so two builders yield two independent
   * components with separate cached objects.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until appModule(...) is called, and build() refuses to run in that state.
     */
    private MainApplication.AppModule appModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a missing module fails
     * here rather than at the first injection. A second call replaces the first module, and
     * returning this allows chained calls.
     */
    public Builder appModule(MainApplication.AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException when appModule(...) was never called.
     * Each call constructs a new AppComponentImpl, so calling build() twice gives two components
     * whose cached objects are not shared.
     */
    public MainApplication.AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, MainApplication.AppModule.class);
      return new AppComponentImpl(appModule);
    }
  }

  /**
   * Holds one caching provider per module binding. Every inject override routes its target to a
   * private helper that reads only the providers that type needs and hands the values to that
   * type's MembersInjector.
   */
  private static final class AppComponentImpl implements MainApplication.AppComponent {
    private final AppComponentImpl appComponentImpl = this;

    /**
     * This and the six provider fields below are assigned once in initialize and then only read by
     * the helpers, so they are set before any inject call can run.
     */
    private Provider<AppPreferences> providePreferencesProvider;

    private Provider<Manager> provideResourceManagerProvider;

    private Provider<ModuleFactory> provideModuleFactoryProvider;

    private Provider<SearchManager> provideSearchManagerProvider;

    private Provider<Context> provideAppContextProvider;

    private Provider<AppInitializer> provideAppInitializerProvider;

    private Provider<TrackingManager> provideTrackingManagerProvider;

    /**
     * All setup is delegated to initialize inside the constructor, so a component is never visible
     * with unset provider fields.
     */
    private AppComponentImpl(MainApplication.AppModule appModuleParam) {

      initialize(appModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final MainApplication.AppModule appModuleParam) {
      // DoubleCheck.provider makes the module's provide method run at most once, on the first
      // get(), and later get() calls return the cached object. Without it every injection would
      // call the module again, and different targets could receive different preferences objects.
      this.providePreferencesProvider = DoubleCheck.provider(MainApplication_AppModule_ProvidePreferencesFactory.create(appModuleParam));
      this.provideResourceManagerProvider = DoubleCheck.provider(MainApplication_AppModule_ProvideResourceManagerFactory.create(appModuleParam));
      this.provideModuleFactoryProvider = DoubleCheck.provider(MainApplication_AppModule_ProvideModuleFactoryFactory.create(appModuleParam));
      this.provideSearchManagerProvider = DoubleCheck.provider(MainApplication_AppModule_ProvideSearchManagerFactory.create(appModuleParam));
      // The one cached context goes to JsonUtils, ModuleFactory, SettingsPresenter,
      // SearchPresenter and ContactPresenter.
      this.provideAppContextProvider = DoubleCheck.provider(MainApplication_AppModule_ProvideAppContextFactory.create(appModuleParam));
      // Only injectAppInitPresenter reads this provider, so the module's initializer method is not
      // called until an AppInitPresenter is injected.
      this.provideAppInitializerProvider = DoubleCheck.provider(MainApplication_AppModule_ProvideAppInitializerFactory.create(appModuleParam));
      // The tracking manager is shared by MainPresenter, ToolsPresenter, SearchPresenter,
      // ToolboxPresenter, the dashboard NewsPresenter, ContactPresenter,
      // ProductsCategoryDocumentPresenter and LastUsedLayout.
      this.provideTrackingManagerProvider = DoubleCheck.provider(MainApplication_AppModule_ProvideTrackingManagerFactory.create(appModuleParam));
    }

    /**
     * Java picks the overload from the argument's static type, so an object passed as a parent
     * type only gets the parent's fields set.
     */
    @Override
    public void inject(MainApplication mainApplication) {
      injectMainApplication(mainApplication);
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    @Override
    public void inject(SearchManager searchManager) {
      injectSearchManager(searchManager);
    }

    /**
     * Sets preferences, resource manager and search manager on the instance passed in. It does not
     * put that instance into the cached initializer binding that AppInitPresenter receives.
     */
    @Override
    public void inject(AppInitializer appInitializer) {
      injectAppInitializer(appInitializer);
    }

    @Override
    public void inject(JsonUtils jsonUtils) {
      injectJsonUtils(jsonUtils);
    }

    /**
     * Fills the fields of the passed ModuleFactory without touching the cached module-factory
     * binding, which holds whatever the module's provide method returned.
     */
    @Override
    public void inject(ModuleFactory mModuleFactory) {
      injectModuleFactory(mModuleFactory);
    }

    @Override
    public void inject(AppInitPresenter appInitPresenter) {
      injectAppInitPresenter(appInitPresenter);
    }

    @Override
    public void inject(MainPresenter mainPresenter) {
      injectMainPresenter(mainPresenter);
    }

    @Override
    public void inject(NewsDocumentPresenter newsDocumentPresenter) {
      injectNewsDocumentPresenter(newsDocumentPresenter);
    }

    @Override
    public void inject(ProductsDocumentPresenter productsDocumentPresenter) {
      injectProductsDocumentPresenter(productsDocumentPresenter);
    }

    @Override
    public void inject(SettingsPresenter settingsPresenter) {
      injectSettingsPresenter(settingsPresenter);
    }

    @Override
    public void inject(DashboardPresenter dashboardPresenter) {
      injectDashboardPresenter(dashboardPresenter);
    }

    @Override
    public void inject(ToolsPresenter toolsPresenter) {
      injectToolsPresenter(toolsPresenter);
    }

    @Override
    public void inject(LabelScanResultPresenter labelScanResultPresenter) {
      injectLabelScanResultPresenter(labelScanResultPresenter);
    }

    @Override
    public void inject(LabelScanPresenter labelScanPresenter) {
      injectLabelScanPresenter(labelScanPresenter);
    }

    @Override
    public void inject(DataUpdatePresenter dataUpdatePresenter) {
      injectDataUpdatePresenter(dataUpdatePresenter);
    }

    @Override
    public void inject(SearchPresenter searchPresenter) {
      injectSearchPresenter(searchPresenter);
    }

    @Override
    public void inject(ToolboxPresenter toolboxPresenter) {
      injectToolboxPresenter(toolboxPresenter);
    }

    @Override
    public void inject(ToolboxWebViewPresenter toolboxWebViewPresenter) {
      injectToolboxWebViewPresenter(toolboxWebViewPresenter);
    }

    @Override
    public void inject(NewsPresenter newsPresenter) {
      injectNewsPresenter(newsPresenter);
    }

    @Override
    public void inject(ContactPresenter contactPresenter) {
      injectContactPresenter(contactPresenter);
    }

    @Override
    public void inject(MediathekPresenter mediathekPresenter) {
      injectMediathekPresenter(mediathekPresenter);
    }

    /**
     * Written with its full name because the dashboard NewsPresenter is also imported. This
     * overload serves the news package's class, and its helper sets only the resource manager,
     * while the dashboard class receives four dependencies.
     */
    @Override
    public void inject(com.cydevia.groz.mygrozbeckert.modules.news.NewsPresenter newsPresenter) {
      injectNewsPresenter2(newsPresenter);
    }

    @Override
    public void inject(ExhibitionPresenter exhibitionPresenter) {
      injectExhibitionPresenter(exhibitionPresenter);
    }

    @Override
    public void inject(DummyPresenter dummyPresenter) {
      injectDummyPresenter(dummyPresenter);
    }

    @Override
    public void inject(ProductsPresenter productsPresenter) {
      injectProductsPresenter(productsPresenter);
    }

    @Override
    public void inject(ProductsCategoryDocumentPresenter productsCategoryDocumentPresenter) {
      injectProductsCategoryDocumentPresenter(productsCategoryDocumentPresenter);
    }

    @Override
    public void inject(DataUpdateFragment dataUpdateFragment) {
      injectDataUpdateFragment(dataUpdateFragment);
    }

    /**
     * The body is empty, so calling this leaves a SearchFragment exactly as it was and gives it
     * nothing from the graph.
     */
    @Override
    public void inject(SearchFragment searchFragment) {
    }

    @Override
    public void inject(LastUsedLayout lastUsedLayout) {
      injectLastUsedLayout(lastUsedLayout);
    }

    @Override
    public void inject(LocalizedDocument localizedDocument) {
      injectLocalizedDocument(localizedDocument);
    }

    /**
     * Each get() returns the cached object and creates it through the module on first use. The
     * helper returns the same instance it received, and the inject overrides ignore that return
     * value.
     */
    private MainApplication injectMainApplication(MainApplication instance) {
      MainApplication_MembersInjector.injectMPreferences(instance, providePreferencesProvider.get());
      return instance;
    }

    /**
     * On a component where none of these has been requested yet, the order of these calls decides
     * the order in which the module creates them: resource manager, then module factory,
     * preferences and search manager.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectMManager(instance, provideResourceManagerProvider.get());
      MainActivity_MembersInjector.injectMModuleFactory(instance, provideModuleFactoryProvider.get());
      MainActivity_MembersInjector.injectMPreferences(instance, providePreferencesProvider.get());
      MainActivity_MembersInjector.injectSearchManager(instance, provideSearchManagerProvider.get());
      return instance;
    }

    /**
     * SearchManager receives only the shared preferences object, the same one MainApplication,
     * MainActivity and ModuleFactory get.
     */
    private SearchManager injectSearchManager(SearchManager instance) {
      SearchManager_MembersInjector.injectMPreferences(instance, providePreferencesProvider.get());
      return instance;
    }

    private AppInitializer injectAppInitializer(AppInitializer instance) {
      AppInitializer_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      AppInitializer_MembersInjector.injectResourceManager(instance, provideResourceManagerProvider.get());
      AppInitializer_MembersInjector.injectSearchManager(instance, provideSearchManagerProvider.get());
      return instance;
    }

    private JsonUtils injectJsonUtils(JsonUtils instance) {
      JsonUtils_MembersInjector.injectMAppContext(instance, provideAppContextProvider.get());
      return instance;
    }

    /**
     * ModuleFactory receives context, preferences and resource manager. Presenters that take the
     * module-factory binding get the module's cached instance, not necessarily one filled by this
     * helper.
     */
    private ModuleFactory injectModuleFactory(ModuleFactory instance) {
      ModuleFactory_MembersInjector.injectMContext(instance, provideAppContextProvider.get());
      ModuleFactory_MembersInjector.injectMPreferences(instance, providePreferencesProvider.get());
      ModuleFactory_MembersInjector.injectMResourceManager(instance, provideResourceManagerProvider.get());
      return instance;
    }

    /**
     * This is the only helper that triggers creation of the initializer binding. The preferences
     * and resource manager set here are the same objects an AppInitializer receives through
     * inject(AppInitializer) on this component.
     */
    private AppInitPresenter injectAppInitPresenter(AppInitPresenter instance) {
      AppInitPresenter_MembersInjector.injectAppInitializer(instance, provideAppInitializerProvider.get());
      AppInitPresenter_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      AppInitPresenter_MembersInjector.injectResourceManager(instance, provideResourceManagerProvider.get());
      return instance;
    }

    /**
     * MainPresenter gets module factory, preferences and tracking manager but no resource manager.
     */
    private MainPresenter injectMainPresenter(MainPresenter instance) {
      MainPresenter_MembersInjector.injectMModuleFactory(instance, provideModuleFactoryProvider.get());
      MainPresenter_MembersInjector.injectMPreferences(instance, providePreferencesProvider.get());
      MainPresenter_MembersInjector.injectMTrackingManager(instance, provideTrackingManagerProvider.get());
      return instance;
    }

    private NewsDocumentPresenter injectNewsDocumentPresenter(NewsDocumentPresenter instance) {
      NewsDocumentPresenter_MembersInjector.injectModuleFactory(instance, provideModuleFactoryProvider.get());
      NewsDocumentPresenter_MembersInjector.injectResourceManager(instance, provideResourceManagerProvider.get());
      return instance;
    }

    private ProductsDocumentPresenter injectProductsDocumentPresenter(ProductsDocumentPresenter instance) {
      ProductsDocumentPresenter_MembersInjector.injectMModuleFactory(instance, provideModuleFactoryProvider.get());
      ProductsDocumentPresenter_MembersInjector.injectMResourceManager(instance, provideResourceManagerProvider.get());
      return instance;
    }

    /**
     * SettingsPresenter receives all four of context, module factory, preferences and resource
     * manager, more than most presenters here.
     */
    private SettingsPresenter injectSettingsPresenter(SettingsPresenter instance) {
      SettingsPresenter_MembersInjector.injectContext(instance, provideAppContextProvider.get());
      SettingsPresenter_MembersInjector.injectModuleFactory(instance, provideModuleFactoryProvider.get());
      SettingsPresenter_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      SettingsPresenter_MembersInjector.injectResourceManager(instance, provideResourceManagerProvider.get());
      return instance;
    }

    /**
     * DashboardPresenter receives only preferences, unlike its sibling dashboard presenters that
     * also get the module factory or tracking manager.
     */
    private DashboardPresenter injectDashboardPresenter(DashboardPresenter instance) {
      DashboardPresenter_MembersInjector.injectMPreferences(instance, providePreferencesProvider.get());
      return instance;
    }

    private ToolsPresenter injectToolsPresenter(ToolsPresenter instance) {
      ToolsPresenter_MembersInjector.injectModuleFactory(instance, provideModuleFactoryProvider.get());
      ToolsPresenter_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      ToolsPresenter_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
      return instance;
    }

    /**
     * LabelScanResultPresenter gets the resource manager, while LabelScanPresenter below gets only
     * the module factory.
     */
    private LabelScanResultPresenter injectLabelScanResultPresenter(LabelScanResultPresenter instance) {
      LabelScanResultPresenter_MembersInjector.injectResourceManager(instance, provideResourceManagerProvider.get());
      return instance;
    }

    private LabelScanPresenter injectLabelScanPresenter(LabelScanPresenter instance) {
      LabelScanPresenter_MembersInjector.injectModuleFactory(instance, provideModuleFactoryProvider.get());
      return instance;
    }

    /**
     * DataUpdatePresenter gets module factory, resource manager and search manager but not
     * preferences, which DataUpdateFragment receives separately in its own helper.
     */
    private DataUpdatePresenter injectDataUpdatePresenter(DataUpdatePresenter instance) {
      DataUpdatePresenter_MembersInjector.injectMModuleFactory(instance, provideModuleFactoryProvider.get());
      DataUpdatePresenter_MembersInjector.injectMResourceManager(instance, provideResourceManagerProvider.get());
      DataUpdatePresenter_MembersInjector.injectMSearchManager(instance, provideSearchManagerProvider.get());
      return instance;
    }

    /**
     * The search manager here is the same cached instance that MainActivity, AppInitializer and
     * DataUpdatePresenter receive, so search state built by one is seen by the others.
     */
    private SearchPresenter injectSearchPresenter(SearchPresenter instance) {
      SearchPresenter_MembersInjector.injectContext(instance, provideAppContextProvider.get());
      SearchPresenter_MembersInjector.injectResourceManager(instance, provideResourceManagerProvider.get());
      SearchPresenter_MembersInjector.injectSearchManager(instance, provideSearchManagerProvider.get());
      SearchPresenter_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
      return instance;
    }

    /**
     * ToolboxPresenter receives module factory, preferences, resource manager and tracking
     * manager, while ToolboxWebViewPresenter below gets only the resource manager.
     */
    private ToolboxPresenter injectToolboxPresenter(ToolboxPresenter instance) {
      ToolboxPresenter_MembersInjector.injectModuleFactory(instance, provideModuleFactoryProvider.get());
      ToolboxPresenter_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      ToolboxPresenter_MembersInjector.injectResourceManager(instance, provideResourceManagerProvider.get());
      ToolboxPresenter_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
      return instance;
    }

    private ToolboxWebViewPresenter injectToolboxWebViewPresenter(ToolboxWebViewPresenter instance) {
      ToolboxWebViewPresenter_MembersInjector.injectResourceManager(instance, provideResourceManagerProvider.get());
      return instance;
    }

    /**
     * This is the dashboard NewsPresenter imported at the top. It receives module factory,
     * preferences, resource manager and tracking manager.
     */
    private NewsPresenter injectNewsPresenter(NewsPresenter instance) {
      NewsPresenter_MembersInjector.injectMModuleFactory(instance, provideModuleFactoryProvider.get());
      NewsPresenter_MembersInjector.injectMPreferences(instance, providePreferencesProvider.get());
      NewsPresenter_MembersInjector.injectMResourceManager(instance, provideResourceManagerProvider.get());
      NewsPresenter_MembersInjector.injectMTrackingManager(instance, provideTrackingManagerProvider.get());
      return instance;
    }

    /**
     * ContactPresenter receives the shared context, the resource manager and the tracking manager.
     */
    private ContactPresenter injectContactPresenter(ContactPresenter instance) {
      ContactPresenter_MembersInjector.injectMAppContext(instance, provideAppContextProvider.get());
      ContactPresenter_MembersInjector.injectMResourceManager(instance, provideResourceManagerProvider.get());
      ContactPresenter_MembersInjector.injectMTrackingManager(instance, provideTrackingManagerProvider.get());
      return instance;
    }

    private MediathekPresenter injectMediathekPresenter(MediathekPresenter instance) {
      MediathekPresenter_MembersInjector.injectMResourceManager(instance, provideResourceManagerProvider.get());
      return instance;
    }

    private com.cydevia.groz.mygrozbeckert.modules.news.NewsPresenter injectNewsPresenter2(com.cydevia.groz.mygrozbeckert.modules.news.NewsPresenter instance) {
      com.cydevia.groz.mygrozbeckert.modules.news.NewsPresenter_MembersInjector.injectResourceManager(instance, provideResourceManagerProvider.get());
      return instance;
    }

    /**
     * ExhibitionPresenter gets module factory and resource manager, the same pair given to
     * ProductsDocumentPresenter.
     */
    private ExhibitionPresenter injectExhibitionPresenter(ExhibitionPresenter instance) {
      ExhibitionPresenter_MembersInjector.injectMModuleFactory(instance, provideModuleFactoryProvider.get());
      ExhibitionPresenter_MembersInjector.injectMResourceManager(instance, provideResourceManagerProvider.get());
      return instance;
    }

    /**
     * DummyPresenter receives only the module factory.
     */
    private DummyPresenter injectDummyPresenter(DummyPresenter instance) {
      DummyPresenter_MembersInjector.injectMModuleFactory(instance, provideModuleFactoryProvider.get());
      return instance;
    }

    /**
     * ProductsPresenter gets module factory, preferences and resource manager.
     * ProductsCategoryDocumentPresenter below gets the module factory and tracking manager
     * instead.
     */
    private ProductsPresenter injectProductsPresenter(ProductsPresenter instance) {
      ProductsPresenter_MembersInjector.injectMModuleFactory(instance, provideModuleFactoryProvider.get());
      ProductsPresenter_MembersInjector.injectMPreferences(instance, providePreferencesProvider.get());
      ProductsPresenter_MembersInjector.injectMResourceManager(instance, provideResourceManagerProvider.get());
      return instance;
    }

    private ProductsCategoryDocumentPresenter injectProductsCategoryDocumentPresenter(ProductsCategoryDocumentPresenter instance) {
      ProductsCategoryDocumentPresenter_MembersInjector.injectMModuleFactory(instance, provideModuleFactoryProvider.get());
      ProductsCategoryDocumentPresenter_MembersInjector.injectMTrackingManager(instance, provideTrackingManagerProvider.get());
      return instance;
    }

    private DataUpdateFragment injectDataUpdateFragment(DataUpdateFragment instance) {
      DataUpdateFragment_MembersInjector.injectMPreferences(instance, providePreferencesProvider.get());
      return instance;
    }

    /**
     * LastUsedLayout, a dashboard layout type, takes preferences, resource manager and tracking
     * manager from the same caches as the presenters.
     */
    private LastUsedLayout injectLastUsedLayout(LastUsedLayout instance) {
      LastUsedLayout_MembersInjector.injectMPreferences(instance, providePreferencesProvider.get());
      LastUsedLayout_MembersInjector.injectMResourceManager(instance, provideResourceManagerProvider.get());
      LastUsedLayout_MembersInjector.injectMTrackingManager(instance, provideTrackingManagerProvider.get());
      return instance;
    }

    /**
     * LocalizedDocument receives only preferences.
     */
    private LocalizedDocument injectLocalizedDocument(LocalizedDocument instance) {
      LocalizedDocument_MembersInjector.injectMPreferences(instance, providePreferencesProvider.get());
      return instance;
    }
  }
}
