/*
 * Builds RxJava observables that fetch building information from the server through ModelSource,
 * parse the JSON reply with Gson into BiHomeListBean lists, and store each list in a cache that
 * presenters read directly. The three list methods send the same GetBuildingInformation request
 * built from the caller's arg. They differ only in which cache slot they read and write, the log
 * flags and the mode number given to ModelSource. Within this code, the cache slots are written
 * only by the writer functions handed to setMemoryFun, so a detail presenter finds data only after
 * the matching list has been stored. destroyBiDataCache drops all three lists at once by swapping
 * in a new cache.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.model;

import android.content.Context;

import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.thailand.cic_asp.fun.building_info.model.bean.BiHomeListBean;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.sample.model.bean.SampleBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class BiDataModel {

    /**
     * Public and reassignable. After destroyBiDataCache, code that kept a reference to the old
     * cache object still sees the old lists, while the observables' cache hooks and the presenters
     * read the new one.
     */
    public BiDataCache sBiDataCache = new BiDataCache();

    /**
     * Replaces the whole cache instead of nulling its fields, so all three slots clear in one
     * assignment. The field itself is never left null, so the presenters' null checks on the cache
     * do not trip after a reset.
     */
    public void destroyBiDataCache() {
        sBiDataCache = new BiDataCache();
    }

    /**
     * Builds the observable for the home list. BiBuildingIntroPresenter later shows element 0 of
     * this list straight from the cache slot written here.
     */
    public Observable<ArrayList<BiHomeListBean>> getHomeListObservable(BiServerInterface.GetBuildingInformationArg arg) {
        return new ModelSource<ArrayList<BiHomeListBean>>(
                AppConfiguration.getContext(),
                ServerUtil.getBgServerOption(),
                BiServerInterface.GetBuildingInformation.getInstance(arg),
                new Func1<String, ArrayList<BiHomeListBean>>() {
                    @Override
                    public ArrayList<BiHomeListBean> call(String dataJson) {
                        // A new Gson with default settings maps JSON keys to bean fields by their
                        // exact field names, such as Name or BuildingInformationId.
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the full
                        // ArrayList<BiHomeListBean> type at runtime, so Gson builds BiHomeListBean
                        // elements instead of generic maps.
                        Type listType = new TypeToken<ArrayList<BiHomeListBean>>() {
                        }.getType();
                        // A JSON null or an empty reply makes Gson return null here, which the
                        // validity check below rejects.
                        return gson.fromJson(dataJson, listType);
                    }
                })
                .setIsDataValidFun(new Func1<ArrayList<BiHomeListBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<BiHomeListBean> biHomeListBeen) {
                        // Only null counts as invalid. An empty list passes, so the presenter, not
                        // this check, decides when to show the empty state.
                        return biHomeListBeen != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .setMemoryFun(
                        new Func1<HttpRequestable, ArrayList<BiHomeListBean>>() {
                            @Override
                            public ArrayList<BiHomeListBean> call(HttpRequestable listHttpRequestable) {
                                // The request argument is ignored, so every call through this
                                // method shares one slot, whatever BuildingInformationId the arg
                                // carried.
                                return sBiDataCache.getBiHomeListBeen();
                            }
                        },
                        new Action1<ArrayList<BiHomeListBean>>() {
                            @Override
                            public void call(ArrayList<BiHomeListBean> biHomeListBeen) {
                                // Overwrites the home slot with the list passed in. Any earlier
                                // list, even one for another building, is replaced.
                                sBiDataCache.setBiHomeListBeen(biHomeListBeen);
                            }
                        }
                )
                .Observable();
    }

    /**
     * Same request and parsing as the home list, but it reads and writes the condominium slot,
     * which BiCondominiumDetailPresenter indexes by position.
     */
    public Observable<ArrayList<BiHomeListBean>> getCondominiumListObservable(BiServerInterface.GetBuildingInformationArg arg) {
        return new ModelSource<ArrayList<BiHomeListBean>>(
                AppConfiguration.getContext(),
                ServerUtil.getBgServerOption(),
                BiServerInterface.GetBuildingInformation.getInstance(arg),
                new Func1<String, ArrayList<BiHomeListBean>>() {
                    @Override
                    public ArrayList<BiHomeListBean> call(String dataJson) {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<BiHomeListBean>>() {
                        }.getType();
                        return gson.fromJson(dataJson, listType);
                    }
                })
                .setIsDataValidFun(new Func1<ArrayList<BiHomeListBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<BiHomeListBean> biHomeListBeen) {
                        return biHomeListBeen != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, false)
                .setMode(1)
                .setMemoryFun(
                        new Func1<HttpRequestable, ArrayList<BiHomeListBean>>() {
                            @Override
                            public ArrayList<BiHomeListBean> call(HttpRequestable listHttpRequestable) {
                                // Like the home reader, it ignores the request, so one slot serves
                                // every building id fetched through this method.
                                return sBiDataCache.getCondominiumListObservableBeen();
                            }
                        },
                        new Action1<ArrayList<BiHomeListBean>>() {
                            @Override
                            public void call(ArrayList<BiHomeListBean> biHomeListBeen) {
                                // BiCondominiumListPresenter keeps its own reference to the
                                // delivered list, while the detail presenter reads this slot. Both
                                // see the same list only when the same list object is passed to
                                // both.
                                sBiDataCache.setCondominiumListObservableBeen(biHomeListBeen);
                            }
                        }
                )
                .Observable();
    }

    /**
     * Third list method. It has the same request and parsing, but its own cache slot and a
     * different mode number.
     */
    public Observable<ArrayList<BiHomeListBean>> getConradBangkokListObservable(BiServerInterface.GetBuildingInformationArg arg) {
        return new ModelSource<ArrayList<BiHomeListBean>>(
                AppConfiguration.getContext(),
                ServerUtil.getBgServerOption(),
                BiServerInterface.GetBuildingInformation.getInstance(arg),
                new Func1<String, ArrayList<BiHomeListBean>>() {
                    @Override
                    public ArrayList<BiHomeListBean> call(String dataJson) {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<BiHomeListBean>>() {
                        }.getType();
                        return gson.fromJson(dataJson, listType);
                    }
                })
                .setIsDataValidFun(new Func1<ArrayList<BiHomeListBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<BiHomeListBean> biHomeListBeen) {
                        return biHomeListBeen != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(4)
                .setMemoryFun(
                        new Func1<HttpRequestable, ArrayList<BiHomeListBean>>() {
                            @Override
                            public ArrayList<BiHomeListBean> call(HttpRequestable listHttpRequestable) {
                                // Reads the third slot and ignores the request argument, as the
                                // other two readers do.
                                return sBiDataCache.getConradBangkokListObservableBeen();
                            }
                        },
                        new Action1<ArrayList<BiHomeListBean>>() {
                            @Override
                            public void call(ArrayList<BiHomeListBean> biHomeListBeen) {
                                sBiDataCache.setConradBangkokListObservableBeen(biHomeListBeen);
                            }
                        }
                )
                .Observable();
    }


    /**
     * A non-static inner class, so each instance is created through a BiDataModel. It has one slot
     * per list method above, and each slot is null until its writer runs.
     */
    public class BiDataCache {

        /**
         * Holds the last list stored by getHomeListObservable's writer. It stays null until that
         * happens in this cache instance.
         */
        ArrayList<BiHomeListBean> mBiHomeListBeen;
        ArrayList<BiHomeListBean> mCondominiumListObservableBeen;
        ArrayList<BiHomeListBean> mConradBangkokListObservableBeen;

        public ArrayList<BiHomeListBean> getBiHomeListBeen() {
            return mBiHomeListBeen;
        }

        public void setBiHomeListBeen(ArrayList<BiHomeListBean> biHomeListBeen) {
            mBiHomeListBeen = biHomeListBeen;
        }

        public ArrayList<BiHomeListBean> getCondominiumListObservableBeen() {
            return mCondominiumListObservableBeen;
        }

        public void setCondominiumListObservableBeen(ArrayList<BiHomeListBean> condominiumListObservableBeen) {
            mCondominiumListObservableBeen = condominiumListObservableBeen;
        }

        public ArrayList<BiHomeListBean> getConradBangkokListObservableBeen() {
            return mConradBangkokListObservableBeen;
        }

        public void setConradBangkokListObservableBeen(ArrayList<BiHomeListBean> conradBangkokListObservableBeen) {
            mConradBangkokListObservableBeen = conradBangkokListObservableBeen;
        }
    }


    /**
     * Builds a SampleBean observable with a null request object and no cache hooks. Nothing from
     * this call ever reaches sBiDataCache.
     */
    public Observable<SampleBean> getOtherSampleObservable(String schoolCode) {
        return new ModelSource<SampleBean>(
                AppConfiguration.getContext(),
                ServerUtil.getBgServerOption(),
                null,
                new Func1<String, SampleBean>() {
                    @Override
                    public SampleBean call(String otherSampleBean) {
                        Gson gson = new Gson();
                        // The reply is parsed as an array of SampleBean, and only its first
                        // element is emitted.
                        Type listType = new TypeToken<ArrayList<SampleBean>>() {
                        }.getType();
                        ArrayList<SampleBean> otherSampleBeen = gson.fromJson(otherSampleBean, listType);
                        // On an empty array, get(0) throws IndexOutOfBoundsException from this
                        // function instead of returning null.
                        return otherSampleBeen.get(0);
                    }
                })
                .setIsDataValidFun(new Func1<SampleBean, Boolean>() {
                    @Override
                    public Boolean call(SampleBean sampleBean) {
                        // Rejects only a null bean, for example when element 0 of the parsed array
                        // was itself JSON null.
                        return sampleBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
    }
}
