/*
 * Copies the received broadcast's action onto an explicit intent for MainService and starts that
 * service through ReceiverCompat. The service, not the receiver, carries out the command.
 */
package com.selvitro.quickmp3audiorecorderprohd2.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvitro.quickmp3audiorecorderprohd2.MainService;

import app.broadcast.ReceiverCompat;

/** The notification's buttons: passes their action (StartAndRecord, StopRecord, StopAndKill) to MainService. */
public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent command = new Intent(context, MainService.class);
        // Only the action is forwarded; extras on the incoming intent are not copied.
        command.setAction(intent.getAction());
        ReceiverCompat.startForegroundService(context, command);
    }
}
