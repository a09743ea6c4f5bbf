/*
 * Builds the settings screen from data the presenter pushes back, and saves every change the user
 * makes. onViewCreated asks the presenter for modules, dashboard modules, divisions and version,
 * and each answer comes back through a show method that rebuilds its widgets. Every checkbox and
 * radio button carries its model object as a tag and has this fragment as its change listener.
 * onCheckedChanged updates the working selection in mNewUserModules, mNewDashBoardModules and
 * mNewDivision, then saves all three together. updateAllowedSelections caps checked modules at the
 * max_modules resource by disabling the unchecked boxes. The load order matters: showDivisions
 * triggers saves, and those saves read the two collections that the module and dashboard loads
 * fill first.
 */
package com.cydevia.groz.mygrozbeckert.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Space;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cydevia.groz.mygrozbeckert.FlavorConfig;
import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.databinding.FragmentSettingsBinding;
import com.cydevia.groz.mygrozbeckert.modules.Division;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.dashboard.DashboardModule;
import com.hannesdorfmann.mosby3.mvp.MvpFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SettingsFragment extends MvpFragment<SettingsView, SettingsPresenter> implements SettingsView,  CompoundButton.OnCheckedChangeListener {

    private RadioGroup mDivisionGroup1;
    private RadioGroup mDivisionGroup2;
    private TableLayout mModuleTable;
    private TableLayout mDashBoardTable;
    private Button mGPBtn;
    private Button mCopyPrecacheBtn;
    private TextView mLeftModulesTextView;
    private TextView mVersionText;
    private LayoutInflater mLayoutInflater;
    /**
     * Filled by showModules; updateAllowedSelections counts and enables these boxes, so it needs
     * showModules to have run first.
     */
    private List<CheckBox> mModuleCheckBoxes;
    /**
     * Keyed by ModuleId, so checking a module that is already present replaces its entry instead
     * of adding a duplicate; recreated on each showModules.
     */
    private Map<Module.ModuleId, Module> mNewUserModules;
    /**
     * Dashboard entries currently checked; recreated on each showDashBoardModules and saved as a
     * list.
     */
    private Set<DashboardModule.ModuleId> mNewDashBoardModules;
    /**
     * Division to save; each change saves it together with the module and dashboard selections.
     */
    private Division mNewDivision;

    private CheckBox mFirstModuleItem;
    private CheckBox mFirstDashboardItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the root view itself and the
        // framework attaches it.
        FragmentSettingsBinding binding = FragmentSettingsBinding.inflate(inflater, container, false);
        // Needed so onCreateOptionsMenu is called, where the menu is cleared and the settings
        // screen shows no items.
        setHasOptionsMenu(true);

        mCopyPrecacheBtn = binding.fragmentSettingsCopyPrecache;
        mDashBoardTable = binding.fragmentSettingsDashboardTable;
        mDivisionGroup1 = binding.settingsFragmentDivisionsRadioGroup1;
        mDivisionGroup2 = binding.settingsFragmentDivisionsRadioGroup2;
        mGPBtn = binding.fragmentSettingsGpBtn;
        mLeftModulesTextView = binding.fragmentSettingsLeftModules;
        mModuleTable = binding.fragmentSettingsModuleTable;
        mVersionText = binding.fragmentSettingsVersionTxt;

        mCopyPrecacheBtn.setOnClickListener((e) -> onCopyPrecacheClicked());
        mGPBtn.setOnClickListener((e) -> onGPClicked());
        binding.fragmentSettingsBtnDeleteBrochures.setOnClickListener((e) -> onDeleteBrochuresClicked());
        binding.fragmentSettingsBtnDeleteVideos.setOnClickListener((e) -> onDeleteVideosClicked());
        binding.fragmentSettingsImprintBtn.setOnClickListener((e) -> onImprintClicked());
        binding.fragmentSettingsMoreGbBtn.setOnClickListener((e) -> onMoreClicked());
        binding.fragmentSettingsBtnResetUpdates.setOnClickListener((e) -> onResetUpdatesClicked());
        binding.fragmentSettingsBtnStartUpdates.setOnClickListener((e) -> onStartUpdatesClicked());

        View view = binding.getRoot();
        // Kept for inflating the checkbox and radio button templates later, in the show methods.
        mLayoutInflater = LayoutInflater.from(view.getContext());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The copy-precache button is always hidden here, so copyPreCacheToPublic is not reachable
        // from this screen.
        mCopyPrecacheBtn.setVisibility(View.GONE);
        mGPBtn.setVisibility(FlavorConfig.SHOW_GP ? View.VISIBLE : View.GONE);

        // Modules load first: the dashboard and division callbacks call updateAllowedSelections
        // and save, which read mModuleCheckBoxes and mNewUserModules. Dashboard modules load
        // before divisions, because showDivisions checks a radio button after attaching the
        // listener and triggers a save that reads mNewDashBoardModules.
        presenter.loadModules();
        presenter.loadDashBoardModules();
        presenter.loadDivisions();

        presenter.loadVersion();
    }

    @Override
    public SettingsPresenter createPresenter() {
        return new SettingsPresenter();
    }

    /**
     * Shared listener for module checkboxes, dashboard checkboxes and division radio buttons; the
     * tag's type decides which selection changes. Every call saves the whole selection, including
     * calls for a division being unchecked, which change nothing but still save.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        final Object tag = button.getTag();
        if (tag instanceof Module) {
            Module aModule = (Module) tag;
            if (button.isChecked()) {
                mNewUserModules.put(aModule.getModuleId(), aModule);
            } else {
                mNewUserModules.remove(aModule.getModuleId());
            }
        } else if (button.isChecked() && tag instanceof Division) {
            mNewDivision = (Division) tag;
        } else if (tag instanceof DashboardModule) {
            DashboardModule aModule = (DashboardModule) tag;
            if (button.isChecked()) {
                mNewDashBoardModules.add(aModule.getModuleId());
            } else {
                mNewDashBoardModules.remove(aModule.getModuleId());
            }
        }
        // The limit is re-evaluated first, so unchecked boxes are disabled or re-enabled as soon
        // as the count reaches or drops below the maximum.
        updateAllowedSelections();
        presenter.save(new ArrayList<>(mNewUserModules.values()), new ArrayList<>(mNewDashBoardModules), mNewDivision);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item from the menu while this fragment takes part in building it.
        menu.clear();
    }

    /**
     * Lays the dashboard checkboxes out in rows of settings_num_columns_dashboard. For example,
     * with 2 columns and 5 ids, new rows start at indexes 0, 2 and 4, and the last row holds one
     * box.
     */
    @Override
    public void showDashBoardModules(List<DashboardModule.ModuleId> moduleIds, List<DashboardModule.ModuleId> selectedModuleIds) {
        mDashBoardTable.removeAllViews();
        mNewDashBoardModules = new HashSet<>();

        TableRow row = null;
        int numColumns = getResources().getInteger(R.integer.settings_num_columns_dashboard);
        for (int i = 0; i < moduleIds.size(); i++) {
            if (i % numColumns == 0) {
                row = new TableRow(mDashBoardTable.getContext());
                row.setLayoutParams(new TableRow.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                mDashBoardTable.addView(row);
            }

            DashboardModule dashboardModule = DashboardModule.from(moduleIds.get(i));
            CheckBox checkBox = (CheckBox) mLayoutInflater.inflate(R.layout.checkbox_template, null);
            checkBox.setText(dashboardModule.getNameRes());
            checkBox.setTag(dashboardModule);
            // The padding dimension is read through mModuleTable's resources, the same value
            // showModules uses.
            int padding = mModuleTable.getResources().getDimensionPixelSize(R.dimen.settings_table_padding);
            if(i == 0){
                mFirstDashboardItem = checkBox;
            }
            checkBox.setPadding(padding, padding, padding, padding);
            // Pre-checked before the listener is attached, so restoring the saved state does not
            // trigger onCheckedChanged or a save.
            if (selectedModuleIds.contains(dashboardModule.getModuleId())) {
                checkBox.setChecked(true);
                if (!mNewDashBoardModules.contains(dashboardModule.getModuleId())) {
                    mNewDashBoardModules.add(dashboardModule.getModuleId());
                }
            }
            checkBox.setOnCheckedChangeListener(this);
            row.addView(checkBox, new TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
        }
        // Counts only module boxes, so it depends on showModules having filled mModuleCheckBoxes
        // already.
        updateAllowedSelections();
    }

    /**
     * Splits the divisions over two radio groups at size / 2. With 5 divisions, middleIndex is 2,
     * so indexes 0 and 1 go to group 1 and indexes 2 to 4 go to group 2. Because the buttons sit
     * in separate RadioGroups, radioGroupListener keeps only one checked across both groups.
     */
    @Override
    public void showDivisions(List<Division> divisions, Division selectedDivision) {
        mDivisionGroup1.removeAllViews();
        mDivisionGroup2.removeAllViews();

        // Set before the loop because the loop calls setChecked after setting the listener, which then
        // stores the same division again.
        mNewDivision = selectedDivision;
        Context context = mVersionText.getContext();
        int middleIndex = divisions.size() / 2;

        for (int i = 0; i < divisions.size(); i++) {
            Division division = divisions.get(i);
            RadioButton radioButton = (RadioButton) mLayoutInflater.inflate(R.layout.radiobutton_template, null);
            radioButton.setText(division.getName());
            radioButton.setTag(division);
            int padding = mModuleTable.getResources().getDimensionPixelSize(R.dimen.settings_table_padding);
            radioButton.setPadding(padding, padding, padding, padding);
            radioButton.setOnCheckedChangeListener(this);

            RadioGroup radioGroup;
            if (i < middleIndex) {
                radioGroup = mDivisionGroup1;
            } else {
                radioGroup = mDivisionGroup2;
            }
            radioGroup.addView(radioButton);

            // A weight-1 Space follows every button except the last in the whole list, so the last
            // button of group 1 also gets one. The buttons spread evenly across each group.
            if (i + 1 < divisions.size()) {
                Space space = new Space(context);
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(0, 0);
                layoutParams.weight = 1;
                space.setLayoutParams(layoutParams);
                radioGroup.addView(space);
            }

            // The listener is already attached, so this calls onCheckedChanged and saves the full
            // selection.
            if (division.equals(selectedDivision)) {
                radioButton.setChecked(true);
            }
        }

        // The group listeners are attached only after the initial check, so restoring the
        // selection does not clear the other group.
        mDivisionGroup1.setOnCheckedChangeListener(radioGroupListener);
        mDivisionGroup2.setOnCheckedChangeListener(radioGroupListener);
    }

    @Override
    public void showModules(List<Module> modules, List<Module> userModules) {
        mModuleTable.removeAllViews();
        mNewUserModules = new HashMap<>();
        mModuleCheckBoxes = new ArrayList<>();

        TableRow row = null;
        int numColumns = getResources().getInteger(R.integer.settings_num_columns);
        int columnPadding = mModuleTable.getResources().getDimensionPixelSize(R.dimen.settings_table_padding);

        for (int i = 0; i < modules.size(); i++) {
            if (i % numColumns == 0) {
                row = new TableRow(mModuleTable.getContext());
                row.setLayoutParams(new TableRow.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                mModuleTable.addView(row);
            }

            Module module = modules.get(i);
            CheckBox checkBox = (CheckBox) mLayoutInflater.inflate(R.layout.checkbox_template, null);
            checkBox.setText(module.getNameRes());
            checkBox.setTag(module);
            if(i == 0){
                mFirstModuleItem = checkBox;
            }
            checkBox.setPadding(columnPadding, columnPadding, columnPadding, columnPadding);
            if (userModules.contains(module)) {
                checkBox.setChecked(true);
                mNewUserModules.put(module.getModuleId(), module);
            }
            // The dashboard module's box is disabled here, so it cannot be toggled from the screen
            // after this build.
            if (module.getModuleId() == Module.ModuleId.DASHBOARD) {
                checkBox.setEnabled(false);
            }
            checkBox.setOnCheckedChangeListener(this);
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            mModuleCheckBoxes.add(checkBox);
            row.addView(checkBox, layoutParams);
        }

        // Pads a short last row with one invisible box weighted to cover the missing columns. For
        // example, 7 modules in 3 columns leave 1 box in the last row, so the filler gets weight 2
        // and the single box keeps its one-third width. With no modules, 0 % n is 0, so no filler
        // is added and the null row is never used.
        int leftItems = modules.size() % numColumns;
        int fillItemsSize = 0;
        if (leftItems != 0 && leftItems != numColumns) {
            fillItemsSize = numColumns - leftItems;
        }

        if (fillItemsSize > 0) {
            CheckBox checkBox = (CheckBox) mLayoutInflater.inflate(R.layout.checkbox_template, null);
            checkBox.setPadding(columnPadding, columnPadding, columnPadding, columnPadding);
            checkBox.setVisibility(View.INVISIBLE);
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = fillItemsSize;
            row.addView(checkBox, layoutParams);
        }
        updateAllowedSelections();
    }

    @Override
    public void showVersion(String version) {
        mVersionText.setText(version);
    }

    private void onCopyPrecacheClicked() {
        presenter.copyPreCacheToPublic();
    }

    private void onDeleteBrochuresClicked() {
        presenter.deleteBrochures();
    }

    private void onDeleteVideosClicked() {
        presenter.deleteVideos();
    }

    private void onGPClicked() {
        presenter.openGP();
    }

    private void onImprintClicked() {
        presenter.openImprint();
    }

    /**
     * Opens a fixed web address with ACTION_VIEW, which is handled by whatever app the system
     * picks for it.
     */
    private void onMoreClicked() {
        Uri uri = Uri.parse("https://www.company.example/");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    private void onResetUpdatesClicked() {
        presenter.resetUpdates();
    }

    private void onStartUpdatesClicked() {
        presenter.startUpdates();
    }

    /**
     * Counts every checked module box, including the disabled dashboard one if it is checked. For
     * example, with max_modules 6 and 4 checked, the text reports 2 left; with 6 checked, it shows
     * the maximum-reached text. Checked boxes stay enabled so the user can always uncheck them.
     */
    private void updateAllowedSelections() {
        int maxModules = getResources().getInteger(R.integer.max_modules);

        int selected = 0;
        for (CheckBox checkBox : mModuleCheckBoxes) {
            if (checkBox.isChecked()) {
                selected++;
            }
        }

        int modulesLeft = maxModules - selected;

        if (modulesLeft <= 0) {
            mLeftModulesTextView.setText(getString(R.string.max_modules_selected, maxModules));
        } else {
            mLeftModulesTextView.setText(getString(R.string.modules_left, modulesLeft));
        }

        // Unchecked boxes are disabled while the count is at or above the maximum and re-enabled
        // below it.
        for (CheckBox checkBox : mModuleCheckBoxes) {
            if (!checkBox.isChecked()) {
                checkBox.setEnabled(selected < maxModules);
            }
        }
    }

    /**
     * Makes the two division groups act as one group. Checking a button in one group clears the
     * other. That clear fires the other group's listener with checkedId -1; findViewById then
     * yields null, so that call does nothing. The clear also unchecks that group's button, which
     * reaches onCheckedChanged and saves again.
     */
    private RadioGroup.OnCheckedChangeListener radioGroupListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            RadioButton radioButton = group.findViewById(checkedId);
            if (radioButton != null && radioButton.isChecked()) {
                RadioGroup otherGroup;
                if (group == mDivisionGroup1) {
                    otherGroup = mDivisionGroup2;
                } else {
                    otherGroup = mDivisionGroup1;
                }
                otherGroup.clearCheck();
            }
        }
    };
}
