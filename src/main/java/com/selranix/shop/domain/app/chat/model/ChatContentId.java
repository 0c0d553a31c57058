/*
 * Hibernate id generator for ChatContent that reads the largest existing id and returns the next
 * one, starting from Tool.one on an empty table; the value is passed through JavaQuery.notIssued
 * before it is returned.
 */
package com.selranix.shop.domain.app.chat.model;

import constant.Tool;

import datetime.JavaQuery;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

public class ChatContentId implements IdentifierGenerator {

	@Override
	public Serializable generate(SharedSessionContractImplementor session, Object obj) throws HibernateException {

		String query = ("SELECT MAX(e.id) FROM " + ChatContent.class.getSimpleName() + "  e");

		Long max = session.createQuery(query, Long.class).uniqueResult();

		// MAX gives null when there are no rows; for example, if the max is 41 the next id is 42.
		if (max == null)
			max = Tool.one;
		else
			max++;

		return JavaQuery.notIssued(ChatContentId.class, max);
	}

}
