/*
 * Loads a logo in the same way as the playlist variant, but for itemsData items and built on
 * ImageCardViewPresenter, whose own binding runs before the image request starts.
 */
package com.rallerel.coolvod.cards.presenters;

import android.content.Context;
import androidx.leanback.widget.ImageCardView;

import com.bumptech.glide.Glide;
import com.rallerel.coolvod.Models.itemsData;
import com.rallerel.coolvod.R;

public class VideoCardViewPresenter extends ImageCardViewPresenter {

    public VideoCardViewPresenter(Context context, int cardThemeResId) {
        super(context, cardThemeResId);
    }

    public VideoCardViewPresenter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(itemsData item, ImageCardView cardView) {
        super.onBindViewHolder(item, cardView);

        // A failed load leaves the placeholder drawable in the card's main image view.
        Glide.with(getContext())
                .load(item.getLogoUrl())
                .error(R.drawable.placeholderlowerlogo)
                .into(cardView.getMainImageView());
    }

}
