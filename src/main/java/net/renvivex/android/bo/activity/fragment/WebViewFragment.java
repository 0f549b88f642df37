/*
 * Shows one or more embedded web pages below an ad banner. onCreate copies the fragment arguments
 * into fields: a list of page URLs, or a single "url" that replaces that list, plus three
 * analytics labels. onCreateView then uses those labels as custom targeting on the banner's ad
 * request and adds one WebView per URL to the widgets layout. Back navigation is passed through
 * canGoBack and goBack to the last WebView created.
 */
package net.renvivex.android.bo.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.ArrayList;

import net.renvivex.android.bo.activity.MainActivity;
import net.renvivex.android.bo.activity.R;

public class WebViewFragment extends Fragment {

    public static final String TAG_FRAGMENT_WEBVIEW = "fragment_webview";

    private ArrayList<String> mWidgets;
    /**
     * Holds only the last WebView built in onCreateView, so canGoBack and goBack act on that page
     * and on none of the earlier ones.
     */
    private WebView mWidgetWebView;
    private String mScreenName;
    private String mUrl;
    private String mSection;
    private String mSubSection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        if (args != null) {
            if (args.containsKey(MainActivity.ARG_WIDGETS)) {
                mWidgets = args.getStringArrayList(MainActivity.ARG_WIDGETS);
            }

            // This check runs after ARG_WIDGETS, so when both keys are present the single url wins
            // and the widget list becomes a one-element list.
            if (args.containsKey("url")) {
                mUrl = args.getString("url");
                mWidgets = new ArrayList<>();
                mWidgets.add(mUrl);
            }

            if (args.containsKey(MainActivity.ARG_GA_SCREEN_NAME)) {
                mScreenName = args.getString(MainActivity.ARG_GA_SCREEN_NAME);
            }

            if (args.containsKey(MainActivity.ARG_GA_SECTION)) {
                mSection = args.getString(MainActivity.ARG_GA_SECTION);
            }

            if (args.containsKey(MainActivity.ARG_GA_SUBSECTION)) {
                mSubSection = args.getString(MainActivity.ARG_GA_SUBSECTION);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.fragment_web_view, container, false);
        // The targeting values come from fields set in onCreate, so onCreate must run first; a key
        // absent from the arguments leaves its field null.
        final PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .addCustomTargeting("screenName", mScreenName)
                .addCustomTargeting("cnt_section", mSection)
                .addCustomTargeting("cnt_subsection", mSubSection)
                .build();
        PublisherAdView publisherAdView = (PublisherAdView) v.findViewById(R.id.publisherBanner);
        // When the inflated layout has no view with this id, no ad is requested, but the web pages
        // still load.
        if (publisherAdView != null) {
            publisherAdView.setAdListener(getAdListener(publisherAdView));
            publisherAdView.loadAd(adRequest);
        }

        // A null or empty list leaves the widgets layout with no pages.
        if (mWidgets != null && mWidgets.size() > 0) {
            LinearLayout widgetsLayout = (LinearLayout) v.findViewById(R.id.widgets);
            // One params object is shared by every page: each takes the full width and only the
            // height of its content.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            for (String widget : mWidgets) {
                mWidgetWebView = new WebView(getActivity());
                // A plain WebViewClient keeps link navigation inside this WebView instead of
                // handing the URL to another app.
                mWidgetWebView.setWebViewClient(new WebViewClient());
                mWidgetWebView.setLayoutParams(layoutParams);
                mWidgetWebView.setVerticalScrollBarEnabled(false);
                mWidgetWebView.setHorizontalScrollBarEnabled(false);

                WebSettings settings = mWidgetWebView.getSettings();
                settings.setDefaultTextEncodingName("utf-8");
                settings.setJavaScriptEnabled(true);
                settings.setDomStorageEnabled(true);

                // Pages are added and loaded in list order, so the first URL appears first in the
                // layout.
                widgetsLayout.addView(mWidgetWebView);
                mWidgetWebView.loadUrl(widget);
            }
        }

        return v;
    }

    public boolean canGoBack() {
        return mWidgetWebView.canGoBack();
    }

    public void goBack() {
        mWidgetWebView.goBack();
    }

    /**
     * The banner is shown when an ad loads and hidden only on a no-fill error; any other error
     * code leaves its visibility as it was.
     */
    private AdListener getAdListener(final PublisherAdView publisherAdView) {
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                publisherAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                if (i == AdRequest.ERROR_CODE_NO_FILL) {
                    publisherAdView.setVisibility(View.GONE);
                }
            }
        };
    }
}
