/*
 * Retrofit body converter that holds a delegate. Each body is passed, together with that delegate,
 * to a static helper in FidMarquesApiClient.NullOnEmptyConverterFactory.
 */
package com.lanvoria.fidmarques.network.rest;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class NullOnEmptyResponseBodyConverter implements Converter {

    private final Converter converter;

    private NullOnEmptyResponseBodyConverter(Converter converter) {
        this.converter = converter;
    }

    public static Converter lambdaFactory$(Converter converter) {
        return new NullOnEmptyResponseBodyConverter(converter);
    }

    @Override
    public Object convert(Object value) throws IOException {
        return FidMarquesApiClient.NullOnEmptyConverterFactory._lambda$responseBodyConverter$0(converter, (ResponseBody) value);
    }
}
