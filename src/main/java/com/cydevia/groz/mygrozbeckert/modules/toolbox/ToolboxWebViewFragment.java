/*
 * Pane that displays one toolbox tool, either as a web page in a WebView or as a native
 * LabelScanFragment. A load starts from a document ID taken from the fragment arguments, from
 * loadTool, or from an ID queued in pendingDocumentId. The presenter then calls showDocument, this
 * fragment asks it to download the content, and showAttachment hands the downloaded path back for
 * unzipping. showTool and showNativeTool switch which container is visible and set the title.
 */
package com.cydevia.groz.mygrozbeckert.modules.toolbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevia.groz.mygrozbeckert.BuildConfig;
import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.common.WebViewHelper;
import com.cydevia.groz.mygrozbeckert.databinding.FragmentToolboxWebviewBinding;
import com.cydevia.groz.mygrozbeckert.modules.toolbox.nativetools.LabelScanFragment;
import com.hannesdorfmann.mosby3.mvp.MvpFragment;

import eu.quadanex.CouchResource.Document;

public class ToolboxWebViewFragment extends MvpFragment<ToolboxWebView, ToolboxWebViewPresenter> implements ToolboxWebView {
    private TextView toolTitle;
    private WebView toolWebView;
    private View loadingView;
    private TextView loadingTextView;
    private FrameLayout nativeContainer;

    /**
     * Document ID requested before a presenter existed; loaded and cleared in onViewCreated.
     */
    private String pendingDocumentId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentToolboxWebviewBinding binding = FragmentToolboxWebviewBinding.inflate(inflater, container, false);
        RelativeLayout view = binding.getRoot();

        loadingTextView = binding.fragmentToolboxLoading.moduleLoadingText;
        loadingView = binding.fragmentToolboxLoading.getRoot();
        nativeContainer = binding.fragmentToolboxWebviewNativeContainer;
        toolTitle = binding.fragmentToolboxTitle;
        toolWebView = binding.fragmentToolboxWebview;

        loadingTextView.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        WebViewHelper.increasePerformance(toolWebView);

        // WebView content debugging is a process-wide switch, enabled only in debug builds.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);

        Bundle bundle = getArguments();

        // Arguments take precedence: when a bundle is present, a queued pendingDocumentId is
        // neither loaded nor cleared.
        if (bundle != null) {
            String documentId = bundle.getString(ToolboxFragment.EXTRA_TOOL_DOCUMENT_ID);

            if (documentId != null) {
                presenter.loadTool(documentId);
            }
        } else if (pendingDocumentId != null) {
            presenter.loadTool(pendingDocumentId);
            pendingDocumentId = null;
        }

        // The title row is shown only where the only_portrait boolean resource is true.
        toolTitle.setVisibility(getResources().getBoolean(R.bool.only_portrait) ? View.VISIBLE : View.GONE);
    }

    @Override
    public ToolboxWebViewPresenter createPresenter() {
        return new ToolboxWebViewPresenter(getContext());
    }

    @Override
    public void showDocumentLoadingError(Document document) {

    }

    @Override
    public void showAttachment(Document forDocument, String attachmentName, String attachmentPath) {
        // The attachment path is the downloaded content, passed back to the presenter for
        // extraction.
        presenter.unzipContent(forDocument, attachmentPath);
    }

    @Override
    public void showAttachmentDownloadProgress(Document forDocument, int progressPercentage, String attachmentName) {

    }

    @Override
    public void showAttachmentDownloadVerifying(Document forDocument, String attachmentName) {

    }

    @Override
    public void showAttachmentDownloadFailed(Document forDocument, String attachmentName, String errorMessage, boolean wasCanceled) {

    }

    @Override
    public void showDocument(Document document) {
        presenter.downloadContent(document);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNativeTool(String title) {
        // Native mode hides the WebView and the loading view; INVISIBLE keeps the loading view's
        // space in the layout.
        toolWebView.setVisibility(View.GONE);
        nativeContainer.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.INVISIBLE);

        toolTitle.setText(title);

        // replace puts a fresh LabelScanFragment in the container on each call, removing any
        // previous one.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_toolbox_webview_native_container, new LabelScanFragment()).commit();
    }

    @Override
    public void showTool(String title, String url) {
        nativeContainer.setVisibility(View.GONE);

        // Each call installs a new client; its onPageFinished makes the WebView visible and hides
        // the loading view, so a WebView hidden by native mode reappears only once a page
        // finishes.
        toolWebView.loadUrl(url);

        toolWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String finishedUrl) {
                toolWebView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
            }
        });

        toolTitle.setText(title);
    }

    /**
     * Called by ToolboxFragment; when no presenter exists yet the ID is queued. Example: loadTool
     * before the view is created stores the ID, and onViewCreated loads it unless the fragment has
     * arguments.
     */
    void loadTool(String documentId) {
        if (presenter != null) {
            presenter.loadTool(documentId);
        } else {
            pendingDocumentId = documentId;
        }
    }
}
