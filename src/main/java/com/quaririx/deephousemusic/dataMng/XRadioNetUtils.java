package com.quaririx.deephousemusic.dataMng;

import android.content.Context;
import android.util.Log;

import com.quaririx.deephousemusic.model.CountryModel;
import com.quaririx.deephousemusic.model.Genre;
import com.quaririx.deephousemusic.model.GenreLetter;
import com.quaririx.deephousemusic.model.RadioModel;
import com.quaririx.deephousemusic.model.TopRadioModel;
import com.quaririx.deephousemusic.model.UserModel;
import com.quaririx.deephousemusic.services.RadioApiService;
import com.quaririx.deephousemusic.ypylibs.model.AbstractModel;
import com.quaririx.deephousemusic.ypylibs.model.ResultModel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import unnamed.AppPrefs;

/**
 * The app's client of the radio backend. Every call blocks (run it off the main thread) and
 * returns a ResultModel: the backend's own for the ResultModel endpoints, a list wrapped with
 * status 200 for the plain-list ones, status 203 when the backend cannot be reached and the HTTP
 * code for any other failure. Pages are 0-based.
 * <p>
 * The base URL is the system property "radio.api.url", read each time a client is built.
 */
public final class XRadioNetUtils {

    private static final String TAG = "XRadioNetUtils";

    public static final String RADIO_API_URL_PROPERTY = "radio.api.url";
    private static final String DEFAULT_RADIO_API_URL = "https://radio-api.example/";
    private static final String API_KEY = "xradio-android";
    private static final MediaType TEXT = MediaType.parse("text/plain");

    private static Retrofit retrofit;

    private XRadioNetUtils() {
    }

    /**
     * Synchronized so that concurrent calls share one client.
     */
    private static synchronized Retrofit retrofit() {
        String url = System.getProperty(RADIO_API_URL_PROPERTY, DEFAULT_RADIO_API_URL);
        if (!url.endsWith("/")) url = url + "/";
        // A changed property builds a new client; otherwise the cached one is reused.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    private static RadioApiService radioApi() {
        return retrofit().create(RadioApiService.class);
    }

    private static RetroRadioApiService accountApi() {
        return retrofit().create(RetroRadioApiService.class);
    }

    /** The radio played last (AppPrefs' last radio id), fetched again from the backend. */
    public static ResultModel<RadioModel> getCurrentRadio(Context context) {
        return getRadio(String.valueOf(AppPrefs.getLastRadioId(context)));
    }

    public static ResultModel<RadioModel> getRadio(String id) {
        return execute(radioApi().getRadio(id));
    }

    /** Its firstModel() is a TopRadioModel with the new releases and the editor's choices. */
    public static ResultModel<TopRadioModel> getTopRadios(Context context, int limit) {
        return execute(radioApi().getTopRadios(limit));
    }

    public static ResultModel<RadioModel> getRadios(Context context, int offset, int limit) {
        return execute(radioApi().getRadios(offset, limit));
    }

    /** Stations of a genre; of a genre within one country when countryId is above 0. */
    public static ResultModel<RadioModel> getRadiosByCategory(Context context, long countryId, long catId, int page, int count) {
        if (countryId > 0) {
            // A countryId of 0 or below ignores the country and uses the genre endpoint.
            return executeList(radioApi().getStationsByCountry(countryId, catId, page, count));
        }
        // That endpoint takes an int, so catId has to fit in 32 bits.
        return executeList(radioApi().getStations((int) catId, page, count));
    }

    public static ResultModel<RadioModel> searchRadios(Context context, String query, int page, int count) {
        return executeList(radioApi().searchStations(query, page, count));
    }

    public static ResultModel<RadioModel> getRadiosByCountry(Context context, long countryId, int page, int count) {
        // The same endpoint as a genre within a country, with category 0.
        return executeList(radioApi().getStationsByCountry(countryId, 0, page, count));
    }

    public static ResultModel<CountryModel> getCountries() {
        return execute(radioApi().getCountries());
    }

    public static ResultModel<GenreLetter> getLetters() {
        return executeList(radioApi().getLetters());
    }

    public static ResultModel<Genre> getGenresByLetter(String letter) {
        return executeList(radioApi().getGenresByLetter(letter));
    }

    /** A refused email or password answers a result that is not ok, with the backend's message. */
    public static ResultModel<UserModel> signIn(String email, String password, String img, String name, String sign) {
        return execute(accountApi().signIn(part(API_KEY), part(email), part(password), part(img), part(name), part(sign)));
    }

    public static ResultModel<AbstractModel> deleteAccount(Context context, String sign) {
        return execute(accountApi().deleteAccount(part(API_KEY), part(String.valueOf(AppPrefs.getUserId(context))),
                part(AppPrefs.getUserToken(context)), part(sign)));
    }

    private static RequestBody part(String value) {
        // A null field is sent as an empty text part and is never left out.
        return RequestBody.create(TEXT, value != null ? value : "");
    }

    private static <T> ResultModel<T> execute(Call<ResultModel<T>> call) {
        return fetch(call, body -> body);
    }

    private static <T> ResultModel<T> executeList(Call<List<T>> call) {
        return fetch(call, body -> {
            // Plain lists carry no status of their own, so they become STATUS_OK with an empty
            // message.
            ResultModel<T> result = new ResultModel<>(ResultModel.STATUS_OK, "");
            // The body is copied into a new ArrayList.
            result.setListModels(new ArrayList<>(body));
            return result;
        });
    }

    /** Runs the call; a successful answer with a body becomes the result through toResult. */
    private static <B, T> ResultModel<T> fetch(Call<B> call, Function<B, ResultModel<T>> toResult) {
        try {
            // Blocks the calling thread. On Android's main thread the network exception this
            // raises is not an IOException, so it ends as STATUS_ERROR.
            Response<B> response = call.execute();
            B body = response.body();
            if (response.isSuccessful() && body != null) {
                return toResult.apply(body);
            }
            // A success with no body also ends up here, as its code and message.
            return new ResultModel<>(response.code(), response.message());
        } catch (java.io.IOException e) {
            Log.e(TAG, "radio backend unreachable: " + call.request().url(), e);
            // Connection failures and timeouts count as offline (STATUS_OFFLINE).
            return new ResultModel<>(ResultModel.STATUS_OFFLINE, e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "radio backend answer unreadable: " + call.request().url(), e);
            // Any other failure, such as a body that cannot be converted, becomes STATUS_ERROR.
            return new ResultModel<>(ResultModel.STATUS_ERROR, e.getMessage());
        }
    }
}
