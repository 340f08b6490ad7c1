/*
 * Extends the image card binding with a logo. The parent sets the tag and title first, then Glide
 * loads the item's logo URL into the card's main image view.
 */
package com.rallerel.coolvod.cards.presenters;

import android.content.Context;
import androidx.leanback.widget.ImageCardView;

import com.bumptech.glide.Glide;
import com.rallerel.coolvod.Models.PlaylistItemsData;
import com.rallerel.coolvod.R;

class PlaylistVideoCardViewPresenter extends PlaylistImageCardViewPresenter {

    public PlaylistVideoCardViewPresenter(Context context, int cardThemeResId) {
        super(context, cardThemeResId);
    }

    public PlaylistVideoCardViewPresenter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(PlaylistItemsData item, ImageCardView cardView) {
        super.onBindViewHolder(item, cardView);

        // If the load fails, Glide shows the placeholder drawable in the main image instead.
        Glide.with(getContext())
                .load(item.getLogoUrl())
                .error(R.drawable.placeholderlowerlogo)
                .into(cardView.getMainImageView());
    }

}
