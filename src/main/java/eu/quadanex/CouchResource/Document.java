/*
 * Wraps one document's data map, keyed by fields such as _rev and _attachments, under an ID, and
 * forwards refresh and attachment operations to a weakly held Manager after local checks. The map
 * is null until loaded, which is what isReady tests, and most reads then return null, false or 0.
 * Package code installs new data through updateDataDictionary, which clears the outdated flag, and
 * calls checkOutdated with a revision to mark this copy stale when it differs. Attachment
 * freshness compares the digest stored in the document with the bytes the Manager reports for its
 * cached copy.
 */
package eu.quadanex.CouchResource;

import android.net.Uri;
import android.util.Base64;
import android.util.Pair;

import eu.quadanex.Tk.Progress;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Map;

public final class Document {
  public static final String DocumentAttachmentDownloadVerifyingNotification = "MNCRDocumentAttachmentDownloadVerifyingNotification";
    public static final String DocumentAttachmentDownloadStartedNotification = "MNCRDocumentAttachmentDownloadStartedNotification";
    public static final String DocumentAttachmentDownloadFinishedNotification = "MNCRDocumentAttachmentDownloadFinishedNotification";
    public static final String DocumentAttachmentDownloadFailedNotification = "MNCRDocumentAttachmentDownloadFailedNotification";
    public static final String DocumentAttachmentProgressUserInfoKey = "progress";
    public static final String DocumentAttachmentCanceledUserInfoKey = "canceled";
    public static final String DocumentAttachmentNameUserInfoKey = "attachmentName";
    public static final String DocumentAttachmentRemovedNotification = "MNCRDocumentAttachmentRemovedNotification";
    public static final String DocumentDownloadStartedNotification = "MNCRDocumentDownloadStartedNotification";
    public static final String DocumentDownloadFinishedNotification = "MNCRDocumentDownloadFinishedNotification";
    public static final String DocumentDownloadFailedNotification = "MNCRDocumentDownloadFailedNotification";
    private String m_documentID;

    /**
     * Held weakly so a Document does not keep its Manager alive; get() returns null once the
     * Manager has been collected.
     */
    private WeakReference<Manager> m_parentManager;

    /**
     * Document body; null means not loaded yet, and isReady, getRevision, hasAttachment, get and
     * getDigestOfAttachment check for that before reading.
     */
    private Map<String, Object> m_dataDictionary;

    /**
     * Set by checkOutdated when a different revision is seen, cleared whenever
     * updateDataDictionary installs new data, including null.
     */
    private boolean m_isOutdated;

    public Manager getParentManager() {
        return m_parentManager.get();
    }

    public String getDocumentID() {
        return m_documentID;
    }

    public String getRevision() {
        if (!isReady()) {
            return null;
        }
        // The _rev string is what checkOutdated compares against.
        return (String) this.m_dataDictionary.get("_rev");
    }

    public boolean isReady() {
        return this.m_dataDictionary != null;
    }

    public boolean isOutdated() {
        return this.m_isOutdated;
    }

    public void updateDocument() {
        m_parentManager.get().updateDocument(this.m_documentID);
    }

    public boolean hasAttachment(String attachmentName) {
        if (!isReady()) {
            return false;
        }
        // _attachments maps each attachment name to its metadata map; a document with no such
        // entry reports false for every name.
        Map attachments = (Map) this.m_dataDictionary.get("_attachments");
        if (attachments == null) {
            return false;
        }
        return attachments.containsKey(attachmentName);
    }

    public long getSizeOfAttachment(String attachmentName) {
        if (!isReady()) {
            return 0;
        }
        Map<?, ?> attachments = (Map) this.m_dataDictionary.get("_attachments");
        if (attachments == null) {
            return 0;
        }
        Map<?, ?> attachment = (Map) attachments.get(attachmentName);
        if (attachment == null) {
            return 0;
        }

        // The length is accepted as Integer or Long, both widened to long; any other type or a
        // missing entry yields 0. Example: Integer 2048 returns 2048, a Double returns 0.
        Object size = attachment.get("length");
        if (!(size instanceof Integer)) {
            return size instanceof Long ? (long) size : 0;
        } else {
            return ((Integer) size).intValue();
        }

    }

    public String getPathForAttachment(String attachmentName) {
        // Checked locally so the Manager is only asked about attachments the loaded document
        // lists; the update and remove methods below use the same guard.
        if (!hasAttachment(attachmentName)) {
            return null;
        }
        return m_parentManager.get().getPathForAttachment(attachmentName, this.m_documentID);
    }

    public void updateAttachment(String attachmentName) {
        if (hasAttachment(attachmentName)) {
            m_parentManager.get().updateAttachment(attachmentName, this.m_documentID);
        }
    }

    public void updateAttachment(String attachmentName, String path) {
        if (hasAttachment(attachmentName)) {
            m_parentManager.get().updateAttachment(attachmentName, path, this.m_documentID);
        }
    }

    /**
     * Unlike update and remove, cancel and progress are forwarded without the hasAttachment check,
     * so they reach the Manager even when the document isn't loaded.
     */
    public void cancelAttachmentUpdate(String attachmentName) {
        m_parentManager.get().cancelAttachmentUpdate(attachmentName, this.m_documentID);
    }

    public Progress getAttachmentUpdateProgress(String attachmentName) {
        return m_parentManager.get().getAttachmentUpdateProgress(attachmentName, this.m_documentID);
    }

    public Uri getURLForAttachment(String attachmentName) {
        if (!hasAttachment(attachmentName)) {
            return null;
        }
        return m_parentManager.get().getURLForAttachment(attachmentName, this.m_documentID);
    }

    public boolean isAttachmentUpToDate(String attachmentName) {
        // Up to date only when both digests exist and their bytes match; the algorithm name in the
        // pair's first element is not compared.
        Pair<String, byte[]> docDigest = getDigestOfAttachment(attachmentName);
        if (docDigest == null) {
            return false;
        }
        byte[] cacheDigest = m_parentManager.get().getDigestOfAttachment(attachmentName, this.m_documentID);
        if (cacheDigest == null) {
            return false;
        }
        return Arrays.equals(docDigest.second, cacheDigest);
    }

    public void removeAttachment(String attachmentName) {
        if (hasAttachment(attachmentName)) {
            m_parentManager.get().removeAttachment(attachmentName, this.m_documentID);
        }
    }

    public Object get(String key) {
        if (this.m_dataDictionary == null) {
            return null;
        }
        return this.m_dataDictionary.get(key);
    }

    /**
     * Package-private; dataDictionary may be null, leaving the document not ready until
     * updateDataDictionary is called with a map.
     */
    Document(String documentID, Map<String, Object> dataDictionary, Manager parentManager) {
        this.m_documentID = documentID;
        this.m_parentManager = new WeakReference<>(parentManager);
        updateDataDictionary(dataDictionary);
    }

    void updateDataDictionary(Map<String, Object> dataDictionary) {
        this.m_dataDictionary = dataDictionary;
        this.m_isOutdated = false;
    }

    /**
     * Returns true and sets the flag only when loaded and the stored _rev differs from the given
     * revision; an unloaded document reports false. Example: stored "2-b" and given "3-c" marks it
     * outdated, given "2-b" leaves the flag as it was.
     */
    boolean checkOutdated(String revision) {
        if (!isReady()) {
            return false;
        }
        if (!getRevision().equals(revision)) {
            this.m_isOutdated = true;
            return true;
        }
        return false;
    }

    /**
     * Prefers an entry under "checksums" keyed by attachment name and falls back to the
     * attachment's own "digest" field; either way the string becomes an algorithm name and decoded
     * hash bytes, or null when nothing is found.
     */
    Pair<String, byte[]> getDigestOfAttachment(String attachmentName) {
        if (m_dataDictionary == null)
            return null;
        String checksum;
        String digest;

        Map digests = (Map) this.m_dataDictionary.get("checksums");

        if (digests != null) {
            checksum = (String) digests.get(attachmentName);
        } else {
            checksum = null;
        }

        if (checksum == null) {
            Map attachments = (Map) this.m_dataDictionary.get("_attachments");
            if (attachments == null) {
                return null;
            }
            Map attachment = (Map) attachments.get(attachmentName);
            if (attachment == null) {
                return null;
            }

            digest = (String) attachment.get("digest");
        } else {
            digest = checksum;
        }

        if (digest == null) {
            return null;
        }
        // digest has the form "<algorithm>-<base64 hash>"
        String[] components = digest.split("-");
        // Only the first two pieces of the split are used, so "md5-xyz" yields "md5" and the bytes
        // decoded from "xyz".
        return new Pair<>(components[0], Base64.decode(components[1], Base64.DEFAULT));
    }
}
