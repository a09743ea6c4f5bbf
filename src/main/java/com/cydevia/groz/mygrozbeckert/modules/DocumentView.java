package com.cydevia.groz.mygrozbeckert.modules;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import eu.quadanex.CouchResource.Document;

/**
 * Callbacks DocumentPresenter uses to report document and attachment state to its module view.
 */
public interface DocumentView extends MvpView {

    /**
     * The Document finished successfully
     *
     * @param document The Document that finished successfully
     */
    void showDocument(Document document);

    /**
     * The document failed to load and must not be shown
     *
     * @param document The Document that failed to load
     */
    void showDocumentLoadingError(Document document);

    /**
     * A new attachment started to download and a progress shall be shown. This method shall be called periodically until
     * the progress is 100%
     *
     * @param document           The document which owns the attachment which downloads
     * @param percentDownloaded  The percentage of the download, e.g. 10, 50, ...
     * @param downloadAttachment The attachment which downloads
     */
    void showAttachmentDownloadProgress(Document document, int percentDownloaded, String downloadAttachment);

    /**
     * A new attachment started to download and checking was started
     *
     * @param document   The document which owns the attachment which downloads
     * @param attachment The attachment which downloads
     */
    void showAttachmentDownloadVerifying(Document document, String attachment);

    /**
     * A attachment download finished
     *
     * @param document           The document which owns the attachment which downloads
     * @param downloadAttachment The attachment which downloads
     * @param filePath           The file path to read the attachment from
     */
    void showAttachment(Document document, String downloadAttachment, String filePath);


    /**
     * A new attachment download failed
     *
     * @param document           The document which owns the attachment which downloads
     * @param downloadAttachment The attachment which downloads
     * @param errorString        The error message
     * @param wasCanceled        If the download was canceled, or not
     */
    void showAttachmentDownloadFailed(Document document, String downloadAttachment, String errorString, boolean wasCanceled);
}
