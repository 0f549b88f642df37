/*
 * Base Leanback presenter that gets a card view of type T from a subclass hook and routes binding
 * by item type. onCreateViewHolder wraps the subclass's view in a ViewHolder. The generic bind
 * checks whether the item is an Article or a Program and calls the matching typed overload, with
 * the holder's view cast back to T. Unbind likewise forwards to a typed hook that does nothing by
 * default.
 */
package net.renvivex.android.bo.activity.presenter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;

import net.renvivex.android.bo.activity.commons.model.Article;
import net.renvivex.android.bo.activity.commons.model.Program;

public abstract class AbstractCardPresenter<T extends BaseCardView> extends Presenter {
    private static final String TAG = "AbstractCardPresenter";

    private final Context mContext;

    public AbstractCardPresenter(Context context) {
        super();
        mContext = context;
    }

    /**
     * Called once for each new holder, and the returned view becomes ViewHolder.view, which every
     * later bind and unbind casts back to T.
     */
    protected abstract T onCreateView();

    public Context getContext() {
        return mContext;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        T cardView = onCreateView();
        return new ViewHolder(cardView);
    }

    public abstract void onBindViewHolder(Article article, T cardView);

    public abstract void onBindViewHolder(Program program, T cardView);

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // An item that is neither an Article nor a Program matches no branch, so the view keeps
        // whatever it showed before.
        if (item instanceof Article) {
            onBindViewHolder((Article) item, (T) viewHolder.view);
        } else if (item instanceof Program) {
            onBindViewHolder((Program) item, (T) viewHolder.view);

        }
    }

    public void onUnbindViewHolder(T cardView) {
        // Nothing to do here
    }

    @Override
    public final void onUnbindViewHolder(ViewHolder viewHolder) {
        onUnbindViewHolder((T) viewHolder.view);
    }
}
