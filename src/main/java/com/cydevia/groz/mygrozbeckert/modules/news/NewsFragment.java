/*
 * Lists corporate news documents in a grid and lets the user switch between press filters.
 * initView builds the filter keys from the device language, restores a saved key, wires toggle
 * buttons or a phone spinner to update newsFilterKey, and sets up the RecyclerView. Each filter
 * change and each new-data notice calls presenter.loadNews with that key. showDocuments then
 * replaces the adapter's items with one NewsItem per document. The chosen key survives recreation
 * through the saved instance state.
 */
package com.cydevia.groz.mygrozbeckert.modules.news;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.common.recyclerview.GridSpacingDecorator;
import com.cydevia.groz.mygrozbeckert.common.recyclerview.VerticalDivider;
import com.cydevia.groz.mygrozbeckert.databinding.FragmentNewsBinding;
import com.cydevia.groz.mygrozbeckert.modules.Module.ModuleId;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFragment;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import eu.quadanex.CouchResource.Document;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class NewsFragment extends ModuleFragment<FragmentNewsBinding, NewsView, NewsPresenter> implements NewsView {

    public static final String EXTRA_NEWS_FILTER_KEY = "EXTRA_NEWS_FILTER_KEY";

    private FastItemAdapter<IItem> adapter;
    private ToggleButton newsFilterDailyPressBtn;
    /**
     * The filter sent with each loadNews call, set from the language default, the saved state, the
     * buttons or the spinner.
     */
    private String newsFilterKey;
    /**
     * Spinner positions index this list directly, so its order must match the entries of
     * news_filter_german and news_filter_default.
     */
    private List<String> newsFilterKeys;
    private ToggleButton newsFilterSpecializedPressBtn;
    Spinner newsFilterSpinner;
    private RecyclerView newsView;

    public NewsFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a German user's filter choice is restored in initView; other languages
        // ignore it.
        outState.putString(EXTRA_NEWS_FILTER_KEY, newsFilterKey);
    }

    @NonNull
    @Override
    public NewsPresenter createPresenter() {
        return new NewsPresenter();
    }

    @Override
    public int getModuleName() {
        return R.string.news;
    }

    @Override
    public FragmentNewsBinding inflateViewBinding(LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentNewsBinding.inflate(inflater, container, false);
    }

    @Override
    public List<ModuleId> getModuleUpdateInterests() {
        return Collections.singletonList(ModuleId.NEWS);
    }

    @Override
    public void initView(final View view, Bundle savedInstanceState, boolean isPhoneLayout) {
        newsFilterSpinner = binding.fragmentNewsNewsFilter.newsFilterSpinner;
        newsView = binding.fragmentNewsRecyclerView;
        newsFilterDailyPressBtn = binding.fragmentNewsNewsFilter.newsFilterDailyPressBtn;
        newsFilterSpecializedPressBtn = binding.fragmentNewsNewsFilter.newsFilterSpecializedPressBtn;

        // Only a German default locale offers the daily press filter; elsewhere press_release is
        // the only key and the daily button is hidden.
        boolean isGerman = Locale.getDefault().getLanguage().equals("de");
        boolean hasButtons = newsFilterDailyPressBtn != null;


        if (newsFilterSpinner != null) {
            newsFilterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    newsFilterKey = newsFilterKeys.get(pos);
                    moduleFilterChanged();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        if(isGerman){
            newsFilterKeys = Arrays.asList("daily_press", "press_release");
            newsFilterKey = "daily_press";
        } else{
            newsFilterKeys = Collections.singletonList("press_release");
            newsFilterKey = "press_release";
            if (hasButtons) {
                newsFilterDailyPressBtn.setVisibility(View.GONE);
            }
        }
        newsFilterKey = newsFilterKeys.get(0);

        if(savedInstanceState != null) {
            if(isGerman) {
                // Restored German state falls back to press_release when no key was saved, not to
                // the daily_press default above; non-German state is forced to press_release.
                newsFilterKey = savedInstanceState.getString(EXTRA_NEWS_FILTER_KEY, "press_release");
            } else {
                newsFilterKey = "press_release";
            }
        }

        if (hasButtons) {
            // Each button carries the filter key it selects
            newsFilterDailyPressBtn.setTag("daily_press");
            newsFilterSpecializedPressBtn.setTag("press_release");
            newsFilterDailyPressBtn.setOnClickListener(v -> {
                newsFilterSpecializedPressBtn.setChecked(false);
                // A tap toggles the button before this listener runs, so tapping the already
                // checked button would turn it off; checking it again keeps exactly one button on.
                if (!newsFilterDailyPressBtn.isChecked()) {
                    newsFilterDailyPressBtn.setChecked(true);
                }
                newsFilterKey = (String) newsFilterDailyPressBtn.getTag();
                moduleFilterChanged();
            });
            newsFilterSpecializedPressBtn.setOnClickListener(v -> {
                newsFilterDailyPressBtn.setChecked(false);
                if (!newsFilterSpecializedPressBtn.isChecked()) {
                    newsFilterSpecializedPressBtn.setChecked(true);
                }
                newsFilterKey = (String) newsFilterSpecializedPressBtn.getTag();
                moduleFilterChanged();
            });
            // The button whose key is the starting filter is checked.
            if (newsFilterKey.equals(newsFilterDailyPressBtn.getTag())) {
                newsFilterDailyPressBtn.setChecked(true);
            }
            if (newsFilterKey.equals(newsFilterSpecializedPressBtn.getTag())) {
                newsFilterSpecializedPressBtn.setChecked(true);
            }
        }

        // The phone layout must provide the spinner, since it is used here without a null check.
        if(isPhoneLayout) {
            // For German, daily_press is position 0 and press_release position 1; otherwise
            // press_release is position 0.
            int filterPosition = newsFilterKeys.indexOf( newsFilterKey);
            // Create an ArrayAdapter using the string array and a spinner item layout
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(newsView.getContext(),
                    isGerman ?
                            R.array.news_filter_german :
                            R.array.news_filter_default,
                    R.layout.simple_spinner_item);
            // Specify the layout to use when the list of choices appears
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Apply the adapter to the spinner
            newsFilterSpinner.setAdapter(adapter);
            newsFilterSpinner.setSelection(filterPosition);
        }

        // Sets up the adapter
        adapter = new FastItemAdapter<>();
        // num_columns_news picks the decoration. One column gets a 1dp divider converted to pixels
        // for the screen density (3 px at density 3.0). More columns get spacing of
        // grid_item_padding.
        int columns = getResources().getInteger(R.integer.num_columns_news);
        newsView.setLayoutManager(new GridLayoutManager(getContext(), columns));
        newsView.setAdapter(adapter);
        // The list's own size does not depend on its content, which lets RecyclerView skip
        // relayout of itself when items change.
        newsView.setHasFixedSize(true);
        if (columns == 1) {
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
            newsView.addItemDecoration(new VerticalDivider(size));
        } else {
            int innerPadding = getResources().getDimensionPixelSize(R.dimen.grid_item_padding);
            newsView.addItemDecoration(new GridSpacingDecorator(innerPadding));
        }

    }

    @Override
    public void moduleFilterChanged() {
        // The division key is always corporate; only the press filter varies.
        presenter.loadNews("corporate", newsFilterKey);
    }

    @Override
    public void onNewDataAvailable() {
        // New data for NEWS, the only update interest declared, reloads with the current filter.
        moduleFilterChanged();
    }

    @Override
    public void showDocuments(List<Document> documents) {
        super.showDocuments(documents);

        // Clearing first makes each call a full replacement, so a reload never duplicates rows.
        adapter.clear();

        for (Document document : documents) {
            adapter.add(new NewsItem(document));
        }

        // An empty result hides the list with INVISIBLE, which keeps its space in the layout.
        newsView.setVisibility(documents.isEmpty() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void showLoadingError() {
        super.showLoadingError();
    }
}
