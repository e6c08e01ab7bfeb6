/*
 * Logs the method and URI of each outgoing RestTemplate request, then the raw status code of its
 * response, and passes the request and body on unchanged.
 */
package com.callavel.dataprovide.util.resttemplate;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

/**
 * RestTemplate 请求拦截器，记录请求与响应状态，请求原样发出
 */
public class RestTemplate_RequestInterceptor implements ClientHttpRequestInterceptor
{
	private static final Logger log = LoggerFactory.getLogger(RestTemplate_RequestInterceptor.class);

	@Override
	public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution) throws IOException
	{
		log.info("请求: {} {}", request.getMethod(), request.getURI());
		// Runs the rest of the interceptor chain; an IOException here propagates before the
		// response is logged, so a failed call leaves only the request line in the log.
		ClientHttpResponse response = execution.execute(request, body);
		log.info("响应: {} {} -> {}", request.getMethod(), request.getURI(), response.getRawStatusCode());
		return response;
	}
}
