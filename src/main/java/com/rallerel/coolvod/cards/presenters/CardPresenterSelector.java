package com.rallerel.coolvod.cards.presenters;

import android.content.Context;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.PresenterSelector;

import com.rallerel.coolvod.Models.itemsData;
import com.rallerel.coolvod.R;

public class CardPresenterSelector extends PresenterSelector {
    private static final String TAG = "CardPresenterSelector";

    private final Context mContext;

    Presenter presentersObj;

    public CardPresenterSelector(Context context) {
        mContext = context;
    }

    @Override
    public Presenter getPresenter(Object item) {
        // Rejects non-itemsData items up front, before the presenter's cast could fail.
        if (!(item instanceof itemsData)) {
            throw new RuntimeException(
                String.format("The PresenterSelector only supports data items of type '%s'",
                        itemsData.class.getName()));
        }

        final itemsData data = (itemsData) item;

        // Returns presentersObj when it is set. Otherwise it returns a new video card presenter
        // with the grid card theme.
        return presentersObj != null ? presentersObj
                : new VideoCardViewPresenter(mContext, R.style.VideoGridCardTheme);
    }
}
