/*
 * Sends a comment when the keyboard's send action fires. The text is read, the input is cleared,
 * and submitComment is called unless the remaining text is empty.
 */
package com.mc.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class CommentEditorActionListener implements TextView.OnEditorActionListener {

    final CommentDetails activity;

    CommentEditorActionListener(CommentDetails activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {

            activity.commentText = readInputText();
            activity.commentInput.setText("");
            if (activity.commentText.length() != 0) {
                activity.submitComment();
            } else {
                activity.showToast("内容为空,请重新输入");
            }
        }
        return false;
    }

    /**
     * Drops everything up to and including the first colon, so "to x:hello" becomes "hello" and a
     * lone ":" becomes empty. Text with no colon is kept whole after trimming.
     */
    private String readInputText() {
        String commentText = activity.commentInput.getText().toString().trim();
        if (commentText.contains(":")) {
            commentText = commentText.substring(commentText.indexOf(":") + 1);
        }
        return commentText;
    }
}
