/*
 * Declares the Retrofit endpoint that posts a DiscoveryRequest and emits a DiscoveryResponse as an
 * RxJava Observable. Creator builds the service. It configures one Gson with a UTC Date adapter
 * and registers DiscoveryResponseDeserializer and ProductDeserializer, so @graph entries are
 * decoded by their "@type" and product offers by their subtype.
 */
package com.priroto.discoveryengine.transport;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.priroto.discoveryengine.model.DiscoveryRequest;
import com.priroto.discoveryengine.model.DiscoveryResponse;
import com.priroto.discoveryengine.model.Product;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DiscoveryService {

    /**
     * Posts the request, serialized to JSON, to the root path of the base URL.
     */
    @POST("/")
    Observable<DiscoveryResponse> getDiscoveries(@Body DiscoveryRequest discoveryRequest);

    class Creator {

        /**
         * Builds a default client limited to HTTP/1.1. It passes a null scheduler, so calls run on
         * the computation scheduler.
         */
        public static DiscoveryService newService(String baseUrl) {
            OkHttpClient.Builder okClient=new OkHttpClient.Builder();
            okClient.protocols(Collections.singletonList(Protocol.HTTP_1_1));
            return newService(okClient.build(), baseUrl, null);
        }

        public static DiscoveryService newService(final OkHttpClient okHttpClient,
                                                  final String baseUrl,
                                                  final Scheduler scheduler) {

            // Gson reads and writes only fields marked @Expose. The Date adapter uses the same
            // pattern as setDateFormat but is pinned to UTC.
            final Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    .registerTypeAdapter(Date.class, utcDateAdapter())
                    .excludeFieldsWithoutExposeAnnotation()
                    .registerTypeAdapter(DiscoveryResponse.class, new DiscoveryResponseDeserializer())
                    .registerTypeAdapter(Product.class, new ProductDeserializer())
                    .create();

            Retrofit retrofit=new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory
                            .createWithScheduler(scheduler==null ? Schedulers.computation():scheduler))
                    .build();

            return retrofit.create(DiscoveryService.class);
        }

        /**
         * One SimpleDateFormat instance is shared by every read and write. It is not thread-safe,
         * so each use below is synchronized on it. The 'Z' is a quoted literal and is not parsed
         * as a zone. The format's UTC time zone is what makes the text count as UTC.
         */
        private static TypeAdapter<Date> utcDateAdapter() {
            final SimpleDateFormat format =
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return new TypeAdapter<Date>() {
                @Override
                public void write(JsonWriter out, Date value) throws IOException {
                    // A null Date is written as JSON null rather than being formatted.
                    if (value == null) {
                        out.nullValue();
                        return;
                    }
                    synchronized (format) {
                        out.value(format.format(value));
                    }
                }

                @Override
                public Date read(JsonReader in) throws IOException {
                    // A JSON null is consumed and returned as a null Date.
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    String text = in.nextString();
                    synchronized (format) {
                        try {
                            return format.parse(text);
                        } catch (ParseException e) {
                            // Text that does not fit the pattern is rethrown as
                            // JsonSyntaxException carrying that text.
                            throw new JsonSyntaxException(text, e);
                        }
                    }
                }
            };
        }
    }
}
