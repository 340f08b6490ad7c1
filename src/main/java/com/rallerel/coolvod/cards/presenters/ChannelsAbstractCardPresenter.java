/*
 * Adapts leanback's Presenter callbacks to typed card views. onCreateViewHolder wraps the view
 * returned by onCreateView in a ViewHolder. The bind and unbind callbacks cast the holder's view
 * to T, and bind casts the item to ChannelsData, before calling the typed overloads. The three
 * framework overrides are final, so subclasses supply only onCreateView and the typed bind, plus
 * the typed unbind if they need it. Binding an item of another type throws ClassCastException.
 */
package com.rallerel.coolvod.cards.presenters;

import android.content.Context;
import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;
import android.view.ViewGroup;

import com.rallerel.coolvod.Models.ChannelsData;

public abstract class ChannelsAbstractCardPresenter<T extends BaseCardView> extends Presenter {

    private static final String TAG = "AbstractCardPresenter";

    /**
     * Subclasses pass a theme wrapper here, so the views they create take the card theme.
     */
    private final Context mContext;

    public ChannelsAbstractCardPresenter(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The parent group is not used; the card is built by the subclass from its own context.
        T cardView = onCreateView();
        return new ViewHolder(cardView);
    }

    @Override
    public final void onUnbindViewHolder(ViewHolder viewHolder) {
        onUnbindViewHolder((T) viewHolder.view);
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        onBindViewHolder(((ChannelsData) item), (T) viewHolder.view);
    }

    /**
     * Called when the view is unbound from its item.
     */
    public void onUnbindViewHolder(T cardView) {
    }

    /**
     * Called when the view is bound to an item.
     */
    public abstract void onBindViewHolder(ChannelsData item, T cardView);

    /**
     * Called when the view needs to be created.
     */
    protected abstract T onCreateView();

}
