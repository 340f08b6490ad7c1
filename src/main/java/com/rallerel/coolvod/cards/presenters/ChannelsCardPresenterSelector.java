package com.rallerel.coolvod.cards.presenters;

import android.content.Context;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.PresenterSelector;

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

        final ChannelsData data = (ChannelsData) item;

        // Returns presentersObj when it is set. Otherwise it returns a new channel card presenter
        // with the channel grid theme.
        return presentersObj != null ? presentersObj
                : new ChannelsVideoCardViewPresenter(mContext, R.style.ChannelVideoGridCardTheme);
    }
}
