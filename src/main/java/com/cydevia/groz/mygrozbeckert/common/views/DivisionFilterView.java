/*
 * Compound view that lets the user pick a Division, either from a row of toggle buttons or from a
 * spinner, depending on which views the inflated layout variant contains, and reports each pick to
 * a DivisionFilterListener. init inflates the content, collects the buttons that exist in a fixed
 * order, reads three boolean styled attributes and then calls applyCurrentDivision.
 * applyCurrentDivision tags every button with a Division, shows or hides the optional groups, and
 * fills the spinner from a string array chosen by those flags. The current pick lives in the
 * division field, which setInitialDivisionKey replaces before running the same routine again.
 */
package com.cydevia.groz.mygrozbeckert.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.databinding.DivisionFilterViewContentBinding;
import com.cydevia.groz.mygrozbeckert.modules.Division;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;

import java.util.ArrayList;
import java.util.List;

public class DivisionFilterView extends LinearLayout {

    /**
     * Receives the new Division after a button click or a spinner pick, and also whenever
     * applyCurrentDivision selects a button while a listener is set.
     */
    public interface DivisionFilterListener {
        void onDivisionChanged(Division selectedDivision);
    }

    private DivisionFilterListener divisionListener;
    private Division division;
    private Spinner divisionSpinner;
    private View divisionTezAcademyContainer;
    /**
     * Filled by init in a fixed order, with the all button first when it exists.
     * applyCurrentDivision tags the buttons by that order, so button i > 0 stands for entry i - 1
     * of getDivisionsWithTezAcademy().
     */
    private List<ToggleButton> divisionButtons;
    /**
     * The all button and its spacer, shown or hidden together by showAllTechnologiesFilter.
     */
    private List<View> divisionAllViews;
    /**
     * The corporate button and its spacer, shown or hidden together by showCorporateFilter.
     */
    private List<View> divisionCorporateViews;

    /**
     * These flags are read from XML attributes in init and default to false when the attribute is
     * absent.
     */
    private boolean showAllTechnologiesFilter = false;
    private boolean showCorporateFilter = false;
    private boolean showTezAcademyFilter = false;

    /**
     * Both constructors route to init, which reads the flags from attrs.
     */
    public DivisionFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DivisionFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setDivisionListener(DivisionFilterListener divisionListener) {
        this.divisionListener = divisionListener;
    }

    /**
     * Reruns the whole routine, so buttons are tagged and selected again and, when buttons exist
     * and a listener is set, the listener is told about the division at once.
     */
    public void setInitialDivisionKey(Division division) {
        this.division = division;

        applyCurrentDivision();
    }

    /**
     * Keeps exactly one button checked. It forces newSelection back on even when the click has
     * just toggled it off, so clicking the selected button again keeps it selected and still
     * notifies the listener. The division is read from the tag that applyCurrentDivision set.
     */
    void selectDivison(ToggleButton newSelection) {
        for (ToggleButton button : divisionButtons) {
            if (button != newSelection) {
                button.setChecked(false);
            }
        }
        if (!newSelection.isChecked()) {
            newSelection.setChecked(true);
        }
        division = (Division)newSelection.getTag();
        if (divisionListener != null) {
            divisionListener.onDivisionChanged(division);
        }
    }

    /**
     * Maps a spinner position back to a Division. When the all filter is shown, position 0 is ALL
     * and position p is entry p - 1 of getDivisions(); for example, position 2 gives
     * getDivisions().get(1). Otherwise, position p is entry p of getDivisionsWithTezAcademy().
     */
    void spinnerItemSelected(Spinner spinner, int position) {
        if (spinner == divisionSpinner) {
            if (showAllTechnologiesFilter) {
                if (position == 0) {
                    division = ModuleFactory.getDivisionForDivisionId(ModuleFactory.DivisionId.ALL);
                } else {
                    division = ModuleFactory.getDivisions().get(position - 1);
                }
            } else {
                division = ModuleFactory.getDivisionsWithTezAcademy().get(position);
            }
        }
        // The listener is called even when the spinner argument is not divisionSpinner, in which
        // case division is unchanged.
        if (divisionListener != null) {
            divisionListener.onDivisionChanged(division);
        }
    }

    private void applyCurrentDivision() {
        if (divisionButtons != null && divisionButtons.size() > 0) {
            // Indexed in the list that tags the buttons. indexOf returns -1 for a division not in
            // the list (for example null), so the index becomes 0 and the first button is
            // selected. Button 0 is the "all" button only when the layout contains it.
            int selectedIndex = ModuleFactory.getDivisionsWithTezAcademy().indexOf(division) + 1;
            // Tags are set again on every call, so they follow the current list contents rather
            // than the layout.
            for (int i = 0; i < divisionButtons.size(); i++) {
                View divisionButton = divisionButtons.get(i);
                if (i == 0) {
                    divisionButton.setTag(ModuleFactory.getDivisionForDivisionId(ModuleFactory.DivisionId.ALL));
                } else {
                    divisionButton.setTag(ModuleFactory.getDivisionsWithTezAcademy().get(i - 1));
                }
            }
            for (View allView: divisionAllViews) {
                allView.setVisibility(showAllTechnologiesFilter ? View.VISIBLE : View.GONE);
            }
            for (View corporateView: divisionCorporateViews) {
                corporateView.setVisibility(showCorporateFilter ? View.VISIBLE : View.GONE);
            }
            if (divisionTezAcademyContainer != null) {
                divisionTezAcademyContainer.setVisibility(showTezAcademyFilter ? View.VISIBLE : View.GONE);
            }
            // This runs last so that the tags are in place when selectDivison reads the chosen
            // button's tag. The index must be below the button count, which means every listed
            // division needs a button.
            selectDivison(divisionButtons.get(selectedIndex));
        }
        if (divisionSpinner != null) {
            // Indexed like spinnerItemSelected reads it. An unknown division gives -1 here, which
            // becomes 0 when "all" is shown.
            int selectedIndex = ModuleFactory.getDivisionsWithTezAcademy().indexOf(division);
            if (showAllTechnologiesFilter) {
                selectedIndex++;
            }
            int arrayResourceId;
            // The first flag that is set, checked in the order tez academy, corporate, all, picks
            // the entry array. Its item order has to match the position mapping in
            // spinnerItemSelected.
            if (showTezAcademyFilter) {
                arrayResourceId = R.array.divisions_with_tez_academy;
            } else if (showCorporateFilter) {
                arrayResourceId = R.array.divisions_with_corporate;
            } else if (showAllTechnologiesFilter) {
                arrayResourceId = R.array.divisions_with_all;
            } else {
                arrayResourceId = R.array.divisions;
            }

            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.divisionSpinner.getContext(), arrayResourceId,
                    R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            divisionSpinner.setAdapter(adapter);
            // When the division is unknown and the all filter is hidden, selectedIndex stays -1
            // and is passed on as is.
            divisionSpinner.setSelection(selectedIndex);
        }
    }

    /**
     * The order of steps matters: views are collected and flags are read before
     * applyCurrentDivision, which depends on both. Every binding field is null-checked because not
     * every layout variant contains every view.
     */
    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.division_filter_view_content, this);
        DivisionFilterViewContentBinding binding = DivisionFilterViewContentBinding.bind(this);

        divisionAllViews = new ArrayList<>();
        divisionButtons = new ArrayList<>();
        divisionCorporateViews = new ArrayList<>();

        if (binding.divisionFilterDivisionsSpinner != null) {
            // Spinner picks are routed through spinnerItemSelected, which turns positions into
            // Divisions.
            binding.divisionFilterDivisionsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    spinnerItemSelected(binding.divisionFilterDivisionsSpinner, position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        if (binding.divisionFilterBtnAllSpace != null) {
            divisionAllViews.add(binding.divisionFilterBtnAllSpace);
        }
        // The all button joins both the visibility group and the button list. Being added first
        // makes it index 0.
        if (binding.divisionFilterBtnAll != null) {
            binding.divisionFilterBtnAll.setOnClickListener(view -> selectDivison(binding.divisionFilterBtnAll));
            divisionAllViews.add(binding.divisionFilterBtnAll);
            divisionButtons.add(binding.divisionFilterBtnAll);
        }
        if (binding.divisionFilterBtnKnitting != null) {
            binding.divisionFilterBtnKnitting.setOnClickListener(view -> selectDivison(binding.divisionFilterBtnKnitting));
            divisionButtons.add(binding.divisionFilterBtnKnitting);
        }
        if (binding.divisionFilterBtnWeaving != null) {
            binding.divisionFilterBtnWeaving.setOnClickListener(view -> selectDivison(binding.divisionFilterBtnWeaving));
            divisionButtons.add(binding.divisionFilterBtnWeaving);
        }
        if (binding.divisionFilterBtnFelting != null) {
            binding.divisionFilterBtnFelting.setOnClickListener(view -> selectDivison(binding.divisionFilterBtnFelting));
            divisionButtons.add(binding.divisionFilterBtnFelting);
        }
        if (binding.divisionFilterBtnTufting != null) {
            binding.divisionFilterBtnTufting.setOnClickListener(view -> selectDivison(binding.divisionFilterBtnTufting));
            divisionButtons.add(binding.divisionFilterBtnTufting);
        }
        if (binding.divisionFilterBtnCarding != null) {
            binding.divisionFilterBtnCarding.setOnClickListener(view -> selectDivison(binding.divisionFilterBtnCarding));
            divisionButtons.add(binding.divisionFilterBtnCarding);
        }
        if (binding.divisionFilterBtnSewing != null) {
            binding.divisionFilterBtnSewing.setOnClickListener(view -> selectDivison(binding.divisionFilterBtnSewing));
            divisionButtons.add(binding.divisionFilterBtnSewing);
        }
        if (binding.divisionFilterBtnCorporate != null) {
            binding.divisionFilterBtnCorporate.setOnClickListener(view -> selectDivison(binding.divisionFilterBtnCorporate));
            divisionButtons.add(binding.divisionFilterBtnCorporate);
        }
        if (binding.divisionFilterBtnTez != null) {
            binding.divisionFilterBtnTez.setOnClickListener(view -> selectDivison(binding.divisionFilterBtnTez));
            divisionButtons.add(binding.divisionFilterBtnTez);
        }
        if (binding.divisionFilterBtnAcademy != null) {
            binding.divisionFilterBtnAcademy.setOnClickListener(view -> selectDivison(binding.divisionFilterBtnAcademy));
            divisionButtons.add(binding.divisionFilterBtnAcademy);
        }
        if (binding.divisionFilterBtnCorporateSpace != null) {
            divisionCorporateViews.add(binding.divisionFilterBtnCorporateSpace);
        }
        // The corporate button is both selectable and part of the corporate visibility group.
        if (binding.divisionFilterBtnCorporate != null) {
            divisionCorporateViews.add(binding.divisionFilterBtnCorporate);
        }

        divisionSpinner = binding.divisionFilterDivisionsSpinner;
        divisionTezAcademyContainer = binding.divisionFilterTezAcademyContainer;

        // Attributes that are not set default to false. The finally block recycles the TypedArray
        // even if reading an attribute throws.
        TypedArray customAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DivisionFilterView, 0, 0);
        try {
            showAllTechnologiesFilter = customAttributes.getBoolean(R.styleable.DivisionFilterView_showAllTechnologiesFilter, false);
            showCorporateFilter = customAttributes.getBoolean(R.styleable.DivisionFilterView_showCorporateFilter, false);
            showTezAcademyFilter = customAttributes.getBoolean(R.styleable.DivisionFilterView_showTezAcademyFilter, false);
        } finally {
            customAttributes.recycle();
        }

        // division is still null at this point, so the first button is selected, and the spinner
        // gets index 0 when the all filter is shown, otherwise -1.
        applyCurrentDivision();
    }
}
