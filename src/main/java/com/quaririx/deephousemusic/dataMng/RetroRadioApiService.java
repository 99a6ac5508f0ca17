package com.quaririx.deephousemusic.dataMng;

import com.quaririx.deephousemusic.model.UserModel;
import com.quaririx.deephousemusic.ypylibs.model.AbstractModel;
import com.quaririx.deephousemusic.ypylibs.model.ResultModel;

import okhttp3.RequestBody;

import unnamed.bu2;
import unnamed.hx2;
import unnamed.xn2;
import unnamed.yx2;

/**
 * Each method targets one "method" value of api.php, and every argument is a RequestBody sent
 * under the string key in its annotation. Changing a key string changes the field the server
 * receives.
 */
public interface RetroRadioApiService {

    @hx2("api.php?method=signIn")
    @xn2
    bu2<ResultModel<UserModel>> signIn(@yx2("api_key") RequestBody api_key, @yx2("email") RequestBody email, @yx2("password") RequestBody password, @yx2("img") RequestBody img, @yx2("name") RequestBody name, @yx2("sign") RequestBody sign);

    /**
     * Signed-in form of updateCount, which carries user_id and token. The overload below sends the
     * same counter without any user identity.
     */
    @hx2("api.php?method=updateCount")
    @xn2
    bu2<ResultModel<AbstractModel>> updateCount(@yx2("api_key") RequestBody apiKey, @yx2("user_id") RequestBody userId, @yx2("token") RequestBody auth_token, @yx2("radio_id") RequestBody radioId, @yx2("type") RequestBody type, @yx2("value") RequestBody value);

    @hx2("api.php?method=updateCount")
    @xn2
    bu2<ResultModel<AbstractModel>> updateCount(@yx2("api_key") RequestBody api_key, @yx2("radio_id") RequestBody radioId, @yx2("type") RequestBody type, @yx2("value") RequestBody value);

    @hx2("api.php?method=updateFav")
    @xn2
    bu2<ResultModel<AbstractModel>> updateFav(@yx2("api_key") RequestBody apiKey, @yx2("user_id") RequestBody userId, @yx2("token") RequestBody auth_token, @yx2("radio_id") RequestBody radioId, @yx2("value") RequestBody value, @yx2("piority") RequestBody piority);

    @hx2("api.php?method=updateReport")
    @xn2
    bu2<ResultModel<AbstractModel>> updateReport(@yx2("api_key") RequestBody apiKey, @yx2("user_id") RequestBody userId, @yx2("token") RequestBody auth_token, @yx2("radio_id") RequestBody radioId);

    @hx2("api.php?method=sendAppRating")
    @xn2
    bu2<ResultModel<AbstractModel>> sendAppRating(@yx2("api_key") RequestBody apiKey, @yx2("data") RequestBody data);

    @hx2("api.php?method=sendAppFeedback")
    @xn2
    bu2<ResultModel<AbstractModel>> sendAppFeedback(@yx2("api_key") RequestBody apiKey, @yx2("data") RequestBody data);

    @hx2("api.php?method=deleteAccount")
    @xn2
    bu2<ResultModel<AbstractModel>> deleteAccount(@yx2("api_key") RequestBody apiKey, @yx2("user_id") RequestBody user_id, @yx2("token") RequestBody auth_token, @yx2("sign") RequestBody sign);
}
