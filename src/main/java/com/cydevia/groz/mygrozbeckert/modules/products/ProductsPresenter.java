/*
 * Loads the products of a division and splits them for the view. loadProducts stores optional
 * category and group filters, asks the resource manager for the "module_division" view keyed by
 * ["products", division key], and shows the division name. documentsLoaded, called back through
 * ModulePresenter, then makes two passes over the ready documents: one collects categories, the
 * other collects filtered products. It hands both lists to the view. The filter fields are written
 * before loadView, so the callback sees the filter of the latest request.
 */
package com.cydevia.groz.mygrozbeckert.modules.products;

import com.cydevia.groz.mygrozbeckert.MainApplication;
import com.cydevia.groz.mygrozbeckert.modules.Division;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.modules.ModulePresenter;
import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;

import eu.quadanex.CouchResource.Document;
import eu.quadanex.CouchResource.Manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ProductsPresenter extends ModulePresenter<ProductsView> {

    @SuppressWarnings("WeakerAccess")
    @Inject
    ModuleFactory mModuleFactory;
    @SuppressWarnings("WeakerAccess")
    @Inject
    Manager mResourceManager;
    @SuppressWarnings("WeakerAccess")
    @Inject
    AppPreferences mPreferences;

    private String mProductsCategoryKey;
    private String mProductsGroupKey;

    public ProductsPresenter() {
        MainApplication.getComponent().inject(this);
    }

    /**
     * Uses the preferred division from preferences with no category or group filter, so every
     * ready product is shown.
     */
    public void loadProducts() {
        Division division = mPreferences.getPreferedDivision();
        loadProducts(division, null, null);
    }

    @Override
    protected void documentsLoaded(List<Document> documents) {
        // Categories are keyed by document ID, so a duplicate ID keeps the last document seen.
        Map<String, Document> categories = new HashMap<>();
        for (Document doc : documents) {
            if (!doc.isReady()) continue;

            String docType = (String)doc.get("type");
            if ((docType != null) && docType.equals("product_category")) {
                categories.put(doc.getDocumentID(), doc);
            }
        }

        List<Document> products = new ArrayList<>();
        for (Document doc : documents) {
            if (!doc.isReady()) continue;

            String docType = (String)doc.get("type");
            if (docType != null && docType.equals("product")) {
                String categoryKey = (String)doc.get("product_category_ref");
                String groupKey = (String)doc.get("product_group_id");

                // With neither key set, every product passes. Once either key is set, a product
                // passes only if its category equals the stored category key and the stored group
                // key is non-null and equals its group.
                if ((mProductsCategoryKey != null) || (mProductsGroupKey != null)) {
                    if ((categoryKey == null) || !categoryKey.equals(mProductsCategoryKey)) continue;
                    if ((mProductsGroupKey == null) || !mProductsGroupKey.equals(groupKey)) continue;
                }
                products.add(doc);
            }
        }

        ifViewAttached(view -> view.showDocuments(products, new ArrayList<>(categories.values())));
    }

    @SuppressWarnings({"SameParameterValue", "unused", "WeakerAccess"})
    void loadProducts(Division division, final String categoryKey, final String groupKey) {
        List<Object> keys = new ArrayList<>();
        keys.add("products");
        keys.add(division.getCouchDbKey());

        mProductsCategoryKey = categoryKey;
        mProductsGroupKey = groupKey;

        super.loadView(mResourceManager.getView("module_division", keys, "app_lookup_by"), true);

        ifViewAttached(view -> view.showDivisionName(division.getName()));
    }

}
