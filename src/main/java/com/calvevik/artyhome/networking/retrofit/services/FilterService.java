package com.calvevik.artyhome.networking.retrofit.services;

import com.calvevik.artyhome.models.dto.CategoryRole;
import com.calvevik.artyhome.models.dto.TagType;

import h.a.e_2;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Each call returns the parsed body with no paging.
 */
public interface FilterService {
    @GET("projects/categories")
    e_2<ArrayList<CategoryRole>> fetchDesignerCategories();

    /**
     * The role id 4 is fixed in the path, unlike fetchAllCategories.
     */
    @GET("roles/4/categories")
    e_2<ArrayList<CategoryRole>> fetchHandymenCategories();

    @GET("roles/categories")
    e_2<ArrayList<CategoryRole>> fetchAllCategories();

    @GET("tags/{id}")
    e_2<TagType> fetchTags(@Path("id") int id);

}
