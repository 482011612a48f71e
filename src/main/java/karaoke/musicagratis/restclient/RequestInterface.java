/*
 * Declares the API calls for Retrofit. Each method is asynchronous: it returns nothing and hands
 * its parsed result or error to the given Callback.
 */
package karaoke.musicagratis.restclient;

import java.util.List;

import karaoke.musicagratis.datamodel.Config;
import karaoke.musicagratis.datamodel.Video;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * Interfaz para las llamadas a la API.
 *
 */
public interface RequestInterface {

    /**
     * The category argument fills the path segment, and the fixed query asks for results sorted by
     * views.
     */
    @GET("/categories/{category}?sortby=views")
    void getCategory(@Path("category") String category, Callback<List<Video>> callback);

    @GET("/apps/app_84")
    void getConfig(Callback<Config> callback);

    /**
     * This call and viewVideo post no body, and the caller gets the raw Response.
     */
    @POST("/items/{id}/share")
    void shareVideo(@Path("id") String id, Callback<Response> callback);

    @POST("/items/{id}/view")
    void viewVideo(@Path("id") String id, Callback<Response> callback);
}
