/*
 * Uploads a file as a multipart POST to the files endpoint through Retrofit, with each map entry
 * sent as an extra named part.
 */
package com.calvevik.artyhome.networking.retrofit.services;

import com.calvevik.artyhome.models.dto.FileAssetResponse;
import com.calvevik.artyhome.models.dto.FileUserResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface MultipartService {
    @Multipart
    @POST("files")
    Observable<FileUserResponse> postImage(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> tags);

    /**
     * Sends the same request as postImage; only the type the reply is parsed into differs.
     */
    @Multipart
    @POST("files")
    Observable<FileAssetResponse> postImageAsset(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> tags);

}
