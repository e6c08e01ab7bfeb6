// zen 框架的替身(stand-in for the zen frame, which no registry serves): 只有本项目调用的成员
package org.zen.frame.base.domain.obj;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 接口处理结果
 */
@Getter
@Setter
@ToString
public class OutResult
{
	private Boolean success;
	private Boolean preDealSuccess;
	private String errorCode;
	private String msg;
	private Map datas;
}
