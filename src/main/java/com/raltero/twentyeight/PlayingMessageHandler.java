/*
 * Dispatches server messages to the Playing activity by checking message.what, and once by arg1,
 * in a fixed order, so the first matching branch handles the message. Branches mutate Playing's
 * views and its shared fields (hands, session, dealCount, dealStopped, magic box flags), and use
 * PreferenceManager for chips and the magic box time that MagicBoxTimerTask counts down. JSON
 * payloads are parsed from message.obj.toString(). Every branch, and the final fallback, returns
 * true, so each message is reported as handled.
 */
package com.raltero.twentyeight;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.PreferenceManager;
import utils.SoundManager;

/**
 * Handles all messages received from the server and updates UI accordingly.
 */
final class PlayingMessageHandler implements Handler.Callback {

	final Playing playing;

	PlayingMessageHandler(Playing playing) {
		this.playing = playing;
	}

	public boolean handleMessage(Message message) {
		// Cancels Playing's timers and refreshes the table before finishing, so nothing keeps
		// firing after the activity closes.
		if (message.what == 2009) {
			Playing.cancelTimers();
			playing.refreshTable();
			DashBoard.syncInBackground();
			playing.finish();
			return true;
		}

		if (message.what == 1017) {
			try {
				// seatBadges and seatLabels must be at least as long as seatHighlights, since one
				// index walks all three.
				for (int i = 0; i < playing.seatHighlights.length; i++) {
					playing.seatHighlights[i].setVisibility(View.GONE);
					playing.seatBadges[i].setVisibility(View.GONE);
					playing.seatLabels[i].setVisibility(View.GONE);
				}

				playing.resetTableCards();
				Playing.clearTurnState();

				JSONObject data = new JSONObject(message.obj.toString())
						.getJSONObject("data");
				playing.turnTime = data.getInt("time");
				playing.infoPanel.setVisibility(View.INVISIBLE);
				playing.chatList.clear();
				playing.playerView1.setVisibility(View.VISIBLE);
				playing.playerView2.setVisibility(View.VISIBLE);
				playing.playerView3.setVisibility(View.VISIBLE);
				playing.playerView4.setVisibility(View.VISIBLE);
				// The "time" value is divided by 1000 and rounded: 15000 becomes 15.
				playing.turnTime /= 1000;
				playing.turnTime = Math.round(playing.turnTime);

				playing.refreshTable();
				playing.hands.own.clear();
				playing.hands.second.clear();
				playing.hands.third.clear();
				playing.hands.fourth.clear();
				playing.stopDealing();
				playing.resetTurnIndicator(0);

				// Ensures Playing.uiHandler is non-null before startRound runs.
				if (Playing.uiHandler == null) {
					Playing.uiHandler = new Handler();
				}

				playing.startRound();

				// The dealer moves on to the next seat each round
				if (playing.dealerSeat == 4) {
					playing.dealerSeat = 1;
				} else if (playing.dealerSeat == 1) {
					playing.dealerSeat = 2;
				} else if (playing.dealerSeat == 2) {
					playing.dealerSeat = 3;
				} else if (playing.dealerSeat == 3) {
					playing.dealerSeat = 4;
				}

				playing.handLayout.setVisibility(View.VISIBLE);
				playing.trumpLayout.setVisibility(View.INVISIBLE);
				playing.bidView3.setVisibility(View.INVISIBLE);
				playing.bidView1.setVisibility(View.INVISIBLE);
				playing.bidView4.setVisibility(View.INVISIBLE);
				playing.bidView2.setVisibility(View.INVISIBLE);
				playing.slotView2.setVisibility(View.GONE);
				playing.slotView4.setVisibility(View.GONE);
				playing.slotView1.setVisibility(View.GONE);
				playing.slotView3.setVisibility(View.GONE);
				playing.resultLayout.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}

		if (message.what == 1022) {
			try {
				JSONObject response = new JSONObject(message.obj.toString());

				// Only a response with err false updates the session; rejoinPending is cleared
				// only on that path.
				if (!response.getBoolean("err")) {
					JSONObject data = response.getJSONObject("data");
					if (data.has("uin")) {
						playing.session.uin = data.getString("uin");
					}

					playing.session.rejoinPending = false;
					// The presence of the "rjgame" key, whatever its value, sends the player back
					// to DashBoard and closes this screen.
					if (data.has("rjgame")) {
						Intent intent = new Intent(
								playing.getApplicationContext(),
								DashBoard.class);
						playing.startActivity(intent);
						Playing.cancelTimers();
						DashBoard.syncInBackground();
						playing.finish();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return true;
		}

		if (message.what == 1084) {
			try {
				// Empties every session table field, then redraws the table and player info from
				// that empty state.
				playing.session.tableId = "";
				playing.session.tableMode = "";
				playing.session.roundId = "";
				playing.session.seatInfo = "";
				playing.session.bootInfo = "";
				playing.session.teamInfo = "";
				playing.session.playerInfo = "";
				playing.refreshTable();
				playing.refreshPlayerInfo();
			} catch (Exception e) {
			}
			return true;
		}

		if (message.what == 1009) {
			try {
				// The countdown timer is cancelled and nulled before the message is shown, so a
				// later check for null sees it as stopped.
				if (playing.countdownTimer != null) {
					playing.countdownTimer.cancel();
					playing.countdownTimer = null;
				}

				JSONObject data = new JSONObject(message.obj.toString())
						.getJSONObject("data");
				String msg = data.getString("msg");
				// In overlay mode the message view is raised above other views before becoming
				// visible.
				if (Playing.overlayMode) {
					playing.messageText.bringToFront();
				}
				playing.boardView.invalidate();
				playing.prepareMessage();
				playing.messageText.setVisibility(View.VISIBLE);
				playing.messageText.setText(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}

		if (message.what == 1076) {
			playing.maintenanceText.setVisibility(View.VISIBLE);
			playing.maintenanceText.setText("Server goes in Maintenance after " + message.obj.toString());
			return true;
		}

		if (message.what == 1035) {
			try {
				JSONObject response = new JSONObject(message.obj.toString());
				if (!response.getBoolean("err")) {
					playing.magicBoxLayout.setVisibility(View.VISIBLE);
					playing.chips = PreferenceManager.getChips();
					long chips = response.getJSONObject("data").getLong("chips");
					// Stores the server time that MagicBoxTimerTask then decrements each tick.
					PreferenceManager.setMagicBoxTime(response.getJSONObject("data").getInt("time"));

					if (playing.firstMagicDetail) {
						playing.firstMagicDetail = false;
					}
				}

				// The layout is shown and the timer started even when err is true, using whatever
				// time is already stored.
				playing.magicBoxLayout.setVisibility(View.VISIBLE);
				playing.startMagicBoxTimer();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}

		if (message.what == 2007) {
			return true;
		}

		if (message.what == 1053) {
			// The chips label is refreshed only while the screen is in the foreground.
			if (!playing.inBackground) {
				playing.chipsText.setText(""
						+ PreferenceManager.formatChips(PreferenceManager.getChips()));
			}
			return true;
		}

		if (message.what == 1060) {
			return true;
		}

		if (message.what == 2010) {
			return true;
		}

		if (message.what == 1055) {
			return true;
		}

		if (message.what == 1023) {
			boolean myProfile = playing.profileId.equals(PreferenceManager.getId());
			Intent intent = new Intent(playing.getApplicationContext(), Profile.class);
			intent.putExtra("DATA", message.obj.toString());
			intent.putExtra("MyProfile", myProfile);
			intent.putExtra("ID", playing.profileId);
			intent.putExtra("FromWhere", true);
			playing.startActivity(intent);
			playing.overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
			return true;
		}

		// This tests arg1, not what, so any message whose arg1 is 1047 marks both Playing and the
		// session as disconnected before the later what checks are reached.
		if (message.arg1 == 1047) {
			playing.disconnected = true;
			playing.session.disconnected = true;
			return true;
		}

		if (message.what == 2006) {
			// The arg1 value selects among leaving the table, marking a disconnect, or clearing
			// the disconnected flags.
			if (message.arg1 == 1010) {
				SoundManager.playEffect();
				playing.pot = 0.0F;
				Playing.cancelTimers();
				DashBoard.syncInBackground();
				playing.finish();
			} else if (message.arg1 == 1047) {
				playing.disconnected = true;
				playing.session.disconnected = true;
			} else if (message.arg1 == 1054) {
				playing.disconnected = false;
				playing.session.disconnected = false;
				message.obj.equals("1111");
			}
			return true;
		}

		if (message.what == 1006) {
			return true;
		}

		if (message.what == 1018) {
			playing.turnReady = true;
			return true;
		}

		if (message.what == 1054) {
			try {
				JSONObject response = new JSONObject(message.obj.toString());
				if (response.getBoolean("err")) {
					// Errors with errcode 1111 are not shown to the player; any other error opens
					// an alert with the server's title and message.
					if (response.getInt("errcode") != 1111) {
						String displayMsg = response.getString("msg");
						String title = response.getString("title");
						playing.showAlert(title, displayMsg, "OK");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}

		if (message.what == 1002) {
			// The closed flag is set on both Playing and the session, and the bid panel is hidden.
			playing.tableClosed = true;
			playing.hideBidPanel();
			playing.session.tableClosed = true;
			return true;
		}

		if (message.what == 1048) {
			try {
				// dealCount is reset before dealing, because the deal animation listeners stop
				// after it reaches 16.
				playing.dealCount = 0;
				playing.refreshTable();
				playing.messageText.setText("Collecting boot values");
				playing.messageText.setVisibility(View.VISIBLE);

				JSONObject data = new JSONObject(message.obj.toString())
						.getJSONObject("data");
				playing.chipsText.setText(""
						+ PreferenceManager.formatChips(PreferenceManager.getChips()));

				playing.bootValue = data.getLong("bv");
				data.getLong("tbv");
				playing.collectBootValue();
				playing.resetTurnIndicator(0);

				// Three cases: on the first call the flag is only cleared; with zero time left the
				// box is offered for collection; otherwise a timer starts only if none exists,
				// since a second timer would decrement the stored time twice per tick.
				if (PreferenceManager.isFirstTimeMagicCall()) {
					PreferenceManager.clearFirstTimeMagicCall();
				} else if (PreferenceManager.getMagicBoxTime() == 0) {
					playing.magicBoxLayout.setVisibility(View.VISIBLE);
					playing.canCollect = true;
					playing.magicBoxIcon.startAnimation(playing.magicBoxAnimation);
					playing.magicBoxIcon.setBackgroundResource(R.drawable.magic_dash6);
					playing.magicBoxText.setText("Collect Chips");
				} else if (playing.magicBoxTimer == null) {
					playing.magicBoxLayout.setVisibility(View.VISIBLE);
					playing.startMagicBoxTimer();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}

		if (message.what == 1016) {
			SoundManager.playEffect();
			try {
				// Every card image gets the card filter before the new hand arrives.
				for (int i = 0; i < playing.cardImages.length; i++) {
					playing.cardImages[i].setColorFilter(playing.cardFilter);
				}

				playing.resetTableCards();
				JSONObject data = new JSONObject(message.obj.toString())
						.getJSONObject("data");

				JSONArray cardsArray = data.getJSONArray("card");
				// Each card code in the "card" array is appended to the own hand in server order.
				for (int i = 0; i < cardsArray.length(); i++) {
					String card = cardsArray.getString(i);
					playing.hands.own.add(card);
				}

				data.has("sfrom");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}

		if (message.what == 1013) {
			// Shows the full bidding panel, stops dealing and unlocks bidding.
			playing.bidLayout.setVisibility(View.VISIBLE);
			playing.bidTitle.setVisibility(View.VISIBLE);
			playing.bidOption1.setVisibility(View.VISIBLE);
			playing.bidOption2.setVisibility(View.VISIBLE);
			playing.bidOption3.setVisibility(View.VISIBLE);
			playing.bidOption4.setVisibility(View.VISIBLE);
			playing.bidValueText.setVisibility(View.VISIBLE);
			playing.passButton.setVisibility(View.VISIBLE);
			playing.bidButton.setVisibility(View.VISIBLE);
			playing.dealStopped = true;
			playing.bidLabel1.setVisibility(View.VISIBLE);
			playing.bidLabel2.setVisibility(View.VISIBLE);
			playing.bidLabel3.setVisibility(View.VISIBLE);
			playing.bidLabel4.setVisibility(View.VISIBLE);
			playing.bidLocked = false;
			return true;
		}

		if (message.what == 1012) {
			playing.hideBidPanel();
			playing.magicBoxLayout.setVisibility(View.GONE);
			playing.playStarted = false;
			playing.turnReady = true;
			return true;
		}

		if (message.what == 1020) {
			try {
				JSONObject cardsData = new JSONObject(message.obj.toString())
						.getJSONObject("data");
				playing.playedSeat = -1;
				playing.setGameState(1);
				playing.trumpPending = false;

				// A card is added to the own hand only when "hseat" equals this player's seat.
				if (cardsData.getInt("hseat") == playing.mySeat) {
					playing.hands.own.add(cardsData.getString("card"));
					playing.slotView4.setVisibility(View.GONE);
				}

				// All four seat timers switch to the same yellow foreground.
				playing.timerView3.setForegroundColor(Color.parseColor("#FFFF00"));
				playing.timerView4.setForegroundColor(Color.parseColor("#FFFF00"));
				playing.timerView1.setForegroundColor(Color.parseColor("#FFFF00"));
				playing.timerView2.setForegroundColor(Color.parseColor("#FFFF00"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return true;
		}

		if (message.what == 1019) {
			try {
				playing.playStarted = true;
				SoundManager.playEffect();
				JSONObject data = new JSONObject(message.obj.toString())
						.getJSONObject("data");

				int seat = data.getInt("seat");
				data.get("card");
				playing.setGameState(1);
				playing.dealStopped = true;
				playing.timerView2.setVisibility(View.GONE);
				playing.timerView4.setVisibility(View.GONE);
				playing.timerView1.setVisibility(View.GONE);
				playing.timerView3.setVisibility(View.GONE);

				// Any running deal animation is cleared and the deal views hidden, since play has
				// started.
				if (playing.dealCardView.getAnimation() != null) {
					playing.dealCardView.clearAnimation();
				}

				playing.dealCardView.setVisibility(View.GONE);
				playing.dealDeckView.setVisibility(View.GONE);
				playing.messageText.setVisibility(View.GONE);
				playing.hintView.setVisibility(View.GONE);

				// When this player played and no card has been shown yet, the own hand is searched
				// case-insensitively for the played card; the first match is animated and removed,
				// and myCardShown blocks a second removal.
				if (seat == playing.mySeat && !playing.myCardShown) {
					for (int i = 0; i < playing.hands.own.size(); i++) {
						playing.playedSeat = seat;
						playing.playedCard = data.getString("card");

						if (data.getString("card").equalsIgnoreCase(playing.hands.own.get(i))) {
							playing.animateUserCard(i);
							playing.hands.own.remove(playing.hands.own.get(i));
							playing.myCardShown = true;
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}

		if (message.what == 2019) {
			try {
				JSONObject response = new JSONObject(message.obj.toString());
				if (!response.getBoolean("err")) {
					// If "data" is not an array, the chat list is left as it was; otherwise it is
					// rebuilt entirely.
					JSONArray chatMessages = response.optJSONArray("data");
					if (chatMessages != null) {
						playing.chatList.clear();
						for (int i = 0; i < chatMessages.length(); i++) {
							String msg = chatMessages.getJSONObject(i).getString("msg");
							HashMap<String, String> chatEntry = new HashMap<String, String>();
							// Entries are keyed by the session's senderKey and messageKey, so
							// readers of chatList must use those same keys.
							chatEntry.put(playing.session.senderKey,
									chatMessages.getJSONObject(i).getString("s_name"));
							chatEntry.put(playing.session.messageKey, msg);
							playing.chatList.add(chatEntry);
						}
					}
				} else {
					String errorMsg = response.getString("msg");
					String title = response.getString("title");
					playing.showAlert(title, errorMsg, "Ok");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return true;
		}

		if (message.what == 1008) {
			playing.passButton.setVisibility(View.VISIBLE);
			playing.bidButton.setVisibility(View.VISIBLE);
			playing.dealStopped = true;
			return true;
		}

		if (message.what == 1029) {
			// The raw payload is passed unparsed to Playing.handleResponse.
			playing.handleResponse(message.obj.toString());
			return true;
		}

		if (message.what == 3001) {
			try {
				// Seat 1 gets the first four cards of the own hand shown face up
				if (new JSONObject(message.obj.toString()).getJSONObject("data").getInt("seat") == 1) {
					if (Arrays.asList(playing.cardCodes).contains(playing.hands.own.get(0))) {
						int index = Arrays.asList(playing.cardCodes).indexOf(playing.hands.own.get(0));
						playing.revealCard1.setBackgroundResource(playing.cardDrawables[index]);
					}
					if (Arrays.asList(playing.cardCodes).contains(playing.hands.own.get(1))) {
						int index = Arrays.asList(playing.cardCodes).indexOf(playing.hands.own.get(1));
						playing.revealCard2.setBackgroundResource(playing.cardDrawables[index]);
					}
					if (Arrays.asList(playing.cardCodes).contains(playing.hands.own.get(2))) {
						int index = Arrays.asList(playing.cardCodes).indexOf(playing.hands.own.get(2));
						playing.revealCard3.setBackgroundResource(playing.cardDrawables[index]);
					}
					if (Arrays.asList(playing.cardCodes).contains(playing.hands.own.get(3))) {
						int index = Arrays.asList(playing.cardCodes).indexOf(playing.hands.own.get(3));
						playing.revealCard4.setBackgroundResource(playing.cardDrawables[index]);
					}
					playing.revealLayout.setVisibility(View.VISIBLE);
					playing.revealTitle.setVisibility(View.VISIBLE);
					playing.revealButton.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return true;
		}

		// Unmatched messages are also reported as handled.
		return true;
	}
}
