/*
 * Loads the exhibition documents for one division. It asks the resource manager for the
 * "module_division" view with key ["exhibitions", divisionKey] and the "app_lookup_by" argument,
 * and passes that view to the inherited loadView. The constructor fills the injected fields.
 */
package com.cydevia.groz.mygrozbeckert.modules.exhibition;

import com.cydevia.groz.mygrozbeckert.MainApplication;
import com.cydevia.groz.mygrozbeckert.modules.Division;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.modules.ModulePresenter;

import eu.quadanex.CouchResource.Manager;

import java.util.Arrays;

import javax.inject.Inject;

public class ExhibitionPresenter extends ModulePresenter<ExhibitionView> {

	@Inject
	ModuleFactory mModuleFactory;

	@Inject
	Manager mResourceManager;

	public ExhibitionPresenter() {
		MainApplication.getComponent().inject(this);
	}

	public void loadExhibitions(Division division) {
		// division must not be null, because its CouchDB key is read directly.
		loadView(mResourceManager.getView("module_division", Arrays.asList("exhibitions", division.getCouchDbKey()), "app_lookup_by"));
	}
}
