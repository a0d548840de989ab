package com.welbelia.bright_way.fun.mine.model.bean;

/**
 * Gson target of MineDataModel; nothing reads its fields yet.
 */
public class InfoDetailBean {
}
