/*
 * Declares Retrofit GET calls for furniture models, their tags, colors and textures, each
 * returning an RxJava Observable. List calls come back as JSON:API Documents.
 */
package com.calvevik.artyhome.networking.retrofit.services;

import com.calvevik.artyhome.models.dto.ARModel;
import com.calvevik.artyhome.models.dto.PDModelColor;
import com.calvevik.artyhome.models.dto.TagType;
import com.calvevik.artyhome.models.dto.Texture;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import moe.banana.jsonapi2.Document;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface IxriZoService {
    @GET("models/{id}")
    Observable<ARModel> getArModel(@Path("id") int id);


    @GET("models/public")
    Observable<Document<ARModel>> getModelsArcore();

    @GET("models/public")
    Observable<Document<ARModel>> getModelsFiltered(@QueryMap Map<String, String> options);

    @GET
    Observable<Document<ARModel>> getMoreFurniture(@Url String url);

    /**
     * Retrofit adds the options as query parameters on top of any query already in url.
     */
    @GET
    Observable<Document<ARModel>> getMoreModelsFiltered(@Url String url, @QueryMap Map<String, String> options);

    @GET("tags/{id}")
    Observable<TagType> fetchTagType(@Path("id") int id);

    @GET("colors")
    Observable<ArrayList<PDModelColor>> getAllColors();

    /**
     * Loads textures in one request as page 1 with page size 2000, so at most 2000 come back.
     */
    @GET("textures?page[number]=1&page[size]=2000")
    Observable<Document<Texture>> getDynamicTextures();





}
