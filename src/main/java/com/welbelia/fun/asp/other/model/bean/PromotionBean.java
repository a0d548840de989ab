/*
 * Holds a promotion's id, title, content and image URL, returning "" for null strings; it is
 * Serializable with a fixed serialVersionUID.
 */
package com.welbelia.fun.asp.other.model.bean;

import java.io.Serializable;

public class PromotionBean implements Serializable{
    /**
     * A fixed ID keeps previously serialized instances readable after edits to the class that
     * would otherwise change the computed ID.
     */
    static final long serialVersionUID = -6839039044251040218L;

    public PromotionBean() {}
    private int Id;
    private String Title;
    private String Content;
    private String ImageUrl;
    public int getId() {
        return Id;
    }
    public void setId(int id) {
        this.Id = id;
    }
    public String getTitle() {
        return Title == null ? "" : Title;
    }
    public void setTitle(String title) {
        Title = title;
    }
    public String getContent() {
        return Content == null ? "" : Content;
    }
    public void setContent(String content) {
        Content = content;
    }
    public String getImageUrl() {
        return ImageUrl == null ? "" : ImageUrl;
    }
    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
