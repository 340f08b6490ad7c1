/*
 * Adapts the Leanback Presenter callbacks to a typed card view. The final onCreateViewHolder wraps
 * whatever view the subclass builds in a ViewHolder. The final bind and unbind methods cast the
 * row item to PlaylistItemsData and the held view to T, then pass both to the subclass hooks.
 * Subclasses must supply the view and the binding; unbinding is optional and does nothing by
 * default.
 */
package com.rallerel.coolvod.cards.presenters;

import android.content.Context;
import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;
import android.view.ViewGroup;

import com.rallerel.coolvod.Models.PlaylistItemsData;

/*
 * Base presenter that binds PlaylistItemsData to a card view of type T
 */
public abstract class PlaylistAbstractCardPresenter<T extends BaseCardView> extends Presenter {
    private static final String TAG = "AbstractCardPresenter";

    private final Context mContext;

    public PlaylistAbstractCardPresenter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        T cardView = onCreateView();
        return new ViewHolder(cardView);
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Any item that is not PlaylistItemsData fails here with a ClassCastException.
        PlaylistItemsData itemsData = (PlaylistItemsData) item;
        onBindViewHolder(itemsData, (T) viewHolder.view);
    }

    @Override
    public final void onUnbindViewHolder(ViewHolder viewHolder) {
        onUnbindViewHolder((T) viewHolder.view);
    }

    protected abstract T onCreateView();

    public abstract void onBindViewHolder(PlaylistItemsData itemsData, T cardView);

    public void onUnbindViewHolder(T cardView) {
    }
}
