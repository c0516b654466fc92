package reactive;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;

/**
 * Stand-in part of reactive.AsyncStream (not served): Retrofit call adapter for service methods
 * returning AsyncStream&lt;X&gt;. It asks the served RxJavaCallAdapterFactory for Observable&lt;X&gt;
 * and wraps what that adapter makes.
 */
public final class AsyncStreamCallAdapterFactory extends CallAdapter.Factory {
    private final RxJavaCallAdapterFactory rx = RxJavaCallAdapterFactory.create();

    public static AsyncStreamCallAdapterFactory create() {
        return new AsyncStreamCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != AsyncStream.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("AsyncStream return type must be parameterized as AsyncStream<Foo>");
        }
        final Type inner = getParameterUpperBound(0, (ParameterizedType) returnType);
        Type observableType = new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return new Type[]{inner};
            }

            @Override
            public Type getRawType() {
                return Observable.class;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
        @SuppressWarnings("unchecked")
        final CallAdapter<Object, Object> delegate =
                (CallAdapter<Object, Object>) rx.get(observableType, annotations, retrofit);
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return delegate.responseType();
            }

            @Override
            public Object adapt(Call<Object> call) {
                return AsyncStream.from((Observable<?>) delegate.adapt(call));
            }
        };
    }
}
