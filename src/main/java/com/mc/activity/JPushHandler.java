/*
 * Handler for JPushActivity. Message 8050 carries an Item in obj, which is stored on the activity
 * and forwarded to IndexActivity with isJPush set to true, after which JPushActivity finishes.
 * Other message codes are ignored.
 */
package com.mc.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mc.entrty.Item;

class JPushHandler extends Handler {
    final JPushActivity jpushActivity;

    JPushHandler(JPushActivity jPushActivity) {
        this.jpushActivity = jPushActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 8050:
                this.jpushActivity.item = (Item) msg.obj;
                Intent intent = new Intent(this.jpushActivity.context, IndexActivity.class);
                intent.putExtra("value", this.jpushActivity.item);
                intent.putExtra("isJPush", true);
                this.jpushActivity.startActivity(intent);
                this.jpushActivity.finish();
                return;
            default:
                return;
        }
    }
}
