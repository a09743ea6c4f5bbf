/*
 * View contract for the tool list; it adds nothing to ModuleView.
 */
package com.cydevia.groz.mygrozbeckert.modules.toolbox;

import com.cydevia.groz.mygrozbeckert.modules.ModuleView;

interface ToolboxView extends ModuleView {
}
