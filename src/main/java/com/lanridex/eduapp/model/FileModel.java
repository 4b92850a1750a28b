/*
 * Downloads one address over OkHttp and saves the body to external storage, then gives the saved
 * path or the error to an IModel.OnNetResultListener on the main thread. downFile and
 * downFileWithProgress both go through executeRequest, which uses createRequest, and both use
 * createFile. downFile reads the whole body into memory and writes a new timestamped .html file.
 * downFileWithProgress streams the body into a fixed apk path while a 500 ms timer passes
 * currentProgress to a ProgressListener. The timer's Disposable is shared state and is stopped by
 * cancelDispose when the download ends.
 */
package com.lanridex.eduapp.model;

import android.os.Environment;
import android.text.TextUtils;

import com.lanridex.eduapp.config.MainApplication;
import com.lanridex.eduapp.utils.AppUtils;
import com.lanridex.eduapp.utils.SharedPreferencesTool;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FileModel {

    /**
     * Address that both download methods fetch; createRequest may swap its host before the call is
     * made.
     */
    private String url;
    private IModel.OnNetResultListener<String> listener;
    private OkHttpClient okHttpClient;
    /**
     * Holds a percentage from 0 to 100. The copy loop writes it on an io thread and the 500 ms
     * timer reads it on the main thread.
     */
    private int currentProgress = 0;//当前进度
    /**
     * Subscription of the progress timer. It is set only when a ProgressListener is given, and
     * cancelDispose stops it.
     */
    private  Disposable disposable;

    public FileModel(String url,IModel.OnNetResultListener<String> listener){
        this.url = url;
        this.listener = listener;
        // Each instance builds its own client with 5-second connect and read limits, no automatic
        // retry after a failed connection, and an interceptor that adds headers.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(5 * 1000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // The token is read again on every request, so a token stored or cleared after
                    // construction applies to the next call.
                    String token = SharedPreferencesTool.getString("key_user_token", "");
                    // With an empty token the request goes out unchanged, so the appVersion header
                    // is not added either.
                    if (!TextUtils.isEmpty(token)) {
                        Request newRequest = request.newBuilder()
                                .header("token", token)
                                .header("appVersion", AppUtils.getAppVersioName(MainApplication.getApp()))
                                .build();
                        return chain.proceed(newRequest);
                    }
                    return chain.proceed(request);
                })
                .build();
    }

    public void  downFile(){
        // Runs on an io thread. The whole body is held in memory before the file is opened, and
        // then the path is emitted.
        Observable.create(e -> {
            // The request runs before createFile, so a failing status throws before any file is
            // made.
            Response execute = executeRequest();
            ResponseBody body = execute.body();
            byte[]filByte = body.bytes();
            // The millisecond timestamp gives each call its own file under eduapp/file instead of
            // reusing one name.
            String path = Environment.getExternalStorageDirectory()+File.separator + "eduapp" + File.separator + "file"+File.separator+System.currentTimeMillis()+".html";
            File file = createFile(path);
            BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file));
            try {
                outputStream.write(filByte);outputStream.flush();
            } finally {
                outputStream.close();
            }
            e.onNext(path);
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(o -> {
                    // With a null listener the file is still written, but no one is told the path.
                    if (listener!=null){
                        listener.onResult((String)o);
                    }
        }, throwable -> {
            if (listener!=null){
                listener.onError(throwable);
            }
        });

    }

    /**
     * Runs the request. An error status such as 404 throws, so no error page is saved as the file.
     */
    private Response executeRequest() throws IOException {
        Response execute = createRequest().execute();
        if (!execute.isSuccessful()) {
            // The response is closed before the throw because the caller never gets it back to
            // close it.
            execute.close();
            throw new IOException("HTTP " + execute.code());
        }
        return execute;
    }

    private Call createRequest() {
        // The setting eduapp.pageUrl points downloads at that host (here the backend replacement);
        // without it the given address stays.
        String pageUrl = System.getProperty("eduapp.pageUrl");
        // When the property is set, the leading scheme, the host and the slash after the host are
        // replaced by its value, so the value needs its own trailing slash to keep the path apart.
        // An address with no slash after the host only gets trimmed. The value is a regex
        // replacement, so any $ or backslash in it is read as a group reference or an escape.
        String target = pageUrl == null ? url : url.trim().replaceFirst("^https?://[^/]+/", pageUrl);
        Request build = new Request.Builder().get().url(target).build();
        return okHttpClient.newCall(build);
    }
    private File createFile(String path) throws IOException {
        File file = new File(path);
        File parentFile = file.getParentFile();
        // New parent folders mean the file cannot exist yet, so it is created here and the next
        // check is then skipped.
        if (!parentFile.exists()){
            parentFile.mkdirs();
            file.createNewFile();
        }
        // An existing file is kept as it is; its old contents are dropped only when a
        // FileOutputStream later opens it.
        if (!file.exists()){
            file.createNewFile();
        }
        return file;
    }

    /**
     * size is the expected byte count as decimal text. Long.parseLong throws NumberFormatException
     * for null or non-numeric text, so those fall back to the server's length.
     */
    public void  downFileWithProgress(ProgressListener listenerProgress,String size){
        Observable.create(e -> {
            // The name is fixed, so each call overwrites the previous newVersion.apk. The file is
            // created before the request runs.
            String path = Environment.getExternalStorageDirectory()+File.separator + "edufile" + File.separator + "file"+File.separator+"newVersion.apk";
            File file = createFile(path);
            Response execute = executeRequest();
            InputStream byteStream = execute.body().byteStream();
            long totalLength;
            try {
                 totalLength = Long.parseLong(size);
            } catch (NumberFormatException e1) {
                 // The length reported by the server is used instead. The floor of 1
                 // keeps the percentage division from dividing by zero.
                 totalLength = execute.body().contentLength();
                if (totalLength<=0) totalLength = 1;
            }
            BufferedOutputStream outputStream = null;
            try {
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            int len;
            byte[]buffere = new byte[1024];
            int totallength = 0;
            if (listenerProgress!=null){
                // Every 500 ms on the main thread the timer reports whatever currentProgress
                // holds. The listener therefore sees samples and not every chunk, until
                // cancelDispose stops the timer.
                disposable = Observable.interval(500, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            listenerProgress.downFileProgress(currentProgress);
                        }, throwable -> {
                            cancelDispose();
                            listenerProgress.downFileProgress(-1);
                        });
            }
            while ( (len = byteStream.read(buffere))!=-1){
                outputStream.write(buffere,0,len);
                outputStream.flush();
                totallength += len;
                // Bytes so far over totalLength, capped at 100. For example, with totalLength
                // 2048, 1024 bytes give 50 and 3072 bytes give 100, not 150.
                currentProgress = (int) Math.min(100, totallength*1.0/totalLength*100);
            }
            } finally {
            // Both streams are closed whether the copy finishes or throws, and this happens before
            // the path is emitted.
            byteStream.close();
            if (outputStream!=null) outputStream.close();
            }
            e.onNext(path);
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(o -> {
                    if (listener!=null){
                        listener.onResult((String)o);
                    }
                    // The timer is stopped after the listener hears of success, and also after an
                    // error, so no tick follows the end of the download.
                    cancelDispose();
        }, throwable -> {
            if (listener!=null){
                listener.onError(throwable);
            }
            cancelDispose();
        });
    }

    private void cancelDispose() {
        // Does nothing when no timer was started or when it has already been disposed, so both end
        // paths can call it.
        if (disposable!=null&&!disposable.isDisposed()){
            disposable.dispose();
        }
    }

    /**
     * Receives a percentage from 0 to 100 every 500 ms during a download, or -1 if the timer
     * itself fails.
     */
    public interface  ProgressListener{
        void  downFileProgress(int progress);
    }
}
