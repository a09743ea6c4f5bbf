/*
 * Tile view for one product-category document, showing its localized name and a thumbnail
 * attachment along with a progress spinner and a retry button. Calling setDocument, or attaching
 * the view to a window, starts loading through the presenter. The presenter answers with
 * showDocument or showDocumentLoadingError, and showDocument then requests the thumbnail, whose
 * result arrives in showAttachment or showAttachmentDownloadFailed. Each callback drops results
 * for any document other than the current one, because a recycled tile can still receive answers
 * meant for an earlier document. Tapping the tile opens the products module for its category and
 * logs the use.
 */
package com.cydevia.groz.mygrozbeckert.modules.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydevia.groz.mygrozbeckert.GlideApp;
import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.common.LocalizedDocument;
import com.cydevia.groz.mygrozbeckert.databinding.DashboardProductsCategoryItemContentBinding;
import com.cydevia.groz.mygrozbeckert.modules.DocumentView;
import com.hannesdorfmann.mosby3.mvp.layout.MvpRelativeLayout;

import eu.quadanex.CouchResource.Document;

public class ProductsCategoryDocumentView
        extends MvpRelativeLayout<DocumentView, ProductsCategoryDocumentPresenter>
        implements DocumentView {

    /**
     * Looked up in the localized document both to choose which attachment to load and to recognize
     * that attachment when it arrives.
     */
    private static final String THUMBNAIL_KEY = "thumbnail";

    private ProgressBar progress;
    private View progressContainer;
    private Button retryBtn;
    private ImageView thumbnail;
    private TextView title;

    /**
     * Current document; callbacks compare by reference, so an equal but different object counts as
     * stale.
     */
    private Document document;

    public ProductsCategoryDocumentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public ProductsCategoryDocumentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    @Override
    public ProductsCategoryDocumentPresenter createPresenter() {
        return new ProductsCategoryDocumentPresenter(getContext());
    }

    /**
     * Loads at once only when attached; otherwise onAttachedToWindow starts the load. A null
     * document is stored, and the next load then only resets the spinner and retry button.
     */
    public void setDocument(Document document) {
        this.document = document;

        if (isAttachedToWindow()) {
            startLoadingDocument();
        }
    }

    @Override
    public void showAttachment(Document document, String attachmentName, String attachmentFilePath) {
        if (document != this.document) {
            return;
        }

        LocalizedDocument localizedDocument = new LocalizedDocument(this.document);

        // Only the attachment named by the localized thumbnail value is shown; any other
        // attachment leaves the spinner up. A null attachmentName throws here, while a null
        // thumbnail value simply fails the match.
        if (attachmentName.equals((String)localizedDocument.getValueWithSelectedLanguageForKey(THUMBNAIL_KEY))) {
            GlideApp.with(thumbnail.getContext())
                    .load(attachmentFilePath)
                    .into(thumbnail);

            // INVISIBLE hides the spinner container but keeps its space in the layout.
            progressContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showAttachmentDownloadFailed(Document document,
                                             String attachmentName,
                                             String error,
                                             boolean wasCanceled) {
        if (document != this.document) {
            return;
        }

        // Any failed download clears the image and hides the progress, even when wasCanceled is
        // true.
        showMissingThumbnail();
    }

    /**
     * Progress is not displayed; the spinner stays until success or failure.
     */
    @Override
    public void showAttachmentDownloadProgress(Document document,
                                               int progress,
                                               String attachmentName) {
    }

    @Override
    public void showAttachmentDownloadVerifying(Document document, String attachmentName) {
    }

    @Override
    public void showDocument(Document document) {
        if (document != this.document) {
            return;
        }

        LocalizedDocument localizedDocument = new LocalizedDocument(document);
        // Title comes from the "name" value in the selected language; the cast throws if that
        // value is not a String.
        title.setText((String)localizedDocument.getValueWithSelectedLanguageForKey("name"));

        String thumbnailName = (String)localizedDocument.getValueWithSelectedLanguageForKey(THUMBNAIL_KEY);
        // A null or empty thumbnail name skips the download and clears the image, so the spinner
        // does not keep running.
        if (thumbnailName != null && !thumbnailName.isEmpty()) {
            presenter.loadAttachment(document, thumbnailName);
        } else {
            showMissingThumbnail();
        }
    }

    @Override
    public void showDocumentLoadingError(Document document) {
        if (document != this.document) {
            return;
        }

        // Shows retry, hides the spinner and blanks the title so no name from an earlier document
        // remains.
        retryBtn.setVisibility(View.VISIBLE);
        progressContainer.setVisibility(View.INVISIBLE);

        title.setText("");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Runs on every attach, so a reattached tile reloads its document.
        startLoadingDocument();
    }

    /**
     * Requires a document to have been set, since openProductsModule reads its ID.
     */
    private void onProductClicked() {
        presenter.openProductsModule(document);
        presenter.logUsage();
    }

    private void onRetryClicked() {
        startLoadingDocument();
    }

    private void init(Context context) {
        // Inflates into this view, so the binding created from this view resolves to children of
        // this tile.
        inflate(context, R.layout.dashboard_products_category_item_content, this);

        DashboardProductsCategoryItemContentBinding binding = DashboardProductsCategoryItemContentBinding.bind(this);

        progress = binding.productsCategoryItemIconProgress;
        progressContainer = binding.productsCategoryItemIconProgressContainer;
        retryBtn = binding.productsCategoryItemIconRetryBtn;
        thumbnail = binding.productsCategoryItemThumbnail;
        title = binding.productsCategoryItemTitle;

        retryBtn.setOnClickListener(view -> onRetryClicked());
        // Only the click-catcher child, not the whole layout, opens the category.
        binding.productsCategoryItemClickCatcher.setOnClickListener(view -> onProductClicked());
    }

    /**
     * Resource id 0 clears the ImageView's drawable.
     */
    private void showMissingThumbnail() {
        progressContainer.setVisibility(View.INVISIBLE);
        thumbnail.setImageResource(0);
    }

    /**
     * Resets the UI to the loading state first, so a retry hides the button and brings the spinner
     * back before the presenter answers.
     */
    private void startLoadingDocument() {
        progressContainer.setVisibility(View.VISIBLE);
        progress.setVisibility(View.VISIBLE);
        retryBtn.setVisibility(View.INVISIBLE);

        if (document != null) {
            presenter.loadDocument(document);
        }
    }

    /**
     * Called when the list item is unbound. It restores the spinner and retry state and clears the
     * image so a reused tile shows no stale thumbnail. The title and document are kept until the
     * next setDocument.
     */
    public void unbindView() {
        progress.setVisibility(View.VISIBLE);
        retryBtn.setVisibility(View.INVISIBLE);
        thumbnail.setImageResource(0);
    }
}
