/*
 * Holds one promotion's id, title, content and main image URL, plus a list of extra image entries
 * that each carry only an image URL. Getters return "" for null strings and a fresh empty list for
 * a null image list.
 */
package com.welbelia.fun.asp.other.model.bean;

import java.util.ArrayList;
import java.util.List;

public class PromotionDetailsBean {
    private int Id;
    private String Title;
    private String Content;
    private String ImageUrl;
    /**
     * The field has the same name as the nested type; Java keeps field and type names in separate
     * namespaces, so both resolve.
     */
    private List<PromotionImageDtos> PromotionImageDtos;
    public int getId() {
        return Id;
    }
    public void setId(int id) {
        Id = id;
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
    /**
     * When the field is null, each call returns a new list, so adding to it stores nothing.
     */
    public List<PromotionImageDtos> getPromotionImageDtos() {
        return PromotionImageDtos == null ? new ArrayList<PromotionImageDtos>() : PromotionImageDtos;
    }
    public void setPromotionImageDtos(List<PromotionImageDtos> promotionImageDtos) {
        PromotionImageDtos = promotionImageDtos;
    }

    /**
     * This is a non-static inner class, so each instance holds a reference to an enclosing
     * PromotionDetailsBean and can only be created through one.
     */
    public class PromotionImageDtos {
        private String ImageUrl;

        public String getImageUrl() {
            return ImageUrl == null ? "" : ImageUrl;
        }
        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }
    }
}
