/*
 * Holds the shared settings that the work log data code reads at call time: context, background
 * server option, locale, estate and owner-side flag. One lazily created instance is reached
 * through getInstance. Call init before any request is built, because until then every getter
 * returns null or false.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.workLog;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.model.WorkLogDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class WorkLogModule {

  private Context mContext;
  private ServerOption mBgServerOption;
  private Locale mLanguageMode;
  private EstateInterface mEstate;
  private boolean mIsOwnerSide;

  private static WorkLogModule sWorkLogModule;

  public void init(Context ctx, ServerOption serverOption, Locale languageMode,
                   EstateInterface estate, boolean isOwnerSide) {
    this.mContext = ctx;
    this.mBgServerOption = serverOption;
    this.mEstate = estate;
    this.mLanguageMode = languageMode;
    this.mIsOwnerSide = isOwnerSide;
  }

  public void changeLanguageMode(Locale languageMode) {
    this.mLanguageMode = languageMode;
    // The cached beans were parsed under the old locale, so the cache is dropped and the next load
    // fetches fresh data.
    WorkLogDataManager.destroyAllCache();
  }

  public static WorkLogModule getInstance() {
    if (sWorkLogModule == null) {
      // The second null check inside the lock stops two threads that both saw null from each
      // creating an instance.
      synchronized (WorkLogModule.class) {
        if (sWorkLogModule == null) {
          sWorkLogModule = new WorkLogModule();
        }
      }
    }
    return sWorkLogModule;
  }

  public Context getContext() {
    return mContext;
  }

  public ServerOption getBgServerOption() {
    return mBgServerOption;
  }

  public Locale getLanguageMode() {
    return mLanguageMode;
  }

  public EstateInterface getEstate() {
    return mEstate;
  }

  public boolean isOwnerSide() {
    return mIsOwnerSide;
  }
}
