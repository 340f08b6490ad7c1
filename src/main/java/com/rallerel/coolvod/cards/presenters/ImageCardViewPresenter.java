/*
 * Builds playlist cards for itemsData as ImageCardViews. The constructor wraps the context in a
 * card theme, DefaultCardTheme when none is given, so each card built in onCreateView takes its
 * style from that theme. Binding tags the card with its item and sets the title from getTittle; no
 * image is loaded here.
 */
package com.rallerel.coolvod.cards.presenters;

import android.content.Context;
import android.graphics.Color;
import androidx.leanback.widget.ImageCardView;
import android.view.ContextThemeWrapper;

import com.rallerel.coolvod.Models.itemsData;
import com.rallerel.coolvod.R;

/**
 * A CardPresenter is used to generate Views and bind Objects to them on demand.
 * It contains an ImageCardView.
 */
public class ImageCardViewPresenter extends AbstractCardPresenter<ImageCardView> {

    public ImageCardViewPresenter(Context context, int cardThemeResId) {
        super(new ContextThemeWrapper(context, cardThemeResId));
    }


    public ImageCardViewPresenter(Context context) {
        this(context, R.style.DefaultCardTheme);
    }

    @Override
    protected ImageCardView onCreateView() {
        ImageCardView cardView = new ImageCardView(getContext());
        // Each card gets the same fixed colour for its info area.
        cardView.setInfoAreaBackgroundColor(Color.parseColor("#37474F"));
        return cardView;
    }

    @Override
    public void onBindViewHolder(itemsData item, ImageCardView cardView) {
        cardView.setTag(item);
        cardView.setTitleText(item.getTittle());
    }
}
