/*
 * Shows one exhibition document as a list cell: title, city and country with an optional place,
 * the date range and a thumbnail. Tapping the cell opens the document's link. setDocument stores
 * the document and starts loading only when the view is attached; otherwise onAttachedToWindow
 * starts it. showDocument, showAttachment and the error callbacks compare the delivered document
 * with mDocument by reference, so results meant for an earlier binding are dropped. showDocument
 * also requests the thumbnail, which later arrives through showAttachment. unbindView puts the
 * cell back into its loading state before reuse.
 */
package com.cydevia.groz.mygrozbeckert.modules.exhibition;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.groz.mygrozbeckert.GlideApp;
import com.cydevia.groz.mygrozbeckert.common.LocalizedDocument;
import com.cydevia.groz.mygrozbeckert.databinding.ExhibitionItemContentBinding;
import com.cydevia.groz.mygrozbeckert.events.OpenUrlEvent;
import com.cydevia.groz.mygrozbeckert.modules.DocumentView;
import com.hannesdorfmann.mosby3.mvp.layout.MvpRelativeLayout;

import eu.quadanex.CouchResource.Document;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class ExhibitionDocumentView extends MvpRelativeLayout<DocumentView, ExhibitionDocumentPresenter> implements DocumentView {

    private ImageView mThumbnail;
    private TextView mTitle;
    private TextView mDate;
    private TextView mPreviewTxt;
    private View mProgressContainer;

    /**
     * Currently bound document; callbacks match against it with ==, so an equal but different
     * instance is ignored.
     */
    private Document mDocument;


    public ExhibitionDocumentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExhibitionDocumentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public ExhibitionDocumentPresenter createPresenter() {
        return new ExhibitionDocumentPresenter(getContext());
    }

    public void setDocument(Document document) {
        mDocument = document;
        // When the view is detached, loading is left to onAttachedToWindow, so a document set
        // before attachment still loads exactly once on attach.
        if(isAttachedToWindow())
            startLoadingDocument();
    }

    @Override
    public void showAttachment(Document document, String attachmentId, String localUrl) {
        // A thumbnail that finishes after the cell was rebound to another document is discarded
        // here.
        if(document == mDocument) {
            GlideApp.with(mThumbnail.getContext())
                    .load(localUrl)
                    .into(mThumbnail);
        }
    }

    @Override
    public void showAttachmentDownloadProgress(Document document, int progress, String attachmentId) {

    }

    @Override
    public void showAttachmentDownloadFailed(Document document, String attachmentId, String error, boolean wasCanceled) {
        // Checked as in showAttachment, so a late failure cannot clear a reused view's image.
        if(document == mDocument) {
            // Resource id 0 clears the drawable instead of showing a placeholder.
            mThumbnail.setImageResource(0);
        }
    }

    @Override
    public void showAttachmentDownloadVerifying(Document document, String attachmentId) {

    }

    @Override
    public void showDocument(Document document) {
        if(document == mDocument) {

            LocalizedDocument localizedDocument = new LocalizedDocument(mDocument);
            String title = (String) localizedDocument.getValueWithSelectedLanguageForKey("title");
            // A null title stays null, and TextView shows it as empty text.
            if (title != null) title = title.trim();

            mTitle.setText(title);
            // A missing city or country shows as empty text.
            String preview = Objects.toString(localizedDocument.getValueWithSelectedLanguageForKey("city"), "") + ", " + Objects.toString(localizedDocument.getValueWithSelectedLanguageForKey("countryTitle"), "");
            String place = (String) localizedDocument.getValueWithSelectedLanguageForKey("place");

            // With a place, the preview has two lines, for example "City, Country" followed by the
            // place on the next line.
            if(place != null) {
                preview = preview + "\n" + place;
            }

            mPreviewTxt.setText(preview);


            // mDate is checked for null, so this block is skipped when the binding provides no
            // date view.
            if(mDate != null) {
                String start = (String) localizedDocument.getValueWithSelectedLanguageForKey("start");
                String end = (String) localizedDocument.getValueWithSelectedLanguageForKey("end");

                // Parsing and then formatting with the same pattern normalises the text, for
                // example zero-padding a single-digit day or month.
                SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                Date startDate = null;
                Date endDate = null;
                try {
                    startDate = sdf.parse(start);
                    endDate = sdf.parse(end);
                } catch (Exception e) {
                    // unparsable dates are shown as given
                }

                // Both values must parse; if only one parses, both raw strings are kept so the two
                // sides stay in the same form. A null value makes parse throw, and the text then
                // shows as "null".
                if(startDate != null && endDate != null) {
                    start = sdf.format(startDate);
                    end = sdf.format(endDate);
                }

                mDate.setText(start + " - " + end);
            }

            String thumbnailID = (String) localizedDocument.getValueWithSelectedLanguageForKey("content");
            // The "content" value names the attachment used as thumbnail; it loads asynchronously
            // and comes back through showAttachment or showAttachmentDownloadFailed.
            if(thumbnailID != null && !thumbnailID.isEmpty()) {
                presenter.loadAttachment(document, thumbnailID);
            }

            // The progress indicator is hidden once the text is set, without waiting for the
            // thumbnail.
            mProgressContainer.setVisibility(GONE);
        }
    }

    @Override
    public void showDocumentLoadingError(Document document) {
        // On error the title and preview are cleared, but the date and thumbnail are left as they
        // were.
        if(document == mDocument) {
            mTitle.setText("");
            mPreviewTxt.setText("");
            mProgressContainer.setVisibility(GONE);
        }
    }

    /**
     * Called when the cell is unbound. It shows the progress indicator and clears the preview,
     * date and image, while mTitle and mDocument keep their values until the next setDocument.
     */
    public void unbindView() {
        mPreviewTxt.setText("");
        if(mDate != null)
            mDate.setText("");
        mProgressContainer.setVisibility(VISIBLE);
        mThumbnail.setImageResource(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Loads again on every attach, so a recycled cell that is re-attached refreshes its
        // document.
        startLoadingDocument();
    }

    void onExhibitionClicked() {
        final String url = (String) new LocalizedDocument(mDocument).getValueWithSelectedLanguageForKey("link");

        // isNetworkUrl accepts only http and https links; anything else, or a missing link, makes
        // the tap do nothing.
        if(url != null && URLUtil.isNetworkUrl(url)) {
            EventBus.getDefault().post(new OpenUrlEvent(url));
        }
    }

    private void init(Context context) {
        // Inflated with attachToParent true, so the layout's views become children of this
        // RelativeLayout.
        ExhibitionItemContentBinding binding = ExhibitionItemContentBinding.inflate(LayoutInflater.from(context), this, true);
        mDate = binding.exhibitionItemDate;
        mPreviewTxt = binding.exhibitionItemPreview;
        mProgressContainer = binding.exhibitionItemIconProgressContainer;
        mThumbnail = binding.exhibitionItemThumbnail;
        mTitle = binding.exhibitionItemTitle;

        binding.exhibitionItemContainer.setOnClickListener(v -> onExhibitionClicked());
    }

    private void startLoadingDocument() {
        // The indicator is shown even when no document is set yet; it stays visible until a
        // document loads or fails.
        mProgressContainer.setVisibility(VISIBLE);
        if(mDocument != null) {
            presenter.loadDocument(mDocument);
        }
    }
}
