// zen 框架的替身(stand-in for the zen frame, which no registry serves): 只有本项目调用的成员
package org.zen.frame.base.domain.exception;

/**
 * 校验不通过的异常
 */
public class CheckResultException extends RuntimeException
{
	public CheckResultException(String message)
	{
		super(message);
	}
}
