// zen 框架的替身(stand-in for the zen frame, which no registry serves): 只有本项目调用的成员
package org.zen.frame.api;

import org.springframework.data.repository.support.Repositories;
import org.zen.frame.base.domain.obj.repository.IBaseRepository;
import org.zen.frame.vendor.spring.global.SpringGlobal;

/**
 * 数据库访问入口
 */
public class Domain_DB
{
	/**
	 * @param clz 实体的class
	 * @return spring data 为该实体提供的仓库
	 */
	public static IBaseRepository getDao(Class clz)
	{
		return (IBaseRepository) new Repositories(SpringGlobal.getApplicationContext()).getRepositoryFor(clz).orElse(null);
	}
}
