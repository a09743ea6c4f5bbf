/*
 * Runs a contact search screen that combines an HTML map, loaded from app assets into a WebView,
 * with three cascading spinners and a sliding results panel. The presenter loads the database
 * while the page loads. showReady and onPageFinished each set a flag, and dismissLoading hands the
 * country list to the map script only after both flags are set, whichever arrives second. Each
 * spinner pick passes the chosen area, continent or country to the presenter and enables the next
 * step. Map clicks come back through the "Android" JavaScript bridge, which switches to the UI
 * thread before it touches any view.
 */
package com.cydevia.groz.mygrozbeckert.modules.contact;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Task;

import com.cydevia.groz.mygrozbeckert.BuildConfig;
import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.common.WebViewHelper;
import com.cydevia.groz.mygrozbeckert.common.recyclerview.GridSpacingDecorator;
import com.cydevia.groz.mygrozbeckert.common.views.GBSpinner;
import com.cydevia.groz.mygrozbeckert.databinding.FragmentContactBinding;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class ContactFragment extends ModuleFragment<FragmentContactBinding, ContactView, ContactPresenter> implements ContactView {

    /**
     * Base URL for the page. Relative asset paths in index.html resolve against it, and
     * onPageFinished counts only URLs under it as the map page being ready.
     */
    private static final String HTML_DIRECTORY = "file:///android_asset/mygb-contact/";

    private GBSpinner areasSpinner, continentsSpinner, countriesSpinner;
    private FloatingActionButton dragButton;
    private Button performSearchButton;
    private RecyclerView resultsRecyclerView;
    private SlidingUpPanelLayout slidingPanel;
    private View autoShrinkView, searchOverlay;
    private WebView webView;

    /**
     * The two readiness flags gate dismissLoading. The shown code sets each of them once and never
     * resets them.
     */
    private boolean dataBaseReady = false;
    private boolean webPageReady = false;
    /**
     * Set in showReady before dismissLoading runs, so it is filled whenever dataBaseReady is true.
     */
    private JSONArray gbCountries;
    private FastItemAdapter<AbstractItem> resultsAdapter;

    @Override
    public ContactPresenter createPresenter() {
        return new ContactPresenter();
    }

    @Override
    public int getModuleName() {
        return R.string.contact;
    }

    @Override
    public FragmentContactBinding inflateViewBinding(LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentContactBinding.inflate(inflater, container, false);
    }

    @Override
    public List<Module.ModuleId> getModuleUpdateInterests() {
        return Collections.singletonList(Module.ModuleId.CONTACT);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState, boolean isPhoneLayout) {
        areasSpinner = binding.fragmentContactDivisionSpinner;
        autoShrinkView = binding.fragmentContactAutoshrinkView;
        continentsSpinner = binding.fragmentContactContinentSpinner;
        countriesSpinner = binding.fragmentContactCountrySpinner;
        dragButton = binding.fragmentContactDragBtn;
        performSearchButton = binding.fragmentContactOkButton;
        resultsRecyclerView = binding.fragmentContactResultsRecyclerView;
        searchOverlay = binding.fragmentContactSearchOverlay;
        slidingPanel = binding.fragmentContactSlidingPanel;
        webView = binding.fragmentContactWebview;

        dragButton.setOnClickListener(v -> onDragClicked());
        performSearchButton.setOnClickListener(v -> onPerformSearchButtonClicked());
        binding.fragmentContactSearchBtn.setOnClickListener(v -> onSearchButtonClicked());
        binding.fragmentContactSearchOverlay.setOnClickListener(v -> onSearchButtonClicked());
        WebViewHelper.increasePerformance(webView);
        // This static call enables or disables remote debugging for every web view in the process,
        // not just this one.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);

        resultsAdapter = new FastItemAdapter<>();
        resultsRecyclerView.setHasFixedSize(false);
        // A grid with a span count of 1 lays the results out as a single column, while
        // GridSpacingDecorator still applies the item padding.
        resultsRecyclerView.setLayoutManager(new GridLayoutManager(resultsRecyclerView.getContext(), 1));
        resultsRecyclerView.addItemDecoration(new GridSpacingDecorator(getResources().getDimensionPixelSize(R.dimen.grid_item_padding)));
        resultsRecyclerView.setAdapter(resultsAdapter);

        // Loading starts before the page is loaded; the two readiness flags make the finishing
        // order irrelevant.
        setupDatabase();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Network pages can also finish loading in this web view, because handleUri lets
                // them through. Only the asset page marks the map as ready.
                if (url.startsWith(HTML_DIRECTORY)) {
                    webPageReady = true;
                    dismissLoading();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                return handleUri(url);
            }

            // Older platform overload; both overloads go through handleUri, so links behave the
            // same on every API level.
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUri(url);
            }

            // Non-network links are handed to other apps; network links stay in the web view.
            private boolean handleUri(String uri) {
                if (!URLUtil.isNetworkUrl(uri)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(uri));
                    Activity context = getActivity();
                    if (context != null) {
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No app handles the link; the page stays as it is.
                        }
                    }
                    // Returning true stops the web view from loading the link itself, even if no
                    // activity is attached or no app takes it.
                    return true;
                }
                return false;
            }
        });
        // Exposes WebInterface to page scripts as the global "Android"; only its
        // @JavascriptInterface methods are callable from the page.
        webView.addJavascriptInterface(new WebInterface(), "Android");

        // The HTML is read as a string and loaded with HTML_DIRECTORY as its base, so relative
        // asset references still resolve.
        String content = WebViewHelper.readAssetFileAsString("mygb-contact/index.html", webView.getContext());

        webView.loadDataWithBaseURL(HTML_DIRECTORY, content, "text/html", "UTF-8", null);
    }

    @Override
    public void showAreas(List<String> areas) {
        // A new list of areas restarts the flow: continent, country and search stay disabled until
        // an area is picked.
        initSpinner(areasSpinner, getString(R.string.select_technology), areas);

        continentsSpinner.setEnabled(false);
        countriesSpinner.setEnabled(false);
        performSearchButton.setEnabled(false);
    }

    @Override
    public void showContinents(List<String> continents) {
        initSpinner(continentsSpinner, getString(R.string.select_continent), continents);

        // A single empty entry replaces the previous continent's countries until showCountries
        // supplies the new list.
        List<String> branches = new ArrayList<>();
        branches.add("");
        initSpinner(countriesSpinner, getString(R.string.select_country), branches);
    }

    @Override
    public void showCountries(List<String> countries) {
        initSpinner(countriesSpinner, getString(R.string.select_country), countries);
    }

    @Override
    public void showMapSelection(int continent, int country, int area) {
        // Each value is an index into that spinner's current list. A search with false follows,
        // unlike the true passed by the search button.
        areasSpinner.setSelection(area);
        continentsSpinner.setSelection(continent);
        countriesSpinner.setSelection(country);

        // perform selection
        presenter.performSearch(false);
    }

    @Override
    public void showMarkers(JSONArray places, JSONArray mapCountries, boolean animate) {
        // Places, countries and the flag are put into the script as JSON literals and run as
        // one call.
        webView.loadUrl("javascript: mapInterface.showLocations(" +
                places.toString() + ", " + mapCountries.toString() + ", " + animate + ");");
    }

    @Override
    public void showReady(JSONArray gbCountries) {
        dataBaseReady = true;
        this.gbCountries = gbCountries;

        dismissLoading();
    }

    @Override
    public void showResults(List<AbstractItem> results) {
        resultsAdapter.clear();
        resultsAdapter.add(results);

        dragButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void dismissLoading() {
        // Returns early until both the page and the data are ready. The second of onPageFinished
        // and showReady performs the hand-off, so the loading indicator stays until then.
        if (!webPageReady || !dataBaseReady) {
            return;
        }
        webView.loadUrl("javascript: mapInterface.showGBCountries(" +
                gbCountries.toString() + ");");
        super.dismissLoading();
    }

    private void onDragClicked() {
        SlidingUpPanelLayout.PanelState newPanelState;
        // EXPANDED toggles to COLLAPSED; every other state, including ANCHORED, goes to EXPANDED.
        switch (slidingPanel.getPanelState()) {
            case EXPANDED:
                newPanelState = SlidingUpPanelLayout.PanelState.COLLAPSED;
                break;
            default:
                newPanelState = SlidingUpPanelLayout.PanelState.EXPANDED;
        }

        setNewPanelState(newPanelState);
    }

    private void onPerformSearchButtonClicked() {
        // hide search views
        presenter.performSearch(true);
        searchOverlay.setVisibility(View.INVISIBLE);
        setNewPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    private void onSearchButtonClicked() {
        // Both the search button and a tap on the overlay itself call this, so tapping the overlay
        // closes it.
        searchOverlay.setVisibility(searchOverlay.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
    }

    private void initSpinner(GBSpinner spinner, String defaultText, List<String> items) {
        spinner.setAdapter(new GBSpinner.CustomSpinnerAdapater(spinner.getContext(), defaultText, items));
        spinner.setCustomOnItemSelectedListener(index -> {
            // An index of -1 is ignored, so that pick changes nothing.
            if (index != -1) {
                // One listener body serves all three spinners; comparing references to the fields
                // tells which step of the cascade was picked.
                if (spinner == areasSpinner) {
                    continentsSpinner.setEnabled(true);
                    presenter.setChosenArea(index);
                    presenter.logDivisionEvent(index);
                } else if (spinner == continentsSpinner) {
                    countriesSpinner.setEnabled(true);
                    // A new continent disables search again, so a country must be picked after
                    // every continent change before searching.
                    performSearchButton.setEnabled(false);
                    presenter.setChosenContinent(index);
                    presenter.logContinentEvent(index);
                } else if (spinner == countriesSpinner) {
                    presenter.setChosenCountry(index);
                    performSearchButton.setEnabled(true);
                    presenter.logCountryEvent(index);
                }
            }
        });
    }

    private void setNewPanelState(SlidingUpPanelLayout.PanelState newPanelState) {
        slidingPanel.setPanelState(newPanelState);
        // EXPANDED shows the down arrow and the auto-shrink view. ANCHORED shows the up arrow and
        // keeps that view visible. Every other state shows the up arrow and removes the view from
        // layout.
        switch (newPanelState) {
            case EXPANDED:
                dragButton.setImageResource(R.drawable.ic_list_down);
                autoShrinkView.setVisibility(View.VISIBLE);
                break;
            case ANCHORED:
                dragButton.setImageResource(R.drawable.ic_list_up);
                autoShrinkView.setVisibility(View.VISIBLE);
                break;
            default:
                dragButton.setImageResource(R.drawable.ic_list_up);
                autoShrinkView.setVisibility(View.GONE);
        }
    }

    private void setupDatabase() {
        presenter.loadDatabase();
    }

    @Override
    public void moduleFilterChanged() {

    }

    @Override
    public void onNewDataAvailable() {

    }

    /**
     * Inner (non-static) class so it can reach the presenter and views. WebView calls its methods
     * on a background thread, not the UI thread.
     */
    class WebInterface {

        @JavascriptInterface
        public void postMessage(String country) {
            // Runs the block on the main thread, where views and panel state must be changed; the
            // callable returns null because the result is unused.
            Task.call(() -> {
                presenter.setChosenCountry(country);
                // Only a collapsed panel is raised to ANCHORED; an expanded or anchored panel
                // keeps its state.
                if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    setNewPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                }
                return null;
            }, Task.UI_THREAD_EXECUTOR);
        }
    }
}
