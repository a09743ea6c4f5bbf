package com.cydevia.groz.mygrozbeckert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.cydevia.groz.mygrozbeckert.main.MainActivity;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The search from the bottom bar after a data update: a query of several words finds the seed documents in their
 * sections, better matches first; the division filter narrows them; a query that matches nothing shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void queryShowsMatchesInSectionsBestFirstNarrowedByTheDivision() {
        // SEARCH must be among the user's modules, or the bottom bar has no tab for it.
        new AppPreferences(RuntimeEnvironment.getApplication())
                .saveUserModules(new HashSet<>(Arrays.asList("DASHBOARD", "CONTACT", "SEARCH")));
        MainActivity main = AppRun.startUpdated(ModuleFactory.DivisionId.KNITTING);
        ViewGroup bar = main.findViewById(R.id.activity_main_bottom_navigation_view);
        // Tabs are found by their Module tag, not by position in the bar.
        for (int i = 0; i < bar.getChildCount(); i++) {
            Object tag = bar.getChildAt(i).getTag();
            if (tag instanceof Module && ((Module) tag).getModuleId() == Module.ModuleId.SEARCH) {
                bar.getChildAt(i).performClick();
            }
        }
        AppRun.run(500);
        EditText field = main.findViewById(R.id.fragment_search_edit_text);
        RecyclerView results = main.findViewById(R.id.fragment_search_recycler_view);

        // Four words in the preferred division: the brochure matches two of them and leads its section.
        field.setText("needle gauge knitting brochure");
        AppRun.run(1000);
        List<String> knitting = shown(results);
        // Nine rows: three section headers and six matches.
        assertEquals(9, knitting.size());
        assertEquals(Arrays.asList("Media library", "Knitting brochure"), knitting.subList(0, 2));
        // Rows ranked equally come in no fixed order, so they are compared as sets.
        assertEquals(new HashSet<>(Arrays.asList("Knitting animation", "Knitting video")),
                new HashSet<>(knitting.subList(2, 4)));
        assertEquals("Products", knitting.get(4));
        assertEquals(new HashSet<>(Arrays.asList("Knitting needle Standard", "Knitting needle Special")),
                new HashSet<>(knitting.subList(5, 7)));
        assertEquals(Arrays.asList("Toolbox", "Needle gauge"), knitting.subList(7, 9));

        // All technologies: the other divisions' matches and the corporate news join them.
        Spinner division = main.findViewById(R.id.division_filter_divisions_spinner);
        // Position 0 of the division filter is all technologies.
        division.setSelection(0);
        AppRun.run(1000);
        List<String> all = shown(results);
        // Widening the filter keeps the media section's first four rows.
        assertEquals(knitting.subList(0, 4), all.subList(0, 4));
        assertTrue(all.containsAll(Arrays.asList("Weaving brochure", "Company profile", "News", "Weaving needle Standard")));

        field.setText("zzzz");
        AppRun.run(2000);
        assertEquals(Collections.emptyList(), shown(results));
    }

    /**
     * The first text of each result row as the user sees it scrolling down the list; rows without text (fillers,
     * spacers) left out.
     */
    private static List<String> shown(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only laid-out rows have a view holder. Scrolling to each position first keeps
            // findViewHolderForAdapterPosition from returning null.
            list.scrollToPosition(i);
            AppRun.run(100);
            List<String> texts = AppRun.texts(list.findViewHolderForAdapterPosition(i).itemView);
            if (!texts.isEmpty()) {
                shown.add(texts.get(0));
            }
        }
        return shown;
    }
}
