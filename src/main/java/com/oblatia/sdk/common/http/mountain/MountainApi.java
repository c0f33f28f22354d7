package com.oblatia.sdk.common.http.mountain;

import com.google.gson.Gson;
import com.oblatia.sdk.common.http.mountain.config.ClientOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Builds service interfaces (Retrofit) and holds the config that raw requests of the client use.
 */
public class MountainApi {
    public final MountainConfig config;
    private final Retrofit retrofit;

    private MountainApi(MountainConfig config, Retrofit retrofit) {
        this.config = config;
        this.retrofit = retrofit;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public static class Builder {
        private String baseUrl;
        private OkHttpClient client;
        private CallExecutor callExecutor;
        private Gson gson;
        private ClientOptions options;
        private final List<Converter.Factory> converterFactories = new ArrayList<Converter.Factory>();
        private final List<CallAdapter.Factory> adapterFactories = new ArrayList<CallAdapter.Factory>();

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Builder callExecutor(CallExecutor callExecutor) {
            this.callExecutor = callExecutor;
            return this;
        }

        public Builder gson(Gson gson) {
            this.gson = gson;
            return this;
        }

        /**
         * Takes a converter factory, a call adapter factory or the client options.
         */
        public Builder addFactory(Object factory) {
            if (factory instanceof Converter.Factory) {
                converterFactories.add((Converter.Factory) factory);
            } else if (factory instanceof CallAdapter.Factory) {
                adapterFactories.add((CallAdapter.Factory) factory);
            } else if (factory instanceof ClientOptions) {
                options = (ClientOptions) factory;
            }
            return this;
        }

        public MountainApi build() {
            OkHttpClient okHttpClient = client != null ? client : new OkHttpClient();
            if (options != null && !options.getHeaders().isEmpty()) {
                final Map<String, String> headers = options.getHeaders();
                okHttpClient = okHttpClient.newBuilder().addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        okhttp3.Request.Builder builder = chain.request().newBuilder();
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            if (chain.request().header(header.getKey()) == null) {
                                builder.header(header.getKey(), header.getValue());
                            }
                        }
                        return chain.proceed(builder.build());
                    }
                }).build();
            }
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl(baseUrl).client(okHttpClient);
            for (CallAdapter.Factory factory : adapterFactories) {
                retrofitBuilder.addCallAdapterFactory(factory);
            }
            for (Converter.Factory factory : converterFactories) {
                retrofitBuilder.addConverterFactory(factory);
            }
            MountainConfig config = new MountainConfig(baseUrl, okHttpClient,
                    callExecutor != null ? callExecutor : MountainDefaults.getInstance(), gson != null ? gson : new Gson(), options);
            return new MountainApi(config, retrofitBuilder.build());
        }
    }
}
