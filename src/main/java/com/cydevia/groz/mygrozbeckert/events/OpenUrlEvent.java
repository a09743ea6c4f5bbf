package com.cydevia.groz.mygrozbeckert.events;

/**
 * This event is sent when an url needs to be opened.
 *
 * @see com.cydevia.groz.mygrozbeckert.main.MainActivity
 * @see com.cydevia.groz.mygrozbeckert.detailswebview.DetailsWebviewFragment
 * @see com.cydevia.groz.mygrozbeckert.detailswebview.DetailsWebviewActivity
 */
public class OpenUrlEvent {
    /**
     * Stored as given, with no format check.
     */
    public String url;

    public OpenUrlEvent(String url) {
        this.url = url;
    }
}
