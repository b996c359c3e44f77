package com.calvevik.artyhome.networking.retrofit.services;

import app.login.model.ChangePasswordRequest;
import app.login.model.LoginRequest;
import app.login.model.SocialLoginRequest;

import com.calvevik.artyhome.models.dto.User;

import h.a.e_2;

import okhttp3.ResponseBody;

import r.l0.m_2;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Every call that sends a body sets the JSON:API media type header.
 */
public interface AuthentificationServices {

    @Headers("Content-Type: application/vnd.api+json")
    @POST("reset-password-request")
    e_2<ResponseBody> forgotPassword(@Body LoginRequest model);

    @Headers("Content-Type: application/vnd.api+json")
    @POST("change-password")
    e_2<ResponseBody> changePassword(@Body ChangePasswordRequest changePasswordModel);


    @Headers("Content-Type: application/vnd.api+json")
    @POST("login")
    e_2<User> loginUser(@Body LoginRequest loginModel);




    /**
     * Takes an already built String body rather than a model object, so the caller shapes the
     * JSON.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("accounts")
    e_2<ResponseBody> registerNewAccount(@Body String registrationModel);

    @Headers("Content-Type: application/vnd.api+json")
    @POST("oauth/login")
    e_2<User> loginWithSocialMedia(@Body SocialLoginRequest socialLoginRequest);


    /**
     * Sends the whole User as the body; the result is parsed back as a User.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @m_2("users")
    e_2<User> editProfile(@Body User user);


    @Headers("Content-Type: application/vnd.api+json")
    @m_2("users/settings")
    e_2<User> settings(@Body User user);
}
