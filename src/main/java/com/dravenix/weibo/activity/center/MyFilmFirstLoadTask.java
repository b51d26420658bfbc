/*
 * Loads hot films for the activity's current hotPage and keyword, and hands a non-empty result to
 * MyFilmActivity.bindHotList. doInBackground writes straight into owner.hotFilms, and onSuccess
 * checks that same field, so the two share state through the activity rather than the task.
 */
package com.dravenix.weibo.activity.center;

import com.dravenix.weibo.R;
import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.util.UiUtils;

import org.json.JSONException;

/**
 * Background task that loads the first page of hot films for MyFilmActivity.
 */
final class MyFilmFirstLoadTask extends RetryingTask {

    private MyFilmActivity owner;

    MyFilmFirstLoadTask(MyFilmActivity owner, MtimeActivity c) {
        super(c);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        // swallow failure
    }

    @Override
    public void doInBackground() throws JSONException {
        // The result replaces hotFilms rather than appending to it.
        owner.hotFilms = WeiboApiImpl.getInstance().listMyMovies(owner.hotPage, owner.keyword);
    }

    @Override
    public void onSuccess() {
        // An empty result leaves the bound list as it is and shows a no-more-films toast. Only a
        // non-empty result calls bindHotList.
        if (UiUtils.isEmpty(owner.hotFilms)) {
            UiUtils.showToast(owner.context, owner.getString(R.string.nomoreFilm));
        } else {
            // bindHotList draws from owner.hotFilms, which doInBackground has just replaced.
            owner.bindHotList();
        }
    }

}
