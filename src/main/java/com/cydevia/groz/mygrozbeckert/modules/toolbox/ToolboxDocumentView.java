/*
 * A list cell that shows one toolbox document's localized title and thumbnail, driven by its
 * presenter. Binding a document with setDocument starts loading at once if the view is attached;
 * otherwise onAttachedToWindow starts it. The presenter then calls showDocument, which requests
 * the thumbnail attachment, and showAttachment or showAttachmentDownloadFailed completes the cell.
 * The bound document field is shared state that the attachment callbacks check by reference, so
 * results for a document previously bound to a reused cell are dropped. The progress container is
 * shown when loading starts and hidden when the load ends without a thumbnail request, fails, or
 * the thumbnail arrives.
 */
package com.cydevia.groz.mygrozbeckert.modules.toolbox;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.groz.mygrozbeckert.GlideApp;
import com.cydevia.groz.mygrozbeckert.common.LocalizedDocument;
import com.cydevia.groz.mygrozbeckert.databinding.DashboardToolsItemContentBinding;
import com.cydevia.groz.mygrozbeckert.modules.DocumentView;
import com.hannesdorfmann.mosby3.mvp.layout.MvpRelativeLayout;

import eu.quadanex.CouchResource.Document;

public class ToolboxDocumentView extends MvpRelativeLayout<DocumentView, ToolboxDocumentPresenter> implements DocumentView {
    /**
     * Document currently bound to this cell; compared by reference in the attachment callbacks to
     * discard stale results.
     */
    private Document document;

    private TextView dashboardTitle;
    private TextView listTitle;
    private TextView title;
    private ImageView thumbnail;
    /**
     * Overlay shown while the document and thumbnail load; every use is null-checked, so layouts
     * without it still work.
     */
    private View progressContainer;

    public ToolboxDocumentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ToolboxDocumentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public ToolboxDocumentPresenter createPresenter() {
        return new ToolboxDocumentPresenter(getContext());
    }

    /**
     * Loads immediately only when attached; a detached view keeps the document and
     * onAttachedToWindow starts the load later.
     */
    public void setDocument(Document document) {
        this.document = document;

        if (this.isAttachedToWindow()) {
            startLoadingDocument();
        }
    }

    @Override
    public void showAttachment(Document forDocument, String attachmentName, String attachmentPath) {
        // Walks the context wrappers to reach the hosting Activity; Glide is not started if there
        // is none or it is already destroyed.
        Activity activity = findActivity(getContext());

        if (activity == null) {
            return;
        }

        if (activity.isDestroyed()) {
            return;
        }

        // Reference comparison: a recycled cell may receive an attachment requested for the
        // document it showed before.
        if (forDocument != this.document) {
            return;
        }

        if (thumbnail != null) {
            // Loads the downloaded file path into the thumbnail; the progress overlay is hidden
            // only inside this branch, so only when a thumbnail view exists.
            GlideApp.with(thumbnail.getContext())
                    .load(attachmentPath)
                    .into(thumbnail);

            if (progressContainer != null) {
                progressContainer.setVisibility(GONE);
            }
        }
    }

    @Override
    public void showAttachmentDownloadFailed(Document forDocument, String attachmentName, String errorMessage, boolean wasCanceled) {
        // Views are recycled, so a download failing for a previously bound document is ignored.
        if (forDocument != this.document) {
            return;
        }

        if (thumbnail != null) {
            thumbnail.setImageResource(0);
        }

        if (progressContainer != null) {
            progressContainer.setVisibility(GONE);
        }
    }

    @Override
    public void showAttachmentDownloadProgress(Document forDocument, int progressPercentage, String attachmentName) {

    }

    @Override
    public void showAttachmentDownloadVerifying(Document forDocument, String attachmentName) {

    }

    @Override
    public void showDocument(Document document) {
        // Reads the title and thumbnail name for the selected language; both values are cast to
        // String.
        LocalizedDocument localizedDocument = new LocalizedDocument(document);

        title.setText((String) localizedDocument.getValueWithSelectedLanguageForKey("title"));

        if (thumbnail != null) {
            String thumbnailName = (String) localizedDocument.getValueWithSelectedLanguageForKey("thumbnail");

            // With a non-empty thumbnail name the method returns early and leaves the progress
            // overlay visible until an attachment callback hides it; a null or empty name hides it
            // immediately.
            if (thumbnailName != null && !thumbnailName.isEmpty()) {
                presenter.loadAttachment(document, thumbnailName);
                return;
            }
        }

        if (progressContainer != null) {
            progressContainer.setVisibility(GONE);
        }
    }

    @Override
    public void showDocumentLoadingError(Document document) {
        // Clears the title so a reused cell shows no text from its previous document.
        title.setText("");

        if (progressContainer != null) {
            progressContainer.setVisibility(GONE);
        }
    }

    /**
     * Recurses through ContextWrapper base contexts until an Activity is found; returns null for a
     * context with no Activity underneath.
     */
    private Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            return findActivity(contextWrapper.getBaseContext());
        } else {
            return null;
        }
    }

    /**
     * Inflates the item layout into this view and picks the title view: the dashboard title when
     * the layout has one, otherwise the android.R.id.text1 view; title stays null if neither
     * exists.
     */
    private void init(Context context) {
        DashboardToolsItemContentBinding binding = DashboardToolsItemContentBinding.inflate(LayoutInflater.from(context), this, true);

        dashboardTitle = binding.dashboardItemToolsCellTitle;
        listTitle = findViewById(android.R.id.text1);
        progressContainer = binding.dashboardItemIconProgressContainer;
        thumbnail = binding.dashboardItemToolsCellImage;

        if (dashboardTitle != null) {
            title = dashboardTitle;
        } else if (listTitle != null) {
            title = listTitle;
        }
    }

    /**
     * Starts loading on each attach, so a cell that is detached and reattached loads its document
     * again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        startLoadingDocument();
    }

    /**
     * Shows the progress overlay even when no document is bound yet; the presenter load runs only
     * for a non-null document.
     */
    private void startLoadingDocument() {
        if (progressContainer != null) {
            progressContainer.setVisibility(VISIBLE);
        }

        if (document != null) {
            presenter.loadDocument(document);
        }
    }
}
