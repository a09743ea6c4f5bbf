/*
 * Dashboard section that shows product categories in a horizontal list, titled with the division
 * name. loadProducts runs on the first attach, after each detach and reattach, and whenever a
 * ModuleDataChangedEvent for PRODUCTS arrives on the default EventBus. The presenter answers
 * through showDivisionName, showDocuments and the loading callbacks. The firstLoadingDone flag
 * follows the bus registration: it is set when data arrives and cleared on detach, when the view
 * also unregisters. Each result replaces the adapter with a new one built from the sorted
 * categories.
 */
package com.cydevia.groz.mygrozbeckert.modules.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.common.StartSnapHelper;
import com.cydevia.groz.mygrozbeckert.common.recyclerview.HorizontalDivider;
import com.cydevia.groz.mygrozbeckert.databinding.DashboardProductsLayoutBinding;
import com.cydevia.groz.mygrozbeckert.events.ModuleDataChangedEvent;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.products.ProductsPresenter;
import com.cydevia.groz.mygrozbeckert.modules.products.ProductsView;
import com.hannesdorfmann.mosby3.mvp.layout.MvpFrameLayout;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import eu.quadanex.CouchResource.Document;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProductsLayout
        extends MvpFrameLayout<ProductsView, ProductsPresenter>
        implements ProductsView {

    private View loadingView;
    private RecyclerView productsGridView;
    private TextView productsTitle;

    /**
     * Becomes true when categories arrive and false on detach; attach loads only while it is
     * false.
     */
    private boolean firstLoadingDone = false;

    public ProductsLayout(Context context) {
        super(context);

        init(context);
    }

    public ProductsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    @Override
    public ProductsPresenter createPresenter() {
        return new ProductsPresenter();
    }

    @Subscribe
    public void onDashboardChangedEvent(ModuleDataChangedEvent event) {
        if (event.moduleId == Module.ModuleId.PRODUCTS) {
            refresh();
        }
    }

    @Override
    public void showDivisionName(int divisionNameId) {
        Context context = productsTitle.getContext();

        // Joins the two strings with a space; for example, "Products" and a division string
        // "North" give "Products North".
        productsTitle.setText(context.getString(R.string.products) + " " + context.getString(divisionNameId));
    }

    /**
     * Left empty; this layout draws only from the two-list overload.
     */
    @Override
    public void showDocuments(List<Document> documents) {
    }

    @Override
    public void showDocuments(List<Document> documents, List<Document> productCategories) {
        loadingView.setVisibility(View.GONE);
        firstLoadingDone = true;

        // Sorts the caller's list in place by ascending "order", so orders 3, 1, 2 become 1, 2, 3.
        // A missing "order" value throws NullPointerException, and a non-Integer value throws
        // ClassCastException.
        Collections.sort(
                productCategories,
                (lhs, rhs) -> {
                    Integer lhsOrder = (Integer) lhs.get("order");
                    Integer rhsOrder = (Integer) rhs.get("order");

                    return lhsOrder.compareTo(rhsOrder);
                });

        // An empty list removes the adapter, so no old tiles stay visible.
        if (!productCategories.isEmpty()) {
            List<ProductsCategoryItem> items = new ArrayList<>();

            for (Document productCategory : productCategories) {
                items.add(new ProductsCategoryItem(productCategory));
            }

            // A new adapter for each result rebuilds every tile from the latest list.
            FastItemAdapter<ProductsCategoryItem> adapter = new FastItemAdapter<>();
            adapter.add(items);
            productsGridView.setAdapter(adapter);
        } else {
            productsGridView.setAdapter(null);
        }
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingError() {
        // Only hides the loading view; any list already shown stays.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init already registered the view, and EventBus throws when a subscriber registers twice,
        // so registration happens only when detach has removed it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Loads on the first attach and after a detach; updates meanwhile come through the change
        // event.
        if (!firstLoadingDone) {
            refresh();
        }
    }

    /**
     * Unregisters here, since the bus's reference keeps finalize from running. Change events are
     * missed while detached, so the next attach registers and loads again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        firstLoadingDone = false;
    }

    private void init(Context context) {
        // Registration happens at construction and is undone when the view is detached.
        EventBus.getDefault().register(this);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates with attachToParent set to true, so the binding's root becomes a child of this
        // frame.
        DashboardProductsLayoutBinding binding = DashboardProductsLayoutBinding.inflate(inflater, this, true);
        loadingView = binding.productsViewContentLoadingView.getRoot();
        productsGridView = binding.productsViewContentRecyclerview;
        productsTitle = binding.productsViewContentTitle;

        // A horizontal linear layout with spacing from grid_item_padding between items; fixed size
        // means item changes do not resize the list itself.
        productsGridView.setHasFixedSize(true);
        productsGridView.setLayoutManager(new LinearLayoutManager(productsGridView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        final int gridItemDecorationSize = getResources().getDimensionPixelSize(R.dimen.grid_item_padding);
        final HorizontalDivider itemDecoration = new HorizontalDivider(gridItemDecorationSize);
        productsGridView.addItemDecoration(itemDecoration);

        new StartSnapHelper().attachToRecyclerView(productsGridView);
    }

    /**
     * Skips loading while the presenter is still null; onAttachedToWindow calls this only after
     * super.onAttachedToWindow.
     */
    private void refresh() {
        if (presenter != null) {
            presenter.loadProducts();
        }
    }
}
