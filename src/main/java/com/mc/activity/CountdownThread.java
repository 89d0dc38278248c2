/*
 * Background thread that posts a countdown to BackPasswordForPhone's countdownHandler, sending one
 * message with code 51 each second.
 */
package com.mc.activity;

import android.os.Message;

class CountdownThread extends Thread {

    final BackPasswordForPhone activity;

    CountdownThread(BackPasswordForPhone activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The loop runs 61 times, so arg1 goes 60, 59 and so on down to 0. Each message follows
        // its one-second sleep, so the first arrives after one second.
        for (int i = 0; i < 61; i++) {
            try {
                sleep(1000);
                Message message = new Message();
                message.what = 51;
                message.arg1 = 60 - (i);
                activity.countdownHandler.sendMessage(message);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
