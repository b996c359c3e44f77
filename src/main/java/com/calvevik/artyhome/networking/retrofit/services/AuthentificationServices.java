/*
 * Declares the account endpoints of the REST API as a Retrofit interface, each call posting or
 * patching a JSON:API body and returning an RxJava Observable. Calls typed ResponseBody hand back
 * the raw reply unparsed, while the others are parsed into a User.
 */
package com.calvevik.artyhome.networking.retrofit.services;

import app.login.model.ChangePasswordRequest;
import app.login.model.LoginRequest;
import app.login.model.SocialLoginRequest;

import com.calvevik.artyhome.models.dto.User;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;

public interface AuthentificationServices {

    /**
     * Reuses LoginRequest as the body for a password reset request.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("reset-password-request")
    Observable<ResponseBody> forgotPassword(@Body LoginRequest model);

    @Headers("Content-Type: application/vnd.api+json")
    @POST("change-password")
    Observable<ResponseBody> changePassword(@Body ChangePasswordRequest changePasswordModel);


    @Headers("Content-Type: application/vnd.api+json")
    @POST("login")
    Observable<User> loginUser(@Body LoginRequest loginModel);




    /**
     * Takes the registration body as a plain String rather than a model object, unlike the other
     * calls here.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("accounts")
    Observable<ResponseBody> registerNewAccount(@Body String registrationModel);

    @Headers("Content-Type: application/vnd.api+json")
    @POST("oauth/login")
    Observable<User> loginWithSocialMedia(@Body SocialLoginRequest socialLoginRequest);


    @Headers("Content-Type: application/vnd.api+json")
    @PATCH("users")
    Observable<User> editProfile(@Body User user);


    @Headers("Content-Type: application/vnd.api+json")
    @PATCH("users/settings")
    Observable<User> settings(@Body User user);
}
