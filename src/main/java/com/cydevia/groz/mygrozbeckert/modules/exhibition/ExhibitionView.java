/*
 * Exhibition screen contract; it adds no methods to ModuleView.
 */
package com.cydevia.groz.mygrozbeckert.modules.exhibition;

import com.cydevia.groz.mygrozbeckert.modules.ModuleView;

public interface ExhibitionView extends ModuleView {
}
