/*
 * Carries the ranked document IDs of one finished search to EventBus subscribers, holding the list
 * as given.
 */
package com.cydevia.groz.mygrozbeckert.modules.search;

import java.util.List;

public class SearchResultEvent {

    private List<String> mDocumentIds;

    SearchResultEvent(List<String> documentIds) {
        mDocumentIds = documentIds;
    }

    public List<String> getDocumentIds() {
        return mDocumentIds;
    }
}
