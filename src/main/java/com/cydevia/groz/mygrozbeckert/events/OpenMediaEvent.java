package com.cydevia.groz.mygrozbeckert.events;

import eu.quadanex.CouchResource.Document;

/**
 * This event is sent when a media file needs to be opened.
 *
 * @see com.cydevia.groz.mygrozbeckert.main.MainActivity
 */
public class OpenMediaEvent {

    /**
     * The Document which contains the file to open.
     *
     * @see Document
     * @see com.cydevia.groz.mygrozbeckert.main.MainActivity#startDocumentReact(Document)
     */
    public Document document;

    /**
     * The path or stream url of the file to open.
     * @see com.cydevia.groz.mygrozbeckert.main.MainActivity#startDocumentReact(Document)
     */
    public String filePathOrStreamUrl;

    /**
     * Constructs a new event.
     * @param doc The Document which contains the file to open.
     * @param filePathOrStreamUrl The path or stream url of the file to open.
     */
    public OpenMediaEvent(Document doc, String filePathOrStreamUrl) {
        // Both fields are stored as given; callers open the file from filePathOrStreamUrl, not
        // from the document itself.
        this.document = doc;
        this.filePathOrStreamUrl = filePathOrStreamUrl;
    }

}
