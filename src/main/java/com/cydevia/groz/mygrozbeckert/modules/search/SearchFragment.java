/*
 * Search screen that turns typed text and the chosen division into presenter searches and shows
 * the results in a grid. Text changes are debounced through a main-thread handler: each edit
 * cancels the pending moduleFilterChanged run and reschedules it. That run compares the query and
 * division with the last ones sent and calls the presenter only when either changed. The presenter
 * answers through showSearchResults, which replaces the adapter content, and section headers span
 * a full row of the grid.
 */
package com.cydevia.groz.mygrozbeckert.modules.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevia.groz.mygrozbeckert.MainApplication;
import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.common.recyclerview.GridSpacingDecorator;
import com.cydevia.groz.mygrozbeckert.common.recyclerview.SectionHeaderItem;
import com.cydevia.groz.mygrozbeckert.databinding.FragmentSearchBinding;
import com.cydevia.groz.mygrozbeckert.modules.Division;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFragment;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import java.util.List;
import java.util.Objects;

public class SearchFragment extends ModuleFragment<FragmentSearchBinding, SearchView, SearchPresenter>
        implements SearchView {

    /**
     * Bound to the main looper so the delayed search runs on the UI thread, where the text field
     * is read and the presenter is called.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable searchRunnable = this::moduleFilterChanged;

    private FastItemAdapter<IItem> adapter;
    private EditText searchField;
    private View clearBtn;
    private Spinner divisionSpinner;
    private RecyclerView recyclerView;
    /**
     * Both start null, so the first moduleFilterChanged always searches.
     */
    private String lastSearchQuery;
    private Division lastSearchDivision;

    public SearchFragment() {
        MainApplication.getComponent().inject(this);
    }

    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    public int getModuleName() {
        return R.string.search;
    }

    @Override
    public List<Module.ModuleId> getModuleUpdateInterests() {
        return null;
    }

    @Override
    public void onNewDataAvailable() {
    }

    @Override
    public FragmentSearchBinding inflateViewBinding(LayoutInflater inflater, ViewGroup parent) {
        return FragmentSearchBinding.inflate(inflater, parent, false);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState, boolean isPhoneLayout) {
        clearBtn = binding.fragmentSearchEditClear;
        divisionSpinner = binding.divisionFilterView.findViewById(R.id.division_filter_divisions_spinner);
        recyclerView = binding.fragmentSearchRecyclerView;
        searchField = binding.fragmentSearchEditText;

        binding.fragmentSearchEditClear.setOnClickListener(v -> onDeleteTextClicked());

        // Debounce: search only after typing has paused
        binding.fragmentSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Removing the pending run first restarts the 500 ms wait on every edit. Typing
                // "abc" with 200 ms between keys sends one search, 500 ms after "c".
                handler.removeCallbacks(searchRunnable);
                handler.postDelayed(searchRunnable, 500);
                clearBtn.setVisibility(editable.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });

        // The search key only hides the keyboard and drops focus; returning true consumes the
        // action, and the search itself still comes from the text watcher.
        searchField.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = (InputMethodManager) searchField.getContext()
                        .getSystemService((Context.INPUT_METHOD_SERVICE));
                Objects.requireNonNull(imm).hideSoftInputFromWindow(searchField.getWindowToken(), 0);
                searchField.clearFocus();
                return true;
            }
            return false;
        });

        int numColumns = getResources().getInteger(R.integer.num_columns);

        adapter = new FastItemAdapter<>();
        adapter.setHasStableIds(true);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), numColumns);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers take all columns so they sit on their own row; with 3 columns a header
                // spans 3 and each result spans 1.
                return (adapter.getItem(position) instanceof SectionHeaderItem) ? numColumns : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecorator(
                getResources().getDimensionPixelSize(R.dimen.grid_item_padding), (numColumns == 1))
        );
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void moduleFilterChanged() {
        String searchQuery = searchField.getText().toString();
        // A debounce that ends on the same text and division as the last search, for example after
        // adding and then removing a character, sends no request; division is the field inherited
        // from ModuleFragment.
        if (!searchQuery.equals(lastSearchQuery) || !division.equals(lastSearchDivision)) {
            lastSearchQuery = searchQuery;
            lastSearchDivision = division;
            // The third argument is true only on a non-phone layout and for a division other than
            // knitting.
            presenter.search(searchQuery, division.getCouchDbKey(),
                    !isPhoneLayout() && (division.getDivisionId() != ModuleFactory.DivisionId.KNITTING));
        }
    }

    @Override
    public void showSearchResults(List<IItem> items) {
        // Clearing before adding makes each result set replace the previous one instead of
        // appending to it.
        adapter.clear();
        adapter.add(items);
    }

    private void onDeleteTextClicked() {
        // Setting empty text fires afterTextChanged, which hides the clear button and schedules a
        // search for the empty query.
        searchField.setText("");
    }

}
