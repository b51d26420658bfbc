/*
 * Shows the sort menu of MyMedalActivity as a dialog styled with Theme_Transparent, holding three
 * rows from the sort_by_time, sort_by_recommend and sort_by_hot strings. The dialog is stored in
 * activity.progressDialog and reused on later clicks. Item clicks go to a SortMenuClickListener
 * and clicks on the dialog's root view go to a SortDismissListener; both receive this controller.
 */
package com.dravenix.weibo.activity.center;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dravenix.weibo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class SortPopupController implements View.OnClickListener {

    final MyMedalActivity activity;

    SortPopupController(final MyMedalActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("InflateParams")
    @Override
    public final void onClick(View v) {
        // A new dialog is built when none exists or when the stored one is still showing;
        // otherwise the existing dialog is shown again.
        if ((activity.progressDialog == null)
                || activity.progressDialog.isShowing()) {
            activity.progressDialog = new Dialog(
                    activity.context, R.style.Theme_Transparent);
            activity.progressDialog.setCanceledOnTouchOutside(true);
            final View dialogView = activity.getLayoutInflater().inflate(
                    R.layout.global_list, null);
            activity.progressDialog.setContentView(dialogView);
            activity.progressDialog.show();

            final ListView listView = (ListView) dialogView
                    .findViewById(R.id.global_list);
            // Each row is a map with the single key group_title, which the SimpleAdapter binds to
            // the row's text view; rows appear in the order they are added.
            final List<HashMap<String, String>> groups = new ArrayList<HashMap<String, String>>();
            final HashMap<String, String> firstGroup = new HashMap<String, String>();
            firstGroup.put("group_title", activity.getString(R.string.sort_by_time));
            groups.add(firstGroup);
            final HashMap<String, String> secondGroup = new HashMap<String, String>();
            secondGroup.put("group_title", activity.getString(R.string.sort_by_recommend));
            groups.add(secondGroup);
            final HashMap<String, String> thirdGroup = new HashMap<String, String>();
            thirdGroup.put("group_title", activity.getString(R.string.sort_by_hot));
            groups.add(thirdGroup);
            listView.setAdapter(new SimpleAdapter(activity.context, groups,
                    R.layout.global_list_item, new String[] { "group_title" },
                    new int[] { R.id.global_list_item_text }));
            listView.setOnItemClickListener(new SortMenuClickListener(this));

            dialogView.setOnClickListener(new SortDismissListener(this));

        } else {
            activity.progressDialog.show();
        }
    }
}
