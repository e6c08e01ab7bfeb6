/*
 * Test helper that asserts the repository for an entity class rejects a duplicate save with a
 * CheckResultException whose message matches the expected text.
 */
package com.callavel.utest.dddutil;

import org.testng.Assert;
import org.zen.frame.api.Domain_DB;
import org.zen.frame.base.domain.exception.CheckResultException;
import org.zen.frame.base.domain.obj.CheckResult;
import org.zen.frame.base.domain.obj.repository.IBaseRepository;
import org.zen.frame.vendor.spring.springdata.jpa.domain.model.BaseModel;

public class DDDCheckTestUtil
{
    /**
     * 用于DDD的实体唯一性的测试
     *
     * @param pojo 实体，但实体所有的属性都必须具备存在的值，否则在新增的时候因为非空属性报错
     * @param clz 实体的class，用于获取对应的dao
     * @param expected 期望信息
     */
    @SuppressWarnings("unchecked")
    public static void check_unique(BaseModel pojo, Class clz, String expected)
    {
        try
        {
            IBaseRepository dao = Domain_DB.getDao(clz);
            // With no id, a first save stores the entity and the id is then cleared, so the save
            // below submits the same values again without an id. With an id already set, only the
            // save below runs.
            if(pojo.getId() == null || "".equals(pojo.getId()))
            {
                dao.save(new CheckResult(), pojo);
                pojo.setId(null);
            }
            dao.save(new CheckResult(), pojo);
            // Reached only if no save threw. TestNG's AssertionError is not a
            // CheckResultException, so it escapes the catch and fails the test.
            Assert.fail("唯一性校验未生效，期望信息：" + expected);
        }
        catch(CheckResultException e)
        {
            Assert.assertEquals(e.getMessage(), expected);
        }
    }
}
