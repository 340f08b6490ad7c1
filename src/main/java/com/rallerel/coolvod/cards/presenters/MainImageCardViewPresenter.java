/*
 * Builds category cards as ImageCardViews. The constructor wraps the context in a card theme,
 * DefaultCardTheme when none is given, and onCreateView builds each card from that wrapper.
 * Binding tags the card with its MainCategoriesData and shows the category name as the title.
 */
package com.rallerel.coolvod.cards.presenters;

import android.content.Context;
import androidx.leanback.widget.ImageCardView;
import android.view.ContextThemeWrapper;

import com.rallerel.coolvod.Models.MainCategoriesData;
import com.rallerel.coolvod.R;

/**
 * A CardPresenter is used to generate Views and bind Objects to them on demand.
 * It contains an ImageCardView.
 */
public class MainImageCardViewPresenter extends MainAbstractCardPresenter<ImageCardView> {
    /**
     * Keeps the unwrapped context; getContext() returns the themed wrapper instead.
     */
    Context context;
    public MainImageCardViewPresenter(Context context, int cardThemeResId) {
        super(new ContextThemeWrapper(context, cardThemeResId));
        this.context = context;
    }


    public MainImageCardViewPresenter(Context context) {
        this(context, R.style.DefaultCardTheme);
        this.context = context;
    }

    @Override
    protected ImageCardView onCreateView() {
        // No info-area colour is set here; MainVideoCardViewPresenter sets it per item when
        // binding.
        ImageCardView cardView = new ImageCardView(getContext());

        return cardView;
    }

    @Override
    public void onBindViewHolder(MainCategoriesData item, ImageCardView cardView) {
        cardView.setTag(item);
        cardView.setTitleText(item.getName());
    }
}
