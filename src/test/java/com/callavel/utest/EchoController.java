/*
 * Test endpoints under /echo that return what they receive: form parameters, a JSON body, an
 * upload's name and text, the request's cookies, or a fixed 302 redirect. The file and out
 * handlers pass their data through result, which adds the cookies and whether the session holds
 * $loginUser_Private and wraps everything in a successful OutResult.
 */
package com.callavel.utest;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.zen.frame.base.domain.obj.OutResult;

/**
 * 测试用接口：把收到的内容原样返回
 */
@RestController
@RequestMapping("/echo")
public class EchoController
{
	@PostMapping("/form")
	public Map<String, String> form(@RequestParam Map<String, String> params)
	{
		return params;
	}

	@PostMapping("/json")
	public Map json(@RequestBody Map body)
	{
		return body;
	}

	@PostMapping("/file")
	public OutResult file(@RequestParam MultipartFile file, @RequestParam Map<String, String> params, HttpServletRequest request) throws IOException
	{
		// Copies the request parameters, then adds fileName and content, overwriting any
		// parameters of those names.
		Map datas = new HashMap<>(params);
		datas.put("fileName", file.getOriginalFilename());
		// The bytes are decoded as UTF-8, so only text uploads come back unchanged.
		datas.put("content", new String(file.getBytes(), StandardCharsets.UTF_8));
		return result(datas, request);
	}

	@PostMapping("/out/{id}")
	public OutResult out(@PathVariable String id, @RequestBody Map body, HttpServletRequest request)
	{
		Map datas = new HashMap<>();
		datas.put("id", id);
		datas.put("body", body);
		return result(datas, request);
	}

	@GetMapping("/cookies")
	public Map<String, String> cookies(HttpServletRequest request)
	{
		Map<String, String> cookies = new HashMap<>();
		// The servlet API gives null, not an empty array, when the request has no cookies; the
		// guard then returns an empty map. With duplicate names, the last cookie wins.
		if (request.getCookies() != null)
		{
			for (Cookie cookie : request.getCookies()) cookies.put(cookie.getName(), cookie.getValue());
		}
		return cookies;
	}

	@GetMapping("/redirect")
	public ResponseEntity<Void> redirect()
	{
		// The Location is a relative path and is only sent, so a client that does not follow
		// redirects sees the 302 with /echo/cookies.
		return ResponseEntity.status(HttpStatus.FOUND).location(URI.create("/echo/cookies")).build();
	}

	private OutResult result(Map datas, HttpServletRequest request)
	{
		// Writes into the caller's map, so a form parameter named cookies or loggedIn is replaced.
		datas.put("cookies", cookies(request));
		// getSession creates a session when none exists, so this is never null; loggedIn is true
		// only when the attribute is set.
		datas.put("loggedIn", request.getSession().getAttribute("$loginUser_Private") != null);
		OutResult result = new OutResult();
		result.setSuccess(true);
		result.setDatas(datas);
		return result;
	}
}
