/*
 * Supplies the presenter for every item in a playlist row. It builds a single video card presenter
 * with the grid card theme on the first request and returns that same instance for every later
 * item.
 */
package com.rallerel.coolvod.cards.presenters;

import android.content.Context;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import com.rallerel.coolvod.Models.PlaylistItemsData;
import com.rallerel.coolvod.R;

/*
 * Maps PlaylistItemsData items to a video card presenter
 */
public class PlaylistCardPresenterSelector extends PresenterSelector {
    private static final String TAG = "CardPresenterSelector";

    Presenter presentersObj;
    private final Context mContext;


    public PlaylistCardPresenterSelector(Context context) {
        mContext = context;
    }

    @Override
    public Presenter getPresenter(Object item) {
        // Any item that is not PlaylistItemsData fails with a RuntimeException naming the
        // supported class, and so does null, because instanceof is false for null.
        if (!(item instanceof PlaylistItemsData)) {
            throw new RuntimeException(String.format("The PresenterSelector only supports data items of type '%s'", PlaylistItemsData.class.getName()));
        }


        // Reuse one presenter for all items
        if (this.presentersObj == null) {
            this.presentersObj = new PlaylistVideoCardViewPresenter(mContext, R.style.VideoGridCardTheme);
        }
        return this.presentersObj;

    }
}
