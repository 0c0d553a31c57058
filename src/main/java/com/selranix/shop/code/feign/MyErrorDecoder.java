/*
 * Feign error decoder that wraps each failed response in a RestClientException carrying the
 * response text. Statuses 503, 504 and 404 are returned as a RetryableException instead, so
 * Feign's retryer may repeat those calls.
 */
package com.selranix.shop.code.feign;

import feign.Response;
import feign.RetryableException;
import feign.codec.ErrorDecoder;

import org.springframework.web.client.RestClientException;

public class MyErrorDecoder implements ErrorDecoder {

    @Override
    public Exception decode(String s, Response response) {
        Exception exception =  new RestClientException(response.toString());
        int status = response.status();
        if (status == 503 || status == 504 || status == 404) {
            return new RetryableException(status, s, null, exception, null, null);
        }
        return exception;
    }

}
