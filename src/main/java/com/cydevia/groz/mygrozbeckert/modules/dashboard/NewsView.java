/*
 * Adds no methods; it only gives ModuleView a distinct news-specific type.
 */
package com.cydevia.groz.mygrozbeckert.modules.dashboard;

import com.cydevia.groz.mygrozbeckert.modules.ModuleView;

public interface NewsView extends ModuleView {

}
