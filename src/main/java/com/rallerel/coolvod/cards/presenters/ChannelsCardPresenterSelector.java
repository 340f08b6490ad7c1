package com.rallerel.coolvod.cards.presenters;

import android.content.Context;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import com.rallerel.coolvod.Models.ChannelsData;
import com.rallerel.coolvod.R;

public class ChannelsCardPresenterSelector extends PresenterSelector {
    private static final String TAG = "ChannelsCardPresenterSe";

    private final Context mContext;

    Presenter presentersObj;

    public ChannelsCardPresenterSelector(Context context) {
        mContext = context;
    }

    @Override
    public Presenter getPresenter(Object item) {
        // Rejects non-ChannelsData items up front, before the presenter's cast could fail.
        if (!(item instanceof ChannelsData)) {
            throw new RuntimeException(
                String.format("The PresenterSelector only supports data items of type '%s'",
                        ChannelsData.class.getName()));
        }

        // One channel card presenter with the channel grid theme, made on the first call, serves every card, so
        // that the grid sees one view type.
        if (presentersObj == null) {
            presentersObj = new ChannelsVideoCardViewPresenter(mContext, R.style.ChannelVideoGridCardTheme);
        }
        return presentersObj;
    }
}
