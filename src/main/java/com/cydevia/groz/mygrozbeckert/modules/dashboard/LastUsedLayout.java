/*
 * Dashboard section listing recently opened media in a vertical list with dividers. On each
 * attach, and whenever a PDF or video module reports changed data over the default EventBus, it
 * rebuilds the rows from the document ids stored in preferences, resolved through the resource
 * manager. Each row shows a localized title with a video or document icon and, when tapped, logs a
 * dashboard usage event and posts an open-media event. Bus registration starts in init, is dropped
 * on detach and restored on the next attach; init must finish before refresh, which uses the
 * injected fields and the adapter init creates.
 */
package com.cydevia.groz.mygrozbeckert.modules.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevia.groz.mygrozbeckert.MainApplication;
import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.common.LocalizedDocument;
import com.cydevia.groz.mygrozbeckert.databinding.DashboardLastUsedLayoutBinding;
import com.cydevia.groz.mygrozbeckert.events.ModuleDataChangedEvent;
import com.cydevia.groz.mygrozbeckert.events.OpenMediaEvent;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;
import com.cydevia.groz.mygrozbeckert.tracking.TrackingManager;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;

import eu.quadanex.CouchResource.Document;
import eu.quadanex.CouchResource.Manager;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Layout for the Last used Media Dashboard items
 */
public class LastUsedLayout extends LinearLayout {

  /**
   * One row per document; it keeps the document and binds it to a holder whose whole view is a
   * TextView.
   */
  class LastUsedGridItem extends AbstractItem<LastUsedGridItem, LastUsedViewHolder> {
    private Document mDocument;

    LastUsedGridItem(Document document) {
      mDocument = document;
    }

    @Override public int getLayoutRes() {
      return R.layout.dashboard_last_used_item;
    }

    @Override public int getType() {
      // This resource id serves as the adapter view type that sets these rows apart from other
      // item types.
      return R.id.dashboard_last_used_grid_item;
    }

    @Override public LastUsedViewHolder getViewHolder(View v) {
      return new LastUsedViewHolder(v);
    }

    @Override public void bindView(LastUsedViewHolder viewHolder, List<Object> payloads) {
      super.bindView(viewHolder, payloads);
      // Default icon; only a type equal to "video" replaces it.
      int imageResource = R.drawable.ic_document;
      // Expects "type" to hold a non-null String. Only "video" gets the video icon, and every other
      // type gets the document icon.
      if (((String) mDocument.get("type")).equals("video")) {
        imageResource = R.drawable.ic_video;
      }
      // Title is read through LocalizedDocument for the key "title" and cast to String.
      viewHolder.mText.setText((String) new LocalizedDocument(mDocument).getValueWithSelectedLanguageForKey("title"));
      viewHolder.mText.setCompoundDrawablesWithIntrinsicBounds(imageResource, 0, 0, 0);
      // The listener captures this row's document, so each row opens its own media after logging
      // LAST_USED as the dashboard module.
      viewHolder.mText.setOnClickListener(v -> {
        mTrackingManager.logGBEvent(TrackingManager.EventTypeDashboardModule, Pair.create(TrackingManager.AttributeDashboardModule, DashboardModule.ModuleId.LAST_USED.toString()));
        EventBus.getDefault().post(new OpenMediaEvent(mDocument, null));
      });
    }

    /**
     * Clears text, icon and listener so a recycled holder carries nothing over from its previous
     * document.
     */
    @Override public void unbindView(LastUsedViewHolder holder) {
      super.unbindView(holder);
      holder.mText.setText("");
      holder.mText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      holder.mText.setOnClickListener(null);
    }
  }

  static class LastUsedViewHolder extends RecyclerView.ViewHolder {
    TextView mText;

    public LastUsedViewHolder(View v) {
      super(v);
      // The item layout's root must be a TextView, or this cast fails.
      mText = (TextView) v;
    }
  }

  /**
   * Created in init; refresh clears and refills it.
   */
  private FastItemAdapter<LastUsedGridItem> mAdapter;
  private RecyclerView mLastUsedGridView;

  @Inject
  AppPreferences mPreferences;

  @Inject
  Manager mResourceManager;

  @Inject
  TrackingManager mTrackingManager;

  public LastUsedLayout(Context context) {
    super(context);
    init(context);
  }

  public LastUsedLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  /**
   * Only PDF and VIDEO data changes rebuild this list; events for other modules are ignored. No
   * threadMode is given, so EventBus calls this on the posting thread.
   */
  @Subscribe
  public void onDashboardChangedEvent(ModuleDataChangedEvent event) {
    if (event.moduleId == Module.ModuleId.PDF || event.moduleId == Module.ModuleId.VIDEO) {
      refresh();
    }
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
    // Rebuilds on every attach so the list reflects ids stored while the view was detached.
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

  void refresh() {
    // Every stored id is looked up, but documents that are not ready are skipped without notice.
    // Example: three ids with one not ready yield two rows.
    List<String> lastUsedDocumentIds = mPreferences.getLastUsedDocumentIds();
    mAdapter.clear();
    for (String documentId: lastUsedDocumentIds) {
      Document doc = mResourceManager.getDocument(documentId);
      if (doc.isReady()) {
        mAdapter.add(new LastUsedGridItem(doc));
      }
    }

    // show sample document if no media has been used yet
    if (lastUsedDocumentIds.isEmpty()) {
      // Fixed id of the sample document; it is added only if that document is ready.
      Document doc = mResourceManager.getDocument("0752edfe92d720e80ea9387d9217b9f4");
      if (doc.isReady()) {
        mAdapter.add(new LastUsedGridItem(doc));
      }
    }
  }


  private void init(Context context) {
    // Registers before attach; the isRegistered check in onAttachedToWindow keeps it from
    // registering again.
    EventBus.getDefault().register(this);
    // Inflates into this LinearLayout itself, which is why the binding is made from this view.
    inflate(context, R.layout.dashboard_last_used_layout, this);

    DashboardLastUsedLayoutBinding binding = DashboardLastUsedLayoutBinding.bind(this);

    // Injection has to precede any refresh, which reads mPreferences and mResourceManager.
    MainApplication.getComponent().inject(this);

    mLastUsedGridView = binding.lastUsedViewRecyclerview;

    // Lets RecyclerView skip re-measuring itself when the adapter contents change.
    mLastUsedGridView.setHasFixedSize(true);

    // use a linear layout manager
    LinearLayoutManager layoutManager = new LinearLayoutManager(mLastUsedGridView.getContext(), LinearLayoutManager.VERTICAL, false);
    mLastUsedGridView.setLayoutManager(layoutManager);

    mLastUsedGridView.addItemDecoration(new DividerItemDecoration(mLastUsedGridView.getContext(), DividerItemDecoration.VERTICAL));

    mAdapter = new FastItemAdapter<>();

    mLastUsedGridView.setAdapter(mAdapter);
  }
}
