/*
 * Custom layout that shows one news document as a card with title, preview, date, type label and
 * thumbnail, and opens the full newsletter when the card is tapped. The document is set from
 * outside and loaded through NewsDocumentPresenter when the view is attached, or at once if it
 * already is. The presenter calls back into showDocument and the attachment methods. These
 * callbacks compare the passed document with the current one by reference, so results for a
 * document the view no longer shows are dropped.
 */
package com.cydevia.groz.mygrozbeckert.modules.news;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.groz.mygrozbeckert.GlideApp;
import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.common.LocalizedDocument;
import com.cydevia.groz.mygrozbeckert.databinding.NewsItemContentBinding;
import com.cydevia.groz.mygrozbeckert.modules.DocumentView;
import com.hannesdorfmann.mosby3.mvp.layout.MvpRelativeLayout;

import eu.quadanex.CouchResource.Document;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NewsDocumentView extends MvpRelativeLayout<DocumentView, NewsDocumentPresenter> implements DocumentView {

    /**
     * The localized value under this key is the thumbnail's attachment name; showDocument requests
     * it and showAttachment matches against it.
     */
    private static final String THUMBNAIL_KEY = "content";

    private TextView dateTextView;
    private Document document;
    private TextView previewTxt;
    private ImageView thumbnail;
    private TextView titleTextView;
    private TextView typeTextView;

    public NewsDocumentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    public NewsDocumentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public NewsDocumentPresenter createPresenter() {
        return new NewsDocumentPresenter(getContext());
    }

    /**
     * Sets the document that is shown.
     *
     * @param document The document to show.
     */
    public void setDocument(Document document) {
        this.document = document;
        // Before attachment nothing loads, because onAttachedToWindow starts the load later; the
        // document is therefore requested whichever of set and attach comes first.
        if (isAttachedToWindow()) {
            startLoadingDocument();
        }
    }

    @Override
    public void showAttachment(Document document, String attachmentName, String path) {
        if (document == this.document) {
            LocalizedDocument localizedDocument = new LocalizedDocument(this.document);
            String thumbnailAttachment = (String) localizedDocument.getValueWithSelectedLanguageForKey(THUMBNAIL_KEY);
            // Only the attachment named as the thumbnail is shown; other attachments of the same
            // document are ignored.
            if (attachmentName.equals(thumbnailAttachment)) {
                GlideApp.with(thumbnail.getContext())
                        .load(path)
                        .into(thumbnail);
            }
        }
    }

    @Override
    public void showAttachmentDownloadProgress(Document document, int progress, String attachmentName) {
        // Not used.
    }

    @Override
    public void showAttachmentDownloadVerifying(Document document, String attachmentName) {
        // Not used.
    }

    @Override
    public void showAttachmentDownloadFailed(Document document, String attachmentName, String error, boolean wasCanceled) {
        // Resource id 0 clears the image, so a failed download never leaves the previous item's
        // thumbnail showing; a late failure for a document shown before is ignored.
        if (document == this.document) {
            thumbnail.setImageResource(0);
        }
    }

    @Override
    public void showDocument(Document document) {
        if (document == this.document) {

            String title = getHtmlString(document, "title");
            titleTextView.setText(title);

            String preview = getHtmlString(document, "preview");
            previewTxt.setText(preview);

            // Date and type are null checked here and in unbindView, so a binding without them
            // still works, while title, preview and thumbnail must exist.
            if (dateTextView != null) {
                String dateString = (String) document.get("start");
                // start is parsed and reformatted with the same dd.MM.yyyy pattern, so a one-digit
                // day or month gains a leading zero. An unparsable value is shown as it is, and a
                // missing one makes parse throw and leaves the text empty.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                Date date;
                try {
                    date = dateFormat.parse(dateString);
                } catch (Exception e) {
                    date = null;
                }
                if (date != null) {
                    dateString = dateFormat.format(date);
                }
                dateTextView.setText(dateString);
            }

            if (typeTextView != null) {
                String type = (String) document.get("type");
                // A missing "type" and unknown types show empty text.
                switch (String.valueOf(type)) {
                    case "press_release":
                        type = typeTextView.getContext().getString(R.string.specialized_press);
                        break;
                    case "daily_press":
                        type = typeTextView.getContext().getString(R.string.daily_press);
                        break;
                    default:
                        type = "";
                }
                typeTextView.setText(type);
            }

            LocalizedDocument localizedDocument = new LocalizedDocument(this.document);
            String imageName = (String) localizedDocument.getValueWithSelectedLanguageForKey(THUMBNAIL_KEY);
            // An empty or missing name requests nothing, so the thumbnail keeps whatever image it
            // had.
            if (imageName != null && !imageName.isEmpty()) {
                presenter.loadAttachment(document, imageName);
            }
        }
    }

    @Override
    public void showDocumentLoadingError(Document document) {
        // Only title and preview are cleared on a load error; date, type and thumbnail keep their
        // earlier values.
        titleTextView.setText("");
        previewTxt.setText("");
    }

    /**
     * Clears every field except the title, so a reused view shows no stale preview, date, type or
     * image until showDocument sets the next document.
     */
    public void unbindView() {
        previewTxt.setText("");
        if (dateTextView != null) {
            dateTextView.setText("");
        }
        if (typeTextView != null) {
            typeTextView.setText("");
        }
        thumbnail.setImageResource(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoadingDocument();
    }

    private void onNewsClicked() {
        // Requires setDocument to have been called, since the tap handler reads the current
        // document's id.
        presenter.openNewsletter(document.getDocumentID());
    }

    /**
     * Looks up the localized value, treats a missing one as empty, and renders it from HTML to
     * plain text, dropping tags and decoding entities; for <b>A &amp; B</b> it returns A & B.
     */
    private String getHtmlString(Document document, String key) {
        LocalizedDocument localizedDocument = new LocalizedDocument(document);
        String valueWithSelectedLanguageForKey = (String) localizedDocument.getValueWithSelectedLanguageForKey(key);
        if (valueWithSelectedLanguageForKey == null) {
            valueWithSelectedLanguageForKey = "";
        }
        Spanned spanned;
        // From API 24 the flag form is used; FROM_HTML_MODE_LEGACY gives the same result as the
        // older one-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(valueWithSelectedLanguageForKey, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(valueWithSelectedLanguageForKey);
        }
        return spanned.toString();
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.NewsDocumentView,
                0, 0);

        try {
            a.getResourceId(R.styleable.NewsDocumentView_item_layout, R.layout.news_item_content);
        } finally {
            a.recycle();
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToParent set to true makes the layout a child of this view, so the
        // fields below point into it.
        NewsItemContentBinding viewBinding = NewsItemContentBinding.inflate(inflater, this, true);

        dateTextView = viewBinding.newsItemDate;
        previewTxt = viewBinding.newsItemPreview;
        thumbnail = viewBinding.newsItemThumbnail;
        titleTextView = viewBinding.newsItemTitle;
        typeTextView = viewBinding.newsItemType;

        // The whole container is the tap target and opens the newsletter for whichever document is
        // current at tap time.
        viewBinding.newsItemContainer.setOnClickListener(v -> onNewsClicked());
    }

    private void startLoadingDocument() {
        if (document != null) {
            presenter.loadDocument(document);
        }
    }
}
