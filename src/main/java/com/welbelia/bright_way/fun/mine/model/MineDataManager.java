/*
 * Holds one mutable MineDataModel, created at class load and shared app-wide.
 */
package com.welbelia.bright_way.fun.mine.model;

/**
 * 可变 全局对象
 */

public class MineDataManager {

    public static MineDataModel sMineDataModel = new MineDataModel();

}
