package com.nortetra.platform.account;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.PeiziBase;
import com.nortetra.platform.bean.PeiziOverAll;

import java.util.ArrayList;

/**
 * Takes a "pz.contr" page: the list as the result, then remainNum, overall, statistics_people and
 * statistics_money as extras, in the order loadData declares them.
 */
class PeiziListCallback implements ResultListener<ArrayList<PeiziBase>> {

    final PeiziManagerActivity activity;

    PeiziListCallback(PeiziManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ArrayList<PeiziBase> list, Object... args) {
        activity.items = list;
        activity.remainNum = (Integer) args[0];
        activity.overall = (PeiziOverAll) args[1];
        activity.statisticsPeople = (String) args[2];
        activity.statisticsMoney = (String) args[3];
        activity.refreshContent();
    }
}
