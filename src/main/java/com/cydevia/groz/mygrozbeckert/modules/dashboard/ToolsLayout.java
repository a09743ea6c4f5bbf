/*
 * Dashboard section that lists recently used tools in a horizontal row and opens a tool when it is
 * tapped. It registers on the default EventBus at construction, registers again on attach if
 * needed, and unregisters on detach. loadLastUsedTools runs on the first attach, after each
 * reattach, and on a TOOLBOX ModuleDataChangedEvent. One adapter lives for the whole life of the
 * view and is refilled with each result.
 */
package com.cydevia.groz.mygrozbeckert.modules.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.common.StartSnapHelper;
import com.cydevia.groz.mygrozbeckert.common.recyclerview.HorizontalDivider;
import com.cydevia.groz.mygrozbeckert.databinding.DashboardToolsLayoutBinding;
import com.cydevia.groz.mygrozbeckert.events.ModuleDataChangedEvent;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.toolbox.ToolboxDocumentView;
import com.hannesdorfmann.mosby3.mvp.layout.MvpFrameLayout;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import eu.quadanex.CouchResource.Document;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ToolsLayout
        extends MvpFrameLayout<ToolsView, ToolsPresenter>
        implements ToolsView {

    private RecyclerView toolsGridView;
    /**
     * Created once in init and kept; showLastUsedTools empties it and fills it again.
     */
    private FastItemAdapter<ToolsItem> adapter;

    private boolean firstLoadingDone = false;

    public ToolsLayout(Context context) {
        super(context);

        init(context);
    }

    public ToolsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    @Override
    public ToolsPresenter createPresenter() {
        return new ToolsPresenter();
    }

    /**
     * Events for any other module are ignored.
     */
    @Subscribe
    public void onDashboardChangedEvent(ModuleDataChangedEvent event) {
        if (event.moduleId == Module.ModuleId.TOOLBOX) {
            refresh();
        }
    }

    @Override
    public void showLastUsedTools(List<Document> toolDocuments) {
        // Marks data as received, so another attach before the next detach does not load again.
        firstLoadingDone = true;

        // Clearing first makes the row hold exactly the latest list; an empty list leaves the row
        // empty.
        adapter.clear();

        for (Document toolDocument : toolDocuments) {
            adapter.add(new ToolsItem(toolDocument));
        }
    }

    /**
     * Unregisters from the event bus when collected, for a view that was never attached.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init already registered the view, and EventBus throws on double registration, so this
        // registers only after a detach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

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
        EventBus.getDefault().register(this);

        LayoutInflater inflater = LayoutInflater.from(context);
        DashboardToolsLayoutBinding binding = DashboardToolsLayoutBinding.inflate(inflater, this, true);
        toolsGridView = binding.toolsViewRecyclerView;

        toolsGridView.setHasFixedSize(true);
        toolsGridView.setLayoutManager(new LinearLayoutManager(toolsGridView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        final int gridItemDecorationSize = getResources().getDimensionPixelSize(R.dimen.grid_item_padding);
        final HorizontalDivider itemDecoration = new HorizontalDivider(gridItemDecorationSize);
        toolsGridView.addItemDecoration(itemDecoration);

        new StartSnapHelper().attachToRecyclerView(toolsGridView);

        adapter = new FastItemAdapter<>();
        // A tap opens the tapped item's tool, fullscreen or not according to the
        // show_fullscreen_tools resource; returning true marks the click as handled.
        adapter.withOnClickListener((v, adapter, item, position) -> {
            presenter.openTool(
                    item.getToolDocument(),
                    getResources().getBoolean(R.bool.show_fullscreen_tools));
            return true;
        });
        toolsGridView.setAdapter(adapter);
    }

    /**
     * Skips loading while the presenter is still null; attach calls this only after
     * super.onAttachedToWindow.
     */
    private void refresh() {
        if (presenter != null) {
            presenter.loadLastUsedTools();
        }
    }

    /**
     * Holder used by ToolsItem. Both item layouts need a view with id
     * dashboard_tools_item_document_view, or documentView is null and binding throws.
     */
    static class ToolGridItemViewHolder extends RecyclerView.ViewHolder {

        ToolboxDocumentView documentView;

        ToolGridItemViewHolder(View itemView) {
            super(itemView);
            documentView = itemView.findViewById(R.id.dashboard_tools_item_document_view);
        }
    }
}
