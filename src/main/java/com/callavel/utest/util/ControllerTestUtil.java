/*
 * Helpers that drive controller endpoints through the MockMvc held in AppGlobalTest, so a
 * BaseTest_Web subclass must be initialized first. Each helper sends either a JSON body or a
 * multipart file, optionally with the login user in the session. It then asserts HTTP 200, prints
 * the exchange, parses the body into a Map and copies five fields into an OutResult.
 */
package com.callavel.utest.util;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callavel.utest.AppGlobalTest;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;

import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.result.MockMvcResultHandlers;
import org.springframework.test.web.servlet.result.MockMvcResultMatchers;
import org.zen.frame.base.domain.obj.OutResult;
import org.zen.frame.vendor.spring.springdata.jpa.domain.model.vo.LoginUser_Private;

public class ControllerTestUtil
{


    /**
     * One Jackson mapper shared by all helpers, used to write request bodies and read response
     * bodies.
     */
    private static ObjectMapper mapper = new ObjectMapper();



    /**
     * 模拟发送post请求测试，适合有效无效的参数判断
     * @param postUrl  请求地址
     * @param requestBody 模拟json参数
     * @param urlValue 路径中的变量值，按顺序输入
     * @return 处理结果信息
     */
    public static OutResult postRequestTest(String postUrl, Object requestBody,
        String... urlValue) throws Exception
    {
        //requestBody转换JSON数据
        String requestJson=mapper.writeValueAsString(requestBody);
        // 模拟post请求
        MvcResult mvcResult= AppGlobalTest.MOCKMVC.perform(MockMvcRequestBuilders.post(postUrl,urlValue)
            .contentType(MediaType.APPLICATION_JSON).content(requestJson))
            .andExpect(MockMvcResultMatchers.status().isOk()).andDo(MockMvcResultHandlers.print()).andReturn();

        // 返回结果
        Map map=mapper.readValue(mvcResult.getResponse().getContentAsString(),Map.class);
        // urlValue fills the URI template variables in order. For example, "/user/{id}/role/{rid}"
        // with "5","2" posts to /user/5/role/2. A non-200 status throws AssertionError from
        // andExpect before the body is parsed.
        OutResult outResult=new OutResult();
        // Each key is cast to the type OutResult expects. A missing key gives null, but a value of
        // another JSON type, such as a list under datas, throws ClassCastException.
        outResult.setSuccess((Boolean)map.get("success"));
        outResult.setPreDealSuccess((Boolean)map.get("preDealSuccess"));
        outResult.setErrorCode((String)map.get("errorCode"));
        outResult.setMsg((String)map.get("msg"));
        outResult.setDatas((Map)map.get("datas"));
        return outResult;
    }

    /**
     * 模拟发送post请求测试，且是带session，要登录后访问
     * @param postUrl url
     * @param requestBody 参数
     * @param loginMessage 登录信息
     * @param urlValue 路径中的变量值，按顺序输入
     * @return 处理结果信息
     */
    public static OutResult postRequestTest(String postUrl, Map requestBody,
        LoginUser_Private loginMessage,String... urlValue) throws Exception
    {
        // 转换JSON数据
        String requestJson=mapper.writeValueAsString(requestBody);

        // 模拟post请求，请求中添加session信息
        MvcResult mvcResult= AppGlobalTest.MOCKMVC.perform(MockMvcRequestBuilders.post(postUrl,urlValue)
            .contentType(MediaType.APPLICATION_JSON).content(requestJson)
            .sessionAttr("$loginUser_Private", loginMessage))
            .andExpect(MockMvcResultMatchers.status().isOk()).andDo(MockMvcResultHandlers.print()).andReturn();

        // 返回结果
        Map map=mapper.readValue(mvcResult.getResponse().getContentAsString(),Map.class);
        // Same flow as the overload above, except the login user is placed in the mock session
        // under "$loginUser_Private" before the request is sent.
        OutResult outResult=new OutResult();
        outResult.setSuccess((Boolean)map.get("success"));
        outResult.setPreDealSuccess((Boolean)map.get("preDealSuccess"));
        outResult.setErrorCode((String)map.get("errorCode"));
        outResult.setMsg((String)map.get("msg"));
        outResult.setDatas((Map)map.get("datas"));
        return outResult;
    }

    /**
     * post 测试 文件上传情况
     * @param fileTestPath 文件位置
     * @param fileName 文件名
     * @param postUrl url
     * @param urlValue url中的变量
     * @return 执行结果
     */
    public static OutResult fileRequestTest(String fileTestPath, String fileName, String postUrl, String... urlValue) throws Exception{
        // 测试文件上传
        InputStream inputStream = new FileInputStream(new File(fileTestPath));
        // Reads the file at fileTestPath into a part named "file" declared as text/plain, and
        // throws FileNotFoundException if the file is absent. fileName is only the name reported
        // to the controller.
        MockMultipartFile firstFile = new MockMultipartFile("file", fileName, "text/plain", inputStream);

        // multipart() builds a POST, and urlValue expands template variables just as in
        // postRequestTest.
        MvcResult mvcResult = AppGlobalTest.MOCKMVC.perform(MockMvcRequestBuilders.multipart(postUrl,urlValue)
            .file(firstFile)
            .contentType("multipart/form-data"))
            .andExpect(MockMvcResultMatchers.status().isOk())
            .andDo(MockMvcResultHandlers.print())
            .andReturn();
        // Response handling matches postRequestTest: the body must be a JSON object, and the five
        // fields are copied with the same casts.
        Map map=mapper.readValue(mvcResult.getResponse().getContentAsString(),Map.class);
        OutResult outResult=new OutResult();
        outResult.setSuccess((Boolean)map.get("success"));
        outResult.setPreDealSuccess((Boolean)map.get("preDealSuccess"));
        outResult.setErrorCode((String)map.get("errorCode"));
        outResult.setMsg((String)map.get("msg"));
        outResult.setDatas((Map)map.get("datas"));
        return outResult;
    }

    /**
     * post 测试 文件上传情况
     * @param fileTestPath 文件位置
     * @param fileName 文件名
     * @param postUrl url
     * @param loginMessage 登陆信息
     * @param urlValue url中的变量
     * @return 执行结果
     */
    public static OutResult fileRequestTest(String fileTestPath, String fileName, String postUrl,
        LoginUser_Private loginMessage, String... urlValue) throws Exception{
        // 测试文件上传
        InputStream inputStream = new FileInputStream(new File(fileTestPath));
        // Same upload as the overload above, with the login user added to the session under
        // "$loginUser_Private".
        MockMultipartFile firstFile = new MockMultipartFile("file", fileName, "text/plain", inputStream);

        MvcResult mvcResult = AppGlobalTest.MOCKMVC.perform(MockMvcRequestBuilders.multipart(postUrl,urlValue)
            .file(firstFile)
            .contentType("multipart/form-data").sessionAttr("$loginUser_Private", loginMessage))
            .andExpect(MockMvcResultMatchers.status().isOk())
            .andDo(MockMvcResultHandlers.print())
            .andReturn();
        // Parsed and copied exactly as in the other helpers.
        Map map=mapper.readValue(mvcResult.getResponse().getContentAsString(),Map.class);
        OutResult outResult=new OutResult();
        outResult.setSuccess((Boolean)map.get("success"));
        outResult.setPreDealSuccess((Boolean)map.get("preDealSuccess"));
        outResult.setErrorCode((String)map.get("errorCode"));
        outResult.setMsg((String)map.get("msg"));
        outResult.setDatas((Map)map.get("datas"));
        return outResult;
    }



}
