/*
 * Declares the designer and company endpoints as a Retrofit interface returning RxJava
 * Observables. It covers paged lists, single profiles by numeric id, their projects, and adding or
 * removing a professional from favorites.
 */
package com.calvevik.artyhome.networking.retrofit.services;

import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.models.dto.User;
import com.calvevik.artyhome.models.dto.UserFavoriteProfessionalRequest;

import io.reactivex.Observable;

import java.util.Map;

import moe.banana.jsonapi2.Document;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ProfessionalsService {
    /**
     * The path fixes the page size at 4, and options add further query parameters that Retrofit
     * appends after it.
     */
    @GET("designers?page[size]=4")
    Observable<Document<User>> fetchDesigners(@QueryMap Map<String, String> options);


    @GET("companies?page[size]=4")
    Observable<Document<User>> fetchBrands(@QueryMap Map<String, String> options);

    /**
     * Takes the address of the page to load in place of a path and still appends options to it as
     * query parameters.
     */
    @GET
    Observable<Document<User>> getMoreDesigners(@Url String url, @QueryMap Map<String, String> options);




    @GET
    Observable<Document<User>> getMoreBrands(@Url String url, @QueryMap Map<String, String> options);



    @GET("designers/{id}")
    Observable<User> getDesignerDetails(@Path("id") int id);


    @GET("companies/{id}")

    Observable<User> getBrandDetails(@Path("id") int id);


    /**
     * filter[assets]=detail is fixed in the path for both the designer and company project lists.
     */
    @GET("designers/{id}/projects?filter[assets]=detail")
    Observable<Document<Project>> getAllDesignerProjects(@Path("id") int id);


    @GET("companies/{id}/projects?filter[assets]=detail")
    Observable<Document<Project>> getAllBrandProjects(@Path("id") int id);



    /**
     * Unlike fetchDesigners, no page size or options are sent.
     */
    @GET("designers")
    Observable<Document<User>> getDesigners();


    @Headers("Content-Type: application/vnd.api+json")
    @POST("users/favorites/professionals")
    Observable<ResponseBody> favoringProfessional(@Body UserFavoriteProfessionalRequest userFavoriteProfessionalRequest);



    /**
     * Removal goes by the designer id in the path, while adding takes a request object in the
     * body.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @DELETE("users/favorites/professionals/users/{designerid}")
    Observable<ResponseBody> unFavoringProfessional(@Path("designerid") String designerId);



}
