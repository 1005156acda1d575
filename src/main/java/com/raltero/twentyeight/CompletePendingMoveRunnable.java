/*
 * Switches to the UI thread and, unless the activity is finishing, completes the pending move by
 * passing pendingMove.index to completePending. Any exception is printed and swallowed.
 */
package com.raltero.twentyeight;

final class CompletePendingMoveRunnable implements Runnable {
    final Playing playing;

    CompletePendingMoveRunnable(Playing playing) {
        this.playing = playing;
    }

    public final void run() {
        playing.runOnUiThread(new Runnable() {
            public final void run() {
                try {
                    if (!playing.isFinishing()) {
                        // A null pendingMove throws here, and the catch below prints the exception
                        // instead of crashing.
                        playing.completePending(playing.pendingMove.index);
                        return;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return;
                }
                return;
            }
        });
    }

}
