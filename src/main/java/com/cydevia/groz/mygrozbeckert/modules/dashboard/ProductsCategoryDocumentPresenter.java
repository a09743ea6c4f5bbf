/*
 * Presenter behind a single product-category tile. At construction it has its module factory and
 * tracking manager injected. It can record a dashboard-module usage event and open the products
 * module for a chosen category document. Document and attachment loading come from
 * DocumentPresenter.
 */
package com.cydevia.groz.mygrozbeckert.modules.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import com.cydevia.groz.mygrozbeckert.MainApplication;
import com.cydevia.groz.mygrozbeckert.modules.DocumentPresenter;
import com.cydevia.groz.mygrozbeckert.modules.DocumentView;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.tracking.TrackingManager;

import eu.quadanex.CouchResource.Document;

import javax.inject.Inject;

public class ProductsCategoryDocumentPresenter extends DocumentPresenter<DocumentView> {

    @Inject
    ModuleFactory mModuleFactory;
    @Inject
    TrackingManager mTrackingManager;

    /**
     * Injection runs right after super, so both fields are set before a view can call logUsage or
     * openProductsModule.
     */
    ProductsCategoryDocumentPresenter(Context context) {
        super(context);

        MainApplication.getComponent().inject(this);
    }

    /**
     * Logs one dashboard-module event whose attribute value is the PRODUCTS module id as text.
     */
    void logUsage() {
        mTrackingManager.
                logGBEvent(
                        TrackingManager.EventTypeDashboardModule,
                        new Pair<>(
                                TrackingManager.AttributeDashboardModule,
                                DashboardModule.ModuleId.PRODUCTS.toString()));
    }

    /**
     * Hands the category's document ID to the new products module under
     * EXTRA_PRODUCT_CATEGORY_KEY; a null category throws at getDocumentID.
     */
    void openProductsModule(Document category) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_PRODUCT_CATEGORY_KEY", category.getDocumentID());
        Module productsModule = mModuleFactory.createModule(Module.ModuleId.PRODUCTS);
        openSubmodule(productsModule, bundle);
    }
}
