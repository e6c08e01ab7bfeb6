// zen 框架的替身(stand-in for the zen frame, which no registry serves): 只有本项目调用的成员
package org.zen.frame.base.domain.obj;

/**
 * 校验结果
 */
public class CheckResult
{
}
