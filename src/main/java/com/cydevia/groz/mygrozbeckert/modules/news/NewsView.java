/*
 * Marker view type for the news screen; it adds nothing to ModuleView.
 */
package com.cydevia.groz.mygrozbeckert.modules.news;

import com.cydevia.groz.mygrozbeckert.modules.ModuleView;

public interface NewsView extends ModuleView {
}
