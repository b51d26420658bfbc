/*
 * Asks for confirmation before removing one user from the blacklist. The confirm button's
 * RemoveConfirmListener receives this listener, the user's id and the row position. The cancel
 * button has no listener, so it only closes the dialog.
 */
package com.dravenix.weibo.activity.center;

import android.app.AlertDialog;
import android.view.View;

import com.dravenix.weibo.R;

final class UnblockClickListener implements View.OnClickListener {
    final BlackListAdapter adapter;
    private final int position;
    private final long userId;

    UnblockClickListener(BlackListAdapter adapter, long userId, int position) {
        this.adapter = adapter;
        this.userId = userId;
        this.position = position;
    }

    /**
     * A new dialog is built on each click, using the adapter's activity context and resource
     * strings for the two button labels.
     */
    @Override
    public final void onClick(View view) {
        (new AlertDialog.Builder(this.adapter.activity.context))
                .setTitle("\u89e3\u9664\u9ed1\u540d\u5355")
                .setMessage("\u786e\u5b9a\u89e3\u9664\u9ed1\u540d\u5355?")
                .setPositiveButton(
                        this.adapter.activity.getString(R.dimen.unblock_ok),
                        new RemoveConfirmListener(this, userId, position))
                .setNegativeButton(
                        this.adapter.activity.getString(R.dimen.unblock_cancel),
                        null)
                .create()
                .show();
    }
}
