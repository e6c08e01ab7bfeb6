/*
 * Repository for UniqueEntity; it declares nothing beyond IBaseRepository.
 */
package com.callavel.utest;

import org.zen.frame.base.domain.obj.repository.IBaseRepository;

public interface UniqueEntityRepository extends IBaseRepository<UniqueEntity>
{
}
