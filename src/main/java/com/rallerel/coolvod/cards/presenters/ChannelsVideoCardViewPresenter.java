/*
 * Extends the channel image card by loading each channel's logo into the card's main image with
 * Glide after the parent has set the tag and title. If the load fails, the placeholderlowerlogo
 * drawable is shown.
 */
package com.rallerel.coolvod.cards.presenters;

import android.content.Context;
import androidx.leanback.widget.ImageCardView;

import com.bumptech.glide.Glide;
import com.rallerel.coolvod.Models.ChannelsData;
import com.rallerel.coolvod.R;

/**
 * CardPresenter used to generate Views and bind Objects to them on demand.
 * It contains an ImageCardView
 */
public class ChannelsVideoCardViewPresenter extends ChannelsImageCardViewPresenter {


    public ChannelsVideoCardViewPresenter(Context context, int cardThemeResId) {
        super(context, cardThemeResId);
    }

    public ChannelsVideoCardViewPresenter(Context context) {
        super(context);
    }


    @Override
    public void onBindViewHolder(ChannelsData item, ImageCardView cardView) {
        super.onBindViewHolder(item, cardView);
        
        // Glide loads asynchronously, so binding returns before the image arrives; it uses the
        // themed context from getContext().
        Glide.with(getContext())
                .load(item.getLogoUrl())
                .error(R.drawable.placeholderlowerlogo)
            .into(cardView.getMainImageView());

    }
}
