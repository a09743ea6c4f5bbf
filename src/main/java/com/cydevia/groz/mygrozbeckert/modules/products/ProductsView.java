/*
 * Contract the products presenter uses to hand filtered products, all categories and the division
 * name resource to its screen.
 */
package com.cydevia.groz.mygrozbeckert.modules.products;

import com.cydevia.groz.mygrozbeckert.modules.ModuleView;

import eu.quadanex.CouchResource.Document;

import java.util.List;

public interface ProductsView extends ModuleView {

    void showDocuments(List<Document> products, List<Document> categories);
    void showDivisionName(int resId);
}
