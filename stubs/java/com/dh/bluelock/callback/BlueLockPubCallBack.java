/*
 * Stand-in for the DH Bluetooth door-lock SDK (com.dh.bluelock.callback.BlueLockPubCallBack): the
 * results BlueLockPub reports, as the app's DhAccessControlManager receives them. A status of 0 is
 * success. See BlueLockPub.
 */
package com.dh.bluelock.callback;

import com.dh.bluelock.object.LEDevice;

import java.util.List;

public interface BlueLockPubCallBack {
    void modifyDevicePasswordCallBack(int status);

    void readDeviceConfigCallBack(int status, int doorLockM, int doorLockP, int keep, int delayDoorStatusAlarm, int doorStatusAlarm);

    void readDeviceConfigCallBack(int status, int doorLockM, int doorLockP, int keep, int exitDoor);

    void delLockRecordCallBack(int status);

    void readLockRecordCallBack(int status, int totalRecordCount, int currentIndexCount, List recordList);

    void flashReadKeyWithIndexCallBack(int status);

    void flashDeleteKeyCallBack(int status);

    void flashAddKeyCallBack(int status);

    void addPaswdAndCardKeyCallBack(int status);

    void registeDeviceCallBack(int status);

    void scanDeviceCallBack(LEDevice device, int i, int rssi);

    void scanDeviceEndCallBack(int status);

    void servicefoundCallBack(int status, int number);

    void openCloseDeviceCallBack(int status, int schedePlanID1, String... schedePlanID2);

    void onBleInit(int status);

    void modifyDeviceNamCallBack(int status);

    void readDeviceInfoCallBack(int status, String hardVer, int softVerMain);

    void readVerInfoCallBack(int status, String ver, String cpuId, int state);

    void readGPRSAPNCallBack(int status, String apnName);

    void setGPRSAPNCallBack(int status);

    void readDeviceUnitCallBack(int status, String communityUnit, String devcieUnit);

    void readCommunityUnitCallBack(int status, int totalCommunitNum, int currentIndex, List communityList);

    void confCommunityUnitCallBack(int status);

    void delCommunityUnitCallBack(int status);

    void confDeviceIdAndUnitCallBack(int status);

    void readInputStatusCallBack(int status, int iputStatus);

    void readClockCallBack(int status, int year, int month, int day, int hour, int minute, int second);

    void setClockCallBack(int status);

    void readPaswdAndCardKeyCallBack(int status, int totalNum, int index, String pswdAndCardKey, int type);

    void deletePaswdAndCardKeyCallBack(int status);

    void setDefaultDeviceCallBack(int status);

    void configServerCallBack(int status);

    void connectingDeviceCallBack(int status);

    void connectDeviceCallBack(int status, int schedePlanID1);

    void disconnectDeviceCallBack(int status, int scedPlanId1);

    void resetDeviceCallBack(int status);

    void setDeviceConfigCallBack(int status);

    void configWifiHeartBeatCallBack(int status);

    void configWifiCallBack(int status);
}
