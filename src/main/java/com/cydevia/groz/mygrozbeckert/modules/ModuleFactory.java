/*
 * Maps divisions among the DivisionId enum, their CouchDB short keys and Division objects, and
 * builds module lists. loadAllModules creates a new set of eight modules on each call, and
 * getModule, getDefaultModules and loadUserModules all start from it. saveUserModules stores the
 * user's choice in AppPreferences as a set of ModuleId names, and loadUserModules reads it back
 * and re-sorts by ordinal because a set keeps no order. The injected fields are filled in the
 * constructor, before any other method can run.
 */
package com.cydevia.groz.mygrozbeckert.modules;

import android.content.Context;

import com.cydevia.groz.mygrozbeckert.MainApplication;
import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.modules.contact.ContactModule;
import com.cydevia.groz.mygrozbeckert.modules.dashboard.DashboardContainerModule;
import com.cydevia.groz.mygrozbeckert.modules.exhibition.ExhibitionModule;
import com.cydevia.groz.mygrozbeckert.modules.mediathek.MediathekModule;
import com.cydevia.groz.mygrozbeckert.modules.news.NewsModule;
import com.cydevia.groz.mygrozbeckert.modules.products.ProductsModule;
import com.cydevia.groz.mygrozbeckert.modules.search.SearchModule;
import com.cydevia.groz.mygrozbeckert.modules.toolbox.ToolboxModule;
import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;

import eu.quadanex.CouchResource.Manager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class ModuleFactory {

    public enum DivisionId {
        ALL,
        KNITTING,
        WEAVING,
        FELTING,
        TUFTING,
        CARDING,
        SEWING,
        CORPORATE,
        TEZ,
        ACADEMY
    }

    /**
     * Builds a new Division on each call from a string resource, the enum value and a CouchDB key.
     * ALL has a null key; the rest use short keys such as "k" for KNITTING or "cc" for CARDING.
     */
    public static Division getDivisionForDivisionId(DivisionId id) {
        switch (id) {
            case ALL:
                return new Division(R.string.all_technologies, DivisionId.ALL, null);
            case CARDING:
                return new Division(R.string.carding, DivisionId.CARDING, "cc");
            case FELTING:
                return new Division(R.string.felting, DivisionId.FELTING, "fn");
            case KNITTING:
                return new Division(R.string.knitting, DivisionId.KNITTING, "k");
            case SEWING:
                return new Division(R.string.sewing, DivisionId.SEWING, "s");
            case TUFTING:
                return new Division(R.string.tufting, DivisionId.TUFTING, "tn");
            case WEAVING:
                return new Division(R.string.weaving, DivisionId.WEAVING, "w");
            case CORPORATE:
                return new Division(R.string.corporate, DivisionId.CORPORATE, "corporate");
            case TEZ:
                return new Division(R.string.tez, DivisionId.TEZ, "tez");
            case ACADEMY:
                return new Division(R.string.academy, DivisionId.ACADEMY, "academy");
            default:
                throw new RuntimeException("called getDivisionForDivisionId with unknown id - " + id);
        }
    }

    /**
     * Reverse of getDivisionForDivisionId for the nine keyed divisions. ALL cannot be reached
     * because its key is null, and an unknown key returns null, so callers must check. A null
     * argument throws NullPointerException from the string switch.
     */
    public static Division getDivisionForCouchdbStringId(String id) {
        switch (id) {
            case "k":
                return getDivisionForDivisionId(DivisionId.KNITTING);
            case "s":
                return getDivisionForDivisionId(DivisionId.SEWING);
            case "w":
                return getDivisionForDivisionId(DivisionId.WEAVING);
            case "fn":
                return getDivisionForDivisionId(DivisionId.FELTING);
            case "tn":
                return getDivisionForDivisionId(DivisionId.TUFTING);
            case "cc":
                return getDivisionForDivisionId(DivisionId.CARDING);
            case "corporate":
                return getDivisionForDivisionId(DivisionId.CORPORATE);
            case "tez":
                return getDivisionForDivisionId(DivisionId.TEZ);
            case "academy":
                return getDivisionForDivisionId(DivisionId.ACADEMY);
            default:
                return null;
        }
    }

    /**
     * Seven divisions, leaving out ALL, TEZ and ACADEMY. Arrays.asList gives a fixed-size list, so
     * callers cannot add to it.
     */
    public static List<Division> getDivisions() {
        return Arrays.asList(
                getDivisionForDivisionId(DivisionId.KNITTING),
                getDivisionForDivisionId(DivisionId.WEAVING),
                getDivisionForDivisionId(DivisionId.FELTING),
                getDivisionForDivisionId(DivisionId.TUFTING),
                getDivisionForDivisionId(DivisionId.CARDING),
                getDivisionForDivisionId(DivisionId.SEWING),
                getDivisionForDivisionId(DivisionId.CORPORATE)
        );
    }

    public static List<Division> getDivisionsExceptCorporate() {
        return Arrays.asList(
                getDivisionForDivisionId(DivisionId.KNITTING),
                getDivisionForDivisionId(DivisionId.WEAVING),
                getDivisionForDivisionId(DivisionId.FELTING),
                getDivisionForDivisionId(DivisionId.TUFTING),
                getDivisionForDivisionId(DivisionId.CARDING),
                getDivisionForDivisionId(DivisionId.SEWING)
        );
    }

    public static List<Division> getDivisionsWithTezAcademy() {
        // Copied into an ArrayList because add on the fixed-size list from getDivisions would
        // throw UnsupportedOperationException.
        List<Division> divisions = new ArrayList<>(getDivisions());
        divisions.add(getDivisionForDivisionId(DivisionId.TEZ));
        divisions.add(getDivisionForDivisionId(DivisionId.ACADEMY));
        return divisions;
    }

    @Inject
    Manager mResourceManager;

    @Inject
    Context mContext;

    @Inject
    AppPreferences mPreferences;

    /**
     * Fills mResourceManager, mContext and mPreferences through the application component; they
     * stay null until this call.
     */
    public ModuleFactory() {
        MainApplication.getComponent().inject(this);
    }

    public Module createModule(Module.ModuleId moduleId) {
        return new HelperModule(moduleId);
    }

    /**
     * Builds all modules anew and returns the first one with the given id; an id that none of them
     * carries gives null.
     */
    public Module getModule(Module.ModuleId moduleId) {
        for (Module module : loadAllModules()) {
            if (module.moduleId == moduleId) {
                return module;
            }
        }
        return null;
    }

    public List<Module> loadAllModules() {
        /* Make sure to keep all these modules (except DashboardContainerModule)
         * in one section in the Module.ModuleId enum, as the ordinal is used to keep
         * them in the same order.
         */
        List<Module> modules = new ArrayList<>();
        // Dashboard first: getDefaultModules takes a prefix of this list, so this order decides
        // which modules are the defaults.
        modules.add(new DashboardContainerModule(mResourceManager));
        modules.add(new MediathekModule(mResourceManager));
        modules.add(new ProductsModule(mResourceManager));
        modules.add(new NewsModule(mResourceManager));
        modules.add(new ToolboxModule(mResourceManager));
        modules.add(new ExhibitionModule(mResourceManager));
        modules.add(new ContactModule(mResourceManager));
        modules.add(new SearchModule(mResourceManager));
        return modules;
    }

    public List<Module> loadUserModules() {
        //Loading the entries saved in the Preferences
        Set<String> userModulesSetFromPreference = mPreferences.getUserModules();
        List<Module> allAvailableModules = loadAllModules();
        List<Module> userModules = new ArrayList<>();

        // A null set means nothing was saved yet, so the defaults apply. An empty saved set still
        // takes the else branch and yields only a DASHBOARD module.
        if (null == userModulesSetFromPreference) {
            userModules = getDefaultModules();
        } else {
            for (Module module : allAvailableModules) {
                // DASHBOARD is kept whatever was saved. Other modules match on the enum constant
                // name, which is the same string saveUserModules writes.
                if ((module.getModuleId() == Module.ModuleId.DASHBOARD) || userModulesSetFromPreference.contains(module.getModuleId().toString())) {
                    userModules.add(module);
                }
            }
        }

        //The object are not ordered so here we sort the object on the position in the ModuleId enum
        Collections.sort(userModules, (o1, o2) -> Integer.compare(o1.getModuleId().ordinal(), o2.getModuleId().ordinal()));
        // The returned list is sorted by ordinal, e.g. a saved set of NEWS and PRODUCTS comes back
        // as PRODUCTS (3) before NEWS (5), and a DASHBOARD module (4) sorts between them.
        return userModules;
    }

    public void saveUserModules(List<Module> modules) {
        // The set drops duplicates and keeps no order, so the order of the given list is lost;
        // loadUserModules rebuilds the order from the ordinals.
        Set<String> moduleIds = new HashSet<>();
        for (Module module : modules) {
            moduleIds.add(module.getModuleId().toString());
        }
        mPreferences.saveUserModules(moduleIds);
    }

    private List<Module> getDefaultModules() {
        //Get the full list of module to extract a sublist
        List<Module> allAvailableModules = loadAllModules();
        // The defaults are the first max_modules entries of loadAllModules; with 4 they are
        // Dashboard, Mediathek, Products and News. If the resource is at least the list size, the
        // whole list is used. The sublist is a view of a list made here, and loadUserModules sorts
        // it afterwards.
        int maxModule = mContext.getResources().getInteger(R.integer.max_modules);
        return allAvailableModules.size() > maxModule ? allAvailableModules.subList(0, maxModule) : allAvailableModules;
    }
}
