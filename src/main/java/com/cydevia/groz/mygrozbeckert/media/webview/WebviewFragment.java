package com.cydevia.groz.mygrozbeckert.media.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cydevia.groz.mygrozbeckert.common.WebViewHelper;
import com.cydevia.groz.mygrozbeckert.databinding.FragmentWebviewBinding;
import com.cydevia.groz.mygrozbeckert.modules.Module;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFragment;

import java.util.List;
import java.util.Objects;

/**
 * This fragment shows HTML content in a {@link WebView}
 */
public class WebviewFragment extends ModuleFragment<FragmentWebviewBinding, WebviewViewInterface, WebviewPresenter>
        implements WebviewViewInterface {

    /**
     * A key in the module Bundle to set the resource file to load
     */
    public static final String EXTRA_RESOURCE_FILE = "EXTRA_RES_FILE";
    /**
     * A key in the module Bundle to set the full HTML to show
     */
    public static final String EXTRA_FULL_HTML_STRING = "EXTRA_FULL_HTML_STRING";
    /**
     * A key in the module Bundle to set the content to insert into the module HTML template
     */
    public static final String EXTRA_CONTENT_STRING = "EXTRA_CONTENT_STRING";

    private WebView webView;

    @Override
    public WebviewPresenter createPresenter() {
        return new WebviewPresenter();
    }

    @Override
    public FragmentWebviewBinding inflateViewBinding(LayoutInflater layoutInflater, ViewGroup parent) {
        return FragmentWebviewBinding.inflate(layoutInflater, parent, false);
    }

    /**
     * Exactly one source is used, in priority order: resource file, full HTML, then content
     * wrapped in the module template.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState, boolean isPhoneLayout) {
        webView = this.binding.fragmentWebviewWebview;
        // The helper is applied before any content is loaded, so its settings apply to the first
        // page.
        WebViewHelper.increasePerformance(webView);

        // Get arguments
        Bundle args = this.getArguments();
        // Arguments are required; creating this fragment without a Bundle fails here.
        Objects.requireNonNull(args);
        // 0 means "no resource", since the default is returned when the key is absent.
        int resourceFile = args.getInt(WebviewFragment.EXTRA_RESOURCE_FILE, 0);
        String fullHtml = args.getString(WebviewFragment.EXTRA_FULL_HTML_STRING, null);
        String htmlContent = args.getString(WebviewFragment.EXTRA_CONTENT_STRING, null);

        // If none of the three keys is present, the WebView is left empty.
        if (resourceFile != 0) {
            presenter.loadResFile(webView.getContext(), resourceFile);
        } else if (fullHtml != null) {
            showHtml(fullHtml);
        } else if (htmlContent != null) {
            presenter.loadModuleHtmlTemplate(htmlContent);
        }
    }

    @Override
    public void showHtml(String htmlFileContent) {
        // The base URL points into the packaged style assets, so relative links in the HTML
        // resolve against them.
        webView.loadDataWithBaseURL("file:///android_asset/gb-web-styles/", htmlFileContent, "text/html", "UTF-8", null);
    }

    /**
     * Returns 0 and a null interest list, so this module registers no name and no update
     * interests.
     */
    @Override
    public int getModuleName() {
        return 0;
    }

    @Override
    public List<Module.ModuleId> getModuleUpdateInterests() {
        return null;
    }

    @Override
    public void onNewDataAvailable() {

    }

    @Override
    public void moduleFilterChanged() {

    }
}
