/*
 * Base activity that runs HTTP calls on RxJava's IO scheduler and delivers each result to a
 * ResultCallback on the main thread. Each call is cut off when the activity is destroyed. A
 * BehaviorSubject receives CREATE in onCreate and DESTROY in onDestroy, and bindToLifecycle hands
 * that subject to RxLifecycle, which ends subscriptions at the closing event. onCreate also builds
 * the OkHttpClient that request passes to ApiClient, so request must not run before onCreate. The
 * class also keeps one reusable progress dialog.
 */
package com.selnora.carrier.base;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.selnora.carrier.R;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.RequestTask;
import com.selnora.carrier.utils.http.ResultCallback;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class BaseActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;

    /**
     * Built in onCreate and shared by every request from this activity; it is null before that.
     */
    private OkHttpClient httpClient;
    /**
     * Replays the latest lifecycle event to each new subscriber. Only CREATE and DESTROY are ever
     * pushed here.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    private void initHttpClient() {
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    /**
     * The network call starts right at subscribe(), on an IO thread, and the returned RequestTask
     * wraps the resulting Subscription. compose sits between subscribeOn and observeOn, so the
     * lifecycle cut-off applies before results move to the main thread.
     */
    public RequestTask request(String url, String method, HashMap<String, String> params, ResultCallback callback) {
        //异步执行网络请求，结果交给callback，并随Activity生命周期结束而取消订阅
        return new RequestTask(Observable.create(new HttpOnSubscribe(url, method, params))
                .subscribeOn(Schedulers.io())
                .compose(this.<String>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackObserver(callback)));
    }

    public ProgressDialog showProgress(int message) {
        return showProgress(getString(message));
    }

    /**
     * Creates one dialog per activity on first use, with cancel and outside-touch dismissal off,
     * then reuses it. Every call replaces the message and shows the dialog again.
     */
    public ProgressDialog showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        // A null or empty message falls back to the connecting_server string.
        if (TextUtils.isEmpty(message)) message = getString(R.string.connecting_server);
        progressDialog.setMessage(message);
        progressDialog.show();

        return progressDialog;
    }

    protected FragmentTransaction beginTransaction() {
        return getSupportFragmentManager().beginTransaction();

    }

    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // RxLifecycle chooses the end event from the latest value in lifecycleSubject. After
        // CREATE, that means the stream ends on DESTROY.
        return RxLifecycle.bindActivity(lifecycleSubject);
    }

    public void dismissProgress() {
        // Does nothing if showProgress was never called.
        if (progressDialog != null) progressDialog.dismiss();
    }

    protected BaseActivity getSelf() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Emitted after super.onCreate and before the HTTP client is built.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        initHttpClient();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        // DESTROY is pushed before super.onDestroy, so bound requests are unsubscribed before the
        // framework tears the activity down.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    /**
     * Runs once per subscription on the IO thread chosen by subscribeOn. It reads httpClient from
     * the enclosing activity.
     */
    private class HttpOnSubscribe implements Observable.OnSubscribe<String> {

        private String url;
        private HashMap<String, String> params;
        private String method;

        public HttpOnSubscribe(String url, String method, HashMap<String, String> params) {
            this.url = url;
            this.params = params;
            this.method = method;
        }

        @Override
        public void call(Subscriber<? super String> e) {
            try {
                // The response string goes to e first, then e.onCompleted(). If ApiClient.request
                // throws, only e.onError(ex) is called.
                e.onNext(ApiClient.request(httpClient, url, method, params));
                e.onCompleted();
            } catch (Exception ex) {
                e.onError(ex);
            }
        }
    }

    /**
     * Its methods run on the main thread because of observeOn.
     */
    private class CallbackObserver implements Observer<String> {
        private ResultCallback callback;

        public CallbackObserver(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onNext(String value) {
            // Receives the single response string that HttpOnSubscribe emits.
            callback.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            // The callback sees the error before the trace is printed. Nothing reaches the
            // callback from onCompleted().
            callback.onError(e);
            e.printStackTrace();
        }

        @Override
        public void onCompleted() {
        }
    }
}
