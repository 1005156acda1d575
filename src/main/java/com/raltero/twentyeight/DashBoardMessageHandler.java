/*
 * Reacts to the messages that DashBoard's handler receives, choosing a branch by message.what.
 * Most branches read message.obj as JSON text: they show a dialog or a toast, open Playing or
 * Dailybonus with the reply as "DATA", or update the stored chips. Every branch returns false, so
 * Handler's own handleMessage still runs after this callback.
 */
package com.raltero.twentyeight;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Calendar;

import org.json.JSONObject;

import utils.PreferenceManager;

final class DashBoardMessageHandler
implements Handler.Callback {
    final DashBoard dashBoard;

    DashBoardMessageHandler(DashBoard dashBoard) {
        this.dashBoard = dashBoard;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what == 7777) {
            // A fresh SendUserDataTask is started with an empty argument array each time 7777
            // arrives.
            this.dashBoard.new SendUserDataTask().execute(new String[0]);
            return false;
        }
        if (message.what == 2049) {
            // Dailybonus sends the day's chips in arg1 when its bonus is collected.
            PreferenceManager.setChips(PreferenceManager.getChips() + message.arg1);
            // The label shows the new stored total, formatted, not just the bonus that was added.
            this.dashBoard.chipsText.setText("" + PreferenceManager.formatChips(PreferenceManager.getChips()));
            return false;
        }
        if (message.what == 30083) {
            // 30083 needs no payload; it only shows the fixed alert.
            DashBoard.myData.showAlertDialog(this.dashBoard, "You have not enough chips to play in this table.", "Out of Chips");
            return false;
        }
        if (message.what == 1054) {
            try {
                JSONObject reply = new JSONObject(message.obj.toString());
                // When err is true and the title is "Out of Chips", nothing is shown here. Other
                // error titles show the reply's own title and msg in a dialog.
                if (reply.getBoolean("err")) {
                    if (!reply.getString("title").equalsIgnoreCase("Out of Chips")) {
                        String msg = reply.getString("msg");
                        String title = reply.getString("title");
                        DashBoard.showDialog(this.dashBoard, title, msg, "OK");
                        return false;
                    }
                    return false;
                }
                Toast.makeText(this.dashBoard.getApplicationContext(), "Something problem", Toast.LENGTH_SHORT).show();
            }
            catch (Exception exception) {
                // Any parse failure, such as a null obj or a missing key, ends in the same toast
                // and a stack trace.
                Toast.makeText(this.dashBoard.getApplicationContext(), "Something problem", Toast.LENGTH_SHORT).show();
                exception.printStackTrace();
                return false;
            }
            return false;
        }
        if (message.what == 1024) {
            try {
                JSONObject reply = new JSONObject(message.obj.toString());
                // On success the message text is read from data.msg and the title from the top
                // level. Any reply with err true shows the fixed feedback dialog instead.
                if (!reply.getBoolean("err")) {
                    String msg = reply.getJSONObject("data").getString("msg");
                    String title = reply.getString("title");
                    DashBoard.showDialog(this.dashBoard, title, msg, "OK");
                    return false;
                }
                DashBoard.showDialog(this.dashBoard, "Message", "Feedback not send", "OK");
            }
            catch (Exception exception) {
                exception.printStackTrace();
                return false;
            }
            return false;
        }
        if (message.what == 1018) {
            // The raw reply text is handed to Playing unchanged as "DATA".
            Intent intent = new Intent(this.dashBoard.getApplicationContext(), Playing.class);
            intent.putExtra("DATA", message.obj.toString());
            this.dashBoard.startActivity(intent);
            this.dashBoard.overridePendingTransition(R.anim.actanim, R.anim.none);
            return false;
        }
        if (message.what == 1011) {
            // A new Message is built because the Looper recycles the incoming one after dispatch,
            // so it cannot still be used when the delayed runnable fires 2000 ms later.
            Message delayedMessage = new Message();
            delayedMessage.what = 1011;
            delayedMessage.obj = message.obj.toString();
            new Handler().postDelayed(new SendToPlayingRunnable(this, delayedMessage), 2000L);
            return false;
        }
        if (message.what == 1032) {
            // prepareBonusUpdate runs before the reply is parsed, so it runs even when the reply
            // is bad.
            PreferenceManager.prepareBonusUpdate();
            try {
                JSONObject reply = new JSONObject(message.obj.toString());
                if (!reply.getBoolean("err")) {
                    // getLong throws when data.chips is missing, which skips saving the date and
                    // shows the toast. The value itself is not stored.
                    reply.getJSONObject("data").getLong("chips");
                    // Only the day of the month (1 to 31) is stored.
                    PreferenceManager.setDbDate(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                    return false;
                }
                Toast.makeText(this.dashBoard.getApplicationContext(), "Some Problem Occur", Toast.LENGTH_SHORT).show();
                return false;
            }
            catch (Exception exception) {
                Toast.makeText(this.dashBoard.getApplicationContext(), "Some Problem Occur", Toast.LENGTH_SHORT).show();
                exception.printStackTrace();
            }
            return false;
        }
        // Any code not handled above is ignored. 1031 opens Dailybonus only when err is false.
        if (message.what != 1031) return false;
        try {
            JSONObject reply = new JSONObject(message.obj.toString());
            if (reply.getBoolean("err")) return false;
            Intent intent = new Intent(this.dashBoard.getApplicationContext(), Dailybonus.class);
            intent.putExtra("DATA", message.obj.toString());
            this.dashBoard.startActivity(intent);
            this.dashBoard.overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
            return false;
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }
}
