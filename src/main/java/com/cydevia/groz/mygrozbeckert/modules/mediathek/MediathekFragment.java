/*
 * Media library screen: a grid of MediathekItem cells filtered by media type. The type is chosen
 * with toggle buttons or, in the phone layout, with a spinner. The selected key lives in
 * mMediaKey. It is restored from saved state or arguments, saved again in onSaveInstanceState, and
 * passed with the division to the presenter's loadMediathek when the filter or data changes. The
 * presenter answers through showDocuments. The last type, wallpapers, is offered only when the
 * division name resolves to "Corporate".
 */
package com.cydevia.groz.mygrozbeckert.modules.mediathek;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.common.recyclerview.GridSpacingDecorator;
import com.cydevia.groz.mygrozbeckert.databinding.FragmentMediathekBinding;
import com.cydevia.groz.mygrozbeckert.modules.Division;
import com.cydevia.groz.mygrozbeckert.modules.Module.ModuleId;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFragment;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import eu.quadanex.CouchResource.Document;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MediathekFragment extends ModuleFragment<FragmentMediathekBinding, MediathekView, MediathekPresenter> implements MediathekView
{
    //region members

    public static final String EXTRA_USER_MEDIA_TYPE = "EXTRA_USER_MEDIA_TYPE";

    /**
     * Order matters: index i maps to toggle button i and to spinner position i, and the last entry
     * is the wallpaper type hidden outside Corporate.
     */
    private static final List<String> mediaViewKeys = Arrays.asList("pdf", "video", "ani", "wallpaper");

    private Spinner mMediaSpinner;
    private List<ToggleButton> mMediaButtons;
    private RecyclerView mMediathekView;
    /**
     * Stays "pdf" until saved state, an argument or a user choice replaces it.
     */
    private String mMediaKey = mediaViewKeys.get(0);
    private FastItemAdapter<IItem> mAdapter;

    //endregion

    //region lifecycle

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saves the media key so that initView can restore the same filter.
        outState.putString(EXTRA_USER_MEDIA_TYPE, mMediaKey);
    }

    @Override
    public FragmentMediathekBinding inflateViewBinding(LayoutInflater inflater, ViewGroup parent) {
        return FragmentMediathekBinding.inflate(inflater, parent, false);
    }

    //endregion

    //region MVP

    @Override
    public MediathekPresenter createPresenter()
    {
        return new MediathekPresenter();
    }

    //endregion

    //region ModuleFragment

    @Override
    public List<ModuleId> getModuleUpdateInterests()
    {
        return Collections.singletonList(ModuleId.MEDIA_LIBRARY);
    }

    @Override
    public int getModuleName()
    {
        return R.string.media_library;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState, boolean isPhoneLayout)
    {
        mMediaSpinner = binding.fragmentMediathekFilter.mediathekFilterMediaSpinner;
        mMediathekView = binding.fragmentMediathekRecyclerView;
        // Each toggle is optional in the binding. Only the ones present are collected, in the same
        // order as mediaViewKeys.
        mMediaButtons = new ArrayList<>();
        if (binding.fragmentMediathekFilter.mediathekFilterBtnBrochures != null) mMediaButtons.add(binding.fragmentMediathekFilter.mediathekFilterBtnBrochures);
        if (binding.fragmentMediathekFilter.mediathekFilterBtnVideos != null) mMediaButtons.add(binding.fragmentMediathekFilter.mediathekFilterBtnVideos);
        if (binding.fragmentMediathekFilter.mediathekFilterBtnAnimations != null) mMediaButtons.add(binding.fragmentMediathekFilter.mediathekFilterBtnAnimations);
        if (binding.fragmentMediathekFilter.mediathekFilterBtnWallpapers != null) mMediaButtons.add(binding.fragmentMediathekFilter.mediathekFilterBtnWallpapers);

        if (mMediaSpinner != null)
        {
            // The spinner position indexes mediaViewKeys directly, so its entries must follow the
            // same order.
            mMediaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    mMediaKey = mediaViewKeys.get(position);
                    moduleFilterChanged();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        // Saved state wins over arguments. With neither, the default key stays; if the extra is
        // missing, the key falls back to "pdf".
        Bundle b = savedInstanceState != null ? savedInstanceState : getArguments();

        if (b != null)
            mMediaKey = b.getString(EXTRA_USER_MEDIA_TYPE, mediaViewKeys.get(0));

        // Position of the chosen type, used to check its button and select the spinner entry.
        int mediaTypePos = mediaViewKeys.indexOf(mMediaKey);

        if (mMediaButtons != null && mMediaButtons.size() > 0)
        {
            for (int i = 0; i < mMediaButtons.size(); i++)
            {
                final ToggleButton btn = mMediaButtons.get(i);
                // The tag carries the media key that selectMedia reads back; with all four buttons
                // present, button 1 gets "video".
                btn.setTag(mediaViewKeys.get(i));
                btn.setOnClickListener((v) -> selectMedia(btn));
            }
            mMediaButtons.get(mediaTypePos).setChecked(true);
        }

        if (isPhoneLayout)
        {
            // The spinner starts with the list without wallpapers; onDivisionChanged swaps in the
            // wallpaper list for Corporate.
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(mMediathekView.getContext(), R.array.media, R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mMediaSpinner.setAdapter(adapter);
            mMediaSpinner.setSelection(mediaTypePos);
        }

        mAdapter = new FastItemAdapter<>();

        // This is the same column count the cells use for their icon scale type. The decorator
        // also receives whether there is a single column.
        final int columns = getResources().getInteger(R.integer.num_columns);
        mMediathekView.setLayoutManager(new GridLayoutManager(mMediathekView.getContext(), columns));
        mMediathekView.setHasFixedSize(false);
        mMediathekView.addItemDecoration(new GridSpacingDecorator(getResources().getDimensionPixelSize(R.dimen.grid_item_padding), columns == 1));
        mMediathekView.setAdapter(mAdapter);
    }

    @Override
    public void moduleFilterChanged()
    {
        // The spinner, the toggle buttons and new data all reload through here with the current
        // division and key.
        presenter.loadMediathek(division, mMediaKey);
    }

    @Override
    public void onDivisionChanged(Division newDivision)
    {
        // does the current division have wallpapers?
        boolean haveCorporate = getString(newDivision.getName()).equals("Corporate");
        // does the current selected viewmode still exist?
        int modePos = mediaViewKeys.indexOf(mMediaKey);

        // Leaving Corporate while wallpapers, the last key, is selected resets the filter to
        // "pdf", e.g. modePos 3 becomes 0.
        if (!haveCorporate && modePos == mediaViewKeys.size() - 1)
        {
            mMediaKey = mediaViewKeys.get(0);
            modePos = 0;
        }

        // With toggles, the checked state is rewritten so only modePos stays on. Without them, the
        // spinner gets a rebuilt adapter and the adjusted position.
        if (mMediaButtons != null && mMediaButtons.size() > 0)
        {
            // leave button but make it invisible
            mMediaButtons.get(mMediaButtons.size() - 1).setVisibility(haveCorporate ? View.VISIBLE : View.INVISIBLE);
            for (int i = 0; i < mMediaButtons.size(); i++)
            {
                mMediaButtons.get(i).setChecked(i == modePos);
            }
        }
        else if (mMediaSpinner != null)
        {
            // rebuild spinner entries with or without wallpapers
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(mMediaSpinner.getContext(), haveCorporate ? R.array.media_with_wallpapers : R.array.media, R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mMediaSpinner.setAdapter(adapter);
            mMediaSpinner.setSelection(modePos);
        }

        // The base handling runs only after the key and controls are updated.
        super.onDivisionChanged(newDivision);
    }

    @Override
    public void onNewDataAvailable()
    {
        // New data reloads with the unchanged filter.
        moduleFilterChanged();
    }

    //endregion

    //region MediathekView

    @Override
    public void showDocuments(List<Document> docs)
    {
        super.showDocuments(docs);

        // The adapter is rebuilt from scratch with one MediathekItem per document. An empty list
        // makes the grid invisible rather than gone.
        mAdapter.clear();
        for (Document doc : docs)
            mAdapter.add(new MediathekItem(doc));

        mMediathekView.setVisibility(docs.isEmpty() ? View.INVISIBLE : View.VISIBLE);
    }

    //endregion

    //region private methods

    private void selectMedia(ToggleButton selected)
    {
        if (mMediaButtons == null)
            return;

        // Works like a radio group. The other buttons are unchecked, and a tap that toggled the
        // chosen one off turns it back on, so exactly one stays checked.
        for (ToggleButton btn : mMediaButtons)
        {
            if (btn != selected)
            {
                btn.setChecked(false);
            }
        }

        if (!selected.isChecked())
            selected.setChecked(true);

        // The key comes from the tag set in initView.
        mMediaKey = (String) selected.getTag();

        moduleFilterChanged();
    }

    //endregion
}
