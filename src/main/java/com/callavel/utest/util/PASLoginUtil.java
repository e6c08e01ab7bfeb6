/*
 * Performs a single sign-on login across a console server and a vault server and returns the two
 * resulting session cookies. It logs in to the console and takes an initial vault session. It then
 * reads a code from a vault cookie, passes that code through the console, and confirms it at the
 * vault to get the final vault session. Intermediate cookies are kept in the shared Databus under
 * fixed keys.
 */
package com.callavel.utest.util;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.http.ResponseEntity;
import org.zen.frame.func.databus.Databus;
import org.zen.frame.func.databus.DatabusPool;

public class PASLoginUtil {
    private static Databus dbs = DatabusPool.get();
    public static Map<String,String> PASLogin(String consoleServer,String vaultServer,String user,String password,String tenant) throws JsonProcessingException, UnsupportedEncodingException {
        //第一次登录console
        String loginUrl = consoleServer+"/Login/customLogin";
        ResponseEntity<String> response = FrameApiTestUtil.login_Form_tenant(loginUrl,user, password,"usernamePassword",tenant);
        // Only the first Set-Cookie value is kept, stored whole with its attributes; a reply
        // without a Set-Cookie header makes get return null and this line throws.
        dbs.set("consoleSessionCookie",response.getHeaders().get("Set-Cookie").get(0));
        //第一次获取vaultCookie
        ResponseEntity<String> response_vault = FrameApiTestUtil.get(vaultServer, "");
        dbs.set("vaultSessionCookie",response_vault.getHeaders().get("Set-Cookie").get(0));

        //开始走免登录
        String CallavelCodeCookie = "CallavelCode=";

        //第一次请求vault获取SSOCode
        String callavelCode = "";
        ResponseEntity<String> response_getCodeUrl_vault_1 = FrameApiTestUtil.get(vaultServer+"/userLogin/getCodeUrl", dbs.get("vaultSessionCookie").toString());
        for(String cookie : response_getCodeUrl_vault_1.getHeaders().get("Set-Cookie") ){
            if (cookie.startsWith(CallavelCodeCookie)) {
                // Takes the text between the prefix and the first semicolon, so "CallavelCode=abc;
                // Path=/" gives "abc"; if no cookie matches, the code stays empty.
                String tmp = cookie.substring(CallavelCodeCookie.length());
                callavelCode = tmp.substring(0,tmp.indexOf(";"));
            }
        }
        //将SSCcode传给console获取临时code
        FrameApiTestUtil.get(consoleServer+"/userLogin/getSSOCode/"+callavelCode, dbs.get("consoleSessionCookie").toString());
        List<String> list = new ArrayList<>();
        list.add(dbs.get("vaultSessionCookie").toString());
        list.add(CallavelCodeCookie+callavelCode+";");
        //由vault再次去拿SSOcode
        ResponseEntity<String> response_getCodeUrl_vault_2 = FrameApiTestUtil.get(vaultServer+"/userLogin/checkCode/"+callavelCode, list);
        // The vault session returned by checkCode replaces the earlier one, so WEBPORTALSESSIONID
        // holds the session obtained after the code exchange.
        dbs.set("vaultSessionCookie",response_getCodeUrl_vault_2.getHeaders().get("Set-Cookie").get(0));

        String USERCENTERSESSION =(String) dbs.get("consoleSessionCookie");
        String WEBPORTALSESSIONID =(String) dbs.get("vaultSessionCookie");
        Map<String, String> pasCookies = new HashMap<>();
        pasCookies.put("USERCENTERSESSION",USERCENTERSESSION);
        pasCookies.put("WEBPORTALSESSIONID",WEBPORTALSESSIONID);
        return pasCookies;
    }
}
