/*
 * Extends the category card so each card takes its colours and logo from its item. After the
 * parent sets the tag and title, it paints the card background and info area with the item's
 * footer colour. It then pads the main image and loads the logo into it with Picasso.
 */
package com.rallerel.coolvod.cards.presenters;

import android.content.Context;
import android.graphics.Color;
import androidx.leanback.widget.ImageCardView;
import android.widget.ImageView;

import com.rallerel.coolvod.Models.MainCategoriesData;
import com.squareup.picasso.Picasso;

/**
 * CardPresenter used to generate Views and bind Objects to them on demand.
 * It contains an ImageCardView
 */
class MainVideoCardViewPresenter extends MainImageCardViewPresenter {
    private static final String TAG = "MainVideoCardViewPresen";

    public MainVideoCardViewPresenter(Context context, int cardThemeResId) {
        super(context, cardThemeResId);
    }

    public MainVideoCardViewPresenter(Context context) {
        super(context);
    }


    @Override
    public void onBindViewHolder(MainCategoriesData item, ImageCardView cardView) {
        super.onBindViewHolder(item, cardView);
        // Color.parseColor accepts forms such as "#37474F" and throws IllegalArgumentException for
        // text it cannot parse, so each item's footer colour must be in such a form.
        cardView.setBackgroundColor(Color.parseColor(item.getFooterColor()));
        cardView.setInfoAreaBackgroundColor(Color.parseColor(item.getFooterColor()));

        ImageView mainImageView = cardView.getMainImageView();
        // 40 pixels of padding on each side shrink the logo inside the image area, letting the
        // footer-coloured background show around it.
        mainImageView.setPadding(40,40,40,40);

        // Picasso loads the logo asynchronously, so the card appears before its image does.
        Picasso.with(getContext())
                .load(item.getLogoUrl())
                .into(mainImageView);

    }
}
