/*
 * Declarative Feign client whose base URL comes from the server.remote property. Each method is a
 * GET on a fixed path, and the raw response body is returned as a String inside the
 * ResponseEntity.
 */
package com.selranix.shop.code.feign;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "baogia", url = "${server.remote}")
public interface WeatherClient {

    /**
     * The one-argument overload sends its argument as the key query parameter. The no-argument
     * overload calls /gia-ca with no parameters.
     */
    @RequestMapping(method = RequestMethod.GET, value = "/bao-gia")
    ResponseEntity<String> getWeatherInfo(@RequestParam("key") String weatherKey);
    @RequestMapping(method = RequestMethod.GET, value = "/gia-ca")
    ResponseEntity<String> getWeatherInfo();
    @RequestMapping(method = RequestMethod.GET, value = "/tien-thang")
    ResponseEntity<String> getPrice(@RequestParam String com, @RequestParam String ky, @RequestParam int so, @RequestParam int so2, @RequestParam String goi );
    @RequestMapping(method = RequestMethod.GET, value = "/xem-tien-thang")
    ResponseEntity<String> getPrice(@RequestParam String com, @RequestParam String ip, @RequestParam String goi );
    @RequestMapping(method = RequestMethod.GET, value = "/chua-tra-tien")
    ResponseEntity<String> getchuaTraTien(@RequestParam String goi );

}
