/*
 * Grid cell that shows one product's localized title and thumbnail and opens the product page when
 * tapped. setDocument stores the document, and loading starts at once if the view is attached to a
 * window, or later in onAttachedToWindow. The presenter's loadDocument reports back through
 * showDocument, which asks for the thumbnail attachment. That request ends in showAttachment or
 * showAttachmentDownloadFailed. Each callback first checks that the document is the same object as
 * the current one, because a cell reused by the grid can receive results meant for the document it
 * showed before.
 */
package com.cydevia.groz.mygrozbeckert.modules.products;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydevia.groz.mygrozbeckert.GlideApp;
import com.cydevia.groz.mygrozbeckert.common.LocalizedDocument;
import com.cydevia.groz.mygrozbeckert.databinding.ProductsItemContentBinding;
import com.cydevia.groz.mygrozbeckert.modules.DocumentView;
import com.hannesdorfmann.mosby3.mvp.layout.MvpRelativeLayout;

import eu.quadanex.CouchResource.Document;

public class ProductsDocumentView extends MvpRelativeLayout<DocumentView, ProductsDocumentPresenter>
        implements DocumentView {

    private static final String THUMBNAIL_KEY = "thumbnail";
    /**
     * The progress spinner is shown when a load starts. It is hidden when an attachment arrives,
     * when there is no thumbnail or its download fails, and when the document fails to load.
     */
    private ProgressBar progress;
    private ImageView thumbnail;
    private TextView title;
    private Document document;
    private boolean useHorizontalLayout;

    public ProductsDocumentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductsDocumentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public ProductsDocumentPresenter createPresenter() {
        return new ProductsDocumentPresenter(getContext());
    }

    public void setDocument(Document document, boolean useHorizontalLayout) {
        this.document = document;
        this.useHorizontalLayout = useHorizontalLayout;
        // When the view is not yet attached, onAttachedToWindow starts the load instead.
        if (isAttachedToWindow()) {
            startLoadingDocument();
        }
    }

    @Override
    public void showAttachment(Document doc, String attachmentName, String path) {
        if (doc == document) {
            // Any attachment of the current document hides the spinner, but only the one named by
            // the localized thumbnail key is drawn into the ImageView.
            if (attachmentName.equals(new LocalizedDocument(document)
                    .getValueWithSelectedLanguageForKey(THUMBNAIL_KEY))) {
                GlideApp.with(thumbnail.getContext()).load(path).into(thumbnail);
            }
            progress.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void showAttachmentDownloadFailed(Document doc, String attachmentName, String error, boolean cancelled) {
        // Identity check, so a stale failure cannot clear the current thumbnail.
        if (doc == document) {
            showMissingThumbnail();
        }
    }

    @Override
    public void showAttachmentDownloadProgress(Document doc, int progress, String name) {
        // intentionally empty
    }

    @Override
    public void showDocument(Document doc) {
        if (doc == document) {
            LocalizedDocument localizedDocument = new LocalizedDocument(doc);
            title.setText((String) localizedDocument.getValueWithSelectedLanguageForKey("title"));
            // The localized thumbnail name is read from the document field, which is the same
            // object as doc once the check above has passed.
            String thumbnailAttachmentName = (String) new LocalizedDocument(document).getValueWithSelectedLanguageForKey(THUMBNAIL_KEY);
            // A null or empty name skips the download: the spinner is hidden and the image is
            // cleared.
            if (thumbnailAttachmentName != null && !thumbnailAttachmentName.isEmpty()) {
                presenter.loadAttachment(doc, thumbnailAttachmentName);
            } else {
                showMissingThumbnail();
            }
        }
    }

    @Override
    public void showAttachmentDownloadVerifying(Document doc, String name) {
        // intentionally empty
    }

    @Override
    public void showDocumentLoadingError(Document doc) {
        if (doc == document) {
            progress.setVisibility(INVISIBLE);
            // On a load error the title is cleared, so the cell no longer shows the text of an
            // earlier document.
            title.setText("");
        }
    }

    /**
     * Called when the grid unbinds this cell. It returns the cell to its loading look, and
     * resource id 0 removes the current image.
     */
    public void unbindView() {
        progress.setVisibility(VISIBLE);
        thumbnail.setImageResource(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoadingDocument();
    }

    private void onProductClicked() {
        // Only the document id and the layout flag are passed; the presenter fetches the document
        // again by that id.
        presenter.openProduct(document.getDocumentID(), useHorizontalLayout);
    }

    private void init(Context context) {
        // The layout is inflated straight into this view, with attachToParent set to true, and the
        // click listener is placed on its container.
        ProductsItemContentBinding binding = ProductsItemContentBinding.inflate(LayoutInflater.from(context), this, true);
        progress = binding.productsItemIconProgress;
        thumbnail = binding.productsItemThumbnail;
        title = binding.productsItemTitle;
        binding.productsItemContainer.setOnClickListener(v -> onProductClicked());
    }

    private void showMissingThumbnail() {
        progress.setVisibility(INVISIBLE);
        thumbnail.setImageResource(0);
    }

    private void startLoadingDocument() {
        progress.setVisibility(VISIBLE);
        // When no document has been set yet, only the spinner is shown; setDocument starts the
        // load later.
        if (document != null) {
            presenter.loadDocument(document);
        }
    }
}
