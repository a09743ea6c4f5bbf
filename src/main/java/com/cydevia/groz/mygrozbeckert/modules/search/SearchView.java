/*
 * Lets the presenter hand the view one flat list of headers, results and padding to display.
 */
package com.cydevia.groz.mygrozbeckert.modules.search;

import com.cydevia.groz.mygrozbeckert.modules.ModuleView;
import com.mikepenz.fastadapter.IItem;

import java.util.List;

public interface SearchView extends ModuleView {

    void showSearchResults(List<IItem> items);
}
