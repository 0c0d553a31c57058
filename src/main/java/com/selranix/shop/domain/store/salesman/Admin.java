/*
 * Maps Admin as its own entity type whose state all comes from UserData.
 */
package com.selranix.shop.domain.store.salesman;

import javax.persistence.Entity;

@Entity
public class Admin extends UserData {

}
