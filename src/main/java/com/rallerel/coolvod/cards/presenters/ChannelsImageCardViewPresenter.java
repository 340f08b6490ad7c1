/*
 * Builds channel cards as ImageCardViews. The constructor wraps the context in a card theme,
 * DefaultCardTheme when none is given, and onCreateView builds each card from that wrapper with a
 * fixed info-area colour. Binding tags the card with its ChannelsData and shows the channel name
 * as the title; no image is loaded here.
 */
package com.rallerel.coolvod.cards.presenters;

import android.content.Context;
import android.graphics.Color;
import androidx.leanback.widget.ImageCardView;
import android.view.ContextThemeWrapper;

import com.rallerel.coolvod.Models.ChannelsData;
import com.rallerel.coolvod.R;

/**
 * A CardPresenter is used to generate Views and bind Objects to them on demand.
 * It contains an ImageCardView.
 */
public class ChannelsImageCardViewPresenter extends ChannelsAbstractCardPresenter<ImageCardView> {
    /**
     * Keeps the unwrapped context, while getContext() returns the themed wrapper passed to super.
     */
    Context context;

    public ChannelsImageCardViewPresenter(Context context, int cardThemeResId) {
        super(new ContextThemeWrapper(context, cardThemeResId));
        this.context = context;
    }


    public ChannelsImageCardViewPresenter(Context context) {
        this(context, R.style.DefaultCardTheme);
        this.context = context;
    }

    @Override
    protected ImageCardView onCreateView() {
        ImageCardView cardView = new ImageCardView(getContext());
        // The same colour is used for every card, whatever its item.
        cardView.setInfoAreaBackgroundColor(Color.parseColor("#37474F"));
        return cardView;
    }

    @Override
    public void onBindViewHolder(ChannelsData item, ImageCardView cardView) {
        // Tagging makes the view carry its own ChannelsData item.
        cardView.setTag(item);
        cardView.setTitleText(item.getChannelName());
    }
}
