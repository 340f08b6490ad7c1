/*
 * Builds plain image cards for playlist items. The given context is wrapped in the card theme, so
 * every view created from getContext picks up that style.
 */
package com.rallerel.coolvod.cards.presenters;

import android.content.Context;
import android.graphics.Color;
import androidx.leanback.widget.ImageCardView;
import android.view.ContextThemeWrapper;

import com.rallerel.coolvod.Models.PlaylistItemsData;
import com.rallerel.coolvod.R;

public class PlaylistImageCardViewPresenter extends PlaylistAbstractCardPresenter<ImageCardView> {

    public PlaylistImageCardViewPresenter(Context context, int cardThemeResId) {
        super(new ContextThemeWrapper(context, cardThemeResId));
    }

    public PlaylistImageCardViewPresenter(Context context) {
        this(context, R.style.DefaultCardTheme);
    }

    @Override
    protected ImageCardView onCreateView() {
        final ImageCardView cardView = new ImageCardView(getContext());
        // Every card created here gets the same fixed dark fill behind its info area.
        cardView.setInfoAreaBackgroundColor(Color.parseColor("#37474F"));
        return cardView;
    }

    @Override
    public void onBindViewHolder(PlaylistItemsData item, ImageCardView cardView) {
        // Keeps the bound item on the view as its tag, alongside the title text.
        cardView.setTag(item);
        cardView.setTitleText(item.getTittle());
    }

}
