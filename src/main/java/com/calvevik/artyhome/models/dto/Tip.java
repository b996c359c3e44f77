/*
 * Maps an "advice" resource: a tip with a title, description, media type, category, video id, like
 * count and like state, together with its linked advice assets. getAdvice_asset resolves those
 * assets from the owning document. getSerilizedValue writes that whole owning document back to
 * JSON through the mapper's Document adapter, not just this tip.
 */
package com.calvevik.artyhome.models.dto;

import common.util.KeyboardUtils;

import java.util.List;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "advice")
public class Tip extends Resource {

    public String title;
    public String description;
    public String media_type;
    public String category;
    public int number_of_likes;
    public String video_id;
    public boolean liked_by_user;
    /**
     * No holder is created on construction; it is assigned through setAdvice_asset or when the
     * resource is read.
     */
    public HasMany<TipAsset> advice_asset;

    public Tip() {

    }


    /**
     * Resolves the linked advice assets against the owning document returned by getContext().
     */
    public List<TipAsset> getAdvice_asset() {
        return advice_asset.get(getContext());
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getMedia_type() {
        return media_type;
    }

    public int getNumber_of_likes() {
        return number_of_likes;
    }


    public String getSerilizedValue() {
        return KeyboardUtils.getMapper().adapter(Document.class).toJson(getContext());
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_id() {
        return video_id;
    }

    public boolean isLiked_by_user() {
        return liked_by_user;
    }

    public void setAdvice_asset(HasMany<TipAsset> advice_asset) {
        this.advice_asset = advice_asset;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLiked_by_user(boolean liked_by_user) {
        this.liked_by_user = liked_by_user;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public void setNumber_of_likes(int number_of_likes) {
        this.number_of_likes = number_of_likes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }
}
