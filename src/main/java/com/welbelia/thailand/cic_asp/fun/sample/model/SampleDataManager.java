/*
 * Holds one SampleDataModel in a public static field; destroyAllCache forwards to it, so callers
 * share its caches.
 */
package com.welbelia.thailand.cic_asp.fun.sample.model;

/**
 * Desc: 幻灯片功能模块的数据缓存管理类，提供了幻灯片功能模块所有可复用的model对象
 */

public class SampleDataManager {

    public static SampleDataModel sSampleDataModel = new SampleDataModel();

    /**
     * Desc: 销毁单例对象中的所有缓存
     */
    public static void destroyAllCache() {
        sSampleDataModel.destroyAllCache();
    }

}
