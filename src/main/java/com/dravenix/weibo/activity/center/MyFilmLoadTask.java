/*
 * Loads the next page of the user's films for the activity's hot list and appends it.
 * doInBackground advances hotPage and fetches that page for the current keyword. onSuccess either
 * removes the footer when the page is empty, or adds the films to hotFilms and refreshes the list
 * adapter and, if present, the grid adapter. onFinish rolls the page back and resets the footer's
 * text and loading layout.
 */
package com.dravenix.weibo.activity.center;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.BackgroundTask;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.FooterViews;
import com.dravenix.weibo.util.UiUtils;

import java.util.List;

import org.json.JSONException;

final class MyFilmLoadTask extends BackgroundTask {

    private MyFilmRefreshCallback owner;
    private final View footerView;
    private List items;
    private final TextView textView;
    private final LinearLayout layout;

    MyFilmLoadTask(final MyFilmRefreshCallback owner, final MtimeActivity activity,
            final View footerView, final TextView textView, final LinearLayout layout) {
        super(activity);
        this.owner = owner;
        this.footerView = footerView;
        this.textView = textView;
        this.layout = layout;
    }

    @Override
    public final void onFinish() {
        // This undoes the increment from doInBackground, so a retry asks for the same page. With
        // page 2 loaded, a failed load of 3 goes back to 2.
        owner.activity.hotPage--;
        // Showing the text and hiding the layout restores the footer to the same state that
        // onSuccess leaves it in.
        textView.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
    }

    @Override
    public final void doInBackground() throws JSONException {
        // The page is incremented before the request, and onFinish relies on this to revert it.
        owner.activity.hotPage++;
        items = WeiboApiImpl.getInstance().listMyMovies(owner.activity.hotPage,
                owner.activity.keyword);
    }

    @Override
    public final void onSuccess() {
        // An empty page ends paging: a toast says there is no more, and the footer is removed from
        // the list.
        if (UiUtils.isEmpty(items)) {
            UiUtils.showToast(owner.activity.context,
                    owner.activity.getString(R.string.no_more_weibo));
            FooterViews.removeFooter(owner.activity.hotList, footerView);
        } else {
            UiUtils.hideIfBelow(footerView, items.size());
            owner.activity.hotFilms.addAll(items);
            owner.activity.hotAdapter.notifyDataSetChanged();
            if (owner.activity.hotGridAdapter != null) owner.activity.hotGridAdapter.notifyDataSetChanged();
            textView.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
            // items is emptied only after addAll has copied its elements into hotFilms, so
            // hotFilms keeps them.
            items.clear();
        }
    }
}
