/*
 * Runs, on the UI thread, the timed sequence that deals a card to targetSeat and then opens the
 * trump card on the table. It slides movingCard toward the chosen seat for 400 ms. A post 400 ms
 * later hides it and scales flyingCard in over 500 ms. Further posts move flyingCard onto
 * tableCard's centre at +500 ms and reveal tableCard with the flip sound at +1000 ms. That same
 * step sets SessionFlags.trumpOpened, sends the trump card when trumpRule is not seatA, and
 * re-checks the round to set canTouch.
 */
package com.raltero.twentyeight;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.raltero.trick.SessionFlags;

final class ShowTrumpRunnable
        implements Runnable {
    final Playing playing;

    ShowTrumpRunnable(Playing playing) {
        this.playing = playing;
    }

    public final void run() {
        playing.runOnUiThread(new Runnable() {
            public final void run() {
                TranslateAnimation seatAnimation;
                // This first animation is built but never started; only seatAnimation moves
                // the card.
                float dragDeltaX = (playing.seatCX + playing.dragOffsetX) - playing.originX;
                float dragDeltaY = playing.seatCY - playing.originY;
                TranslateAnimation dragAnimation = new TranslateAnimation(
                        0.0F, dragDeltaX, 0.0F, dragDeltaY);
                dragAnimation.setDuration(400L);
                dragAnimation.setFillAfter(false);
                // The back card is hidden before the slide so only movingCard is seen travelling.
                playing.backCard.setVisibility(View.GONE);
                // move the card towards the seat it is dealt to
                if (playing.targetSeat == playing.seatA) {
                    float deltaX = playing.seatAX - playing.originX;
                    float deltaY = playing.seatAY - playing.originY;
                    seatAnimation = new TranslateAnimation(0.0F, deltaX,
                            0.0F, deltaY);
                    seatAnimation.setDuration(400L);
                    // With fillAfter false, the view snaps back to its laid-out position when the
                    // slide ends, which is why movingCard is hidden first thing in the delayed
                    // step.
                    seatAnimation.setFillAfter(false);
                } else if (playing.targetSeat == playing.seatB) {
                    float deltaX = playing.seatBX - playing.originX;
                    float deltaY = playing.seatBY - playing.originY;
                    seatAnimation = new TranslateAnimation(0.0F, deltaX,
                            0.0F, deltaY);
                    seatAnimation.setDuration(400L);
                    seatAnimation.setFillAfter(false);
                } else if (playing.targetSeat == playing.seatC) {
                    float deltaX = playing.seatCX - playing.originX;
                    float deltaY = playing.seatCY - playing.originY;
                    seatAnimation = new TranslateAnimation(0.0F, deltaX,
                            0.0F, deltaY);
                    seatAnimation.setDuration(400L);
                    seatAnimation.setFillAfter(false);
                } else if (playing.targetSeat == playing.seatD) {
                    float deltaX = playing.seatDX - playing.originX;
                    float deltaY = playing.seatDY - playing.originY;
                    seatAnimation = new TranslateAnimation(0.0F, deltaX,
                            0.0F, deltaY);
                    seatAnimation.setDuration(400L);
                    seatAnimation.setFillAfter(false);
                } else {
                    seatAnimation = null;
                }
                // seatAnimation stays null when targetSeat matches none of seatA to seatD,
                // so startAnimation and setAnimationListener below depend on targetSeat being one
                // of those four.
                playing.movingCard.startAnimation(seatAnimation);
                // updateTable runs as soon as the slide starts, not when it ends.
                playing.updateTable();
                // Every callback here is empty, so the follow-up work is driven by the 400 ms
                // postDelayed below, not by onAnimationEnd.
                seatAnimation.setAnimationListener(
                        new Animation.AnimationListener() {
                            public final void onAnimationEnd(
                                    Animation animation) {
                            }

                            public final void onAnimationRepeat(Animation animation) {
                            }

                            public final void onAnimationStart(
                                    Animation animation) {
                            }
                        });
                // Playing.handler is a static Handler created on first use. Built here inside
                // runOnUiThread, its no-argument constructor binds it to the UI thread's Looper,
                // so every runnable posted through it runs on the UI thread.
                if (Playing.handler == null) {
                    Playing.handler = new Handler();
                }
                // The 400 ms delay equals seatAnimation's duration, so the trump reveal starts as
                // the deal slide finishes.
                Playing.handler.postDelayed(new Runnable() {
                    public final void run() {
                        // movingCard has already snapped back to its origin, and hiding it keeps
                        // that jump out of sight.
                        playing.movingCard.setVisibility(View.GONE);
                        playing.backCard.setVisibility(View.GONE);
                        playing.backCard.setImageResource(R.drawable.back_card);
                        // Scales from zero to full size around the view centre.
                        ScaleAnimation scaleAnimation = new ScaleAnimation(
                                0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                                Animation.RELATIVE_TO_SELF, 0.5F);
                        // The 500 ms grow is matched by the 500 ms delay before the move animation
                        // below.
                        scaleAnimation.setDuration(500L);
                        scaleAnimation.setFillAfter(false);
                        // bringToFront is a static flag on Playing; when set, flyingCard is raised
                        // above its siblings so the growing card draws on top.
                        if (Playing.bringToFront) {
                            playing.flyingCard.bringToFront();
                        }
                        playing.flyingCard.setVisibility(View.VISIBLE);
                        playing.flyingCardShadow.setVisibility(View.VISIBLE);
                        playing.flyingCard.startAnimation(scaleAnimation);
                        (new Handler()).postDelayed(new Runnable() {
                            public final void run() {
                                playing.runOnUiThread(
                                        new Runnable() {
                                            public final void run() {
                                                TranslateAnimation moveAnimation;
                                                // The move is the difference between view centres.
                                                // For example, tableCard centred at (540, 900) and
                                                // flyingCard at (540, 1400) give (0, -500), sliding
                                                // the card 500 px up onto the table spot.
                                                float deltaX = playing.getCenterX(playing.tableCard) -
                                                        playing.getCenterX(playing.flyingCard);
                                                float deltaY = playing.getCenterY(playing.tableCard) -
                                                        playing.getCenterY(playing.flyingCard);
                                                moveAnimation = new
                                                        TranslateAnimation(
                                                        0.0F, deltaX, 0.0F, deltaY);
                                                moveAnimation.setDuration(
                                                        500L);
                                                moveAnimation.setFillAfter(
                                                        false);
                                                // Clears any animation still attached, such as the
                                                // scale-in, so it does not overlap the move.
                                                if (playing.flyingCard
                                                        .getAnimation() != null) {
                                                    playing.flyingCard
                                                            .clearAnimation();
                                                }
                                                playing.flyingCard
                                                        .startAnimation(
                                                                moveAnimation);

                                            }
                                        });
                            }
                        }, 500L);
                        // Runs 1000 ms after this delayed step, which is 500 ms after the move
                        // starts, when the 500 ms move has finished.
                        if (Playing.handler == null) {
                            Playing.handler = new Handler();
                        }
                        Playing.handler.postDelayed(
                                new Runnable() {
                                    public final void run() {
                                        playing.runOnUiThread(
                                                new Runnable() {
                                                    public final void run() {
                                                        playing.flipSound.start();
                                                        playing.tableCard.setVisibility(View.VISIBLE);
                                                        playing.tableCardShadow.setVisibility(View.VISIBLE);
                                                        if (playing.flyingCard.getAnimation() != null) {
                                                            playing.flyingCard.clearAnimation();
                                                        }
                                                        // INVISIBLE keeps flyingCard's space in the layout,
                                                        // unlike the GONE used for movingCard and backCard.
                                                        playing.flyingCard.setVisibility(View.INVISIBLE);
                                                    }
                                                });
                                    }
                                }, 1000L);
                        // Set right away in the delayed step, before either 1000 ms reveal post
                        // has run.
                        SessionFlags.trumpOpened = true;
                        if (Playing.handler == null) {
                            Playing.handler = new Handler();
                        }
                        // A second post with the same 1000 ms delay on the same Handler. Its time
                        // is no earlier than the one above, so it runs after that reveal and plays
                        // flipSound again.
                        Playing.handler.postDelayed(
                                new Runnable() {
                                    public final void run() {
                                        playing.runOnUiThread(new Runnable() {
                                            public final void run() {
                                                // Any exception in this block is swallowed without
                                                // logging, which skips the transfer.
                                                try {
                                                    playing.flipSound.start();
                                                    playing.tableCard.setVisibility(View.VISIBLE);
                                                    new StringBuilder(
                                                            "hukum...OPEN HUKUM:: ")
                                                            .append(playing.
                                                                    trumpRule);
                                                    // trumpRule is compared by identity with seatA. For
                                                    // any other seat, SendTransferCard is called with
                                                    // it; for seatA nothing is sent.
                                                    if (playing.trumpRule !=
                                                            playing.seatA) {
                                                        (new StringBuilder(
                                                                "hukum...OPEN HUKUM:: SendTransferCard:: "))
                                                                .append(playing
                                                                        .trumpRule);
                                                        playing.
                                                                SendTransferCard(playing
                                                                .trumpRule);
                                                    }
                                                } catch (Exception exception) {
                                                    return;
                                                }
                                            }
                                        });
                                    }
                                }, 1000L);
                        // These run immediately in the delayed step, before the scheduled move and
                        // reveal posts fire, so canTouch can be re-enabled while the trump
                        // animations are still playing.
                        playing.updateTable();
                        // checkRound decides roundOver. If it is set, endRound runs and touches
                        // stay disabled; otherwise canTouch is turned back on.
                        playing.checkRound();
                        if (playing.roundOver) {
                            playing.endRound();
                            playing.canTouch = false;
                            return;
                        } else {
                            playing.canTouch = true;
                            return;
                        }
                    }
                }, 400L);
            }
        });
    }
}
