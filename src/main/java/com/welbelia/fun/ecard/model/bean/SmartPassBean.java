/*
 * Records one tower-and-floor choice: display names, codes, two int positions and a default-floor
 * flag. It is Serializable so the whole object can be written out or passed as one value. The
 * seven-argument constructor sets the positions. The five-argument one leaves towerPosition and
 * floorPosition at 0 until their setters are called.
 */
package com.welbelia.fun.ecard.model.bean;

import java.io.Serializable;

public class SmartPassBean implements Serializable {

    private String tower;
    private String towerCode;
    private String floor;
    private String floorCode;
    /**
     * An unset position reads 0, the same as a real position of 0, so this value alone cannot show
     * whether a position was ever set.
     */
    private int towerPosition;
    private int floorPosition;
    private boolean isDefaultFloor;

    public SmartPassBean(String tower, String towerCode, String floor, String floorCode, int towerPosition, int floorPosition, boolean isDefaultFloor) {
        this.tower = tower;
        this.towerCode = towerCode;
        this.floor = floor;
        this.floorCode = floorCode;
        this.towerPosition = towerPosition;
        this.floorPosition = floorPosition;
        this.isDefaultFloor = isDefaultFloor;
    }

    public int getTowerPosition() {
        return towerPosition;
    }

    public void setTowerPosition(int towerPosition) {
        this.towerPosition = towerPosition;
    }

    public int getFloorPosition() {
        return floorPosition;
    }

    public void setFloorPosition(int floorPosition) {
        this.floorPosition = floorPosition;
    }

    public String getTower() {
        return tower;
    }

    public void setTower(String tower) {
        this.tower = tower;
    }

    public String getTowerCode() {
        return towerCode;
    }

    public void setTowerCode(String towerCode) {
        this.towerCode = towerCode;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getFloorCode() {
        return floorCode;
    }

    public void setFloorCode(String floorCode) {
        this.floorCode = floorCode;
    }

    public boolean isDefaultFloor() {
        return isDefaultFloor;
    }

    /**
     * The setter drops the is prefix while the getter keeps it, matching the common boolean
     * property pattern for a field named isDefaultFloor.
     */
    public void setDefaultFloor(boolean defaultFloor) {
        isDefaultFloor = defaultFloor;
    }

    /**
     * This overload sets no positions. For example, new SmartPassBean(a, b, c, d, true) gives
     * getTowerPosition() 0 and getFloorPosition() 0.
     */
    public SmartPassBean(String tower, String towerCode, String floor, String floorCode, boolean isDefaultFloor) {
        this.tower = tower;
        this.towerCode = towerCode;
        this.floor = floor;
        this.floorCode = floorCode;
        this.isDefaultFloor = isDefaultFloor;
    }
}
