/*
 * Ends the first-run guide: opens the main screen, records that the guide was seen and closes the
 * guide.
 */
package com.nortetra.platform.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.nortetra.a.log.AppInfoUtils;

class GuideStartClickListener
  implements View.OnClickListener
{
  final GuideActivity activity;

  GuideStartClickListener(GuideActivity paramGuideActivity)
  {
    this.activity = paramGuideActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.startActivity(new Intent(this.activity.getApplicationContext(), MainActivity.class));
    SharedPreferences.Editor localEditor = this.activity.getSharedPreferences("nortetra", 0).edit();
    // The key is the app version name followed by "guide", the flag WelcomeHandler checks, so the
    // guide shows again after the version name changes.
    localEditor.putBoolean(AppInfoUtils.getVersionName(this.activity.getApplicationContext()) + "guide", true);
    // commit writes synchronously, so the flag is stored before finish.
    localEditor.commit();
    this.activity.finish();
  }
}
