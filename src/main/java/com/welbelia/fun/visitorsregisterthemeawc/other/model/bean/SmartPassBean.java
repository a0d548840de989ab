/*
 * Holds a tower and floor choice by name and code, a default-floor flag and list positions. The
 * positions are plain ints whose initial values the constructors may overwrite. It is
 * Serializable, so it can be passed in serialized form with all these fields.
 */
package com.welbelia.fun.visitorsregisterthemeawc.other.model.bean;

import java.io.Serializable;

public class SmartPassBean implements Serializable {
    private String tower;
    private String towerCode;

    /**
     * Field initialisers run before either constructor body, so towerPosition starts at -1; only
     * the seven-argument constructor or setTowerPosition replaces it.
     */
    private int towerPosition = -1;
    /**
     * No constructor sets this field or floorPosition2; both stay -1 until their setters run.
     */
    private int towerPosition2 = -1;
    private int floorPosition2 = -1;

    private String floor;
    private String floorCode;
    /**
     * Has no initialiser, so it starts at 0, not -1. After the five-argument constructor,
     * getTowerPosition() returns -1 but getFloorPosition() returns 0, which a reader can't tell
     * apart from a real position 0.
     */
    private int floorPosition;
    private boolean isDefaultFloor=false;


    public SmartPassBean(String tower, String towerCode, String floor, String floorCode, int towerPosition, int floorPosition,boolean isDefaultFloor) {
        this.tower = tower;
        this.towerCode = towerCode;
        this.floor = floor;
        this.floorCode = floorCode;
        this.towerPosition = towerPosition;
        this.floorPosition = floorPosition;
        this.isDefaultFloor = isDefaultFloor;
    }

    /**
     * Leaves towerPosition at -1 and floorPosition at 0.
     */
    public SmartPassBean(String tower, String towerCode, String floor, String floorCode,boolean isDefaultFloor) {
        this.tower = tower;
        this.towerCode = towerCode;
        this.floor = floor;
        this.floorCode = floorCode;
        this.isDefaultFloor = isDefaultFloor;
    }

    public int getTowerPosition2() {
        return towerPosition2;
    }

    public void setTowerPosition2(int towerPosition2) {
        this.towerPosition2 = towerPosition2;
    }

    public int getFloorPosition2() {
        return floorPosition2;
    }

    public void setFloorPosition2(int floorPosition2) {
        this.floorPosition2 = floorPosition2;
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

    public void setDefaultFloor(boolean defaultFloor) {
        isDefaultFloor = defaultFloor;
    }
}
