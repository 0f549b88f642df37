/*
 * Creates themed ImageCardViews and binds an Article or a Program to them by tagging the card,
 * setting its title and loading its image as a bitmap with Glide. The abstract base decides which
 * overload runs. When the item has no usable image URL, any pending load is cleared and the main
 * image is set to null.
 */
package net.renvivex.android.bo.activity.presenter;

import android.content.Context;
import android.view.ContextThemeWrapper;

import androidx.leanback.widget.ImageCardView;

import com.bumptech.glide.Glide;

import net.renvivex.android.bo.activity.R;
import net.renvivex.android.bo.activity.commons.model.Article;
import net.renvivex.android.bo.activity.commons.model.Program;

public class ImageCardViewPresenter extends AbstractCardPresenter<ImageCardView> {

    /**
     * Query suffix appended to every loaded image URL, so the result is only well-formed when the
     * URL has no query string of its own.
     */
    private static final String FASTLY_JPEG_WEBP = "?format=jpeg&auto=webp";

    public ImageCardViewPresenter(Context context, int cardThemeResId) {
        // Wrapping the context with the card theme means every card built from getContext() in
        // onCreateView takes its styling from that theme.
        super(new ContextThemeWrapper(context, cardThemeResId));
    }

    public ImageCardViewPresenter(Context context) {
        this(context, R.style.DefaultCardTheme);
    }

    @Override
    protected ImageCardView onCreateView() {

        ImageCardView imageCardView = new ImageCardView(getContext());

        return imageCardView;
    }

    @Override
    public void onBindViewHolder(final Article item, ImageCardView imageCardView) {
        // Storing the bound item as the view's tag lets code that only holds the card view get
        // back the item it shows.
        imageCardView.setTag(item);
        imageCardView.setTitleText(item.getTitle());

        // No load happens if images, the 4x3 entry or its large URL is null. The card's image is
        // then cleared.
        if(item.getImages() != null && item.getImages().getImg4x3() != null && item.getImages().getImg4x3().getLarge() != null)
            Glide.with(getContext())
                .asBitmap()
                .load(item.getImages().getImg4x3().getLarge() + FASTLY_JPEG_WEBP)
                .into(imageCardView.getMainImageView());
        else {
            Glide.with(getContext()).clear(imageCardView.getMainImageView());
            imageCardView.setMainImage(null);
        }


    }

    @Override
    public void onBindViewHolder(final Program item, ImageCardView imageCardView) {
        imageCardView.setTag(item);
        imageCardView.setTitleText(item.getTitle());

        // Unlike the Article case, this also rejects an empty image string. It reads getImage, not
        // the promo image that CardPresenter uses.
        if(item.getImages() != null && item.getImages().getImage() != null && !item.getImages().getImage().isEmpty() ) {
            Glide.with(getContext())
                    .asBitmap()
                    .load(item.getImages().getImage() + FASTLY_JPEG_WEBP)
                    .into(imageCardView.getMainImageView());
        } else {
            Glide.with(getContext()).clear(imageCardView.getMainImageView());
            imageCardView.setMainImage(null);
        }
    }
}
