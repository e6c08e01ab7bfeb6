/*
 * JPA entity holding just a name beside the inherited id; tests save it by name and count rows in
 * unique_entity.
 */
package com.callavel.utest;

import javax.persistence.Entity;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import org.zen.frame.vendor.spring.springdata.jpa.domain.model.BaseModel;

@Entity
@Getter
@Setter
@Accessors(chain = true)
public class UniqueEntity extends BaseModel
{
	private String name;
}
