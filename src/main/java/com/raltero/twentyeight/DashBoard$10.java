package com.raltero.twentyeight;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Calendar;

import org.json.JSONObject;

import utils.PreferenceManager;

final class DashBoard$10
implements Handler.Callback {
    final DashBoard this$0;

    DashBoard$10(DashBoard dashBoard) {
        this.this$0 = dashBoard;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Each message code returns false, so the Handler's own handleMessage still runs after
        // this callback.
        if (message.what == 7777) {
            this.this$0.new SendUserDataTask().execute(new String[0]);
            return false;
        }
        if (message.what == 2049) {
            // Dailybonus sends the day's chips in arg1 when its bonus is collected.
            PreferenceManager.setChips(PreferenceManager.getChips() + message.arg1);
            this.this$0.chipsText.setText("" + PreferenceManager.formatChips(PreferenceManager.getChips()));
            return false;
        }
        if (message.what == 30083) {
            DashBoard.myData.showAlertDialog(this.this$0, "You have not enough chips to play in this table.", "Out of Chips");
            return false;
        }
        if (message.what == 1054) {
            try {
                // message.obj is parsed with toString(), so a null obj throws here and is caught
                // as a failure.
                JSONObject jSONObject = new JSONObject(message.obj.toString());
                if (jSONObject.getBoolean("err")) {
                    // An "Out of Chips" error shows nothing here; every other error shows its
                    // title and message.
                    if (!jSONObject.getString("title").equalsIgnoreCase("Out of Chips")) {
                        String msg = jSONObject.getString("msg");
                        String title = jSONObject.getString("title");
                        DashBoard.showDialog(this.this$0, title, msg, "OK");
                        return false;
                    }
                    return false;
                }
                // A reply with err false is unexpected for this code and is reported as a problem.
                Toast.makeText(this.this$0.getApplicationContext(), "Something problem", 0).show();
            }
            catch (Exception exception2) {
                Toast.makeText(this.this$0.getApplicationContext(), "Something problem", 0).show();
                exception2.printStackTrace();
                return false;
            }
            return false;
        }
        boolean bl = message.what == 1024;
        if (bl) {
            try {
                JSONObject jSONObject = new JSONObject(message.obj.toString());
                if (!jSONObject.getBoolean("err")) {
                    // On success the message text sits under "data", but the title is read from
                    // the top level.
                    String msg = jSONObject.getJSONObject("data").getString("msg");
                    String title = jSONObject.getString("title");
                    DashBoard.showDialog(this.this$0, title, msg, "OK");
                    return false;
                }
                DashBoard.showDialog(this.this$0, "Message", "Feedback not send", "OK");
            }
            catch (Exception exception3) {
                exception3.printStackTrace();
                return false;
            }
            return false;
        }
        bl = message.what == 1018;
        if (bl) {
            // The raw reply string is passed to Playing unchanged under the "DATA" extra.
            Intent intent = new Intent(this.this$0.getApplicationContext(), Playing.class);
            intent.putExtra("DATA", message.obj.toString());
            this.this$0.startActivity(intent);
            this.this$0.overridePendingTransition(R.anim.actanim, R.anim.none);
            return false;
        }
        if (message.what == 1011) {
            // A fresh copy is made because the incoming Message is recycled once this callback
            // returns, so it cannot be reposted itself.
            Message delayedMessage = new Message();
            delayedMessage.what = 1011;
            delayedMessage.obj = message.obj.toString();
            // This repeats the outer test and is always true here.
            bl = message.what == 1011;
            if (bl) {
                Handler handler = new Handler();
                // The copy is handed to Playing's handler after 2000 ms, giving that screen time
                // to set its handler.
                handler.postDelayed(new DashBoard$10$1(this, delayedMessage), 2000L);
                return false;
            }
            return false;
        }
        bl = message.what == 1032;
        if (bl) {
            // This runs before parsing, so it happens even when the reply is an error or
            // malformed.
            PreferenceManager.prepareBonusUpdate();
            try {
                JSONObject object = new JSONObject(message.obj.toString());
                boolean bl2 = object.getBoolean("err");
                if (!bl2) {
                    // Reading "chips" makes a reply without that field fail into the catch, so the
                    // bonus day is not saved.
                    object.getJSONObject("data").getLong("chips");
                    // Field 5 of Calendar is DAY_OF_MONTH, so only the day number (1 to 31) is
                    // stored.
                    PreferenceManager.setDbDate(Calendar.getInstance().get(5));
                    return false;
                }
                Toast.makeText(this.this$0.getApplicationContext(), "Some Problem Occur", 0).show();
                return false;
            }
            catch (Exception exception4) {
                Toast.makeText(this.this$0.getApplicationContext(), "Some Problem Occur", 0).show();
                exception4.printStackTrace();
            }
            return false;
        }
        bl = message.what == 1031;
        if (!bl) return false;
        try {
            JSONObject object = new JSONObject(message.obj.toString());
            // An error reply opens nothing and shows no message.
            if (object.getBoolean("err")) return false;
            Intent intent = new Intent(this.this$0.getApplicationContext(), Dailybonus.class);
            intent.putExtra("DATA", message.obj.toString());
            this.this$0.startActivity(intent);
            this.this$0.overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
            return false;
        }
        catch (Exception exception5) {
            exception5.printStackTrace();
        }
        return false;
    }
}
