/*
 * Shows one infographic: its image, downloaded from the web, and its title in a font chosen by app
 * language. onCreate reads the language string and the serialized Article from the arguments.
 * onCreateView loads the image with Picasso and fills the title, choosing the font from the
 * language.
 */
package net.renvivex.android.bo.activity.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import net.renvivex.android.bo.activity.R;
import net.renvivex.android.bo.activity.commons.model.Article;
import net.renvivex.android.bo.activity.commons.utils.DeviceUtils;

/**
 * A fragment representing a single Infographic detail screen.
 */
public class InfoGraphicDetailFragment extends Fragment {
    /**
     * The fragment argument holding the infographic article this fragment
     * presents.
     */
    public static final String ARG_ITEM_INFOGRAPHIC = "item_infograhic";
    /**
     * The infographic article this fragment is presenting.
     */
    private Article mItem;
    /**
     * Compared case-insensitively with lang_ur to choose the font and with lang_en to decide
     * whether to apply it.
     */
    private String mAppLang;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public InfoGraphicDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        mAppLang = getResources().getString(R.string.app_lang);

        Bundle arguments = getArguments();
        // getArguments() is used without a null check, so this fragment must be created with an
        // arguments Bundle. A missing key only leaves mItem null.
        if (arguments.containsKey(ARG_ITEM_INFOGRAPHIC)) {
            mItem = (Article) arguments.getSerializable(ARG_ITEM_INFOGRAPHIC);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        String fontName;
        View rootView = inflater.inflate(R.layout.fragment_infographic_detail,
                container, false);
        if (mItem != null) {
            ImageView imageView = rootView.findViewById(R.id.infographic_image);

            if (mItem.getImage() != null) {
                // The image reference goes through DeviceUtils.getHTTPUrl. A null or empty result
                // skips loading, and the ImageView keeps whatever the layout gives it.
                String imageUrl = DeviceUtils
                        .getHTTPUrl(mItem.getImage());
                if (imageUrl != null && !imageUrl.isEmpty()) {
                    // Picasso downloads off the main thread and shows place_holder until the image
                    // arrives.
                    Picasso.get()
                            .load(imageUrl)
                            .placeholder(R.drawable.place_holder)
                            .into(imageView);
                }
            }
        }

        // Urdu gets the Noto Urdu font, and every other language gets Noto Kufi bold.
        if (mAppLang.equalsIgnoreCase(getResources().getString(R.string.lang_ur))) {
            fontName = getResources().getString(R.string.font_noto_urdu);
        } else {
            fontName = getResources().getString(R.string.font_noto_kufi_bold);
        }
        // The typeface is created in every case, including English, where it is never applied.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), fontName);
        TextView titleView = rootView.findViewById(R.id.article_title);
        if (titleView != null) {
            // A null item or a null title shows an empty title rather than failing.
            titleView.setText(((mItem != null && mItem.getTitle() != null) ? mItem.getTitle() : ""));
            // English titles keep the font defined in the layout, and all other languages get the
            // chosen typeface.
            if (!mAppLang.equalsIgnoreCase(getResources().getString(R.string.lang_en))) {
                titleView.setTypeface(typeface);
            }
        }

        return rootView;
    }
}
