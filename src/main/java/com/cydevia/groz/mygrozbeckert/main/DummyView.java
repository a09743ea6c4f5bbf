/*
 * View contract for the placeholder module that only adds one method, which displays a text.
 */
package com.cydevia.groz.mygrozbeckert.main;

import com.cydevia.groz.mygrozbeckert.modules.ModuleView;

public interface DummyView extends ModuleView {
    void showText(String text);
}
