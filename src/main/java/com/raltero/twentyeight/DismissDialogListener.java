/*
 * Closes the dialog whose button was clicked; the DashBoard it holds is not used in onClick.
 */
package com.raltero.twentyeight;

import android.content.DialogInterface;

final class DismissDialogListener
implements DialogInterface.OnClickListener {
    final DashBoard dashBoard;

    DismissDialogListener(DashBoard dashBoard) {
        this.dashBoard = dashBoard;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
