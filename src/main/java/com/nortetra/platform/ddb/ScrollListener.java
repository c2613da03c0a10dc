package com.nortetra.platform.ddb;

/**
 * Once the tabs are laid out, puts the header back at its resting place.
 */
class ScrollListener implements Runnable {

    final DdbInvestmentDetailActivity activity;

    ScrollListener(DdbInvestmentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.translateHeader(0, false);
    }
}
