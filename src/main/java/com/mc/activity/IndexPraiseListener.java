package com.mc.activity;

import chongle.mc.piclovethis.R;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;

class IndexPraiseListener implements Response.Listener<String> {
    final IndexActivity activity;
    private final int voteType;

    IndexPraiseListener(IndexActivity indexActivity, int i) {
        this.activity = indexActivity;
        this.voteType = i;
    }

    @Override
    public void onResponse(String result) {
        handleVote(result);
    }

    public void handleVote(String result) {
        if (ChooseSuccess.isSucess(result)) {
            this.activity.showToast(R.string.pjcg);
            int praiseNum = Integer.valueOf(this.activity.item.getPraisenum()).intValue();
            int noPraiseNum = Integer.valueOf(this.activity.item.getNotworthnum()).intValue();
            if (this.voteType == 1) {
                updateNotWorth();
                praiseNum++;
                this.activity.item.setPraisenum("" + praiseNum);
                this.activity.loveCountText.setText("" + praiseNum);
                this.activity.praiseState = 1;
            } else {
                updatePraise();
                int count = noPraiseNum + 1;
                this.activity.item.setNotworthnum("" + count);
                this.activity.hateCountText.setText("" + count);
                this.activity.praiseState = 2;
            }
            IndexActivity.access$3200(this.activity, true);
            this.activity.hintPopup.dismiss();
        }
    }

    // Increments the item's current praise count and shows it
    private void updatePraise() {
        int count = Integer.valueOf(this.activity.item.getPraisenum()).intValue() + 1;
        this.activity.item.setPraisenum("" + count);
        this.activity.loveCountText.setText("" + count);
    }

    // Increments the item's current not-worth count; the value is stored through setNodeUid
    private void updateNotWorth() {
        int count = Integer.valueOf(this.activity.item.getNotworthnum()).intValue() + 1;
        this.activity.item.setNodeUid("" + count);
        this.activity.hateCountText.setText("" + count);
    }
}
