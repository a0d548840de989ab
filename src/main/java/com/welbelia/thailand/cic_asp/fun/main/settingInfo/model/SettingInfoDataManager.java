/*
 * Holds one process-wide SettingInfoDataModel; destroyCache drops it by putting a fresh instance
 * in its place.
 */
package com.welbelia.thailand.cic_asp.fun.main.settingInfo.model;

public class SettingInfoDataManager {
	public static SettingInfoDataModel sSettingInfoDataModel = new SettingInfoDataModel();

	public static void destroyCache() {
		sSettingInfoDataModel = new SettingInfoDataModel();
	}
}
