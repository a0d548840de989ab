/*
 * Holds a building information id with a name and an image URL, without the contact lists that
 * BuildingInformationBean carries. Both String getters return "" instead of null, and the id reads
 * 0 until set.
 */
package com.welbelia.fun.asp.other.model.bean;

public class BuildingInformationTypeBean {

    long BuildingInformationId;
    String Name, ImageUrl;

    public long getBuildingInformationId() {
        return BuildingInformationId;
    }

    public void setBuildingInformationId(long buildingInformationId) {
        BuildingInformationId = buildingInformationId;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImageUrl() {
        return ImageUrl == null ? "" : ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

}
