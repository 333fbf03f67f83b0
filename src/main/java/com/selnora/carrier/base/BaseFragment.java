/*
 * Base fragment with the same request pipeline as BaseActivity: ApiClient runs on the IO
 * scheduler, results reach a ResultCallback on the main thread, and the subscription is bound to
 * this fragment's lifecycle. It implements FragmentLifecycleProvider by pushing ATTACH, CREATE,
 * CREATE_VIEW, DESTROY_VIEW, DESTROY and DETACH into a BehaviorSubject from the matching
 * callbacks. The OkHttpClient is built in onCreate, so request must wait until then.
 */
package com.selnora.carrier.base;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.RequestTask;
import com.selnora.carrier.utils.http.ResultCallback;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class BaseFragment extends Fragment implements FragmentLifecycleProvider {

    /**
     * Holds the latest fragment event, and lifecycle, bindToLifecycle and bindUntilEvent all read
     * from it.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * Each fragment gets its own client, created in onCreate.
     */
    private OkHttpClient httpClient;

    private void initHttpClient(){
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Unlike BaseActivity.request this is protected. Subscribing here starts the call at once.
     */
    protected RequestTask request(String url, String method, HashMap<String, String> params,ResultCallback callback){
        //异步执行网络请求，结果交给callback，并随Fragment生命周期结束而取消订阅
        return new RequestTask(Observable.create(new HttpOnSubscribe(url, method,  params))
                .subscribeOn(Schedulers.io())
                .compose(this.<String>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackObserver(callback)));
    }

    public BaseActivity getBaseActivity(){
        // The cast throws ClassCastException if the host activity does not extend BaseActivity,
        // and returns null while the fragment is detached.
        return (BaseActivity)getActivity();
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // RxLifecycle.bindFragment maps the latest event to its closing one. For example, a
        // request started after onViewCreated, when the latest event is CREATE_VIEW, stops at
        // DESTROY_VIEW.
        return RxLifecycle.bindFragment(lifecycleSubject);
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent fragmentEvent) {
        // Ends the stream at the given event, whatever the current event is.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, fragmentEvent);
    }

    @Override
    @CheckResult
    @NonNull
    public final Observable<FragmentEvent> lifecycle() {
        // Exposed as a plain Observable, so callers cannot push events into the subject.
        return lifecycleSubject.asObservable();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On the way up, events are emitted after the super call.
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
        initHttpClient();
    }

    @Override
    public void onDestroy() {
        // On the way down, events are emitted before the super call, so bound streams end before
        // the fragment is torn down.
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // From this point on, bindToLifecycle ends new streams at DESTROY_VIEW rather than
        // DESTROY.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    /**
     * Same as the activity version, but it reads this fragment's httpClient.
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
                // The response goes to e before e.onCompleted(). A thrown exception reaches only e.onError(ex).
                e.onNext(ApiClient.request(httpClient, url, method, params));
                e.onCompleted();
            } catch (Exception ex) {
                e.onError(ex);
            }
        }
    }

    /**
     * Runs on the main thread because of observeOn in request.
     */
    private class CallbackObserver implements Observer<String> {
        private ResultCallback callback;

        public CallbackObserver(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onNext(String value) {
            callback.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            // The callback gets the error before the trace prints. onCompleted() reports nothing.
            callback.onError(e);
            e.printStackTrace();
        }

        @Override
        public void onCompleted() {
        }
    }
}
