/*
 * Fills the text area of a Leanback details view for an Article or a Program. onCreateViewHolder
 * inflates the detail layout; onBindViewHolder finds the four TextViews through a ResourceCache
 * and sets title, subtitle visibility and a plain-text body. The HTML body is parsed with Jsoup
 * and turned into paragraphs separated by blank lines.
 */
package net.renvivex.android.bo.activity.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import net.renvivex.android.bo.activity.R;
import net.renvivex.android.bo.activity.commons.model.Article;
import net.renvivex.android.bo.activity.commons.model.Program;
import net.renvivex.android.bo.activity.utils.ResourceCache;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class DetailsDescriptionPresenter extends Presenter {
    /**
     * One cache for each presenter instance. Once an id is cached, later lookups return the view
     * found on the first call, whichever holder's view is passed in.
     */
    private ResourceCache mResourceCache = new ResourceCache();
    private Context mContext;

    public DetailsDescriptionPresenter(Context ctx) {
        mContext = ctx;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.detail_view_content, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        TextView primaryText = (TextView) mResourceCache.getViewById(viewHolder.view, R.id.primary_text);
        TextView secondaryTextFirst = (TextView) mResourceCache.getViewById(viewHolder.view, R.id.secondary_text_first);
        TextView secondaryTextSecond = (TextView) mResourceCache.getViewById(viewHolder.view, R.id.secondary_text_second);
        TextView extraText = (TextView) mResourceCache.getViewById(viewHolder.view, R.id.extra_text);
        if (item instanceof Article) {
            Article mSelectedArticle = (Article) item;
            primaryText.setText(mSelectedArticle.getTitle());
            secondaryTextFirst.setText(mSelectedArticle.getSubtitle());
            secondaryTextFirst.setVisibility(View.VISIBLE);
            secondaryTextSecond.setVisibility(View.GONE);

            // Stays empty when there is no body, so the extra text is cleared rather than left
            // from an earlier bind.
            String webViewContent = "";
            if (mSelectedArticle.getBody() != null) {
                Document doc = Jsoup.parse(mSelectedArticle.getBody());
                // Inserts the literal word newline after each p and h2 element as a marker that
                // survives doc.text(), which would otherwise collapse all line breaks. For
                // example, <p>A</p><p>B</p> reads roughly as A newline B newline, and the
                // replaceAll turns each marker and the whitespace after it into a blank line
                // between A and B.
                doc.select("p").after("newline");
                doc.select("h2").after("newline");
                webViewContent = doc.text();
                webViewContent = webViewContent.replaceAll("newline[\\s]*", "\r\n\r\n");
            }

            extraText.setText(webViewContent);
        }
        else if (item instanceof Program) {
            // Programs have no subtitle, so both secondary lines are hidden, and only the title
            // and the converted body are shown.
            Program mSelectedProgram = (Program) item;
            primaryText.setText(mSelectedProgram.getTitle());
            secondaryTextFirst.setVisibility(View.GONE);
            secondaryTextSecond.setVisibility(View.GONE);

            String webViewContent = "";
            if (mSelectedProgram.getBody() != null) {
                Document doc = Jsoup.parse(mSelectedProgram.getBody());
                doc.select("p").after("newline");
                doc.select("h2").after("newline");
                webViewContent = doc.text();
                webViewContent = webViewContent.replaceAll("newline[\\s]*", "\r\n\r\n");
            }

            extraText.setText(webViewContent);
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // no op
    }
}
