/*
 * Shared request flow for the model classes: reuquest subscribes to the Observable a subclass
 * builds in getResonseData, runs the call on an IO thread and hands the result or error to the
 * listener on the Android main thread. Subclasses turn their params map into a JSON body with
 * parseBody, which writes every key and value as a JSON string.
 */
package com.lanridex.eduapp.model;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

public abstract class BaseModel<T> implements IModel<T> {

    @Override
    public void reuquest(Retrofit retrofit, Map<String, Object> params, final OnNetResultListener<T> listener) {
        // The network work happens on the IO scheduler, while observeOn moves both the result and
        // the error callback onto the Android main thread.
        getResonseData(retrofit, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T result) throws Exception {
                        // A null listener is allowed; the result or error is then simply dropped.
                        if (listener != null) {
                            listener.onResult(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (listener != null) {
                            listener.onError(throwable);
                        }
                    }
                });
    }

    protected RequestBody parseBody(Map<String, Object> params) {
        String json = null;
        try {
            json = parseToJsonContent(params);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return RequestBody.create(MediaType.parse("application/json"), json);
    }

    /**
     * Builds a flat JSON object by hand: each value goes through String.valueOf, so a map of
     * page=1 and size=10 gives {"page":"1","size":"10"}, with keys in the map's iteration order.
     */
    private String parseToJsonContent(Map<String, Object> params) throws IllegalAccessException {
        if (params == null) {
            throw new IllegalAccessException("参数map为空！！！---！！！");
        }
        StringBuffer result = new StringBuffer();
        result.append("{");
        int index = 0;
        for (String key : params.keySet()) {
            result.append("\"" + escapeJson(String.valueOf(key)) + "\":");
            result.append("\"" + escapeJson(String.valueOf(params.get(key))) + "\"");
            // Only entries before the last one get a comma, so there is no trailing comma, and an
            // empty map yields {}.
            if (index < params.size() - 1) {
                result.append(",");
            }
            index++;
        }

        result.append("}");
        return result.toString();
    }

    // Escapes characters that would otherwise break out of a JSON string literal
    private static String escapeJson(String text) {
        // Quotes and backslashes get a backslash in front, and newline, carriage return and tab
        // become two-character escapes, so the value a"b is written as a\"b.
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '"':
                    builder.append("\\\"");
                    break;
                case '\\':
                    builder.append("\\\\");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                default:
                    builder.append(c);
            }
        }
        return builder.toString();
    }


    /**
     * Subclasses create their Retrofit service here and pass parseBody(params) as the body; the
     * returned Observable is subscribed only by reuquest.
     */
    protected abstract Observable<T> getResonseData(Retrofit retrofit, Map<String, Object> params);
}
