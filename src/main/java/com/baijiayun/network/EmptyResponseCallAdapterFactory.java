/*
 * Wraps Retrofit's Observable call adapters so each emitted value passes a null check. get asks
 * Retrofit for the next adapter after this one. This factory must therefore be registered before
 * the RxJava adapter factory to see Observable types. Other types pass through unchanged.
 */
package com.baijiayun.network;

import androidx.annotation.NonNull;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import io.reactivex.Observable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class EmptyResponseCallAdapterFactory extends CallAdapter.Factory {
    @Override
    public CallAdapter<?, ?> get(@NonNull Type type, @NonNull Annotation[] annotations, Retrofit retrofit) {
        CallAdapter<?, ?> callAdapter = retrofit.nextCallAdapter(this, type, annotations);
        Class<?> rawType = getRawType(type);
        if (rawType == Observable.class) return new EmptyResponseObservableCallAdapter((CallAdapter) callAdapter);
        return callAdapter;
    }

    public static class EmptyResponseObservableCallAdapter implements CallAdapter<Observable<?>, Object> {
        private final CallAdapter<Observable<?>, ?> delegate;

        public EmptyResponseObservableCallAdapter(CallAdapter<Observable<?>, ?> delegate) {
            this.delegate = delegate;
        }

        @NonNull
        @Override
        public Object adapt(Call<Observable<?>> call) {
            // A null item is replaced by a plain Object, and any other item is re-emitted as is,
            // one output per input.
            return ((Observable) delegate.adapt(call)).flatMap(o -> {
                if (o == null) {
                    return Observable.just(new Object());
                } else {
                    return Observable.just(o);
                }
            });
        }

        @NonNull
        @Override
        public Type responseType() {
            // Delegating keeps the converter chosen for the body type the same as without this
            // wrapper.
            return delegate.responseType();
        }
    }
}
