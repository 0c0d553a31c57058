/*
 * Maps a named record with a generated id and an indexed debugName column. When Bean Validation
 * runs, it rejects a null or empty name.
 */
package com.selranix.shop.domain.store.product;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

@Entity
@Table(indexes = {@Index(name = "debugNameIndex", columnList = "debugName")})
public class Debug {
    private @Id @GeneratedValue(strategy=GenerationType.IDENTITY)
	@Column(name = "id")
	long id;
    // NotEmpty already rejects null, so NotNull adds no further check here.
    @NotNull
    @NotEmpty
    private String debugName;
	public long getId() {
		return id;
	}
	public String getDebugName() {
		return debugName;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setDebugName(String debugName) {
		this.debugName = debugName;
	}
    

}
