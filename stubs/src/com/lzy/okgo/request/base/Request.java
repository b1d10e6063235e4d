// Stand-in for OkGo 3 (com.lzy.okgo), written from the app's calls.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

/** A request being built: url and parameters; execute sends it through OkHttp. */
public abstract class Request<T, R extends Request> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected Object tag;

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value == null ? "" : value);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    /** Marks the request (the app passes its activity). */
    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** The OkHttp request for this url and parameters. */
    protected abstract okhttp3.Request.Builder generateRequest();

    private okhttp3.Request build() {
        okhttp3.Request.Builder builder = generateRequest();
        if (tag != null) {
            builder.tag(tag);
        }
        return builder.build();
    }

    /** Sends the request; the callback hears back on the main thread. */
    @SuppressWarnings("unchecked")
    public void execute(final AbsCallback<T> callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
            }
        });
        final okhttp3.Request request;
        try {
            request = build();
        } catch (final RuntimeException e) {
            deliverError(callback, null, null, e);
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final okhttp3.Response response) {
                if (!response.isSuccessful()) {
                    deliverError(callback, call, response,
                            new IOException("HTTP " + response.code() + " " + response.message()));
                    response.close();
                    return;
                }
                final T body;
                try {
                    body = callback.convertResponse(response);
                } catch (Throwable t) {
                    deliverError(callback, call, response, t);
                    return;
                } finally {
                    response.close();
                }
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(Response.success(body, call, response));
                        callback.onFinish();
                    }
                });
            }
        });
    }

    private void deliverError(final AbsCallback<T> callback, final Call call, final okhttp3.Response response,
                              final Throwable throwable) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(Response.<T>error(call, response, throwable));
                callback.onFinish();
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
