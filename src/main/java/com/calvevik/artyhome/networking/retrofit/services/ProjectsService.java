package com.calvevik.artyhome.networking.retrofit.services;

import com.calvevik.artyhome.models.dto.LikeAssetResponse;
import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.models.dto.ProjectAsset;
import com.calvevik.artyhome.models.dto.ProjectCategory;
import com.calvevik.artyhome.models.dto.TagType;

import h.a.e_2;

import java.util.ArrayList;
import java.util.Map;

import moe.banana.jsonapi2.Document;

import okhttp3.ResponseBody;

import r.l0.m_2;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ProjectsService {

    /**
     * The type filter value 2 is fixed, so this lists only that type of project.
     */
    @GET("projects?filter[type]=2")
    e_2<Document<Project>> fetchProjects();

    /**
     * The path parameter is named designerid, and the brand variant below reuses that name for a
     * company id.
     */
    @GET("designers/{designerid}/projects/{projectid}?filter[assets]=detail")
    e_2<Project> getProjectDetails(@Path("designerid") String designerId, @Path("projectid") String projectId);



    @GET("companies/{designerid}/projects/{projectid}?filter[assets]=detail")
    e_2<Project> getProjectDetailsBrand(@Path("designerid") String designerId, @Path("projectid") String projectId);


    @GET
    e_2<Document<Project>> fetchProjectsMore(@Url String url);



    /**
     * Takes a prebuilt JSON string body; the response is returned raw, not parsed into a Project.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @m_2("projects/{projectId}")
    e_2<ResponseBody> updateProject(@Path("projectId") String id, @Body String updateProject);




    @Headers("Content-Type: application/vnd.api+json")
    @m_2("projects/{projectId}/assets/{assetid}")
    e_2<ResponseBody> updateProjectAsset(@Path("projectId") String id,@Path("assetid") String assetId, @Body String updateProject);




    @Headers("Content-Type: application/vnd.api+json")
    @POST("projects")
    e_2<Project> createProject(@Body String createProject);





    @GET("projects/categories")
    e_2<ArrayList<ProjectCategory>> fetchCategories();

    @GET("tags")
    e_2<ArrayList<TagType>> fetchTagTypes();

    /**
     * Parses the tags/1 response as a list, unlike the single TagType returned for tags/{id}
     * elsewhere.
     */
    @GET("tags/1")
    e_2<ArrayList<TagType>> fetchFurnitureTagTypes();

    /**
     * Liking returns a parsed document of LikeAssetResponse, while unLikeAsset returns an untyped
     * Document.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("users/likes/designs")
    e_2<Document<LikeAssetResponse>> likeAsset(@Body String id);


    @Headers("Content-Type: application/vnd.api+json")
    @DELETE("users/likes/designs/assets/{assetid}")
    e_2<Document> unLikeAsset(@Path("assetid") String id);


    @GET("users/posts")
    e_2<Document<Project>> fetchPosts();

    @GET
    e_2<Document<Project>> fetchMorePosts(@Url String url);



    @GET("inspirations")
    e_2<Document<Project>> fetchInspirations(@QueryMap Map<String, String> options);

    @GET
    e_2<Document<Project>> getMoreInspirations(@Url String url);


    /**
     * Parses the next page as ProjectAsset items rather than Project.
     */
    @GET
    e_2<Document<ProjectAsset>> getMoreInspirationsFavorite(@Url String url);



    @GET("inspirations/{id}")
    e_2<Project> fetchInspiration(@Path("id") String id);



    @Headers("Content-Type: application/vnd.api+json")
    @DELETE("projects/{projectid}")
    e_2<Document> deleteProject(@Path("projectid") String projectId);







}
