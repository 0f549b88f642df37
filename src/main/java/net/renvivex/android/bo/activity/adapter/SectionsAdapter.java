/*
 * Feeds a RecyclerView with a list of app sections, kept as one flat mutable list in which each
 * item's sectionType (HEADER or CHILD) picks its row layout. The constructor starts an
 * asynchronous OkHttp request for the section JSON. Its callback parses the array and, on the UI
 * thread, replaces the list and redraws; for Arabic the fetched sections are framed with
 * breaking-news, settings and feedback entries. Binding a row attaches a click listener that opens
 * an activity chosen by the section's content type. Header rows also get a toggle that either
 * moves their children out of the flat list into the header's own sublist or splices them back in.
 * The context must be an Activity, because the load callback casts it to post work to the UI
 * thread.
 */
package net.renvivex.android.bo.activity.adapter;

import android.app.Activity;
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.renvivex.android.bo.activity.BreakingNewsActivity;
import net.renvivex.android.bo.activity.FeedbackActivity;
import net.renvivex.android.bo.activity.InfoGraphicsActivity;
import net.renvivex.android.bo.activity.MainActivity;
import net.renvivex.android.bo.activity.ProgramsActivity;
import net.renvivex.android.bo.activity.R;
import net.renvivex.android.bo.activity.SettingsActivity;
import net.renvivex.android.bo.activity.WebViewActivity;
import net.renvivex.android.bo.activity.commons.model.Section;
import net.renvivex.android.bo.activity.commons.utils.HttpUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class SectionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used both as a RecyclerView view type and as a Section.sectionType value; getItemViewType
     * turns a type of 0 into HEADER, so sections that arrive with no type are shown as headers.
     */
    public static final int HEADER = 1;
    /**
     * Marks a row that sits under a header; expanding a header stamps this type onto each child it
     * reinserts, and collapsing gathers consecutive items of this type.
     */
    private static final int CHILD = 2;

    /**
     * Tag attached to the section request built in loadData.
     */
    private static final String TAG_SECTIONS = "tag_sections";

    private static final String APP_LANG_AR = "ar";
    private static final String APP_LANG_EN = "en";

    private static final String FORWARD_SLASH = "/";

    private static final String CONTENT_TYPE_WEBVIEW = "webview";
    private static final String CONTENT_TYPE_SETTINGS = "settings";
    private static final String CONTENT_TYPE_PROGRAMS = "programs";
    private static final String CONTENT_TYPE_FEEDBACK = "feedback";
    private static final String CONTENT_TYPE_BRK_NEWS = "breaking";
    private static final String CONTENT_TYPE_INFOGRAPHIC = "infographic";

    private static final String SECTION_CODE_BREAKING = "/ar/breaking-news";
    /**
     * Evaluates to "/ar/feedback"; like the breaking-news code, it is fixed to the Arabic path
     * whatever mAppLang is.
     */
    private static final String SECTION_CODE_FEEDBACK = FORWARD_SLASH + APP_LANG_AR + FORWARD_SLASH + CONTENT_TYPE_FEEDBACK;

    private Gson gson = new Gson();

    private Context mContext;
    private Resources mResources;

    private String mAppLang;
    /**
     * Position and type of the section currently on screen; onBindViewHolder shows the selector
     * only on the row at this position, and only when this type is HEADER.
     */
    private int mSectionPosition;
    private int mSectionType;
    private String mUrl;
    /**
     * The caller's own list, stored by reference; appendItemsToList clears and refills it and the
     * header toggles splice it in place, so positions shift as headers expand and collapse.
     */
    private List<Section> mSections;

    public SectionsAdapter(Context context, List<Section> sections, String url, int sectionPosition, int sectionType) {
        super();

        mContext = context;
        mResources = mContext.getResources();

        mSections = sections;
        mUrl = url;

        mAppLang = mResources.getString(R.string.app_lang);
        mSectionPosition = sectionPosition;
        mSectionType = sectionType;

        // Starts the network load; until it returns, the rows come from whatever list the caller
        // passed in.
        loadData();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        Context context = parent.getContext();
        // Density converts dp to pixels: at a density of 2.0 the child row gets 50 px of right
        // padding and 20 px at top and bottom.
        final float scale = context.getResources().getDisplayMetrics().density;

        final int padding_right = (int) (25 * scale);
        int padding_vertical = (int) (10 * scale);

        switch (viewType) {
            case HEADER:
                // Header rows use the inflated section_item layout so ListHeaderViewHolder can
                // find the selector, title and toggle views in it.
                View view = LayoutInflater.from(context).inflate(R.layout.section_item, parent, false);
                holder = new ListHeaderViewHolder(view);
                break;
            case CHILD:
                // Child rows are a bare TextView built in code; onBindViewHolder casts
                // holder.itemView back to TextView for this type.
                TextView itemView = new TextView(context);
                itemView.setPadding(0, padding_vertical, padding_right, padding_vertical);
                // ARGB value with alpha 0x88, giving partly transparent black text.
                itemView.setTextColor(0x88000000);
                itemView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                // An empty anonymous subclass is enough because a child row has no inner views to
                // hold.
                holder = new RecyclerView.ViewHolder(itemView) {};
                break;
        }

        // Stays null for any view type other than HEADER or CHILD.
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // position indexes the current flat list, which includes the children of any expanded
        // header.
        final Section section = mSections.get(position);

        // mark the currently selected header section
        if (holder instanceof ListHeaderViewHolder) {
            ListHeaderViewHolder selectorHolder = (ListHeaderViewHolder) holder;
            // Reset to GONE first because holders are recycled: a holder that marked the selected
            // header before must not keep the marker when it is bound to another row.
            selectorHolder.sectionSelector.setVisibility(View.GONE);
            if (mSectionType == HEADER && position == mSectionPosition) {
                selectorHolder.sectionSelector.setVisibility(View.VISIBLE);
            }
        }

        String fontPath;
        // Urdu gets the Urdu Noto font and every other language gets the Kufi bold one; the
        // typeface is only applied below when the language is not English.
        if (mAppLang.equalsIgnoreCase(mResources.getString(R.string.lang_ur))) {
            fontPath = mResources.getString(R.string.font_noto_urdu);
        } else {
            fontPath = mResources.getString(R.string.font_noto_kufi_bold);
        }

        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), fontPath);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                Bundle bundle = new Bundle();

                // Built at click time by plain concatenation with no separator added, so any
                // slashes have to come from the resource strings or the endpoint.
                String url = mResources.getString(R.string.api_host) + mResources.getString(R.string.api_version) + section.getEndpoint();
                String contentType = section.getContentType();
                // Each case closes the drawer through closeNavDrawer before starting its activity;
                // content types matching no case fall to the default, which opens MainActivity on
                // this section.
                switch (contentType) {
                    case CONTENT_TYPE_BRK_NEWS:
                        intent = new Intent(mContext, BreakingNewsActivity.class);

                        // Breaking news and feedback send fixed section codes as both the code and
                        // the screen name, instead of values read from the section.
                        bundle.putString(MainActivity.ARG_SECTION_CODE, SECTION_CODE_BREAKING);
                        bundle.putString(MainActivity.ARG_GA_SCREEN_NAME, SECTION_CODE_BREAKING);

                        intent.putExtras(bundle);

                        closeNavDrawer(mContext);
                        mContext.startActivity(intent);
                        break;
                    case CONTENT_TYPE_FEEDBACK:
                        intent = new Intent(mContext, FeedbackActivity.class);

                        bundle.putString(MainActivity.ARG_SECTION_CODE, SECTION_CODE_FEEDBACK);
                        bundle.putString(MainActivity.ARG_GA_SCREEN_NAME, SECTION_CODE_FEEDBACK);

                        intent.putExtras(bundle);

                        closeNavDrawer(mContext);
                        mContext.startActivity(intent);
                        break;
                    case CONTENT_TYPE_WEBVIEW:
                        intent = new Intent(mContext, WebViewActivity.class);

                        // position was captured when the row was bound, so after a header above it
                        // expands or collapses it can differ from the row's current index.
                        bundle.putInt("section_position", position);
                        bundle.putInt("section_type", section.getSectionType());
                        bundle.putString("section_name", section.getTitle());
                        bundle.putString(MainActivity.ARG_GA_SECTION, section.getGaSection());
                        bundle.putString(MainActivity.ARG_GA_SUBSECTION, section.getGaSubSection());
                        bundle.putString(MainActivity.ARG_GA_SCREEN_NAME, section.getScreenName());
                        bundle.putStringArrayList(MainActivity.ARG_WIDGETS, section.getWidgets());

                        intent.putExtras(bundle);

                        closeNavDrawer(mContext);
                        mContext.startActivity(intent);
                        break;
                    // Settings needs no extras, so the bundle is never attached to this intent.
                    case CONTENT_TYPE_SETTINGS:
                        intent = new Intent(mContext, SettingsActivity.class);

                        closeNavDrawer(mContext);
                        mContext.startActivity(intent);
                        break;
                    case CONTENT_TYPE_PROGRAMS:
                        intent = new Intent(mContext, ProgramsActivity.class);

                        bundle.putInt("section_position", position);
                        bundle.putInt("section_type", section.getSectionType());
                        bundle.putString("section_name", section.getTitle());
                        bundle.putString("section_url", url);
                        bundle.putString(MainActivity.ARG_SECTION_COLOR, section.getColor());
                        bundle.putString(MainActivity.ARG_SECTION_CATEGORY, section.getCategory());
                        bundle.putString(MainActivity.ARG_SECTION_CODE, section.getScreenName());
                        bundle.putString(MainActivity.ARG_GA_SECTION, section.getGaSection());
                        bundle.putString(MainActivity.ARG_GA_SUBSECTION, section.getGaSubSection());
                        bundle.putString(MainActivity.ARG_GA_SCREEN_NAME, section.getScreenName());
                        bundle.putBoolean(MainActivity.ARG_IS_PROGRAMS, true);

                        intent.putExtras(bundle);

                        closeNavDrawer(mContext);
                        mContext.startActivity(intent);
                        break;
                    case CONTENT_TYPE_INFOGRAPHIC:
                        intent = new Intent(mContext, InfoGraphicsActivity.class);

                        bundle.putString("section_name", section.getTitle());
                        bundle.putString("section_url", url);
                        bundle.putString(MainActivity.ARG_SECTION_COLOR, section.getColor());
                        bundle.putString(MainActivity.ARG_GA_SECTION, section.getGaSection());
                        bundle.putString(MainActivity.ARG_GA_SUBSECTION, section.getGaSubSection());
                        bundle.putString(MainActivity.ARG_GA_SCREEN_NAME, section.getScreenName());

                        intent.putExtras(bundle);

                        closeNavDrawer(mContext);
                        mContext.startActivity(intent);
                        break;
                    default:
                        // Covers ordinary sections and any unrecognised content type; it is the
                        // only branch that passes isGrouped.
                        intent = new Intent(mContext, MainActivity.class);

                        bundle.putInt("section_position", position);
                        bundle.putInt("section_type", section.getSectionType());
                        bundle.putString("section_name", section.getTitle());
                        bundle.putString("section_url", url);
                        bundle.putString(MainActivity.ARG_SECTION_COLOR, section.getColor());
                        bundle.putString(MainActivity.ARG_SECTION_CATEGORY, section.getCategory());
                        bundle.putString(MainActivity.ARG_SECTION_CODE, section.getScreenName());
                        bundle.putBoolean(MainActivity.ARG_SECTION_IS_GROUPED, section.isGrouped());
                        bundle.putString(MainActivity.ARG_GA_SECTION, section.getGaSection());
                        bundle.putString(MainActivity.ARG_GA_SUBSECTION, section.getGaSubSection());
                        bundle.putString(MainActivity.ARG_GA_SCREEN_NAME, section.getScreenName());

                        intent.putExtras(bundle);

                        closeNavDrawer(mContext);
                        mContext.startActivity(intent);
                        break;
                }
            }
        };

        // A null entry skips the rest of the binding, so a recycled row keeps whatever title and
        // listeners it had before.
        if (section != null) {
            // Switches on the section's own type, which getItemViewType has already normalised
            // from 0 to HEADER, so the holder casts below match the holder created for that type.
            switch (section.getSectionType()) {
                case HEADER:
                    final ListHeaderViewHolder headerHolder = (ListHeaderViewHolder) holder;

                    // Kept so the toggle can find this header's current index with indexOf, since
                    // the bound position goes stale once rows are inserted or removed above it.
                    headerHolder.refferalItem = section;
                    headerHolder.sectionTitle.setText(section.getTitle());
                    if (!mAppLang.equalsIgnoreCase(APP_LANG_EN)) {
                        headerHolder.sectionTitle.setTypeface(typeface);
                    }
                    headerHolder.sectionTitle.setOnClickListener(listener);

                    // Three toggle states: a non-empty sublist means the children are folded into
                    // the header (down arrow); a null or empty sublist with toggled unset hides
                    // the toggle; toggled with no children in the sublist means they sit in the
                    // flat list (up arrow).
                    if (section.getSections() != null && section.getSections().size() > 0) {
                        headerHolder.toggleButton.setVisibility(View.VISIBLE);
                        headerHolder.toggleButtonSeparator.setVisibility(View.VISIBLE);
                        headerHolder.toggleButton.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                    } else if (!section.isToggled()) {
                        headerHolder.toggleButton.setVisibility(View.GONE);
                        headerHolder.toggleButtonSeparator.setVisibility(View.GONE);
                    } else if (section.isToggled()) {
                        headerHolder.toggleButton.setVisibility(View.VISIBLE);
                        headerHolder.toggleButtonSeparator.setVisibility(View.VISIBLE);
                        headerHolder.toggleButton.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                    }

                    View.OnClickListener toggleListener = new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // A null sublist means any children are in the flat list, so this
                            // click collapses them.
                            if (section.getSections() == null) {
                                headerHolder.toggleButton.setVisibility(View.VISIBLE);
                                headerHolder.toggleButtonSeparator.setVisibility(View.VISIBLE);
                                headerHolder.toggleButton.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);

                                // The fresh sublist receives the removed children; its being
                                // non-null routes the next click and the next bind to the
                                // collapsed state.
                                section.setSections(new ArrayList<Section>());

                                int nextHeaderPosition;
                                int currentItemPosition = mSections.indexOf(headerHolder.refferalItem);
                                int sectionsCount = 0;

                                // Removes consecutive CHILD items right after the header until the
                                // list ends or a non-child appears. For example, with the header
                                // at index 3, children at 4 and 5 and a header at 6, index 4 is
                                // removed twice and sectionsCount ends at 2.
                                while (mSections.size() > (currentItemPosition + 1) &&
                                        mSections.get(currentItemPosition + 1).getSectionType() == CHILD) {

                                    Section child = mSections.remove(currentItemPosition + 1);

                                    section.getSections().add(child);
                                    sectionsCount++;
                                }

                                nextHeaderPosition = currentItemPosition + 1;
                                // Reports the removed range starting at the first slot after the
                                // header; in the example above the call is (4, 2).
                                notifyItemRangeRemoved(nextHeaderPosition, sectionsCount);

                                // With nothing collected the header has no children, so the toggle
                                // is hidden; either way, the up arrow set above is overwritten.
                                if (section.getSections().size() == 0) {
                                    headerHolder.toggleButton.setVisibility(View.GONE);
                                    headerHolder.toggleButtonSeparator.setVisibility(View.GONE);
                                } else {
                                    headerHolder.toggleButton.setVisibility(View.VISIBLE);
                                    headerHolder.toggleButtonSeparator.setVisibility(View.VISIBLE);
                                    headerHolder.toggleButton.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                                }

                            } else if (section.getSections() != null && section.getSections().size() > 0) {
                                // Marks that the children now live in the flat list, so a later
                                // bind shows the up arrow even though the sublist will be null.
                                section.setToggled(true);

                                headerHolder.toggleButton.setVisibility(View.VISIBLE);
                                headerHolder.toggleButtonSeparator.setVisibility(View.VISIBLE);
                                headerHolder.toggleButton.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);

                                int nextHeaderPosition;
                                int currentItemPosition = mSections.indexOf(headerHolder.refferalItem);
                                // Doubles as the next insertion index. For a header at index 3
                                // with two stored children, children go in at 4 and 5 and the
                                // index ends at 6; the call below then gets start 4 and count 6 -
                                // 3 - 1 = 2.
                                int sectionsCount = currentItemPosition + 1;

                                for (Section child : section.getSections()) {
                                    mSections.add(sectionsCount, child);
                                    // Each reinserted child is stamped CHILD so a later collapse
                                    // recognises it and getItemViewType builds a child row for it.
                                    mSections.get(sectionsCount).setSectionType(CHILD);
                                    sectionsCount++;
                                }

                                nextHeaderPosition = currentItemPosition + 1;
                                notifyItemRangeInserted(nextHeaderPosition, sectionsCount - currentItemPosition - 1);

                                headerHolder.toggleButton.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                                // Clearing the sublist sends the next click back to the collapse
                                // branch, which gathers the same children again.
                                section.setSections(null);
                            }
                        }

                    };

                    headerHolder.toggleButton.setOnClickListener(toggleListener);
                    break;
                case CHILD:
                    // CHILD rows were built by onCreateViewHolder as a bare TextView, so this cast
                    // holds.
                    TextView itemView = (TextView) holder.itemView;

                    itemView.setText(section.getTitle());
                    if (!mAppLang.equalsIgnoreCase(APP_LANG_EN)) {
                        itemView.setTypeface(typeface);
                    }

                    itemView.setOnClickListener(listener);
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Side effect: a section of type 0 is rewritten to HEADER, so the type onBindViewHolder
        // switches on matches the view type returned here.
        if (mSections.get(position).getSectionType() == 0) {
            mSections.get(position).setSectionType(HEADER);
            return HEADER;
        }

        return mSections.get(position).getSectionType();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (mSections != null) ? mSections.size() : 0;
    }

    private void loadData() {
        // With no URL nothing is fetched, and the adapter shows only the list it was given.
        if (mUrl != null) {
            // Each request carries the apik header read from resources and the TAG_SECTIONS tag.
            Request request = new Request.Builder().tag(TAG_SECTIONS).header("apik", mResources.getString(R.string.apik)).url(mUrl).build();

            // The callback runs on an OkHttp worker thread; results reach the list only through
            // the runOnUiThread block below.
            HttpUtils.getOkHttpClientInstance(HttpUtils.getCacheDirectory(mContext), mContext).newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Failures are only logged, and the list stays as it was.
                    Log.e(this.getClass().getName(), "", e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A status outside 2xx closes the response and throws instead of updating the
                    // list.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("Unexpected code " + response);
                    }

                    Section[] parsed = null;
                    try {
                        // On malformed JSON parsed stays null; appendItemsToList then leaves the
                        // list untouched, but notifyDataSetChanged still runs.
                        parsed = gson.fromJson(response.body().string(), Section[].class);
                    } catch (JsonSyntaxException je) {
                        Log.e(this.getClass().getName(), "", je);
                    }

                    final Section[] sections = parsed;
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            appendItemsToList(sections);
                            notifyDataSetChanged();
                        }
                    });
                }
            });
        }
    }

    protected void appendItemsToList(Section[] sections) {
        if (mSections != null && sections != null) {
            // Replaces rather than merges: the previous items, including any expanded children,
            // are dropped.
            mSections.clear();

            // Reads app_lang from resources again rather than using mAppLang. For Arabic, a
            // breaking-news entry goes first and settings and feedback entries go last, each
            // holding only a title and a content type.
            if (mResources.getString(R.string.app_lang).equalsIgnoreCase(APP_LANG_AR)) {
                Section section = new Section();
                section.setTitle(mResources.getString(R.string.pref_title_breaking_news));
                section.setContentType(CONTENT_TYPE_BRK_NEWS);
                mSections.add(section);

                mSections.addAll(Arrays.asList(sections));

                section = new Section();
                section.setTitle(mResources.getString(R.string.options_settings));
                section.setContentType(CONTENT_TYPE_SETTINGS);
                mSections.add(section);

                section = new Section();
                section.setTitle(mResources.getString(R.string.feedback));
                section.setContentType(CONTENT_TYPE_FEEDBACK);
                mSections.add(section);
            } else {
                mSections.addAll(Arrays.asList(sections));
            }

            // Only a MainActivity host is told, through setHomeSectionUrl, that sections have
            // arrived; other hosts get no call.
            if (mContext instanceof MainActivity) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) mContext).setHomeSectionUrl();
                    }
                });
            }
        }
    }

    private void closeNavDrawer(Context context) {
        // Only MainActivity and ProgramsActivity have a drawer to close; any other context is left
        // as it is before the new activity starts.
        if (context instanceof MainActivity) {
            ((MainActivity) context).closeNavDrawer();
        } else if (context instanceof ProgramsActivity) {
            ((ProgramsActivity) context).closeNavDrawer();
        }
    }

    /**
     * Holds the views of one section_item header row plus the Section last bound to it.
     */
    public static class ListHeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set on every header bind and read by the toggle listener to locate the header in
         * mSections.
         */
        public Section refferalItem;

        /**
         * Shown only on the header matching the constructor's position and type.
         */
        public ImageView sectionSelector;
        public TextView sectionTitle;
        public View toggleButtonSeparator;
        public ImageView toggleButton;

        public ListHeaderViewHolder(View itemView) {
            super(itemView);

            sectionSelector = (ImageView) itemView.findViewById(R.id.section_selector);
            sectionTitle = (TextView) itemView.findViewById(R.id.section_title);
            toggleButtonSeparator = itemView.findViewById(R.id.toggle_button_separator);
            toggleButton = (ImageView) itemView.findViewById(R.id.toggle_button);
        }
    }

}
