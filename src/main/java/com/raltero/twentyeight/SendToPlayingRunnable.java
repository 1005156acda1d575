/*
 * Carries a Message and, when run, sends it to the static Playing.handler as that field stands at
 * run time, not when this object was made.
 */
package com.raltero.twentyeight;

import android.os.Message;

final class SendToPlayingRunnable
implements Runnable {
    final DashBoardMessageHandler messageHandler;
    final Message message;

    SendToPlayingRunnable(DashBoardMessageHandler messageHandler, Message message) {
        this.messageHandler = messageHandler;
        this.message = message;
    }

    @Override
    public final void run() {
        // A null handler means the message is dropped, not kept for later.
        if (Playing.handler != null) {
            Playing.handler.sendMessage(this.message);
        }
    }
}
