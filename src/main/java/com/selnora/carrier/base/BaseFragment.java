package com.selnora.carrier.base;

import a.b_2;
import a.c_2;
import a.g_2;
import a.h_2;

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
import com.selnora.carrier.utils.ApiClient;
import com.selnora.carrier.utils.ResultCallback;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Fragment counterpart of BaseActivity. Its lifecycleSubject also backs lifecycle() and
 * bindUntilEvent.
 */
public class BaseFragment extends Fragment implements FragmentLifecycleProvider {

    private final a.i.a_2<FragmentEvent> lifecycleSubject = a.i.a_2.g();

    private OkHttpClient httpClient;

    private void initHttpClient(){
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    /**
     * content fills the same position in ApiClient.request that BaseActivity fills with method.
     */
    protected h_2 request(String url, String content, HashMap<String, String> params,ResultCallback callback){
        //异步执行网络请求，结果交给callback，并随Fragment生命周期结束而取消订阅
        return b_2.a(new HttpOnSubscribe(url, content,  params))
                .b(a.h.a_2.b())
                .a(bindToLifecycle())
                .a(a.a.b.a_2.a())
                .a(new CallbackObserver(callback));
    }

    public BaseActivity getBaseActivity(){
        // Throws ClassCastException under a host that is not a BaseActivity, and returns null
        // while detached.
        return (BaseActivity)getActivity();
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Attach, create and view-creation events are sent, plus their teardown counterparts. A
        // request made after onViewCreated therefore ends at DESTROY_VIEW, and one made earlier
        // ends at DESTROY or DETACH.
        return RxLifecycle.bindFragment(lifecycleSubject);
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent fragmentEvent) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, fragmentEvent);
    }

    @Override
    @CheckResult
    @NonNull
    public final b_2<FragmentEvent> lifecycle() {
        return lifecycleSubject.d();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        lifecycleSubject.a(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.a(FragmentEvent.CREATE);
        // The client exists only after onCreate. A request() before that passes a null client.
        initHttpClient();
    }

    @Override
    public void onDestroy() {
        // Each teardown event is sent before its super call so bound work stops first.
        lifecycleSubject.a(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.a(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.a(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.a(FragmentEvent.CREATE_VIEW);
    }

    private class HttpOnSubscribe implements b_2.a_2<String> {

        private String url;
        private HashMap<String, String> params;
        private String content;

        public HttpOnSubscribe(String url, String content, HashMap<String, String> params) {
            this.url = url;
            this.params = params;
            this.content = content;
        }

        @Override
        public void a(g_2<? super String> e) {
            try {
                // The response goes to e before e.a_(). A thrown exception reaches only e.a(ex).
                e.a(ApiClient.request(httpClient, url, content, params));
                e.a_();
            } catch (Exception ex) {
                e.a(ex);
            }
        }
    }

    private class CallbackObserver implements c_2<String> {
        private ResultCallback callback;

        public CallbackObserver(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void a(String value) {
            callback.onSuccess(value);
        }

        @Override
        public void a(Throwable e) {
            // The callback gets the error before the trace prints. a_() reports nothing.
            callback.onError(e);
            e.printStackTrace();
        }

        @Override
        public void a_() {
        }
    }
}
