/*
 * Fragment that lists the toolbox tools of the current division and opens the one the user picks.
 * On a layout with a web-view container it hosts a ToolboxWebViewFragment as a tagged child and
 * shows the chosen tool beside the list; without one, a tap asks the presenter to open the tool as
 * a separate submodule. moduleFilterChanged asks the presenter for tools, which arrive in
 * showDocuments; that rebuilds the adapter and applies a preselection from the fragment arguments,
 * falling back to the first tool. selectedToolIndex ties the list highlight to the tool loaded in
 * the child fragment.
 */
package com.cydevia.groz.mygrozbeckert.modules.toolbox;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.common.LocalizedDocument;
import com.cydevia.groz.mygrozbeckert.databinding.FragmentToolboxBinding;
import com.cydevia.groz.mygrozbeckert.modules.Division;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFragment;

import eu.quadanex.CouchResource.Document;

import java.util.List;

public class ToolboxFragment extends ModuleFragment<FragmentToolboxBinding, ToolboxView, ToolboxPresenter> implements ToolboxView, AdapterView.OnItemClickListener {
    /**
     * Tag used both to add and to look up the embedded tool fragment in the child fragment
     * manager.
     */
    private static final String WEBVIEW_FRAGMENT = "WebViewContainerFragment";

    /**
     * Argument keys: a document ID to preselect, and a Division parcelable that replaces the
     * current division.
     */
    public static final String EXTRA_TOOL_DOCUMENT_ID = "EXTRA_TOOL_DOCUMENT_ID";
    public static final String EXTRA_TOOL_DIVISION = "EXTRA_TOOL_DIVISION";

    /**
     * Fragment arguments kept for the preselection in showDocuments; set to null once read while
     * an embedded tool fragment exists.
     */
    private Bundle preselectionArguments;

    private ListView toolListView;
    private View webViewContainer;
    private List<Document> tools;

    private ToolboxAdapter adapter;

    /**
     * Position of the tool shown in the embedded fragment, or -1 for none; the adapter colors that
     * row with the accent color.
     */
    private int selectedToolIndex = -1;

    @Override
    public ToolboxPresenter createPresenter() {
        return new ToolboxPresenter();
    }

    @Override
    public int getModuleName() {
        return R.string.toolbox;
    }

    @Override
    public FragmentToolboxBinding inflateViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentToolboxBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState, boolean isPhoneLayout) {
        toolListView = binding.fragmentToolboxToolsList;

        webViewContainer = binding.fragmentToolboxWebviewContainer;

        if (webViewContainer != null) {
            FragmentManager fragmentManager = getChildFragmentManager();

            // Adds the child only when none is found under the tag, for example after the child
            // fragment manager restored it; executePendingTransactions makes it findable by
            // getWebViewFragment right away.
            if (getWebViewFragment() == null) {
                ToolboxWebViewFragment fragment = new ToolboxWebViewFragment();
                fragmentManager.beginTransaction().add(R.id.fragment_toolbox_webview_container, fragment, WEBVIEW_FRAGMENT).commit();
                fragmentManager.executePendingTransactions();
            }
        }

        preselectionArguments = getArguments();

        // A Division found in the arguments overrides the inherited division field.
        if (preselectionArguments != null) {
            Division selectedDivision = preselectionArguments.getParcelable(EXTRA_TOOL_DIVISION);

            if (selectedDivision != null) {
                this.division = selectedDivision;
            }
        }
    }

    @Override
    public void moduleFilterChanged() {
        presenter.loadToolsForDivision(division);
    }

    /**
     * Records the usage first, then either opens the tool as a submodule (no container or no child
     * fragment) or loads it in place and moves the highlight; notifyDataSetChanged redraws the
     * rows so the highlight updates.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        presenter.incrementAppUsageForTool(tools.get(position).getDocumentID());

        ToolboxWebViewFragment webViewFragment = getWebViewFragment();

        if (webViewContainer == null || webViewFragment == null) {
            presenter.openTool(tools.get(position));
        } else {
            selectedToolIndex = position;
            webViewFragment.loadTool(tools.get(position).getDocumentID());
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDocuments(List<Document> documents) {
        super.showDocuments(documents);

        // Resets the highlight because positions from the previous list no longer apply; a new
        // adapter is built for each delivered list.
        selectedToolIndex = -1;

        this.tools =documents;
        adapter = new ToolboxAdapter(toolListView.getContext(),
                R.layout.list_item, this.tools);
        toolListView.setAdapter(adapter);
        toolListView.setOnItemClickListener(this);

        applyPreSelection(documents);
    }

    /**
     * Example: with tools A, B, C and a preselected ID matching B, index 1 is highlighted and B is
     * loaded; with no ID or no match, A at index 0 is used. Nothing is loaded for an empty list or
     * when no embedded fragment exists.
     */
    private void applyPreSelection(List<Document> tools) {
        ToolboxWebViewFragment webViewFragment = getWebViewFragment();

        if (preselectionArguments != null && webViewFragment != null) {
            String preselectedDocumentID = preselectionArguments.getString(EXTRA_TOOL_DOCUMENT_ID);
            // Consumed on first use, so a later reload falls back to the first tool instead of
            // reapplying this ID.
            preselectionArguments = null;

            if (preselectedDocumentID != null) {
                for (int i = 0; i < tools.size(); i++) {
                    Document document = tools.get(i);

                    if (document.getDocumentID().equals(preselectedDocumentID)) {
                        selectedToolIndex = i;

                        getWebViewFragment().loadTool(this.tools.get(i).getDocumentID());
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }

        // Without a matching preselection, the first tool is shown
        if (webViewFragment != null && !tools.isEmpty()) {
            selectedToolIndex = 0;

            getWebViewFragment().loadTool(this.tools.get(0).getDocumentID());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public List<Module.ModuleId> getModuleUpdateInterests() {
        return null;
    }

    @Override
    public void onNewDataAvailable() {

    }

    /**
     * Looks up the embedded fragment by tag; null on layouts without the container, since initView
     * adds it only there.
     */
    private ToolboxWebViewFragment getWebViewFragment(){
        return ((ToolboxWebViewFragment) getChildFragmentManager().findFragmentByTag(WEBVIEW_FRAGMENT));
    }

    /**
     * ArrayAdapter with only a layout resource requires list_item to be a TextView, which the cast
     * in getView relies on; the text is replaced by the localized title read from the outer tools
     * list, and the selected row gets the accent color.
     */
    private class ToolboxAdapter extends ArrayAdapter<Document> {
        ToolboxAdapter(Context context, int resource, List<Document> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = ((TextView) super.getView(position, convertView, parent));

            textView.setText((String) new LocalizedDocument(tools.get(position)).getValueWithSelectedLanguageForKey("title"));
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), selectedToolIndex == position ? R.color.colorAccent : R.color.text_color));

            return textView;
        }
    }
}
