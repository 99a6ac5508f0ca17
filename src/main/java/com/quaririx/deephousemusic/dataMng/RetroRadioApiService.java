/*
 * Declares Retrofit endpoints on one api.php script, each chosen by its method query parameter and
 * sent as a multipart POST whose form fields are RequestBody parts. Retrofit generates the
 * implementation from this interface. Each method returns a Call that sends nothing until it is
 * executed or enqueued, and the response body is converted to a ResultModel that wraps a UserModel
 * for sign-in and an AbstractModel for every other endpoint.
 */
package com.quaririx.deephousemusic.dataMng;

import com.quaririx.deephousemusic.model.UserModel;
import com.quaririx.deephousemusic.ypylibs.model.AbstractModel;
import com.quaririx.deephousemusic.ypylibs.model.ResultModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface RetroRadioApiService {

    @POST("api.php?method=signIn")
    @Multipart
    Call<ResultModel<UserModel>> signIn(@Part("api_key") RequestBody api_key, @Part("email") RequestBody email, @Part("password") RequestBody password, @Part("img") RequestBody img, @Part("name") RequestBody name, @Part("sign") RequestBody sign);

    /**
     * This overload sends the caller's user_id and token with the count update.
     */
    @POST("api.php?method=updateCount")
    @Multipart
    Call<ResultModel<AbstractModel>> updateCount(@Part("api_key") RequestBody apiKey, @Part("user_id") RequestBody userId, @Part("token") RequestBody auth_token, @Part("radio_id") RequestBody radioId, @Part("type") RequestBody type, @Part("value") RequestBody value);

    /**
     * This overload hits the same endpoint but leaves out the user_id and token parts, so only the
     * key, radio, type and value are posted.
     */
    @POST("api.php?method=updateCount")
    @Multipart
    Call<ResultModel<AbstractModel>> updateCount(@Part("api_key") RequestBody api_key, @Part("radio_id") RequestBody radioId, @Part("type") RequestBody type, @Part("value") RequestBody value);

    @POST("api.php?method=updateFav")
    @Multipart
    Call<ResultModel<AbstractModel>> updateFav(@Part("api_key") RequestBody apiKey, @Part("user_id") RequestBody userId, @Part("token") RequestBody auth_token, @Part("radio_id") RequestBody radioId, @Part("value") RequestBody value, @Part("piority") RequestBody piority);

    @POST("api.php?method=updateReport")
    @Multipart
    Call<ResultModel<AbstractModel>> updateReport(@Part("api_key") RequestBody apiKey, @Part("user_id") RequestBody userId, @Part("token") RequestBody auth_token, @Part("radio_id") RequestBody radioId);

    @POST("api.php?method=sendAppRating")
    @Multipart
    Call<ResultModel<AbstractModel>> sendAppRating(@Part("api_key") RequestBody apiKey, @Part("data") RequestBody data);

    @POST("api.php?method=sendAppFeedback")
    @Multipart
    Call<ResultModel<AbstractModel>> sendAppFeedback(@Part("api_key") RequestBody apiKey, @Part("data") RequestBody data);

    @POST("api.php?method=deleteAccount")
    @Multipart
    Call<ResultModel<AbstractModel>> deleteAccount(@Part("api_key") RequestBody apiKey, @Part("user_id") RequestBody user_id, @Part("token") RequestBody auth_token, @Part("sign") RequestBody sign);
}
