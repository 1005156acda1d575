package com.raltero.twentyeight;

import android.os.Message;

final class DashBoard$10$1
implements Runnable {
    final DashBoard$10 this$1;
    final Message val$message;

    DashBoard$10$1(DashBoard$10 callback, Message object) {
        this.this$1 = callback;
        this.val$message = object;
    }

    @Override
    public final void run() {
        // Playing.handler is null whenever no Playing screen has set it, so the message is dropped
        // rather than sent.
        if (Playing.handler != null) {
            Playing.handler.sendMessage(this.val$message);
        }
    }
}
