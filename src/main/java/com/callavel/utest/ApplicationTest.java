/*
 * Boot class for tests: it inherits the application's configuration and implements the bean
 * factory post-processor hook, which leaves the factory unchanged.
 */
package com.callavel.utest;

import com.callavel.Application;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;

public class ApplicationTest extends Application implements BeanFactoryPostProcessor
{
	@Override
	public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException
	{
	}
}
