/*
 * Placeholder module screen showing a single text. When arguments are present, the text stored
 * under ARG_TEXT, or a default message, is passed to the presenter's presentError, and showText
 * writes whatever text it receives into the binding. The button opens the dummy module through the
 * presenter, the document and filter callbacks do nothing, and getModuleUpdateInterests returns
 * null.
 */
package com.cydevia.groz.mygrozbeckert.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.databinding.FragmentDummyBinding;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFragment;

import eu.quadanex.CouchResource.Document;

import java.util.List;

public class DummyFragment extends ModuleFragment<FragmentDummyBinding,DummyView,DummyPresenter> implements DummyView {

    static final String ARG_TEXT = "DUMMY_TEXT";


    @Override
    public DummyPresenter createPresenter() {
        return new DummyPresenter();
    }

    @Override
    public FragmentDummyBinding inflateViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDummyBinding.inflate(inflater, container, false);
    }


    @Override
    public void initView(View view, Bundle savedInstanceState, boolean isPhoneLayout) {

        this.binding.dummyBtnSubmodule.setOnClickListener(view1 -> this.presenter.openDummyModule());

        if(this.getArguments() != null) {
            // The default applies only when arguments exist but lack ARG_TEXT; with no arguments
            // at all, nothing is presented.
            String text = this.getArguments().getString(ARG_TEXT, "FIXME: Something went wrong.");
            this.presenter.presentError(text);
        }

    }

    @Override
    public void showText(String content) {
        this.binding.dummyText.setText(content);
    }

    @Override
    public List<Module.ModuleId> getModuleUpdateInterests() {
        return null;
    }

    @Override
    public void onNewDataAvailable() { }

    @Override
    public void moduleFilterChanged() { }

    @Override
    public void showLoading() {

    }

    @Override
    public void showDocuments(List<Document> documents) {

    }

    @Override
    public void showLoadingError() {

    }

    @Override
    public int getModuleName() {
        // Returns a string resource id, not the text itself.
        return R.string.dummy;
    }
}
