/*
 * Carries a result type, a message and a tree of address choices. The tree is a list of towers,
 * each with a name, a code and a list of floors. Each floor has a name, a code and a default flag.
 * Every class in the tree implements Serializable, so the whole tree can be serialized along with
 * the outer object.
 */
package com.welbelia.fun.visitorsregisterthemeawc.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

import java.io.Serializable;
import java.util.List;

public class GetUserAddressForAccessResultBean implements BaseBuzObjDataManager.ResultType, Serializable {

    /**
     * Only Data has a setter; ResultType and ResultMessage can't be changed through the methods
     * here and start as 0 and null.
     */
    private int ResultType;
    private String ResultMessage;
    private List<DataBean> Data;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    /**
     * Returns the stored list itself, which may be null; edits to it change this object's Data.
     */
    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> data) {
        Data = data;
    }

    public static class DataBean implements Serializable{
        private String Tower;
        private String TowerCode;
        private List<FloorsBean> Floors;

        public String getTower() {
            return Tower;
        }

        public void setTower(String Tower) {
            this.Tower = Tower;
        }

        public String getTowerCode() {
            return TowerCode;
        }

        public void setTowerCode(String TowerCode) {
            this.TowerCode = TowerCode;
        }

        public List<FloorsBean> getFloors() {
            return Floors;
        }

        public void setFloors(List<FloorsBean> floors) {
            Floors = floors;
        }

        public static class FloorsBean implements Serializable{
            private String Floor;
            private String FloorCode;
            /**
             * Nothing here checks how many floors have this flag set, so a tower's list may hold
             * none, one or several floors with it true.
             */
            private boolean IsDefaultFloor;

            public String getFloor() {
                return Floor;
            }

            public void setFloor(String Floor) {
                this.Floor = Floor;
            }

            public String getFloorCode() {
                return FloorCode;
            }

            public void setFloorCode(String FloorCode) {
                this.FloorCode = FloorCode;
            }

            public boolean isIsDefaultFloor() {
                return IsDefaultFloor;
            }

            public void setIsDefaultFloor(boolean IsDefaultFloor) {
                this.IsDefaultFloor = IsDefaultFloor;
            }
        }
    }
}
