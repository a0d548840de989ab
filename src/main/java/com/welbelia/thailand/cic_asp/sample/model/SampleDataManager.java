/*
 * Keeps a single static SampleDataModel for callers to share, and forwards whole-cache teardown to
 * that instance.
 */
package com.welbelia.thailand.cic_asp.sample.model;

/**
 * 这里是所有获取数据和缓存数据的地方
 */
public class SampleDataManager {
    public static SampleDataModel sSampleDataModel = new SampleDataModel();

    /**
     * 调用 SampleDataModel 的 destroyAllCache() 销毁所有缓存数据
     */
    public static void destroyAllCache(){
        sSampleDataModel.destroyAllCache();
    }
}
