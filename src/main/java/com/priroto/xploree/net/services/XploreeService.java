package com.priroto.xploree.net.services;

import com.priroto.xploree.model.FeedbackModel;
import com.priroto.xploree.model.KeyboardStateModel;
import com.priroto.xploree.model.RegistrationModel;
import com.priroto.xploree.model.UpdateModel;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * An interface to define the Xploree REST API
 */
public interface XploreeService {

    /**
     * Post calls to register the users Email/Mobile/Xploree app
     *
     * @param model An instance of registration data
     * @return an instance of <code>Call</code> to make the request
     */
    @POST("/moments/1.8/register/user")
    Call<Void> registerUser(@Body RegistrationModel model);

    /**
     * Post calls to update keyboard state
     *
     * @param model An instance of keyboard state data
     * @return an instance of <code>Call</code> to make the request
     */
    @POST("/moments/1.8/register/user")
    Call<Void> registerUser(@Body KeyboardStateModel model);

    /**
     * Post calls to update keyboard state
     *
     * @param model An instance of update keyboard data
     * @return an instance of <code>Call</code> to make the request
     */
    @POST("/moments/1.8/register/user")
    Call<Void> registerUser(@Body UpdateModel model);
    /**
     * Posts push registration id to server
     *
     * @param pushModel An instance of push notification
     * @return an instance of <code>Call</code> to make the request
     */
    @POST("moments/1.8/register/gcm")
    Call<Void> registerPushId(@Body HashMap<String, String> pushModel);

    /**
     * Post calls to post feedback to xploree cards
     *
     * @param model An instance of data to be posted
     * @return an instance of <code>Call</code> to make the request
     */
    @POST("/moments/1.8/feedback")
    Observable<ResponseBody> feedback(@Body FeedbackModel model);

}
