/*
 * Shows an article's comment thread inside a WebView, built from string resources. onCreate reads
 * the comments UUID from the fragment arguments. onCreateView puts that UUID into the comments
 * HTML template, wraps the result with the article head and foot markup, and loads it with
 * JavaScript enabled. Link handling is given to DisableUrlsWebViewClient.
 */
package net.renvivex.android.bo.activity.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import net.renvivex.android.bo.activity.R;
import net.renvivex.android.bo.activity.view.DisableUrlsWebViewClient;

/**
 * A fragment showing the comments of an article in a web view.
 */
public class CommentsFragment extends Fragment {
    public static final String TAG_FRAGMENT_COMMENTS = "fragment_comments";
    public static final String ASSET_ID = "assetId";
    private String mUrl, mUUID;
    private Resources mResources;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public CommentsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mResources = getResources();

        // Both argument keys are optional. Without arguments both fields stay null.
        if (getArguments() != null) {
            mUrl = getArguments().getString("comments_url");
            mUUID = getArguments().getString("comments_uuid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_comments,
                container, false);

        String htmlContentHead = mResources.getString(R.string.article_html_head);
        // Every occurrence of the literal text "assetId" in the template becomes the UUID. mUUID
        // must be non-null here, because String.replace rejects a null replacement.
        String commentsClient = mResources.getString(R.string.comments_html).replace(ASSET_ID, mUUID);
        String htmlContentFoot = mResources.getString(R.string.article_html_foot);

        WebView myWebView = rootView.findViewById(R.id.comments_webview);
        myWebView.setWebViewClient(new DisableUrlsWebViewClient());
        myWebView.setVerticalScrollBarEnabled(false);
        WebSettings myWebSettings = myWebView.getSettings();
        myWebSettings.setDefaultTextEncodingName("utf-8");
        myWebSettings.setJavaScriptEnabled(true);
        // loadData takes the markup itself rather than a URL. The charset in the MIME type keeps
        // non-ASCII comment text intact.
        myWebView.loadData(htmlContentHead + commentsClient + htmlContentFoot, "text/html; charset=utf-8", "utf-8");

        return rootView;
    }
}
