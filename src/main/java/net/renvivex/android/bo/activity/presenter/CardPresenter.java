/*
 * Builds image cards for Articles and Programs, fills them on bind and makes each card's
 * background color follow its selection state. onCreateViewHolder loads the two colors and the
 * fallback image from resources, then creates a focusable card whose setSelected override repaints
 * it. onBindViewHolder sets the title, the image size and a Glide image load, or shows the default
 * drawable when there is nothing to load. onUnbindViewHolder drops both images. Holders must be
 * created before any bind, since the colors and the default image are only assigned in
 * onCreateViewHolder.
 */
package net.renvivex.android.bo.activity.presenter;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ViewGroup;

import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import net.renvivex.android.bo.activity.R;
import net.renvivex.android.bo.activity.commons.model.Article;
import net.renvivex.android.bo.activity.commons.model.Program;

/*
 * A CardPresenter is used to generate Views and bind Objects to them on demand.
 * It contains an ImageCardView.
 */
public class CardPresenter extends Presenter {
    private static final String TAG = "CardPresenter";

    /**
     * Static, so every CardPresenter instance shares these two colors, and each onCreateViewHolder
     * call overwrites them with the same resource values.
     */
    private static int sSelectedBackgroundColor;
    private static int sDefaultBackgroundColor;
    /**
     * Per instance, and null until the first onCreateViewHolder, so a bind before any holder is
     * created would use a null fallback image.
     */
    private Drawable mDefaultCardImage;

    /**
     * Passed to setMainImageDimensions on every bind, giving each card the same main image size
     * whatever the source image's size.
     */
    private static final int CARD_WIDTH = 313;
    private static final int CARD_HEIGHT = 176;

    /**
     * Static, so it can be called from the anonymous card subclass, and it reads the shared colors
     * current at call time.
     */
    private static void updateCardBackgroundColor(ImageCardView view, boolean selected) {
        int color = selected ? sSelectedBackgroundColor : sDefaultBackgroundColor;

        // Color both the card and its info area
        view.setBackgroundColor(color);
        view.findViewById(R.id.info_field).setBackgroundColor(color);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG, "onCreateViewHolder");

        sDefaultBackgroundColor =
                parent.getResources().getColor(R.color.default_background);
        sSelectedBackgroundColor =
                parent.getResources().getColor(R.color.purple);
        mDefaultCardImage =
                parent.getResources().getDrawable(R.drawable.movie);

        // The anonymous subclass repaints on every selection change before handing the change to
        // ImageCardView, so focus moves swap between the default and selected colors without other
        // code.
        ImageCardView cardView = new ImageCardView(parent.getContext()) {
            @Override
            public void setSelected(boolean selected) {
                updateCardBackgroundColor(this, selected);
                super.setSelected(selected);
            }
        };

        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        // Sets the unselected color once up front, because setSelected may not be called before
        // the card is first drawn.
        updateCardBackgroundColor(cardView, false);
        return new ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        if (item instanceof Article) {
            Article mArticle = (Article) item;

            ImageCardView cardView = (ImageCardView) viewHolder.view;
            Log.d(TAG, "onBindViewHolder");
            // Items without images still get their title and text, and the card shows the
            // default image.
            cardView.setTitleText(mArticle.getTitle());
            cardView.setContentText(mArticle.getAuthor());
            cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);
            // An Article needs both images and its 4x3 entry to be non-null, and the large URL is
            // then loaded as is. If the load fails, the error option shows the default image
            // instead.
            if (mArticle.getImages() != null && mArticle.getImages().getImg4x3() != null) {
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .error(mDefaultCardImage);
                Glide.with(viewHolder.view.getContext())
                        .load(mArticle.getImages().getImg4x3().getLarge())
                        .apply(requestOptions)
                        .into(cardView.getMainImageView());
            } else {
                // Clearing first cancels any Glide request still pending on this recycled view, so
                // an older article's image cannot overwrite the default one set next.
                Glide.with(viewHolder.view.getContext()).clear(cardView.getMainImageView());
                cardView.setMainImage(mDefaultCardImage);
            }
        } else if (item instanceof Program) {
            Program program = (Program) item;
            ImageCardView cardView = (ImageCardView) viewHolder.view;
            Log.d(TAG, "onBindViewHolder");
            cardView.setTitleText(program.getTitle());
            cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);
            // Only the images object is checked here, and getPromoImage is loaded whatever its
            // value. No content text is set for programs, so a reused card keeps the text from its
            // last bind.
            if (program.getImages() != null) {
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .error(mDefaultCardImage);
                Glide.with(viewHolder.view.getContext())
                        .load(program.getImages().getPromoImage())
                        .apply(requestOptions)
                        .into(cardView.getMainImageView());
            } else {
                Glide.with(viewHolder.view.getContext()).clear(cardView.getMainImageView());
                cardView.setMainImage(mDefaultCardImage);
            }
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        Log.d(TAG, "onUnbindViewHolder");
        ImageCardView cardView = (ImageCardView) viewHolder.view;
        // Remove references to images
        cardView.setBadgeImage(null);
        cardView.setMainImage(null);
    }
}
