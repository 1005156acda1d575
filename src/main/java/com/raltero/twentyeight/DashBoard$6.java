package com.raltero.twentyeight;

import android.content.DialogInterface;

final class DashBoard$6
implements DialogInterface.OnClickListener {
    final DashBoard this$0;

    DashBoard$6(DashBoard dashBoard) {
        this.this$0 = dashBoard;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
    }
}
