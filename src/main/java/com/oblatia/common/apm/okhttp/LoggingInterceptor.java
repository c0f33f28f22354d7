package com.oblatia.common.apm.okhttp;

import com.oblatia.common.apm.XLogging;
import com.oblatia.common.apm.device.ApmLog;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * 网络拦截器：按 level 记录请求行、头和正文以及耗时
 */
public class LoggingInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final long MAX_BODY = 64 * 1024;

    private final XLogging.Level level;

    public LoggingInterceptor(XLogging.Level level) {
        this.level = level == null ? XLogging.Level.BASIC : level;
    }

    public XLogging.Level getLevel() {
        return level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        boolean logHeaders = level != XLogging.Level.BASIC;
        boolean logBody = level == XLogging.Level.BODY;

        StringBuilder sb = new StringBuilder();
        sb.append("--> ").append(request.method()).append(' ').append(request.url());
        if (logHeaders) {
            sb.append('\n').append(request.headers());
        }
        RequestBody requestBody = request.body();
        if (logBody && requestBody != null && isText(requestBody.contentType())
                && requestBody.contentLength() >= 0 && requestBody.contentLength() <= MAX_BODY) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            sb.append('\n').append(buffer.readString(charset(requestBody.contentType())));
        }
        ApmLog.log(sb.toString());

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            ApmLog.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        sb.setLength(0);
        sb.append("<-- ").append(response.code()).append(' ').append(response.message()).append(' ')
                .append(response.request().url()).append(" (").append(tookMs).append("ms)");
        if (logHeaders) {
            sb.append('\n').append(response.headers());
        }
        ResponseBody body = response.body();
        if (logBody && body != null && isText(body.contentType())) {
            BufferedSource source = body.source();
            source.request(MAX_BODY);
            Buffer buffer = source.buffer();
            long size = Math.min(buffer.size(), MAX_BODY);
            sb.append('\n').append(buffer.clone().readString(size, charset(body.contentType())));
        }
        ApmLog.log(sb.toString());
        return response;
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        String t = type.type() + "/" + type.subtype();
        return "text".equals(type.type()) || t.contains("json") || t.contains("xml") || t.contains("form");
    }

    private static Charset charset(MediaType type) {
        Charset c = type == null ? null : type.charset(UTF8);
        return c == null ? UTF8 : c;
    }
}
