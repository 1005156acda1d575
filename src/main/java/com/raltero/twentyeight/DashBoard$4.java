package com.raltero.twentyeight;

final class DashBoard$4
implements Callback {
    final DashBoard this$0;

    DashBoard$4(DashBoard dashBoard) {
        this.this$0 = dashBoard;
    }
}
