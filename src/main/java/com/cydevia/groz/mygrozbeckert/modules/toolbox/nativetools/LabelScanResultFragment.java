/*
 * Shows the result of a label scan: a list of matching documents and a header image for the label.
 * The fragment reads a document id, a label name and a list of reference names from its arguments.
 * It asks the presenter for the documents whose name is in that list and fills the adapter in
 * showResult. Only after the list is filled does it ask the presenter for the header bitmap, which
 * arrives through showHeaderBitmap and hides the progress view.
 */
package com.cydevia.groz.mygrozbeckert.modules.toolbox.nativetools;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.common.recyclerview.GridSpacingDecorator;
import com.cydevia.groz.mygrozbeckert.common.recyclerview.HorizontalDivider;
import com.cydevia.groz.mygrozbeckert.databinding.FragmentLabelScanResultBinding;
import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import eu.quadanex.CouchResource.Document;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LabelScanResultFragment extends MvpFragment<LabelScanResultView, LabelScanResultPresenter> implements LabelScanResultView {

    /**
     * Argument keys the caller must put in the fragment's arguments bundle; onViewCreated reads
     * all three.
     */
    static final String EXTRA_DOCUMENT_ID="EXTRA_DOCUMENT_ID";
    static final String EXTRA_LABEL_NAME="EXTRA_LABEL_NAME";
    static final String EXTRA_REFERENCE_NAMES="EXTRA_REFERENCE_NAMES";

    private RecyclerView needlesGridView;
    private FastItemAdapter<IItem> adapter;
    private ImageView headerImageView;
    private View progressView;
    /**
     * Kept from the arguments until showResult hands them to the header download.
     */
    private String documentId;
    private String labelName;

    @Override
    public LabelScanResultPresenter createPresenter() {
        return new LabelScanResultPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentLabelScanResultBinding binding  = FragmentLabelScanResultBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        headerImageView = binding.labelScanResultHeaderThumbnail;
        needlesGridView = binding.fragmentLabelScanResultResultList;
        progressView = binding.labelScanResultHeaderProgress;
        // Created here, before onViewCreated asks the presenter for data, so showResult always has
        // an adapter to fill.
        adapter = new FastItemAdapter<>();
        // The column count comes from a resource, so it can differ by screen configuration. A
        // value of 1 gives a horizontal list, where the snap helper settles one item in place
        // after a fling. Any other value gives a vertical grid with that many columns.
        int gridLayoutSpan = getResources().getInteger(R.integer.num_columns);
        if (gridLayoutSpan == 1) {
            SnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(needlesGridView);
            needlesGridView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
            needlesGridView.addItemDecoration(new HorizontalDivider(getResources().getDimensionPixelSize(R.dimen.grid_item_padding)));
        } else {
            needlesGridView.setLayoutManager(new GridLayoutManager(view.getContext(), gridLayoutSpan));
            int spacing = getResources().getDimensionPixelSize(R.dimen.grid_item_padding);
            boolean includeEdge = false;
            needlesGridView.addItemDecoration(new GridSpacingDecorator(spacing, includeEdge));
        }
        needlesGridView.setHasFixedSize(false);
        needlesGridView.setAdapter(adapter);
        return view;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are required: requireNonNull throws NullPointerException when the fragment was
        // created without a bundle. A missing key yields null for that value, and a null id or
        // label later makes the presenter skip the header download.
        Bundle data = getArguments();
        Objects.requireNonNull(data);
        documentId = data.getString(EXTRA_DOCUMENT_ID);
        labelName = data.getString(EXTRA_LABEL_NAME);
        ArrayList<String> referenceNames = data.getStringArrayList(EXTRA_REFERENCE_NAMES);
        // The presenter filters synchronously and answers through showResult from within this same
        // call.
        presenter.loadDocuments(referenceNames);
    }

    @Override
    public void showHeaderBitmap(Bitmap bitmap) {
        headerImageView.setImageBitmap(bitmap);
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void showResult(List<Document> result) {
        needlesGridView.setVisibility(View.VISIBLE);
        adapter.clear();
        for (Document document : result) {
            adapter.add(new LabelScanItem(document));
        }
        // Header loading is chained here, so it starts only after the document list is filled.
        presenter.loadHeaderDocument(documentId, labelName);
    }
}
