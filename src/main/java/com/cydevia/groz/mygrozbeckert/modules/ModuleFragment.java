package com.cydevia.groz.mygrozbeckert.modules;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.common.views.DivisionFilterView;
import com.cydevia.groz.mygrozbeckert.events.ModuleDataChangedEvent;
import com.hannesdorfmann.mosby3.mvp.MvpFragment;

import eu.quadanex.CouchResource.Document;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The inflated root is kept and returned again on later onCreateView calls, so views and binding
 * survive back-stack recreation.
 */
public abstract class ModuleFragment<VB extends ViewBinding, V extends ModuleView, P extends ModulePresenter<V>> extends MvpFragment<V, P>
        implements ModuleView, DivisionFilterView.DivisionFilterListener {

    private final static String EXTRA_COUCHDB_DIVISION = "EXTRA_COUCHDB_DIVISION";

    public final static String EXTRA_USER_DIVISION = "EXTRA_USER_DIVISION";

    protected Division division = null;

    protected TextView loadingTextView;
    protected DivisionFilterView divisionFilterView;
    protected TextView noContentView;
    protected View phoneIndicator;

    protected VB binding = null;

    private View cachedView;

    /**
     * Set only when a new view is inflated, so initView runs once per inflation, not on each
     * onViewCreated.
     */
    private boolean callInitView = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (cachedView == null) {
            binding = inflateViewBinding(inflater, container);
            cachedView = binding.getRoot();
            phoneIndicator = cachedView.findViewById(R.id.division_filter_view_phone_indicator);
            loadingTextView = cachedView.findViewById(R.id.module_loading_text);
            divisionFilterView = cachedView.findViewById(R.id.division_filter_view);
            callInitView = true;
        }
        return cachedView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before initView so the filter view gets the restored or default division.
        loadDivisionKeyFromArguments(savedInstanceState);
        if (callInitView) {
            initView(view, savedInstanceState, phoneIndicator != null);

            if (divisionFilterView != null) {
                divisionFilterView.setDivisionListener(this);
                divisionFilterView.setInitialDivisionKey(division);
            }
        }
        callInitView = false;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered only while started; module data events arriving while stopped are missed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Restored in loadDivisionKeyFromArguments before the arguments are consulted.
        outState.putParcelable(EXTRA_COUCHDB_DIVISION, division);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDivisionChanged(Division division) {
        this.division = division;
        moduleFilterChanged();
    }

    /**
     * Returns the Module.ModuleId values whose data changes trigger onNewDataAvailable.
     * If null is returned, onNewDataAvailable won't be triggered.
     */
    public abstract List<Module.ModuleId> getModuleUpdateInterests();

    /**
     * Called whenever the data of a module of interest has changed and is available for display.
     */
    public abstract void onNewDataAvailable();

    /**
     * Called whenever the module filter has changed.
     */
    public abstract void moduleFilterChanged();

    /***
     * Returns the string resource of the module name.
     */
    public abstract int getModuleName();

    public abstract VB inflateViewBinding(LayoutInflater inflater, ViewGroup container);

    public abstract void initView(View parentView, Bundle savedInstanceState, boolean isPhoneLayout);

    @Subscribe
    public void onModuleDataChanged(ModuleDataChangedEvent event) {
        List<Module.ModuleId> updateInterests = getModuleUpdateInterests();
        // The presenter check skips updates before the presenter exists.
        if (updateInterests != null && updateInterests.contains(event.moduleId) && presenter != null) {
            onNewDataAvailable();
        }
    }

    @Override
    public void showLoading() {
        //TODO this should be overridden in ModuleFragments
    }

    @Override
    public void showDocuments(List<Document> documents) {
        dismissLoading();
        if (noContentView != null) {
            // Empty document lists show the no-content view; a null list would throw here.
            noContentView.setVisibility(documents.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showLoadingError() {
        //TODO this should be overridden in ModuleFragments
    }

    protected boolean isPhoneLayout() {
        return phoneIndicator != null;
    }

    private void loadDivisionKeyFromArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restore the division from the saved state.
            division = savedInstanceState.getParcelable(EXTRA_COUCHDB_DIVISION);
        }

        //NOTE: Don't put an else here. This should only be checked if our own savedInstanceState
        // isn't set. This ensures the given arguments are only applied the first time the module
        // is opened.
        Bundle args = getArguments();
        // Only when nothing was restored; with no arguments at all the division stays null.
        if (division == null && args != null) {
            division = args.getParcelable(EXTRA_USER_DIVISION);

            if (division == null) {
                // Knit is default if no division was given
                division = ModuleFactory.getDivisionForDivisionId(ModuleFactory.DivisionId.KNITTING);
            }
        }
    }

    protected void dismissLoading() {
    }
}
