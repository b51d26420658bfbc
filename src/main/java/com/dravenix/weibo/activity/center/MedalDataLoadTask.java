/*
 * Loads the medal catalogue once and splits it against the medals the user already holds, all
 * through MyMedalActivity fields. doInBackground fetches allMedals only when it is empty. It then
 * builds pendingMedals from catalogue entries whose id appears in receivedMedals, and rareMedals
 * from the entries whose id does not. onSuccess shows pendingMedals, so receivedMedals must be
 * filled before the task runs.
 */
package com.dravenix.weibo.activity.center;

import com.dravenix.weibo.activity.MtimeActivity;
import com.dravenix.weibo.activity.RetryingTask;
import com.dravenix.weibo.api.WeiboApiImpl;
import com.dravenix.weibo.model.Medal;
import com.dravenix.weibo.util.UiUtils;

import java.util.ArrayList;

import org.json.JSONException;

final class MedalDataLoadTask extends RetryingTask {

    private MyMedalActivity activity;

    MedalDataLoadTask(final MyMedalActivity activity, final MtimeActivity host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public final void onFinish() { /* need do nothing */ }

    @Override
    public final void doInBackground() throws JSONException {
        // A catalogue already in memory skips this whole step, so both derived lists keep their
        // earlier contents.
        if (!UiUtils.hasItems(activity.allMedals)) {
            activity.allMedals = WeiboApiImpl.getInstance().listMedals();
            if (UiUtils.hasItems(activity.allMedals)
                    && UiUtils.hasItems(activity.receivedMedals)) {
                // For example, catalogue ids 1, 2, 3 with received id 2 give pendingMedals [2]
                // here and rareMedals [1, 3] below.
                activity.pendingMedals = new ArrayList<Medal>();
                for (int i = 0; i < activity.allMedals.size(); i++) {
                    for (int j = 0; j < activity.receivedMedals.size(); j++) {
                        if (activity.receivedMedals.get(j).getMedalId() ==
                                activity.allMedals.get(i).getMedalId()) {
                            activity.pendingMedals.add(activity.allMedals.get(i));
                        }
                    }
                }
            }
            if (UiUtils.hasItems(activity.allMedals)) {
                // rareMedals starts as a full copy of the catalogue and loses each entry that was
                // received.
                activity.rareMedals = new ArrayList<Medal>();
                activity.rareMedals.addAll(activity.allMedals);
                if (UiUtils.hasItems(activity.receivedMedals)) {
                    for (int i = 0; i < activity.rareMedals.size(); i++) {
                        for (int j = 0; j < activity.receivedMedals.size(); j++) {
                            if (activity.receivedMedals.get(j).getMedalId() ==
                                    activity.rareMedals.get(i).getMedalId()) {
                                activity.rareMedals.remove(i);
                                // the next medal has moved into this index
                                i--;
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onSuccess() {
        activity.showMedals(activity.pendingMedals);
    }
}
