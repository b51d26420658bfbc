/*
 * Handles taps on the medal list by showing a dialog with the tapped medal's name and description.
 * The list read depends on the activity's currentType, so the adapter and currentType must agree
 * for position to pick the right medal. A new themed Dialog is built on each tap from the
 * medal_detail layout. Its confirm button gets a DialogDismissClickListener, and an outside touch
 * cancels the dialog.
 */
package com.dravenix.weibo.activity.center;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.dravenix.weibo.R;
import com.dravenix.weibo.model.Medal;
import com.dravenix.weibo.util.UiUtils;

/**
 * Opens a detail dialog for the tapped medal, taken from the list that currentType selects.
 */
final class MyMedalItemClickListener implements AdapterView.OnItemClickListener
{

    /**
     * This activity supplies currentType, the three medal lists and the context for the dialog.
     */
    private MyMedalActivity activity;

    MyMedalItemClickListener(final MyMedalActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        // Stays null unless the chosen list has items.
        Medal medal = null;
        // 0 selects all medals, 1 rare, and 2 pending. The position must index that same list. Any
        // other type, or an empty list, leaves medal null and no dialog opens.
        switch (activity.currentType) {
        case 0:
            // hasItems only checks that the list is non-empty. A position past its end would still
            // throw from get.
            if (UiUtils.hasItems(activity.allMedals))
                medal = activity.allMedals.get(position);
            break;
        case 1:
            if (UiUtils.hasItems(activity.rareMedals))
                medal = activity.rareMedals.get(position);
            break;
        case 2:
            if (UiUtils.hasItems(activity.pendingMedals))
                medal = activity.pendingMedals.get(position);
            break;
        }
        // The dialog is created fresh on every tap. Nothing is reused between taps.
        if (medal != null) {
            final Dialog medalDialog = new Dialog(activity.context,
                    R.style.Theme_Dialog);
            // The lookups below search this content view, so setContentView has to come first or
            // findViewById returns null.
            medalDialog.setContentView(R.layout.medal_detail);

            final TextView nameView = (TextView) medalDialog
                    .findViewById(R.id.medal_name);
            final TextView descView = (TextView) medalDialog
                    .findViewById(R.id.global_list_item_text);
            final Button okBtn = (Button) medalDialog.findViewById(R.id.confirm_btn);

            nameView.setText(medal.getMedalName());
            descView.setText(medal.getMedalDescription());
            okBtn.setOnClickListener(new DialogDismissClickListener(this, medalDialog));
            // Tapping outside also closes the dialog, as the OK button does.
            medalDialog.setCanceledOnTouchOutside(true);
            medalDialog.show();
        }
    }
}
