package com.rallerel.coolvod.cards.presenters;

import android.content.Context;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import com.rallerel.coolvod.Models.MainCategoriesData;
import com.rallerel.coolvod.R;

public class MainCardPresenterSelector extends PresenterSelector {
    private static final String TAG = "CardPresenterSelector";

    private final Context mContext;

    Presenter presentersObj;

    public MainCardPresenterSelector(Context context) {
        mContext = context;
    }

    @Override
    public Presenter getPresenter(Object item) {
        // Rejects non-category items up front, before the presenter's cast could fail.
        if (!(item instanceof MainCategoriesData)) {
            throw new RuntimeException(
                String.format("The PresenterSelector only supports data items of type '%s'",
                        MainCategoriesData.class.getName()));
        }

        // One main card presenter with the main grid theme, made on the first call, serves every card, so
        // that the grid sees one view type.
        if (presentersObj == null) {
            presentersObj = new MainVideoCardViewPresenter(mContext, R.style.MainVideoGridCardTheme);
        }
        return presentersObj;
    }
}
