/*
 * Declares Retrofit GET calls, returning RxJava Observables, that fetch category lists for
 * projects, for role 4 and for all roles, and one tag type by id.
 */
package com.calvevik.artyhome.networking.retrofit.services;

import com.calvevik.artyhome.models.dto.CategoryRole;
import com.calvevik.artyhome.models.dto.TagType;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface FilterService {
    @GET("projects/categories")
    Observable<ArrayList<CategoryRole>> fetchDesignerCategories();

    @GET("roles/4/categories")
    Observable<ArrayList<CategoryRole>> fetchHandymenCategories();

    @GET("roles/categories")
    Observable<ArrayList<CategoryRole>> fetchAllCategories();

    @GET("tags/{id}")
    Observable<TagType> fetchTags(@Path("id") int id);

}
