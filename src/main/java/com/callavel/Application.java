/*
 * Boots Spring over the com.callavel and org.zen packages. main first runs init unless dealArgs,
 * which reads the volatile inited flag, says it already ran; init only sets that flag.
 */
package com.callavel;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 程序入口
 */
@SpringBootApplication(scanBasePackages = {"com.callavel", "org.zen"})
public class Application
{
	/** 是否已初始化 */
	static volatile boolean inited = false;

	public static void main(String[] args)
	{
		if (!ApplicationArgsDeal.dealArgs(args)) init(args);
		SpringApplication.run(Application.class, args);
	}

	/**
	 * spring启动前的一次性初始化，不启动spring
	 *
	 * @param args 启动参数
	 */
	public static void init(String[] args)
	{
		inited = true;
	}
}
