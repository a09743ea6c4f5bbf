/*
 * Presenter for a placeholder module. The constructor fills mModuleFactory from the application
 * component, so the factory is ready before either method can run. The presenter opens the DUMMY
 * module as a submodule or shows an error text on the view.
 */
package com.cydevia.groz.mygrozbeckert.main;

import com.cydevia.groz.mygrozbeckert.MainApplication;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.modules.ModulePresenter;

import javax.inject.Inject;

public class DummyPresenter extends ModulePresenter<DummyView> {

    @Inject
    ModuleFactory mModuleFactory;

    DummyPresenter() {
        MainApplication.getComponent().inject(this);
    }

    void openDummyModule() {
        openSubmodule(mModuleFactory.createModule(Module.ModuleId.DUMMY));
    }

    void presentError(String message) {
        // ifViewAttached only runs the action while a view is attached, so a message sent while no
        // view is attached is dropped.
        ifViewAttached(view -> view.showText(message));
    }

}
