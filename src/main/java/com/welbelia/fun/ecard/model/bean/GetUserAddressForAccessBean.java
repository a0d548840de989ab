/*
 * Models a list of towers, each with a code and a list of floors, where every floor has a name, a
 * code and a default flag. All three levels implement Serializable, so the whole tree can be
 * passed as one serialized object. That succeeds only if the lists held at runtime are themselves
 * serializable. Getters return lists as stored, so a list at any level may be null.
 */
package com.welbelia.fun.ecard.model.bean;

import java.io.Serializable;
import java.util.List;

public class GetUserAddressForAccessBean extends BaseBean implements Serializable {


    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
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

        public void setFloors(List<FloorsBean> Floors) {
            this.Floors = Floors;
        }

        public static class FloorsBean implements Serializable{

            private String Floor;
            private String FloorCode;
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

            /**
             * Returns false when unset. Nothing here ensures that exactly one floor per tower is
             * marked default, so none or several may be true.
             */
            public boolean isIsDefaultFloor() {
                return IsDefaultFloor;
            }

            public void setIsDefaultFloor(boolean IsDefaultFloor) {
                this.IsDefaultFloor = IsDefaultFloor;
            }
        }
    }
}
