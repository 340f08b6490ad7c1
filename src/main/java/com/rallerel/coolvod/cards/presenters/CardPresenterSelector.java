package com.rallerel.coolvod.cards.presenters;

import android.content.Context;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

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

        // One video card presenter with the grid card theme, made on the first call, serves every card, so
        // that the grid sees one view type.
        if (presentersObj == null) {
            presentersObj = new VideoCardViewPresenter(mContext, R.style.VideoGridCardTheme);
        }
        return presentersObj;
    }
}
