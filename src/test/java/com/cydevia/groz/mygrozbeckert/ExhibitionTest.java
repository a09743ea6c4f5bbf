package com.cydevia.groz.mygrozbeckert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.cydevia.groz.mygrozbeckert.main.MainActivity;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The exhibitions module from the bottom bar after a data update: the exhibitions of the chosen division with their
 * dates and places, and a card that opens its link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ExhibitionTest {

    /**
     * The module list is saved before the start so the bottom bar holds the exhibitions item.
     */
    @Test
    public void listShowsTheDivisionsExhibitionsAndACardOpensItsLink() {
        // The bottom-bar modules as the settings save them, with the exhibitions in place of the toolbox.
        new AppPreferences(RuntimeEnvironment.getApplication()).saveUserModules(
                new HashSet<>(Arrays.asList("MEDIA_LIBRARY", "EXHIBITION", "DASHBOARD", "PRODUCTS", "NEWS")));
        MainActivity main = AppRun.startUpdated(ModuleFactory.DivisionId.KNITTING);
        // Each bottom-bar item's view id is its module's ordinal.
        main.findViewById(R.id.activity_main_bottom_navigation_view).findViewById(Module.ModuleId.EXHIBITION.ordinal())
                .performClick();
        AppRun.run(500);
        RecyclerView list = main.findViewById(R.id.fragment_exhibition_recycler_view);
        // The list fills after it is shown, so the test waits for the two knitting exhibitions.
        AppRun.until(() -> DashboardTest.texts(list, R.id.exhibition_item_title).size() == 2, 20);

        // The code sorts newest first, then reverses: the earliest exhibition comes first.
        assertEquals(Arrays.asList("Knitting Forum 2025", "Knitting Fair 2025"), DashboardTest.texts(list, R.id.exhibition_item_title));
        // Dates as day.month.year, the first and last day joined by " - ".
        assertEquals(Arrays.asList("04.02.2025 - 06.02.2025", "10.06.2025 - 13.06.2025"),
                DashboardTest.texts(list, R.id.exhibition_item_date));
        // The city and country on the first line, the venue on the second.
        assertEquals(Arrays.asList("Sample Town, Italy\nCongress Centre", "Example City, Germany\nHall 1"),
                DashboardTest.texts(list, R.id.exhibition_item_preview));

        Spinner divisions = main.findViewById(R.id.division_filter_divisions_spinner);
        // Spinner position 1 leaves a single exhibition in the list.
        divisions.setSelection(1);
        AppRun.until(() -> DashboardTest.texts(list, R.id.exhibition_item_title).equals(Arrays.asList("Weaving Fair 2025")), 20);
        assertEquals(Arrays.asList("Example City, Germany\nHall 2"), DashboardTest.texts(list, R.id.exhibition_item_preview));

        DashboardTest.item(list, 0).findViewById(R.id.exhibition_item_container).performClick();
        AppRun.run(200);
        // Robolectric records the started intent instead of opening the link.
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.example.com/fairs/w", link.getDataString());
    }
}
