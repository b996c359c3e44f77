/*
 * Declares project, post and inspiration endpoints as a Retrofit interface returning RxJava
 * Observables, along with category and tag lookups and liking design assets. Lists arrive as
 * JSON:API Documents one page at a time, and later pages are fetched by passing a whole address to
 * the @Url methods. Single projects are parsed straight into Project objects. Updates and creation
 * take the request body as a String.
 */
package com.calvevik.artyhome.networking.retrofit.services;

import com.calvevik.artyhome.models.dto.LikeAssetResponse;
import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.models.dto.ProjectAsset;
import com.calvevik.artyhome.models.dto.ProjectCategory;
import com.calvevik.artyhome.models.dto.TagType;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import moe.banana.jsonapi2.Document;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ProjectsService {

    /**
     * Only projects of type 2 are requested, since the filter is fixed in the path.
     */
    @GET("projects?filter[type]=2")
    Observable<Document<Project>> fetchProjects();

    /**
     * Both ids go into the path as strings. The company variant below has the same shape, with
     * companies in place of designers.
     */
    @GET("designers/{designerid}/projects/{projectid}?filter[assets]=detail")
    Observable<Project> getProjectDetails(@Path("designerid") String designerId, @Path("projectid") String projectId);



    @GET("companies/{designerid}/projects/{projectid}?filter[assets]=detail")
    Observable<Project> getProjectDetailsBrand(@Path("designerid") String designerId, @Path("projectid") String projectId);


    @GET
    Observable<Document<Project>> fetchProjectsMore(@Url String url);



    /**
     * The PATCH reply is returned unparsed as a ResponseBody, while createProject parses its reply
     * into a Project.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @PATCH("projects/{projectId}")
    Observable<ResponseBody> updateProject(@Path("projectId") String id, @Body String updateProject);




    @Headers("Content-Type: application/vnd.api+json")
    @PATCH("projects/{projectId}/assets/{assetid}")
    Observable<ResponseBody> updateProjectAsset(@Path("projectId") String id,@Path("assetid") String assetId, @Body String updateProject);




    @Headers("Content-Type: application/vnd.api+json")
    @POST("projects")
    Observable<Project> createProject(@Body String createProject);





    @GET("projects/categories")
    Observable<ArrayList<ProjectCategory>> fetchCategories();

    @GET("tags")
    Observable<ArrayList<TagType>> fetchTagTypes();

    /**
     * Asks for tag id 1 and reads the reply as a list of TagType.
     */
    @GET("tags/1")
    Observable<ArrayList<TagType>> fetchFurnitureTagTypes();

    /**
     * Liking posts the asset id in the body, whereas unliking deletes by asset id in the path.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("users/likes/designs")
    Observable<Document<LikeAssetResponse>> likeAsset(@Body String id);


    @Headers("Content-Type: application/vnd.api+json")
    @DELETE("users/likes/designs/assets/{assetid}")
    Observable<Document> unLikeAsset(@Path("assetid") String id);


    @GET("users/posts")
    Observable<Document<Project>> fetchPosts();

    @GET
    Observable<Document<Project>> fetchMorePosts(@Url String url);



    @GET("inspirations")
    Observable<Document<Project>> fetchInspirations(@QueryMap Map<String, String> options);

    @GET
    Observable<Document<Project>> getMoreInspirations(@Url String url);


    /**
     * Pages of favorite inspirations are read as ProjectAsset items rather than Project.
     */
    @GET
    Observable<Document<ProjectAsset>> getMoreInspirationsFavorite(@Url String url);



    @GET("inspirations/{id}")
    Observable<Project> fetchInspiration(@Path("id") String id);



    @Headers("Content-Type: application/vnd.api+json")
    @DELETE("projects/{projectid}")
    Observable<Document> deleteProject(@Path("projectid") String projectId);







}
