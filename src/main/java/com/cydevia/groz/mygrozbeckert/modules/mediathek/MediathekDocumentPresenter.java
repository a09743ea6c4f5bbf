/*
 * Decides how a media library attachment is fetched. If the requested key is the document's
 * localized content attachment, it has no local path, and the document gives a non-empty
 * "content_ext_stream" URL, it posts an OpenMediaEvent with that URL instead of downloading. Every
 * other case falls through to the inherited loader. downloadAttachment always takes the inherited
 * path and skips the stream check.
 */
package com.cydevia.groz.mygrozbeckert.modules.mediathek;

import android.content.Context;
import android.util.Log;

import com.cydevia.groz.mygrozbeckert.common.LocalizedDocument;
import com.cydevia.groz.mygrozbeckert.events.OpenMediaEvent;
import com.cydevia.groz.mygrozbeckert.modules.DocumentPresenter;
import com.cydevia.groz.mygrozbeckert.modules.DocumentView;

import eu.quadanex.CouchResource.Document;

import org.greenrobot.eventbus.EventBus;

class MediathekDocumentPresenter extends DocumentPresenter<DocumentView>
{
	private static final String TAG = "MDocumentPresenter";

	MediathekDocumentPresenter(Context context)
	{
		super(context);
	}

	/**
	 * Calls the base loadAttachment directly, so an explicit download fetches the file even when a
	 * stream URL exists.
	 */
	public void downloadAttachment(Document doc, String attachmentKey)
	{
		super.loadAttachment(doc, attachmentKey);
	}

	@Override
	public void loadAttachment(Document doc, String attachmentKey)
	{
		// Fields are read from the document below, so a document that is not ready is logged and
		// dropped without reaching the base class.
		if (!doc.isReady())
		{
			Log.e(TAG, "Tried to loadAttachment before document is ready " +
					  doc.getDocumentID() + " - " + attachmentKey);
			return;
		}

		String content = (String) new LocalizedDocument(doc).getValueWithSelectedLanguageForKey("content");

		// Streaming is tried only for the content key with no local path yet, e.g. key "a.mp4"
		// equal to content "a.mp4". A downloaded copy or any other key, such as a thumbnail, goes
		// to the base loader.
		if (attachmentKey != null && doc.getPathForAttachment(attachmentKey) == null && attachmentKey.equals(content))
		{
			String url = (String) new LocalizedDocument(doc).getValueWithSelectedLanguageForKey("content_ext_stream");

			if (url != null && !url.isEmpty())
			{
				openMedia(doc, url);

				return;
			}
		}

		super.loadAttachment(doc, attachmentKey);
	}

	/**
	 * Posts on the default EventBus, so subscribers to OpenMediaEvent get the document and the
	 * URL. The view also calls this with the local path of a finished download.
	 */
	void openMedia(Document doc, String url)
	{
		EventBus.getDefault().post(new OpenMediaEvent(doc, url));
	}
}
