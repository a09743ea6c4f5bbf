/*
 * Dashboard section showing at most five news documents, built as a Mosby MVP frame layout whose
 * NewsPresenter loads and filters the news and calls back through showLoading, showDocuments and
 * showLoadingError. A refresh runs on each attach and on every NEWS data event from the default
 * EventBus; registration starts in init, ends on detach and is restored on attach. A boolean
 * resource picks the list orientation: horizontal lists get padding dividers, vertical ones one-dp
 * dividers. The more button opens the full news module and logs the usage.
 */
package com.cydevia.groz.mygrozbeckert.modules.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.common.StartSnapHelper;
import com.cydevia.groz.mygrozbeckert.common.recyclerview.HorizontalDivider;
import com.cydevia.groz.mygrozbeckert.common.recyclerview.VerticalDivider;
import com.cydevia.groz.mygrozbeckert.databinding.DashboardNewsLayoutBinding;
import com.cydevia.groz.mygrozbeckert.events.ModuleDataChangedEvent;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.news.NewsDocumentView;
import com.hannesdorfmann.mosby3.mvp.layout.MvpFrameLayout;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;

import eu.quadanex.CouchResource.Document;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Layout for the News Dashboard item
 */
public class NewsLayout extends MvpFrameLayout<NewsView, NewsPresenter> implements NewsView {

  class NewsGridItem extends AbstractItem<NewsGridItem, NewsGridItemViewHolder> {
    private Document mDocument;

    NewsGridItem(Document document) {
      mDocument = document;
    }

    @Override public int getLayoutRes() {
      return R.layout.dashboard_news_item;
    }

    @Override public int getType() {
      return R.id.dashboard_news_grid_item;
    }

    @Override public NewsGridItemViewHolder getViewHolder(View v) {
      return new NewsGridItemViewHolder(v);
    }

    @Override public void bindView(NewsGridItemViewHolder holder, List<Object> payloads) {
      super.bindView(holder, payloads);
      // Rendering is left to the NewsDocumentView that forms the item layout's root.
      holder.mNewsView.setDocument(mDocument);
    }
  }

  static class NewsGridItemViewHolder extends RecyclerView.ViewHolder {
    NewsDocumentView mNewsView;

    NewsGridItemViewHolder(View v) {
      super(v);
      // The item layout's root must be a NewsDocumentView, or this cast fails.
      mNewsView = (NewsDocumentView) v;
    }
  }

  /**
   * Cap on rows shown; showDocuments drops any documents beyond it.
   */
  private static final int MAX_DOCUMENTS = 5;

  private FastItemAdapter<NewsGridItem> mAdapter;
  private View mLoadingView;
  private RecyclerView mNewsGridView;

  public NewsLayout(Context context) {
    super(context);
    init(context);
  }

  public NewsLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  @Override
  public NewsPresenter createPresenter() {
    return new NewsPresenter();
  }

  @Subscribe
  public void onDashboardChangedEvent(ModuleDataChangedEvent event) {
    if (event.moduleId == Module.ModuleId.NEWS) {
      refresh();
    }
  }

  /**
   * Hides the loading view, then replaces all rows. Example: eight documents show the first five,
   * three show all three, and an empty list leaves no rows.
   */
  @Override public void showDocuments(List<Document> documents) {
    mLoadingView.setVisibility(View.INVISIBLE);
    mAdapter.clear();
    List<Document> docsToShow = new ArrayList<>(documents);
    if (documents.size() > MAX_DOCUMENTS) {
      // Keeps the first MAX_DOCUMENTS in the order the presenter supplied.
      docsToShow = documents.subList(0, MAX_DOCUMENTS);
    }
    for (Document doc : docsToShow) {
      mAdapter.add(new NewsGridItem(doc));
    }
  }

  @Override public void showLoading() {
    mLoadingView.setVisibility(View.VISIBLE);
  }

  @Override public void showLoadingError() {
    // On error the loading view is removed from layout (GONE) instead of just hidden, and the rows
    // already shown stay as they were.
    mLoadingView.setVisibility(View.GONE);
  }

  @Override
  protected void finalize() throws Throwable {
    super.finalize();
    EventBus.getDefault().unregister(this);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // init already registers and detach unregisters, so this check prevents a second register,
    // which EventBus rejects with an exception.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    refresh();
  }

  /**
   * Unregisters here, since the bus's reference keeps finalize from running; an attach registers
   * again.
   */
  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Opens the news module first, then logs the dashboard usage.
   */
  private void onMoreClicked() {
    presenter.openNewsModule();
    presenter.logUsage();
  }

  private void init(Context context) {
    // Registers before attach; the isRegistered check in onAttachedToWindow keeps it from
    // registering again.
    EventBus.getDefault().register(this);

    // Inflated with attachToParent true, so the content becomes a child of this layout.
    DashboardNewsLayoutBinding binding = DashboardNewsLayoutBinding.inflate(LayoutInflater.from(context), this, true);
    mLoadingView = binding.newsViewContentLoadingView.getRoot();
    mNewsGridView = binding.newsViewContentRecyclerView;
    binding.newsViewContentMoreBtn.setOnClickListener(view -> onMoreClicked());

    // Read from resources, so the orientation can differ by device configuration.
    boolean horizontalLayout = getResources().getBoolean(R.bool.dashboard_news_horizontal_layout);

    mNewsGridView.setHasFixedSize(true);

    // use a linear layout manager
    LinearLayoutManager layoutManager = new LinearLayoutManager(mNewsGridView.getContext(), LinearLayoutManager.HORIZONTAL, false);
    // Overrides the HORIZONTAL given to the constructor, so this boolean alone decides the
    // direction.
    layoutManager.setOrientation(horizontalLayout ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL);
    mNewsGridView.setLayoutManager(layoutManager);

    StartSnapHelper startSnapHelper = new StartSnapHelper();
    startSnapHelper.attachToRecyclerView(mNewsGridView);

    if (horizontalLayout) {
      // Horizontal rows are separated using the grid item padding dimension in pixels.
      mNewsGridView.addItemDecoration(new HorizontalDivider(getResources().getDimensionPixelSize(R.dimen.grid_item_padding)));
    } else {
      // Vertical rows get a 1 dp divider converted to pixels, e.g. 3 px at a display density of
      // 3.0.
      mNewsGridView.addItemDecoration(new VerticalDivider((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics())));
    }

    mAdapter = new FastItemAdapter<>();

    mNewsGridView.setAdapter(mAdapter);
  }

  private void refresh() {
    // Before the MVP base has created the presenter it is null, and the load is skipped, not
    // queued.
    if (presenter != null) {
      presenter.loadNews();
    }
  }
}
