/*
 * Volley response handler for a vote on the shown item. A voteType of 1 raises the praise count,
 * and any other value raises the not-worth count. On success it updates the item bean and its
 * count text, records the vote in praiseState, refreshes the love icon and closes the hint popup.
 */
package com.mc.activity;

import chongle.mc.piclovethis.R;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;
import com.mc.util.Tools;

class IndexPraiseListener implements Response.Listener<String> {
    final IndexActivity activity;
    private final int voteType;

    IndexPraiseListener(IndexActivity indexActivity, int voteType) {
        this.activity = indexActivity;
        this.voteType = voteType;
    }

    @Override
    public void onResponse(String result) {
        handleVote(result);
    }

    public void handleVote(String result) {
        if (ChooseSuccess.isSucess(result)) {
            this.activity.showToast(R.string.pjcg);
            // Counts are stored as strings on the item, so they are parsed, incremented and
            // written back. For example, praisenum "4" becomes "5" in both the bean and
            // loveCountText.
            int praiseNum = Tools.toInt(this.activity.item.getPraisenum());
            int noPraiseNum = Tools.toInt(this.activity.item.getNotworthnum());
            if (this.voteType == 1) {
                praiseNum++;
                this.activity.item.setPraisenum("" + praiseNum);
                this.activity.loveCountText.setText("" + praiseNum);
                this.activity.praiseState = 1;
            } else {
                int count = noPraiseNum + 1;
                this.activity.item.setNotworthnum("" + count);
                this.activity.hateCountText.setText("" + count);
                this.activity.praiseState = 2;
            }
            this.activity.updateLoveIcon(true);
            this.activity.hintPopup.dismiss();
        }
    }
}
