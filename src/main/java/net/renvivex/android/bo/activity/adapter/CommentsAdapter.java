/*
 * Shows a paged list of comments fetched as JSON over HTTP in a RecyclerView. The constructor
 * starts the first load, loadMore asks for further pages by number, and refresh clears the list
 * and loads again. Each load is queued on OkHttp and parsed with Gson into a Comments object on
 * the worker thread. The parsed comments are then appended to the shared list and redrawn on the
 * UI thread. mLoadGeneration ties each response to the load that started it, so replies from
 * before a refresh are not appended, and isEmpty stops paging once a load leaves the list empty.
 */
package net.renvivex.android.bo.activity.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.List;

import net.renvivex.android.bo.activity.R;
import net.renvivex.android.bo.activity.commons.model.Comment;
import net.renvivex.android.bo.activity.commons.model.Comments;
import net.renvivex.android.bo.activity.commons.utils.HttpUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentsViewHolder> {

    private static final String SIGN_AND = "&";
    private static final String SIGN_EQUAL = "=";
    private static final String PARAM_PAGE = "p";
    /**
     * Tag attached to every request this adapter sends.
     */
    private static final String TAG_COMMENTSS = "tag_comments";
    /**
     * One Gson instance is reused for every response this adapter parses.
     */
    private Gson gson = new Gson();

    private Context mContext;
    private Resources mResources;
    /**
     * Shared with the caller and appended to in place. When it is null, refresh and loadMore do
     * nothing, and the first successful load replaces it with the parsed list.
     */
    private List<Comment> mComments;
    private String mUrl;
    private String mAppLang;

    /**
     * Set when a load finishes and the list is still empty; nothing in this class clears it, so
     * loadMore then returns false for the adapter's lifetime.
     */
    private boolean isEmpty;

    /**
     * Bumped by refresh; loadData captures its value when a request starts, and a response whose
     * captured value no longer matches is not appended.
     */
    private int mLoadGeneration;

    public CommentsAdapter(Context context, List<Comment> comments, String url) {
        mContext = context;
        mResources = mContext.getResources();
        mComments = comments;
        mUrl = url;
        mAppLang = mResources.getString(R.string.app_lang);

        loadData(null);
    }

    /**
     * The list is cleared and the redraw posted at once, so the spinner stops before new data
     * arrives; the response later appends and redraws again. The generation is bumped before
     * loadData so the new request carries the new value: an old request captured 0, refresh sets
     * 1, and the old reply sees 0 != 1 and is dropped.
     */
    public void refresh(final SwipeRefreshLayout swipeRefreshLayout) {
        if (mComments != null) {
            mLoadGeneration++;
            mComments.clear();
            loadData(null);

            ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                public void run() {
                    notifyDataSetChanged();
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        }
    }

    /**
     * Returns true when a page request was sent, and false when there is no list yet or an earlier
     * load left the list empty.
     */
    public boolean loadMore(String pageNumber) {
        if (mComments != null && !isEmpty) {
            loadData(pageNumber);
            return true;
        } else {
            return false;
        }
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class CommentsViewHolder extends RecyclerView.ViewHolder {
        public TextView userName;
        public TextView commentTitle;
        public TextView commentBody;
        public TextView commentDate;

        public CommentsViewHolder(View v) {
            super(v);

            userName = (TextView) v.findViewById(R.id.comment_user_name);
            commentTitle = (TextView) v.findViewById(R.id.comment_title);
            commentBody = (TextView) v.findViewById(R.id.comment_body);
            commentDate = (TextView) v.findViewById(R.id.comment_date);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public CommentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item, parent, false);

        CommentsViewHolder vh = new CommentsViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(CommentsViewHolder holder, int position) {
        // A null or empty field leaves its view blank.
        final Comment comment = mComments.get(position);

        if (comment != null) {
            String fontBold;
            String font;

            // Urdu uses one font for both weights; other languages get the regular and bold Kufi
            // fonts. The typefaces are created from assets on every bind.
            if (mAppLang.equalsIgnoreCase(mResources.getString(R.string.lang_ur))) {
                fontBold = mResources.getString(R.string.font_noto_urdu);
                font = mResources.getString(R.string.font_noto_urdu);
            } else {
                fontBold = mResources.getString(R.string.font_noto_kufi_bold);
                font = mResources.getString(R.string.font_noto_kufi);
            }

            Typeface typefaceBold = Typeface.createFromAsset(mContext.getAssets(), font);
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), fontBold);

            if (comment.getName() != null && !comment.getName().isEmpty()) {
                holder.userName.setText(comment.getName());
                // English keeps the layout's own typeface; every other language gets the asset
                // font.
                if (!mAppLang.equalsIgnoreCase(mResources.getString(R.string.lang_en))) {
                    holder.userName.setTypeface(typeface);
                }
            } else {
                holder.userName.setText("");
            }

            if (comment.getTitle() != null && !comment.getTitle().isEmpty()) {
                holder.commentTitle.setText(comment.getTitle());
                if (!mAppLang.equalsIgnoreCase(mResources.getString(R.string.lang_en))) {
                    holder.commentTitle.setTypeface(typeface);
                }
            } else {
                holder.commentTitle.setText("");
            }

            if (comment.getCreateDate() != null && !comment.getCreateDate().isEmpty()) {
                holder.commentDate.setText(comment.getCreateDate());
                if (!mAppLang.equalsIgnoreCase(mResources.getString(R.string.lang_en))) {
                    holder.commentDate.setTypeface(typeface);
                }
            } else {
                holder.commentDate.setText("");
            }

            if (comment.getText() != null && !comment.getText().isEmpty()) {
                holder.commentBody.setText(comment.getText());
                if (!mAppLang.equalsIgnoreCase(mResources.getString(R.string.lang_en))) {
                    holder.commentBody.setTypeface(typefaceBold);
                }
            } else {
                holder.commentBody.setText("");
            }
        }
    }

    // Return the size of your data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        if (mComments != null) {
            return mComments.size();
        } else {
            return 0;
        }
    }

    /**
     * The callback runs on an OkHttp worker thread. The list change and notifyDataSetChanged are
     * posted to the UI thread.
     */
    private void loadData(final String pageNumber) {
        // Captured before the request is sent, so it records the generation in effect when this
        // load began.
        final int generation = mLoadGeneration;
        String url;
        if (pageNumber != null) {
            // The page is joined with '&', so pageNumber "3" gives mUrl + "&p=3"; a null page
            // fetches mUrl unchanged.
            url = mUrl + SIGN_AND + PARAM_PAGE + SIGN_EQUAL + pageNumber;
        } else {
            url = mUrl;
        }

        // The request carries the tag_comments tag and an apik header read from string resources.
        final Request request = new Request.Builder()
                .tag(TAG_COMMENTSS)
                .header("apik", mResources.getString(R.string.apik))
                .url(url)
                .build();

        final OkHttpClient client = HttpUtils.getOkHttpClientInstance(HttpUtils.getCacheDirectory(mContext), mContext);

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged; the list and views are left as they are.
                Log.e(this.getClass().getName(), "", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response is closed before throwing so its connection is released; no UI
                // update is posted on this path.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                }

                //convert JSON response to object
                Comments parsed = null;
                try {
                    // This runs on the OkHttp worker thread, so reading and parsing stay off the
                    // UI thread. Malformed JSON leaves parsed null, which appendResult ignores.
                    parsed = gson.fromJson(response.body().string(), Comments.class);
                } catch (JsonSyntaxException e) {
                    Log.e(this.getClass().getName(), "", e);
                }

                final Comments result = parsed;
                ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                    public void run() {
                        //append the result to member data
                        if (generation == mLoadGeneration) {
                            // Only the append is gated on the generation; notifyDataSetChanged
                            // below runs either way.
                            appendResult(result);
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void appendResult(Comments comments) {
        // Appends rather than replaces, so each page adds to the rows already shown. The empty
        // check runs after the add, so it only fires when the list holds no rows at all. For
        // example, with 20 rows shown, a page of 0 leaves the size at 20 and isEmpty stays false.
        if (mComments != null && comments != null) {
            mComments.addAll(comments.getComments());

            if (mComments.size() == 0) {
                isEmpty = true;
            }
        } else if (comments != null) {
            // With no list yet, the parsed list itself becomes the adapter's data.
            mComments = comments.getComments();
        }
    }
}
