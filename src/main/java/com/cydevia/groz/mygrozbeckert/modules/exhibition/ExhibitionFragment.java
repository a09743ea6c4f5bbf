/*
 * Lists the current division's exhibitions as a grid of ExhibitionItem cells. A filter change and
 * new EXHIBITION data both reload through presenter.loadExhibitions. showDocuments rebuilds the
 * adapter from scratch in reversed order. The column count comes from a resource: one column gets
 * a divider, more columns get grid spacing.
 */
package com.cydevia.groz.mygrozbeckert.modules.exhibition;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.common.recyclerview.GridSpacingDecorator;
import com.cydevia.groz.mygrozbeckert.common.recyclerview.VerticalDivider;
import com.cydevia.groz.mygrozbeckert.databinding.FragmentExhibitionBinding;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFragment;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import eu.quadanex.CouchResource.Document;

import java.util.Collections;
import java.util.List;

public class ExhibitionFragment extends ModuleFragment<FragmentExhibitionBinding, ExhibitionView, ExhibitionPresenter> implements ExhibitionView {

	private RecyclerView mRecyclerView;
	private FastItemAdapter<IItem> mAdapter;

	@Override
	public ExhibitionPresenter createPresenter(){
		return new ExhibitionPresenter();
	}

	@Override
	public int getModuleName() {
		return R.string.exhibition;
	}

	@Override
	public FragmentExhibitionBinding inflateViewBinding(LayoutInflater inflater, ViewGroup root) {
		return FragmentExhibitionBinding.inflate(inflater, root,false);
	}

	@Override
	public List<Module.ModuleId> getModuleUpdateInterests() {
		// Only updates of the EXHIBITION module lead to onNewDataAvailable for this screen.
		return Collections.singletonList(Module.ModuleId.EXHIBITION);
	}

	@Override
	public void initView(View view, Bundle savedInstanceState, boolean isPhoneLayout) {
		mRecyclerView = binding.fragmentExhibitionRecyclerView;
		mAdapter = new FastItemAdapter<>();

		int numColumns = getResources().getInteger(R.integer.num_columns_exhibition);
		mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), numColumns));
		// Cells can differ in height once text and thumbnails load, so the list is not treated as
		// fixed-size.
		mRecyclerView.setHasFixedSize(false);
		mRecyclerView.setAdapter(mAdapter);

		if(numColumns == 1)
			mRecyclerView.addItemDecoration(new VerticalDivider((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics())));
		else {
			mRecyclerView.addItemDecoration(new GridSpacingDecorator(getResources().getDimensionPixelSize(R.dimen.grid_item_padding)));
		}
	}

	@Override
	public void moduleFilterChanged() {
		// division is the division selected in the inherited module fragment state.
		presenter.loadExhibitions(division);
	}

	@Override
	public void onNewDataAvailable() {
		moduleFilterChanged();
	}

	@Override
	public void showDocuments(List<Document> documents) {
		super.showDocuments(documents);

		// The adapter is cleared first, so repeated loads replace the items instead of appending
		// duplicates.
		mAdapter.clear();
		// Reverses the given list in place, so the caller's list changes too; documents A, B, C
		// are shown as C, B, A.
		Collections.reverse(documents);

		for(Document document : documents) {
			mAdapter.add(new ExhibitionItem(document));
		}
	}
}
