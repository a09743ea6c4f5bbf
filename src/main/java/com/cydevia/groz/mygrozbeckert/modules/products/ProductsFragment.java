/*
 * Products screen that shows product documents in a grid, filtered by two spinners: product
 * category, then product group within that category. initView sets up the spinners and the grid
 * and restores the category key from saved state or arguments. moduleFilterChanged asks the
 * presenter for the current division, category and group, and the answer comes back through
 * showDocuments with the documents and all categories. Spinner choices change the selected keys
 * and reload only when a key really changes, so a selection callback that reports the key already
 * held does not start another load.
 */
package com.cydevia.groz.mygrozbeckert.modules.products;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.common.LocalizedDocument;
import com.cydevia.groz.mygrozbeckert.common.recyclerview.GridSpacingDecorator;
import com.cydevia.groz.mygrozbeckert.databinding.FragmentProductsBinding;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFragment;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import eu.quadanex.CouchResource.Document;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ProductsFragment extends ModuleFragment<FragmentProductsBinding, ProductsView, ProductsPresenter> implements ProductsView {

    public static final String EXTRA_PRODUCT_CATEGORY_KEY = "EXTRA_PRODUCT_CATEGORY_KEY";
    /**
     * Holds the ProductsItem cells shown in the grid.
     */
    private FastItemAdapter<IItem> adapter;
    private Spinner productCategoryFilterSpinner;
    private Spinner productGroupFilterSpinner;
    private RecyclerView productsView;
    /**
     * A null value means the group spinner's adapter must be built again from the current
     * productGroupIds.
     */
    private GroupAdapter groupAdapter;
    /**
     * The selected category's document id, used as the category filter.
     */
    private String selectedProductCategoryKey;
    private String selectedProductGroupKey;
    /**
     * Group ids of the selected category; spinner position i maps to element i.
     */
    private List<String> productGroupIds;
    private Document selectedProductCategory;
    /**
     * The category list, sorted by "order", that backs the category spinner; spinner position i
     * maps to element i.
     */
    private List<Document> productCategories;

    @Override
    public ProductsPresenter createPresenter() {
        return new ProductsPresenter();
    }

    @Override
    public int getModuleName() {
        return R.string.products;
    }

    @Override
    public FragmentProductsBinding inflateViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentProductsBinding.inflate(inflater, container, false);
    }

    @Override
    public List<Module.ModuleId> getModuleUpdateInterests() {
        return Collections.singletonList(Module.ModuleId.PRODUCTS);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState, boolean isPhoneLayout) {
        productGroupFilterSpinner = binding.fragmentProductsProductsFilter.productsProductGroupSpinner;
        productCategoryFilterSpinner = binding.fragmentProductsProductsFilter.productsProductsCategorySpinner;
        if (productCategoryFilterSpinner != null) {
            productCategoryFilterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    productsSpinnerItemSelected(productCategoryFilterSpinner, position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        if (productGroupFilterSpinner != null) {
            productGroupFilterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    productsSpinnerItemSelected(productGroupFilterSpinner, position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        productsView = binding.fragmentProductsRecyclerView;
        adapter = new FastItemAdapter<>();
        int numColumns = getResources().getInteger(R.integer.num_columns_products);
        // The column count comes from resources, and a count of one is passed to the decorator as
        // its single-column flag.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), numColumns);
        productsView.setLayoutManager(layoutManager);
        productsView.addItemDecoration(new GridSpacingDecorator(getResources().getDimensionPixelSize(R.dimen.grid_item_padding), numColumns == 1));
        productsView.setHasFixedSize(true);
        // A saved state wins over the fragment arguments. On first creation the arguments supply
        // the category key. Only the category key is restored; the group key starts as null.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            String productCategoryKey = savedInstanceState.getString(EXTRA_PRODUCT_CATEGORY_KEY);
            if (productCategoryKey != null) {
                selectedProductCategoryKey = productCategoryKey;
            }
        }
        productsView.setAdapter(adapter);
    }

    @Override
    public void moduleFilterChanged() {
        // The division field is inherited. The category and group keys may still be null on the
        // first load.
        presenter.loadProducts(division, selectedProductCategoryKey, selectedProductGroupKey);
    }

    @Override
    public void onNewDataAvailable() {
        // New product data reloads the list with the filters that are already selected.
        moduleFilterChanged();
    }

    @Override
    public void showDivisionName(@StringRes int res) {
        // intentionally empty
    }

    @Override
    public void showDocuments(List<Document> documents, List<Document> productCategories) {
        super.showDocuments(documents);
        // Sorts ascending by the integer "order" field, in the list passed in; for example orders
        // 3, 1, 2 end as 1, 2, 3.
        Collections.sort(productCategories, (productCategory1, productCategory2) -> {
            Integer order1 = (Integer) productCategory1.get("order");
            Integer order2 = (Integer) productCategory2.get("order");
            return order1.compareTo(order2);
        });
        // Position 0 is used when the key is null or matches no category.
        int selectedProductCategoryPosition = 0;
        for (int i = 0; i < productCategories.size(); i++) {
            if (productCategories.get(i).getDocumentID().equals(selectedProductCategoryKey)) {
                selectedProductCategoryPosition = i;
                break;
            }
        }
        // Arrays.equals compares the elements pairwise. The adapter and its selection are reset
        // only when the list really differs, so a refresh with the same categories leaves the
        // spinner as it is.
        if (this.productCategories == null || !Arrays.equals(this.productCategories.toArray(), productCategories.toArray())) {
            this.productCategories = productCategories;
            productCategoryFilterSpinner.setAdapter(new CategoryAdapter(getContext(), this.productCategories));
            productCategoryFilterSpinner.setSelection(selectedProductCategoryPosition);
        }
        // The first answer picks the default category object. The key itself is set later by the
        // spinner's selection callback in productsSpinnerItemSelected.
        if (selectedProductCategory == null && !this.productCategories.isEmpty()) {
            selectedProductCategory = this.productCategories.get(selectedProductCategoryPosition);
        }
        if (productGroupIds == null && selectedProductCategory != null) {
            productGroupIds = (List<String>) selectedProductCategory.get("product_groups");
        }
        if (selectedProductCategory != null && productGroupIds != null) {
            // groupAdapter is set to null after a category change, so the group spinner is rebuilt
            // here for the new category's groups.
            if (groupAdapter == null) {
                groupAdapter = new GroupAdapter(productGroupFilterSpinner.getContext(), productGroupIds, selectedProductCategory);
                productGroupFilterSpinner.setAdapter(groupAdapter);
            }
            // Until a selection has set both keys the grid keeps its contents. After that, each
            // answer replaces every item.
            if (selectedProductCategoryKey != null && selectedProductGroupKey != null) {
                adapter.clear();
                for (Document document : documents) {
                    // Cells use the side-by-side layout only off phone layouts and outside the
                    // knitting division; the value is the same for every document.
                    boolean useHorizontalLayout = !isPhoneLayout() && division.getDivisionId() != ModuleFactory.DivisionId.KNITTING;
                    adapter.add(new ProductsItem(document, useHorizontalLayout));
                }
            }
        }
    }

    /**
     * position is an index into productCategories or productGroupIds, because those lists feed the
     * two spinners' adapters.
     */
    void productsSpinnerItemSelected(Spinner filterSpinner, int position) {
        if (filterSpinner == productCategoryFilterSpinner) {
            Document productCategory = productCategories.get(position);
            String productCategoryKey = productCategory.getDocumentID();
            if (!productCategoryKey.equals(selectedProductCategoryKey)) {
                selectedProductCategory = productCategory;
                selectedProductCategoryKey = productCategoryKey;
                // A new category drops the old group adapter and selects the category's first
                // group, then reloads.
                groupAdapter = null;
                productGroupIds = (List<String>) selectedProductCategory.get("product_groups");
                selectedProductGroupKey = productGroupIds.get(0);
                moduleFilterChanged();
            }
        } else if (filterSpinner == productGroupFilterSpinner) {
            String productGroupKey = productGroupIds.get(position);
            // Choosing the group that is already selected does nothing.
            if (!productGroupKey.equals(selectedProductGroupKey)) {
                selectedProductGroupKey = productGroupKey;
                moduleFilterChanged();
            }
        }
    }

    /**
     * Category spinner adapter that labels each category document with its localized "name".
     * fillTextView requires the item layout's root to be a TextView.
     */
    private static class CategoryAdapter extends ArrayAdapter<Document> {
        CategoryAdapter(Context context, List<Document> productCategories) {
            super(context, R.layout.simple_spinner_item, productCategories);
            this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return fillTextView(super.getDropDownView(position, convertView, parent), position);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return fillTextView(super.getView(position, convertView, parent), position);
        }

        private View fillTextView(View view, int position) {
            Document document = getItem(position);
            LocalizedDocument doc = new LocalizedDocument(document);
            TextView text = (TextView) view;
            text.setText((String) doc.getValueWithSelectedLanguageForKey("name"));
            return view;
        }
    }

    /**
     * Group spinner adapter whose items are group ids. The labels come from the
     * "product_group_names" map of the category passed in.
     */
    private static class GroupAdapter extends ArrayAdapter<String> {
        private Document productCategory;

        GroupAdapter(Context context, List<String> productGroupIds, Document selectedProductCategory) {
            super(context, R.layout.simple_spinner_item, productGroupIds);
            this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            productCategory = selectedProductCategory;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return fillTextView(super.getDropDownView(position, convertView, parent), position);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return fillTextView(super.getView(position, convertView, parent), position);
        }

        private View fillTextView(View view, int position) {
            LocalizedDocument doc = new LocalizedDocument(productCategory);
            Map<String, String> productGroupLocalizedNames = (Map<String, String>) doc.getValueWithSelectedLanguageForKey("product_group_names");
            String productGroupId = getItem(position);
            // When the map for the selected language lacks this id, the document's unlocalized map
            // is used. For example, a localized map with only "g1" gives "g2" its label from the
            // raw map.
            if (!productGroupLocalizedNames.containsKey(productGroupId)) {
                productGroupLocalizedNames = (Map<String, String>) productCategory.get("product_group_names");
            }
            TextView text = (TextView) view;
            text.setText(productGroupLocalizedNames.get(productGroupId));
            return view;
        }
    }
}
