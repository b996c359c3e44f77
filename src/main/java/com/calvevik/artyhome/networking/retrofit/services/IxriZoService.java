package com.calvevik.artyhome.networking.retrofit.services;

import com.calvevik.artyhome.models.dto.ARModel;
import com.calvevik.artyhome.models.dto.PDModelColor;
import com.calvevik.artyhome.models.dto.TagType;
import com.calvevik.artyhome.models.dto.Texture;

import h.a.e_2;

import java.util.ArrayList;
import java.util.Map;

import moe.banana.jsonapi2.Document;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface IxriZoService {
    @GET("models/{id}")
    e_2<ARModel> getArModel(@Path("id") int id);


    @GET("models/public")
    e_2<Document<ARModel>> getModelsArcore();

    @GET("models/public")
    e_2<Document<ARModel>> getModelsFiltered(@QueryMap Map<String, String> options);

    @GET
    e_2<Document<ARModel>> getMoreFurniture(@Url String url);

    @GET
    e_2<Document<ARModel>> getMoreModelsFiltered(@Url String url, @QueryMap Map<String, String> options);

    @GET("tags/{id}")
    e_2<TagType> fetchTagType(@Path("id") int id);

    @GET("colors")
    e_2<ArrayList<PDModelColor>> getAllColors();

    /**
     * Asks for one page of up to 2000 textures; textures past that are not fetched by this call.
     */
    @GET("textures?page[number]=1&page[size]=2000")
    e_2<Document<Texture>> getDynamicTextures();





}
