/*
 * Declares the favorites endpoints for models, designs and professionals as a Retrofit interface
 * returning RxJava Observables, most of them wrapped in JSON:API Document objects. Single models
 * and designs are added with POST and removed with DELETE by id. Batches are removed by POSTing to
 * the remover paths, and lists come one page at a time.
 */
package com.calvevik.artyhome.networking.retrofit.services;

import com.calvevik.artyhome.models.dto.ARModel;
import com.calvevik.artyhome.models.dto.ProjectAsset;
import com.calvevik.artyhome.models.dto.User;

import io.reactivex.Observable;

import java.util.Map;

import moe.banana.jsonapi2.Document;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface FavoritesService {

    @Headers("Content-Type: application/vnd.api+json")
    @POST("users/favorites/models")
    Observable<Document> favorModel(@Body String id);

    /**
     * Removes one model by the id placed in the path, whereas favorModel adds one by an id sent in
     * the body.
     */
    @DELETE("users/favorites/models/{id}")
    Observable<Document> unFavorModel(@Path("id") String id);

    @GET("users/favorites/models")
    Observable<Document<ARModel>> getFavoriteFurniture();


    @GET("users/favorites/models")
    Observable<Document<ARModel>> searchFavoritesFurniture(@QueryMap Map<String, String> options);


    @GET
    Observable<Document<ARModel>> getMoreFavoriteFurniture(@Url String url);


    /*FAVORING AND FETCHING DESIGNS AND PROFESSIONALS*/

    @Headers("Content-Type: application/vnd.api+json")
    @POST("users/favorites/professionals/users/remover")
    Observable<Document> deleteProfessionalsFromFavorites(@Body String processionalIds);


    @Headers("Content-Type: application/vnd.api+json")
    @POST("users/favorites/models/remover")
    Observable<Document> deleteFurnitureFromFavorites(@Body String modelsIds);


    @Headers("Content-Type: application/vnd.api+json")
    @POST("users/favorites/designs")
    Observable<Document> favoringDesign(@Body String id);


    @Headers("Content-Type: application/vnd.api+json")
    @POST("users/favorites/designs/assets/remover")
    Observable<Document> deleteDesignsFromFavorites(@Body String designIds);




    @Headers("Content-Type: application/vnd.api+json")
    @DELETE("users/favorites/designs/assets/{assetid}")
    Observable<Document> unFavoringDesign(@Path("assetid") String assetId);

    @GET("users/favorites/designs")
    Observable<Document<ProjectAsset>> getDesigns();


    @GET
    Observable<Document<ProjectAsset>> getMoreDesigns(@Url String url);



    /**
     * The path carries filter[favorites]=true, and Retrofit appends each options entry as a
     * further query parameter, so both apply.
     */
    @GET("designers?filter[favorites]=true")
    Observable<Document<User>> searchFavoritesDesigners(@QueryMap Map<String, String> options);


    /**
     * Both this and getMoreFavoriteDesigners take the whole address, so the two differ only in
     * name.
     */
    @GET
    Observable<Document<User>> getFavoriteDesigners(@Url String url);

    @GET
    Observable<Document<User>> getMoreFavoriteDesigners(@Url String url);





}
