/*
 * Main-thread Handler that applies results to the CommentDetails screen according to the message
 * code. Code 8063 passes the loaded comments to the activity. Code 8064 attaches a list of replies
 * to one comment. Code 8888 reports a failed load, 34 opens the keyboard and 17 closes the popup
 * if one is showing.
 */
package com.mc.activity;

import android.os.Handler;
import android.os.Message;

import chongle.mc.piclovethis.R;

import com.mc.entrty.Comment;
import com.mc.util.LogTools;
import com.mc.util.Tools;

import java.util.List;

class CommentDetailsHandler extends Handler {

    final CommentDetails activity;

    CommentDetailsHandler(CommentDetails activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 8063:
                activity.onCommentsLoaded(msg.obj);
                break;

            // arg1 is the adapter position of the comment that owns the replies in obj. That
            // comment is fetched through the list view's adapter and changed in place, and then
            // the comment adapter is told to redraw.
            case 8064:

                LogTools.logMc("集合的长度是       " + ((List)msg.obj).size() + "\npostion是     " + msg.arg1);
                final List subComments = (List)msg.obj;

                Comment comment = (Comment)
                        activity.commentList.getRefreshableView().getAdapter().getItem(msg.arg1);

                comment.setSubComments(subComments);

                for (int i = 0 ; i < activity.comments.size() ; i++){
                    LogTools.logMc("size第" + i + "项的长度是" + ((Comment) activity.comments.get(i)).getSubComments().size());
                }
                activity.commentAdapter.notifyDataSetChanged();

                break;

            case 8888:
                handleErrorMessage(msg);
                break;

            case 34:
                activity.showKeyboard();
                break;

            case 17:
                if (activity.popupWindow != null)
                    activity.popupWindow.dismiss();
                break;

        }
    }

    /**
     * arg1 carries the code of the request that failed. Only 8063 is acted on: it shows a no-data
     * toast, stops the refresh, sets the empty view and closes the progress display.
     */
    private void handleErrorMessage(Message msg) {
        switch (msg.arg1) {

            case 8063:
                activity.showToastRes(R.string.pronipt_no_data);
                activity.commentList.onRefreshComplete();
                Tools.setEmptyView(activity.commentList, activity.currentActivity);
                activity.dismissProgress();
                break;

            default:
                break;
        }
    }


}
