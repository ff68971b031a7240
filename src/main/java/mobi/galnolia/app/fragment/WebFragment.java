/*
 * A tab fragment whose whole view is a custom web view, loading the URL given to create. Links the
 * page tries to follow are handed to the product page activity together with whether this tab is
 * the cart. refreshData reloads the creation URL, and handleBack steps back through the page's
 * history when there is any. The MainActivity tests show the tab keeping its own page after such a
 * link.
 */
package mobi.galnolia.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.xml.BaseFragment;

import inner.android.amm.ui.view.CustomWebview;

import mobi.galnolia.app.R;
import mobi.galnolia.app.activity.ProductWebActivity;

// A tab's shop page; its arguments carry a notification's bundle, so the page is kept in fields
public class WebFragment extends BaseFragment {
    private String url;
    private boolean fromCart;
    private CustomWebview webView;

    public static WebFragment create(String url, boolean fromCart) {
        WebFragment fragment = new WebFragment();
        fragment.url = url;
        fragment.fromCart = fromCart;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = (CustomWebview) inflater.inflate(R.layout.fragment_web, container, false);
        webView.setWebInterface(new CustomWebview.WebInterface() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public boolean shouldOverride(String link) {
                // fromCart decides whether back on the product page returns to the first tab, as
                // the product page tests check.
                ProductWebActivity.start(getActivity(), link, fromCart);
                return false;
            }

            @Override
            public void onFinishedOk() {
            }

            @Override
            public void onFinishedCached() {
            }

            @Override
            public void onError() {
            }
        });
        webView.loadUrl(url);
        return webView;
    }

    @Override
    public void refreshData(Bundle bundle) {
        // Before onCreateView there is no view to reload. The bundle is not read, and the creation
        // URL replaces any page the user had navigated to.
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean handleBack() {
        // False leaves back to the caller, which in MainActivity shows the press-again toast.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
