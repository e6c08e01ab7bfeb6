/*
 * Test helpers that send HTTP requests to a running server through one shared RestTemplate and
 * return the responses. Each request method first passes its URL through dealUrl, which turns a
 * relative path into an absolute address built from the test application's Environment. It then
 * builds JSON or form-encoded headers, plus a Cookie header when cookies are given. The static
 * initializer configures the template once, so every helper shares the same interceptor and the
 * same no-redirect connection factory.
 */
package com.callavel.utest.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.callavel.dataprovide.util.resttemplate.RestTemplate_RequestInterceptor;
import com.callavel.utest.AppGlobalTest;
import com.callavel.utest.vo.LoginUserFrontVO;
import com.callavel.utest.vo.LoginVO;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.core.env.Environment;
import org.springframework.core.io.FileSystemResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;
import org.zen.frame.base.domain.obj.OutResult;
import org.zen.frame.func.encrypt.md5.Md5Util;
import org.zen.frame.func.encrypt.sha256.SHA256Utils;
import org.zen.frame.util.JsonUtil;
import org.zen.frame.util.SslUtils;
import org.zen.modules.login.util.PWUtil;

public class FrameApiTestUtil {

	/**
	 * Built once in the static block below and shared by all helpers; nothing in this class
	 * reassigns it afterwards.
	 */
	private static RestTemplate restTemplate = null;
	static{
		try {
			// Runs before the template is built; if it throws, the stack trace is printed and
			// setup continues, so the template is still created.
			SslUtils.turnOffSslChecking();
		} catch (NoSuchAlgorithmException | KeyManagementException e) {
			e.printStackTrace();
		}
		// The no-redirect factory lets 3xx replies, such as those from a login form, reach the
		// caller with their Set-Cookie headers instead of being followed.
		restTemplate = new RestTemplateBuilder()
				.requestFactory(NoRedirectSimpleClientHttpRequestFactory.class).build();
		List<ClientHttpRequestInterceptor> interceptors = new ArrayList<>();
		RestTemplate_RequestInterceptor requestInterceptor = new RestTemplate_RequestInterceptor();
		interceptors.add(requestInterceptor);
		// setInterceptors replaces any interceptors already on the template, so
		// RestTemplate_RequestInterceptor is the only one applied to every request.
		restTemplate.setInterceptors(interceptors);
	}

	private static HttpHeaders initHeader(){
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON_UTF8);
		return headers;
	}

	private static HttpHeaders initLoginHeader_Form(){
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
		return headers;
	}

	/**
	 * Posts username and password as a URL-encoded form, prints the reply body, and returns the
	 * whole response so callers can read headers such as Set-Cookie.
	 */
	public static ResponseEntity<String> login_Form(String url,String username,String password){
		url = dealUrl(url);
		HttpHeaders headers = initLoginHeader_Form();
		MultiValueMap<String, String> map = new LinkedMultiValueMap<>();
		map.add("username", username);
		map.add("password", password);
		HttpEntity<MultiValueMap<String, String>> request = new HttpEntity<MultiValueMap<String, String>>(map, headers);
		ResponseEntity<String> response = restTemplate.postForEntity(url, request, String.class);
		System.out.println(response.getBody());
		return response;
	}
	public static ResponseEntity<String> login_Form(String url,String username,String password,String userclass,String loginType){
		url = dealUrl(url);
		HttpHeaders headers = initLoginHeader_Form();
		MultiValueMap<String, String> map = new LinkedMultiValueMap<>();
		map.add("username", username);
		map.add("password", password);
		map.add("userclass", userclass);
		map.add("loginType", loginType);
		HttpEntity<MultiValueMap<String, String>> request = new HttpEntity<MultiValueMap<String, String>>(map, headers);
		ResponseEntity<String> response = restTemplate.postForEntity(url, request, String.class);
		System.out.println(response.getBody());
		return response;
	}
	/**
	 * Same as the five-argument login_Form, except that the tenantalias field is left out of the
	 * form when it is null.
	 */
	public static ResponseEntity<String> login_Form_tenant_old(String url,String username,String password,String userclass,String loginType,String tenantalias){
		url = dealUrl(url);
		HttpHeaders headers = initLoginHeader_Form();
		MultiValueMap<String, String> map = new LinkedMultiValueMap<>();
		map.add("username", username);
		map.add("password", password);
		map.add("userclass", userclass);
		map.add("loginType", loginType);
		if(tenantalias!=null){
			map.add("tenantalias", tenantalias);
		}
		HttpEntity<MultiValueMap<String, String>> request = new HttpEntity<MultiValueMap<String, String>>(map, headers);
		ResponseEntity<String> response = restTemplate.postForEntity(url, request, String.class);
		System.out.println(response.getBody());
		return response;
	}
	/**
	 * Sends the password as passwordLast with a fixed autTypeLast of "02" and empty first-password
	 * and confirmation fields; tenantalias is added only when it is not null.
	 */
	public static ResponseEntity<String> login_Form_tenant(String url,String username,String password,String loginType,String tenantalias){
		url = dealUrl(url);
		HttpHeaders headers = initLoginHeader_Form();
		MultiValueMap<String, String> map = new LinkedMultiValueMap<>();
		map.add("username", username);
		map.add("passwordLast", password);
		map.add("autTypeLast", "02");
		map.add("autTypeFirst", "");
		map.add("passwordFirst", "");
		map.add("surePassword", "");
		map.add("loginType", loginType);
		if(tenantalias!=null){
			map.add("tenantalias", tenantalias);
		}
		HttpEntity<MultiValueMap<String, String>> request = new HttpEntity<MultiValueMap<String, String>>(map, headers);
		ResponseEntity<String> response = restTemplate.postForEntity(url, request, String.class);
		System.out.println(response.getBody());
		return response;
	}

	/**
	 * The map is posted without explicit headers; because it holds a FileSystemResource, Spring's
	 * form converter writes it as multipart/form-data and reads the file while writing the body.
	 */
	public static ResponseEntity login_Form_File(String url,String tenantalias,String username,String password,String userclass,String loginType,String file,String keyFile){
		url = dealUrl(url);
		initLoginHeader_Form();
		FileSystemResource resource = new FileSystemResource(new File(file));
		MultiValueMap map = new LinkedMultiValueMap<>();
		map.add("username", username);
		map.add("password", password);
		map.add("userclass", userclass);
		map.add("loginType", loginType);
		map.add("tenantalias", tenantalias);
		map.add("file", resource);
		map.add("keyFile", keyFile);

		ResponseEntity response = restTemplate.postForEntity(url, map, String.class);
		System.out.println(response.getBody());
		return response;
	}

	/**
	 * Wraps the credentials in a LoginUserFrontVO inside a LoginVO and sends them as a JSON body
	 * serialized by JsonUtil.
	 */
	public static ResponseEntity<String> login_Json(String url,String username,String password) throws JsonProcessingException {
		url = dealUrl(url);
		HttpHeaders headers = initHeader();
		LoginUserFrontVO loginUserFrontVO = new LoginUserFrontVO();
		loginUserFrontVO.setUsername(username);
		loginUserFrontVO.setPassword(password);
		LoginVO vo = new LoginVO().setLoginUser(loginUserFrontVO);
		HttpEntity<String> request = new HttpEntity<String>(JsonUtil.obj2Json(vo), headers);
		ResponseEntity<String> response = restTemplate.postForEntity(url, request, String.class);
		System.out.println(response.getBody());
		return response;
	}

	public static OutResult post(String url,Object body) throws JsonProcessingException {
		return post(url,body,"");
	}
	/**
	 * A null or empty cookie becomes an empty list, so the list overload sends no Cookie header;
	 * otherwise the single cookie string is the only value sent.
	 */
	public static OutResult post(String url,Object body,String cookie) throws JsonProcessingException {
		if(cookie!=null&&!cookie.equals("")){
			List<String> cookies = new ArrayList<>();
			cookies.add(cookie);
			return post(url,body,cookies);
		}else{
			List<String> cookies = new ArrayList<>();
			return post(url,body,cookies);
		}
	}
	/**
	 * A String body is sent unchanged and must already be JSON; any other object is serialized
	 * with JsonUtil. The reply body is mapped straight to OutResult, so status and headers are not
	 * available; post_ResponseEntity returns them.
	 */
	public static OutResult post(String url,Object body,List<String> cookies) throws JsonProcessingException {
		url = dealUrl(url);
		HttpHeaders headers = initHeader();
		if(cookies!=null&&cookies.size()>0){
			// put replaces the Cookie header, and each list entry becomes a separate header value.
			headers.put("Cookie", cookies);
		}
		HttpEntity<String> entity = null;
		if(body instanceof String){
			entity = new HttpEntity<>((String) body, headers);
		}else{
			String json = JsonUtil.obj2Json(body);
			entity = new HttpEntity<>(json, headers);
		}
		return restTemplate.postForObject(url, entity, OutResult.class);
	}
	public static ResponseEntity<OutResult> post_ResponseEntity(String url, Object body) throws JsonProcessingException {
		return post_ResponseEntity(url,body,"");
	}
	public static ResponseEntity<OutResult> post_ResponseEntity(String url, Object body,String cookie) throws JsonProcessingException {
		if(cookie!=null&&!cookie.equals("")){
			List<String> cookies = new ArrayList<>();
			cookies.add(cookie);
			return post_ResponseEntity(url,body,cookies);
		}else{
			List<String> cookies = new ArrayList<>();
			return post_ResponseEntity(url,body,cookies);
		}
	}
	/**
	 * Builds the request the same way as post(url, body, cookies), but returns the full
	 * ResponseEntity so the status and headers can be inspected.
	 */
	public static ResponseEntity<OutResult> post_ResponseEntity(String url, Object body,List<String> cookies) throws JsonProcessingException {
		url = dealUrl(url);
		HttpHeaders headers = initHeader();
		if(cookies!=null&&cookies.size()>0){
			headers.put("Cookie", cookies);
		}
		HttpEntity<String> entity = null;
		if(body instanceof String){
			entity = new HttpEntity<>((String) body, headers);
		}else{
			String json = JsonUtil.obj2Json(body);
			entity = new HttpEntity<>(json, headers);
		}
		return restTemplate.postForEntity(url, entity, OutResult.class);
	}

	public static ResponseEntity<String> get(String url,String cookie) throws JsonProcessingException {
		if(cookie!=null&&!cookie.equals("")){
			List<String> cookies = new ArrayList<>();
			cookies.add(cookie);
			return get(url,cookies);
		}else{
			List<String> cookies = new ArrayList<>();
			return get(url,cookies);
		}
	}
	/**
	 * The request carries headers only, the JSON content type plus any cookies, and no body; the
	 * raw reply body is returned as a String.
	 */
	public static ResponseEntity<String> get(String url,List<String> cookies) throws JsonProcessingException {
		url = dealUrl(url);
		HttpHeaders headers = initHeader();
		if(cookies!=null&&cookies.size()>0){
			headers.put("Cookie", cookies);
		}
		HttpEntity<String> requestEntity = new HttpEntity<String>(headers);
		return restTemplate.exchange(url, HttpMethod.GET, requestEntity, String.class);
	}
	/**
	 * Hashes the password with MD5, applies SHA256Utils.sign on top when pwLevel is exactly
	 * "level2", then passes the result through PWUtil.dealPw. pwLevel must not be null because
	 * equals is called on it.
	 */
	public static String dealPassword(String pw,String pwLevel){
		System.out.println(pwLevel);
		pw = Md5Util.getMD5(pw);
		if(pwLevel.equals("level2")){
			pw = SHA256Utils.sign(pw.getBytes());
		}
		pw = PWUtil.dealPw(pw);
		return pw;
	}

	/**
	 * Turns off automatic redirect following on each HttpURLConnection after the default
	 * preparation, so redirect responses come back to the caller as they are.
	 */
	public static class NoRedirectSimpleClientHttpRequestFactory extends SimpleClientHttpRequestFactory {
		@Override
		protected void prepareConnection(HttpURLConnection connection, String httpMethod) throws IOException {
			super.prepareConnection(connection, httpMethod);
			connection.setInstanceFollowRedirects(false);
		}
	}

	private static String dealUrl(String url){
		String tmp = url.toLowerCase();
		if(tmp.startsWith("http:") || tmp.startsWith("https:")){
			return url;
		}
		// AppGlobalTest.WEBCONTEXT must be set before a relative URL is used, since its
		// Environment supplies the address parts.
		Environment env = AppGlobalTest.WEBCONTEXT.getEnvironment();
		String path = env.getProperty("server.servlet.context-path")==null?"":env.getProperty("server.servlet.context-path");
		String port = env.getProperty("server.port")==null?":8080":(":" + env.getProperty("server.port"));
		String ip = env.getProperty("server.address")==null?"127.0.0.1":env.getProperty("server.address");
		String protocol = null;
		// https is chosen only when server.ssl.protocol is set and server.ssl.enabled is anything
		// other than the literal "false", including unset.
		if(!"false".equals(env.getProperty("server.ssl.enabled")) && env.getProperty("server.ssl.protocol")!=null){
			protocol = "https://";
		}else{
			protocol = "http://";
		}
		StringBuilder sb = new StringBuilder().append(protocol).append(ip).append(port).append(path).append(url);
		return sb.toString();
	}
	
}
