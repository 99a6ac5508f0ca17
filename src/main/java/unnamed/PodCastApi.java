/*
 * Static network helpers that share one OkHttpClient. lookupById and search build a URL from the
 * configured host and decode the JSON reply into a FeedModel with Gson. getRssFeed downloads a
 * feed and walks it with a pull parser into an RssFeedModel. All three run synchronously on the
 * calling thread and return null on any failure. iTunesService builds a Retrofit interface over
 * the same host for asynchronous calls.
 */
package unnamed;

import android.util.Xml;

import com.google.gson.Gson;
import com.quaririx.deephousemusic.api.ITunesService;
import com.quaririx.deephousemusic.itunes.model.FeedModel;
import com.quaririx.deephousemusic.itunes.model.rss.RssChannelModel;
import com.quaririx.deephousemusic.itunes.model.rss.RssFeedModel;
import com.quaririx.deephousemusic.itunes.model.rss.RssItemModel;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The podcast sources: the iTunes lookup (a podcast by its collection id, for its feed URL), the
 * iTunes search and the podcast's RSS feed. All block, so they run off the UI thread; any failure
 * gives null.
 * <p>
 * The iTunes host is the system property "itunes.api.url", read each time a lookup or search is made.
 */
public final class PodCastApi {

    /**
     * Set with System.setProperty before a call to point the iTunes requests elsewhere. The value
     * needs its scheme, as in the default.
     */
    public static final String ITUNES_API_URL_PROPERTY = "itunes.api.url";
    private static final String DEFAULT_ITUNES_API_URL = "https://itunes.apple.com";

    /**
     * One client for every OkHttp call here, so its connection pool and timeouts (15 s connect, 30
     * s read) are shared.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Never instantiated; every member is static.
     */
    private PodCastApi() {
    }

    /**
     * GET {host}/lookup?id=...&entity=...; the answer's "results" hold the podcast.
     */
    public static FeedModel lookupById(long id, String entity) {
        // The id is sent as its decimal text, e.g. 42 gives "id=42".
        return getFeed("lookup", "id", String.valueOf(id), entity);
    }

    /**
     * GET {host}/search?term=...&entity=...; the answer's "results" hold what iTunes finds for the term.
     */
    public static FeedModel search(String term, String entity) {
        // The term is sent as entered; the URL builder encodes it.
        return getFeed("search", "term", term, entity);
    }

    private static FeedModel getFeed(String path, String key, String value, String entity) {
        // Read on every call, so a changed property applies from the next request on.
        String host = System.getProperty(ITUNES_API_URL_PROPERTY, DEFAULT_ITUNES_API_URL);
        // HttpUrl.parse returns null for text that is not an http or https URL. Then no request is
        // made.
        HttpUrl base = HttpUrl.parse(host);
        if (base == null) {
            return null;
        }
        HttpUrl url = base.newBuilder()
                .addPathSegment(path)
                .addQueryParameter(key, value)
                .addQueryParameter("entity", entity)
                .build();
        Request request = new Request.Builder().url(url).build();
        // try-with-resources closes the response, and with it the body, even when decoding throws.
        try (Response response = client.newCall(request).execute()) {
            // Non-2xx replies give null rather than an attempt to decode an error page.
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            // charStream decodes the body with the charset from its Content-Type.
            return new Gson().fromJson(response.body().charStream(), FeedModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Downloads and parses an RSS feed; the model's channel is null when the document has none.
     */
    public static RssFeedModel getRssFeed(String url) {
        Request request;
        try {
            // Request.Builder rejects a malformed or non-http(s) URL with
            // IllegalArgumentException; that case returns null before any request.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            return null;
        }
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            // Parse errors in the XML are caught below and also give null.
            return parseRss(response.body().byteStream());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the first channel of the document with the platform's pull parser. Tags keep their
     * prefix (namespaces are not processed), e.g. "itunes:author".
     */
    private static RssFeedModel parseRss(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        // A null encoding lets the parser take it from the XML declaration or the byte stream.
        parser.setInput(in, null);

        RssFeedModel feed = new RssFeedModel();
        RssChannelModel channel = null;
        RssItemModel item = null;
        boolean inImage = false;
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                String tag = parser.getName();
                // Until the first channel opens, every other start tag is skipped, so elements
                // before it are ignored.
                if (channel == null) {
                    if ("channel".equals(tag)) {
                        channel = new RssChannelModel();
                        feed.setChannel(channel);
                    }
                } else if ("item".equals(tag)) {
                    // Tags from here to this item's end tag fill the item, not the channel.
                    item = new RssItemModel();
                } else if (item != null) {
                    if ("title".equals(tag)) {
                        // nextText reads the element's text and leaves the parser on its end tag.
                        // The next call to next() then steps past that end tag, so the END_TAG
                        // branch never sees it.
                        item.setTitle(parser.nextText().trim());
                    } else if ("guid".equals(tag)) {
                        item.setGuid(parser.nextText().trim());
                    } else if ("enclosure".equals(tag)) {
                        // Enclosure and itunes:image carry their values in attributes (url, href);
                        // a missing attribute stores null.
                        item.setEnclosureUrl(parser.getAttributeValue(null, "url"));
                    } else if ("itunes:duration".equals(tag)) {
                        // The duration is stored untrimmed, in whatever form the feed uses (e.g.
                        // "01:02:03" or a count of seconds).
                        item.setDuration(parser.nextText());
                    } else if ("itunes:image".equals(tag)) {
                        item.setImage(parser.getAttributeValue(null, "href"));
                    }
                } else if ("image".equals(tag)) {
                    inImage = true;
                } else if (inImage) {
                    // The url is taken only while the channel has no image. An earlier
                    // itunes:image href wins, but a later itunes:image overwrites the url, as the
                    // last branch sets the image unconditionally.
                    if ("url".equals(tag) && channel.getImage() == null) {
                        channel.setImage(parser.nextText().trim());
                    }
                } else if ("title".equals(tag)) {
                    channel.setTitle(parser.nextText().trim());
                } else if ("description".equals(tag)) {
                    // The description is kept untrimmed.
                    channel.setDescription(parser.nextText());
                } else if ("link".equals(tag)) {
                    channel.setLink(parser.nextText().trim());
                } else if ("itunes:author".equals(tag)) {
                    channel.setITunesAuthor(parser.nextText().trim());
                } else if ("itunes:image".equals(tag)) {
                    channel.setImage(parser.getAttributeValue(null, "href"));
                }
            } else if (event == XmlPullParser.END_TAG) {
                String tag = parser.getName();
                // An item joins the channel only at its end tag, so an item still open when the
                // document ends is dropped.
                if ("item".equals(tag) && item != null) {
                    channel.getItemModels().add(item);
                    item = null;
                } else if ("image".equals(tag)) {
                    inImage = false;
                } else if ("channel".equals(tag) && channel != null) {
                    // Parsing stops at the first channel's end tag, so any later channel is
                    // ignored.
                    break;
                }
            }
            // next() also steps over text, comments and other events, which reach neither branch.
            event = parser.next();
        }
        return feed;
    }

    /**
     * The iTunes search ({host}/search) for the playing song's cover art.
     */
    public static ITunesService iTunesService() {
        // Builds a new Retrofit and service on every call, reading the host at that moment. The
        // base URL gets a trailing "/" because Retrofit requires it. No client is passed, so these
        // calls use Retrofit's own OkHttp client rather than the shared one and its timeouts.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(ITUNES_API_URL_PROPERTY, DEFAULT_ITUNES_API_URL) + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ITunesService.class);
    }
}
