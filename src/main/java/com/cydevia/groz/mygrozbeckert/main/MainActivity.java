/*
 * Hosts the app's main screen and routes navigation. The presenter decides what opens and calls
 * back through the MainView methods. EventBus events reach the presenter, or start activities
 * directly, only while the activity is started. Module screens live in a container with a back
 * stack. An overlay lives in a second container whose visibility is the only record that it is
 * open. A data update fragment is found again by its tag after recreation. mSettingsShown and the
 * back stack listener rebuild the bottom bar once the settings screen is left, whether by back or
 * by a tab.
 */
package com.cydevia.groz.mygrozbeckert.main;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cydevia.groz.mygrozbeckert.MainApplication;
import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.common.views.StyledAlertDialogBuilder;
import com.cydevia.groz.mygrozbeckert.databinding.ActivityMainBinding;
import com.cydevia.groz.mygrozbeckert.events.OpenMediaEvent;
import com.cydevia.groz.mygrozbeckert.events.OpenModuleEvent;
import com.cydevia.groz.mygrozbeckert.events.OpenUrlEvent;
import com.cydevia.groz.mygrozbeckert.media.MediaActivity;
import com.cydevia.groz.mygrozbeckert.media.webview.WebviewFragment;
import com.cydevia.groz.mygrozbeckert.modules.Division;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFragment;
import com.cydevia.groz.mygrozbeckert.modules.contact.ContactFragment;
import com.cydevia.groz.mygrozbeckert.modules.contact.ShowLocationEvent;
import com.cydevia.groz.mygrozbeckert.modules.dashboard.DashboardFragment;
import com.cydevia.groz.mygrozbeckert.modules.dashboard.DashboardModule;
import com.cydevia.groz.mygrozbeckert.modules.exhibition.ExhibitionFragment;
import com.cydevia.groz.mygrozbeckert.modules.mediathek.MediathekFragment;
import com.cydevia.groz.mygrozbeckert.modules.news.NewsFragment;
import com.cydevia.groz.mygrozbeckert.modules.products.ProductsFragment;
import com.cydevia.groz.mygrozbeckert.modules.search.SearchFragment;
import com.cydevia.groz.mygrozbeckert.modules.search.SearchManager;
import com.cydevia.groz.mygrozbeckert.modules.toolbox.ToolboxFragment;
import com.cydevia.groz.mygrozbeckert.modules.toolbox.ToolboxWebViewFragment;
import com.cydevia.groz.mygrozbeckert.modules.toolbox.nativetools.LabelScanResultFragment;
import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;
import com.cydevia.groz.mygrozbeckert.settings.SettingsFragment;
import com.cydevia.groz.mygrozbeckert.settings.SettingsResetEvent;

import eu.quadanex.CouchResource.Manager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen: the bottom bar with the user's modules, the module container (the dashboard opens
 * first), the data update banner and an overlay container. Turns the app's module, media, URL,
 * update and location events into screens.
 */
public class MainActivity extends IdleMvpActivity<MainView, MainPresenter> implements MainView {

    /**
     * The tag under which the data update fragment is added. After recreation, onCreate finds the
     * existing fragment under it instead of adding a second banner.
     */
    private static final String DATA_UPDATE_FRAGMENT = "DATA_UPDATE_FRAGMENT";

    /**
     * These fields are filled in onCreate before super.onCreate runs.
     */
    @Inject Manager mManager;
    @Inject ModuleFactory mModuleFactory;
    @Inject AppPreferences mPreferences;
    @Inject SearchManager searchManager;

    private GBToolbar mGBToolbar;
    private FrameLayout mOverlayContainer;
    private DataUpdateFragment mDataUpdateFragment;
    /**
     * The division copied into every module screen's arguments by createFragment. It is null until
     * showModules first runs.
     */
    private Division mPreferredDivision;
    /**
     * Set on a fresh start, so onStart runs a data update once when one is due.
     */
    private boolean mCheckForUpdates;
    /**
     * Set while the settings screen is in the module container or its back stack; leaving it
     * reloads the bottom bar with the new choice.
     */
    private boolean mSettingsShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the injected fields are already set when fragments
        // restored there start.
        MainApplication.getComponent().inject(this);
        super.onCreate(savedInstanceState);

        ActivityMainBinding binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.activityMainToolbarContainer.appToolbar);
        mGBToolbar = binding.activityMainBottomNavigationView;
        mOverlayContainer = binding.activityMainOverlayContainer;

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the overlay fragment is restored but the container's visibility is not.
        // The visibility is therefore taken from whether a fragment sits in the overlay container,
        // and isOverlayShown relies on it.
        mOverlayContainer.setVisibility(fragmentManager.findFragmentById(R.id.activity_main_overlay_container) != null ? View.VISIBLE : View.GONE);
        // Reuses the fragment restored under the tag. Adding a new one on every rotation would
        // stack several update banners.
        mDataUpdateFragment = (DataUpdateFragment) fragmentManager.findFragmentByTag(DATA_UPDATE_FRAGMENT);
        if (mDataUpdateFragment == null) {
            mDataUpdateFragment = new DataUpdateFragment();
            fragmentManager.beginTransaction().add(R.id.activity_main_data_udpate_fragment_container, mDataUpdateFragment, DATA_UPDATE_FRAGMENT).commit();
        }
        // Recomputed from the fragment manager, because the flag itself is not kept across
        // recreation.
        mSettingsShown = fragmentManager.findFragmentByTag(Module.ModuleId.SETTINGS.name()) != null;
        // On each back stack change, onBackStackChanged checks whether the settings screen has
        // just been left.
        fragmentManager.addOnBackStackChangedListener(this::onBackStackChanged);
        // Only a fresh start checks for updates. A restore after rotation passes a saved state and
        // skips the check.
        mCheckForUpdates = savedInstanceState == null;

        // Passes the saved state through to showModules, which opens the dashboard only when the
        // state is null.
        presenter.presentMainModules(savedInstanceState);
    }

    @NonNull
    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribed only between onStart and onStop, so events posted while the activity is
        // stopped are not delivered here.
        EventBus.getDefault().register(this);

        // The banner's view exists from here on. An update is due when none succeeded today.
        if (mCheckForUpdates) {
            // Cleared before the check, so later restarts of the same instance, such as returning
            // from another activity, do not check again.
            mCheckForUpdates = false;
            Date lastUpdate = mPreferences.getLastSuccessfulUpdate();
            // For example, with the last success yesterday evening isToday is false and updates
            // start. With a success earlier today nothing starts, and with no recorded success at
            // all updates start.
            if (lastUpdate == null || !DateUtils.isToday(lastUpdate.getTime())) {
                mDataUpdateFragment.startUpdates();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu depends on the overlay state. openModuleAsOverlay and closeOverlay call
        // invalidateOptionsMenu, so this runs again after each change.
        getMenuInflater().inflate(isOverlayShown() ? R.menu.menu_overlay : R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_settings) {
            presenter.loadSubModule(mModuleFactory.createModule(Module.ModuleId.SETTINGS), null);
            return true;
        } else if (item.getItemId() == R.id.menu_close_overlay) {
            closeOverlay();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open overlay first. Only without an overlay does it pop the module back
        // stack or finish the activity.
        if (isOverlayShown()) {
            closeOverlay();
        } else {
            super.onBackPressed();
        }
    }

    /*
     * MainView
     */

    @Override
    public void showModules(Bundle savedState, List<Module> mainModules, List<DashboardModule.ModuleId> dashboardModules, Division preferredDivision) {
        // Stored before anything opens, because createFragment reads it for every module screen's
        // arguments.
        this.mPreferredDivision = preferredDivision;
        mGBToolbar.setModules(mainModules);

        // A fresh start, or the settings closed by back, opens the dashboard anew with the chosen panels
        // and division; a restored screen, or the settings left by a tab, keeps its module.
        if (savedState == null) {
            presenter.loadModule(mModuleFactory.getModule(Module.ModuleId.DASHBOARD), null);
        }
    }

    @Override
    public void setWallpaper(String attachment, String altText) {
        // The wallpaper is set only after the user confirms; the no button just dismisses the
        // dialog.
        new StyledAlertDialogBuilder(this)
                .setTitle(altText)
                .setMessage(R.string.wallpaper_do_you_want_to_set_this_image_as_your_device_wallpaper_)
                .setPositiveButton(R.string.yes, (dialog, id) -> {
                    // Try-with-resources closes the stream whether setStream succeeds or throws.
                    try (InputStream in = new FileInputStream(attachment)) {
                        WallpaperManager.getInstance(this).setStream(in);
                    } catch (IOException | RuntimeException e) {
                        // A missing file (null path included) or a refused wallpaper ends here.
                        Toast.makeText(this, R.string.wallpaper_couldn_t_change_wallpaper_, Toast.LENGTH_LONG).show();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    @Override
    public void openMediaActivity(Bundle extras) {
        startActivity(new Intent(this, MediaActivity.class).putExtras(extras));
    }

    /**
     * Opens a module from the bottom bar: the back stack and any overlay are cleared.
     */
    @Override
    public void openModule(Module module, Bundle extras) {
        // Closes any overlay first, so it does not stay on top of the new module.
        closeOverlay();
        if (mSettingsShown) {
            // The settings left by a tab: the bar takes the new choices, and the tapped module
            // opens instead of the dashboard.
            mSettingsShown = false;
            presenter.logNewSettings();
            // Bundle.EMPTY is a non-null saved state. showModules therefore only refreshes the bar
            // and skips the dashboard, and the tapped module opens below instead.
            presenter.presentMainModules(Bundle.EMPTY);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Popping with a null name and INCLUSIVE empties the whole back stack, so back from a main
        // module leaves the screen. The pop can fire onBackStackChanged; because mSettingsShown
        // was cleared above, that listener does not reload the bar a second time.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Each screen is tagged with its module id's name. The SETTINGS tag is what onCreate and
        // onBackStackChanged look up.
        fragmentManager.beginTransaction()
                .replace(R.id.activity_main_module_container, createFragment(module, extras), module.getModuleId().name())
                .commit();
        // Keeps the bar's selection in step with the opened module, also when the module was
        // opened by an event rather than a tap.
        mGBToolbar.selectModule(module.getModuleId());
    }

    /**
     * Opens a module above the current one; back returns to it.
     */
    @Override
    public void openSubmodule(Module module, Bundle extras) {
        closeOverlay();
        // The |= keeps the flag set once settings were opened, even if another submodule is pushed
        // above them. Only onBackStackChanged or openModule clear it.
        mSettingsShown |= module.getModuleId() == Module.ModuleId.SETTINGS;
        // addToBackStack records the replace, so back restores the previous module screen and
        // fires onBackStackChanged.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_main_module_container, createFragment(module, extras), module.getModuleId().name())
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void openGP() {
        startActivity(new Intent(this, ReactNativeActivity.class));
    }

    @Override
    public void openModuleAsOverlay(Module module, Bundle extras) {
        // The overlay gets no back stack entry and no tag. Only closeOverlay removes it, which
        // runs on back, on the close menu item and when a module or submodule opens.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_main_overlay_container, createFragment(module, extras))
                .commit();
        // Showing the container is what makes isOverlayShown true. The invalidated menu then
        // switches to menu_overlay.
        mOverlayContainer.setVisibility(View.VISIBLE);
        invalidateOptionsMenu();
    }

    /*
     * Events
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OpenModuleEvent event) {
        // A presentation style outside these four cases is ignored.
        switch (event.presentationStyle) {
            case DEFAULT:
                presenter.loadModule(event.selectedModule, event.args);
                break;
            case SUBMODULE:
                presenter.loadSubModule(event.selectedModule, event.args);
                break;
            case OVERLAY:
                presenter.slideInModule(event.selectedModule, event.args);
                break;
            case ACTIVITY:
                presenter.loadActivity(event.selectedModule);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenMediaEvent(OpenMediaEvent event) {
        presenter.handleMediaEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenUrlEvent(OpenUrlEvent event) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(event.url)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataUpdateEvent(DataUpdateEvent event) {
        // Starts updates on request, without the once-a-day check made in onStart.
        mDataUpdateFragment.startUpdates();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingsResetEvent(SettingsResetEvent event) {
        DataUpdatePresenter dataUpdatePresenter = mDataUpdateFragment.getPresenter();
        // While an update is running, nothing is removed or reset; a toast reports it and the
        // action is dropped.
        if (dataUpdatePresenter.updatesRunning()) {
            Toast.makeText(this, R.string.cannot_remove_updates_running, Toast.LENGTH_LONG).show();
            return;
        }
        // An action not listed here makes no change and shows no toast.
        switch (event.action) {
            case BROCHURES:
                dataUpdatePresenter.removeAllDocumentAttachments();
                Toast.makeText(this, R.string.removed_brochures, Toast.LENGTH_LONG).show();
                break;
            case VIDEOS:
                dataUpdatePresenter.removeAllVideoAttachments();
                Toast.makeText(this, R.string.removed_videos, Toast.LENGTH_LONG).show();
                break;
            case UPDATES:
                dataUpdatePresenter.resetUpdates();
                Toast.makeText(this, R.string.resetted_updates, Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLocationEvent(ShowLocationEvent event) {
        // For example, latitude "48.2", longitude "9.0" and address "Main St 1" give
        // geo:48.2,9.0?q=Main%20St%201. Only the address is encoded; the coordinate strings go in
        // as given.
        Uri uri = Uri.parse("geo:" + event.latitude + "," + event.longitude + "?q=" + Uri.encode(event.address));
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.no_maps, Toast.LENGTH_LONG).show();
        }
    }

    /*
     * Private methods
     */

    private void onBackStackChanged() {
        // The bar reloads only after the SETTINGS-tagged fragment is gone from the fragment
        // manager. The flag is cleared first, so this runs once per settings visit.
        if (mSettingsShown && getSupportFragmentManager().findFragmentByTag(Module.ModuleId.SETTINGS.name()) == null) {
            mSettingsShown = false;
            presenter.logNewSettings();
            // A null state, unlike openModule's Bundle.EMPTY, makes showModules open the dashboard
            // anew with the new settings.
            presenter.presentMainModules(null);
        }
    }

    private boolean isOverlayShown() {
        // The container's visibility is the only overlay state. openModuleAsOverlay, closeOverlay
        // and onCreate keep it in step.
        return mOverlayContainer.getVisibility() == View.VISIBLE;
    }

    private void closeOverlay() {
        // Returns early when no overlay shows, so callers can run it unconditionally without an
        // extra menu refresh.
        if (!isOverlayShown()) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment overlay = fragmentManager.findFragmentById(R.id.activity_main_overlay_container);
        // The container can be visible while the add transaction is still pending and no fragment
        // is found yet. Only the visibility is reset in that case.
        if (overlay != null) {
            fragmentManager.beginTransaction().remove(overlay).commit();
        }
        mOverlayContainer.setVisibility(View.GONE);
        invalidateOptionsMenu();
    }

    /**
     * The module's screen, with the preferred division in its arguments unless the caller gave
     * one.
     */
    private Fragment createFragment(Module module, Bundle extras) {
        // The caller's bundle itself is used, not a copy, so the division key added below also
        // appears in it.
        Bundle arguments = extras != null ? extras : new Bundle();
        // A division the caller supplied wins, even a null one stored under the key. Otherwise
        // mPreferredDivision is used, which may itself be null.
        if (!arguments.containsKey(ModuleFragment.EXTRA_USER_DIVISION)) {
            arguments.putParcelable(ModuleFragment.EXTRA_USER_DIVISION, mPreferredDivision);
        }

        Fragment fragment;
        // Each module id listed maps to a new fragment. An id with no case here throws
        // IllegalArgumentException.
        switch (module.getModuleId()) {
            case DASHBOARD: fragment = new DashboardFragment(); break;
            case MEDIA_LIBRARY: fragment = new MediathekFragment(); break;
            case TOOLBOX: fragment = new ToolboxFragment(); break;
            case PRODUCTS: fragment = new ProductsFragment(); break;
            case NEWS: fragment = new NewsFragment(); break;
            case SEARCH: fragment = new SearchFragment(); break;
            case EXHIBITION: fragment = new ExhibitionFragment(); break;
            case CONTACT: fragment = new ContactFragment(); break;
            case DUMMY: fragment = new DummyFragment(); break;
            case TOOLBOX_WEBVIEW: fragment = new ToolboxWebViewFragment(); break;
            case LABEL_SCAN_RESULT: fragment = new LabelScanResultFragment(); break;
            case APP_WEBVIEW: fragment = new WebviewFragment(); break;
            case SETTINGS: fragment = new SettingsFragment(); break;
            default: throw new IllegalArgumentException("No screen for module " + module.getModuleId());
        }
        // The arguments are set before the fragment is attached, as Fragment.setArguments
        // requires.
        fragment.setArguments(arguments);
        return fragment;
    }
}
