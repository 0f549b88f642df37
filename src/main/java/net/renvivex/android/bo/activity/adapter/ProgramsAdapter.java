/*
 * Lists programs fetched as JSON over HTTP in a RecyclerView, with a separate head layout for the
 * first row. The constructor starts one load, and refresh clears the list and loads again. Each
 * response is parsed with Gson on the OkHttp worker thread into a Program array, which replaces
 * the shared list on the UI thread before a redraw and the hiding of the activity's
 * progress_programs bar. When the first program has images, binding it hands that program and the
 * whole list to the hosting ProgramsActivity instead of filling the holder. Tapping a row's image
 * opens MainActivity for that program's endpoint.
 */
package net.renvivex.android.bo.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import net.renvivex.android.bo.activity.MainActivity;
import net.renvivex.android.bo.activity.ProgramsActivity;
import net.renvivex.android.bo.activity.R;
import net.renvivex.android.bo.activity.commons.model.Program;
import net.renvivex.android.bo.activity.commons.utils.DeviceUtils;
import net.renvivex.android.bo.activity.commons.utils.HttpUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ProgramsAdapter extends RecyclerView.Adapter<ProgramsAdapter.ProgramsViewHolder> {

    private static final String APP_LANG_AR = "ar";
    private static final String APP_LANG_EN = "en";
    /**
     * Tag attached to every request this adapter sends.
     */
    private static final String TAG_PROGRAMS = "tag_programs";
    private static final String FORWARD_SLASH = "/";

    /**
     * View type ids returned by getItemViewType, distinct from the default type 0 that the
     * superclass returns.
     */
    private static final int FIRST_ROW = 11;
    private static final int EVEN_ROW = 22;

    private Gson gson = new Gson();
    private LayoutInflater inflater = null;

    private Context mContext;
    private Resources mResources;
    /**
     * Shared with the caller and replaced in place by each load; when null, loads store nothing
     * and refresh does nothing.
     */
    private List<Program> mPrograms;
    private String mUrl;
    private String mSectionColor;
    private String mAppLang;

    public ProgramsAdapter(Context context, List<Program> programs, String url, String sectionColor) {
        mContext = context;
        mResources = mContext.getResources();
        mPrograms = programs;
        mUrl = url;
        mSectionColor = sectionColor;
        inflater = LayoutInflater.from(mContext);
        mAppLang = mResources.getString(R.string.app_lang);

        loadData();
    }

    /**
     * The redraw and spinner stop are posted at once, before the reload returns; the later
     * response replaces the list and redraws again.
     */
    public void refresh(final SwipeRefreshLayout swipeRefreshLayout) {
        if (mPrograms != null) {
            mPrograms.clear();
            loadData();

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

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ProgramsViewHolder extends RecyclerView.ViewHolder {

        public ImageView programImage;
        public TextView programTitle;

        public ProgramsViewHolder(View v) {
            super(v);

            programImage = (ImageView) v.findViewById(R.id.program_image);
            programTitle = (TextView) v.findViewById(R.id.program_title);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is FIRST_ROW, other even positions are EVEN_ROW, and odd positions or null
        // entries get the default 0. Positions 0, 1, 2 and 3 give 11, 0, 22 and 0.
        final Program program = mPrograms.get(position);

        if (program != null) {
            if (position == 0) {
                return FIRST_ROW;
            }
            if (position % 2 == 0) {
                return EVEN_ROW;
            }
        }
        return super.getItemViewType(position);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ProgramsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View v;
        // Only FIRST_ROW gets the head layout. EVEN_ROW and default rows both use program_item,
        // but their different types keep them in separate recycle pools.
        if (viewType == FIRST_ROW) {
            v = inflater.inflate(R.layout.program_head_item, parent, false);
        } else {
            v = inflater.inflate(R.layout.program_item, parent, false);
        }

        ProgramsViewHolder vh = new ProgramsViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ProgramsViewHolder holder, final int position) {
        // Urdu uses its single font and other languages bold Kufi; the typeface is applied only to
        // titles in non-English builds.
        String font;
        if (mAppLang.equalsIgnoreCase(mResources.getString(R.string.lang_ur))) {
            font = mResources.getString(R.string.font_noto_urdu);
        } else {
            font = mResources.getString(R.string.font_noto_kufi_bold);
        }
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), font);

        final Program program = mPrograms.get(position);

        // Built before the null check and shared by the image and the title. The URL is api_host,
        // api_version and the endpoint joined with no separator, so "h/", "v1/" and "list" give
        // "h/v1/list".
        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String programUrl = mResources.getString(R.string.api_host) + mResources.getString(R.string.api_version) + program.getEndpoint();
                Bundle bundle = new Bundle();
                final Intent intent = new Intent(mContext, MainActivity.class);
                bundle.putString("section_name", program.getTitle());
                bundle.putString("section_url", programUrl);
                bundle.putString(MainActivity.ARG_SECTION_COLOR, mSectionColor);
                bundle.putString(MainActivity.ARG_SECTION_CODE, program.getScreenName());
                bundle.putBoolean(MainActivity.ARG_IS_PROGRAMS, true);

                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        };

        if (program != null) {
            if (program.getImages() != null) {
                // The head row is drawn by ProgramsActivity.setMainProgram from this program and
                // the full list; the holder's own views stay as inflated, and the cast needs the
                // context to be that activity.
                if (position == 0) {
                    ((ProgramsActivity) mContext).setMainProgram(program, mPrograms);
                } else {
                    if (program.getImages().getIphoneBanner() != null && !program.getImages().getIphoneBanner().isEmpty()) {
                        // The banner is passed through DeviceUtils.getHTTPUrl and loaded only when
                        // that gives a non-empty URL. The title is hidden whenever a banner
                        // exists, even if no URL came back.
                        String imageUrl = DeviceUtils.getHTTPUrl(program.getImages().getIphoneBanner());
                        if (imageUrl != null && !imageUrl.isEmpty()) {
                            Picasso.get()
                                    .load(imageUrl)
                                    .placeholder(R.drawable.placeholder_program)
                                    .into(holder.programImage);
                        }

                        holder.programTitle.setVisibility(View.GONE);
                    } else {
                        // Without a banner, the placeholder is shown and the title is made visible
                        // and clickable.
                        Picasso.get()
                                .load(R.drawable.placeholder_program)
                                .into(holder.programImage);

                        holder.programTitle.setVisibility(View.VISIBLE);
                        // An empty title keeps whatever text the recycled view already had.
                        if (program.getTitle() != null && !program.getTitle().isEmpty()) {
                            if (!mAppLang.equalsIgnoreCase(APP_LANG_EN)) {
                                holder.programTitle.setTypeface(typeface);
                            }
                            holder.programTitle.setText(program.getTitle());
                        }
                        holder.programTitle.setOnClickListener(onClickListener);
                    }
                }
            } else {
                // With no images at all, only the placeholder is loaded; title visibility and text
                // are left as they were.
                Picasso.get()
                        .load(R.drawable.placeholder_program)
                        .into(holder.programImage);
            }

            // The image opens the program for every non-null entry, including the head row.
            holder.programImage.setOnClickListener(onClickListener);
        }
    }

    // Return the size of your data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        if (mPrograms != null) {
            return mPrograms.size();
        } else {
            return 0;
        }
    }

    private void loadData() {
        final Request request = new Request.Builder()
                .tag(TAG_PROGRAMS)
                .header("apik", mResources.getString(R.string.apik))
                .url(mUrl)
                .build();

        final OkHttpClient client = HttpUtils.getOkHttpClientInstance(HttpUtils.getCacheDirectory(mContext), mContext);

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are only logged; progress_programs stays visible.
                Log.e(this.getClass().getName(), "", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response is closed before throwing so its connection is released; no update
                // or progress hide is posted on this path.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                }

                //convert JSON response to object
                Program[] parsed = null;
                try {
                    // Parsed on the worker thread. Malformed JSON leaves the result null, so the
                    // list stays as it was, but the redraw and spinner hide still run.
                    parsed = gson.fromJson(response.body().string(), Program[].class);
                } catch (JsonSyntaxException e) {
                    Log.e(this.getClass().getName(), "", e);
                }
                final Program[] result = parsed;

                ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                    public void run() {
                        //append the result to member data
                        appendResult(result);
                        // Runs after the replacement, so the redraw sees the new programs.
                        notifyDataSetChanged();

                        ProgressBar progress = (ProgressBar) ((AppCompatActivity) mContext).findViewById(R.id.progress_programs);
                        if (progress != null) {
                            progress.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Replace the programs with the query result
     *
     * @param results
     */
    private void appendResult(Program[] results) {
        // Replaces rather than appends: an empty array clears the list, and a null result leaves
        // it unchanged.
        if (mPrograms != null && results != null) {
            mPrograms.clear();
            mPrograms.addAll(Arrays.asList(results));
        }
    }
}
