// zen 框架的替身(stand-in for the zen frame, which no registry serves): 只有本项目调用的成员
package org.zen.frame.base.domain.obj.repository;

import org.springframework.data.domain.Example;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.repository.NoRepositoryBean;
import org.zen.frame.base.domain.exception.CheckResultException;
import org.zen.frame.base.domain.obj.CheckResult;
import org.zen.frame.vendor.spring.springdata.jpa.domain.model.BaseModel;

/**
 * 实体仓库基类
 */
@NoRepositoryBean
public interface IBaseRepository<T extends BaseModel> extends JpaRepository<T, String>
{
	/**
	 * 带唯一性校验的保存：已存在属性值(非空的属性)相同的实体时拒绝
	 *
	 * @param checkResult 校验结果
	 * @param entity 实体
	 * @return 保存后的实体
	 */
	default T save(CheckResult checkResult, T entity)
	{
		if (exists(Example.of(entity)))
		{
			throw new CheckResultException(entity.getClass().getSimpleName() + "已存在");
		}
		return save(entity);
	}
}
