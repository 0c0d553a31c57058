package com.selranix.shop.domain.app.chat.model;

import constant.Tool;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

/**
 * Returns one more than the largest ChatContent id or id already issued, or 1 on an empty table; a max of 41 gives 42.
 */
public class ChatContentId implements IdentifierGenerator {

	private static long lastId;

	@Override
	public Serializable generate(SharedSessionContractImplementor session, Object obj) throws HibernateException {

		String query = ("SELECT MAX(e.id) FROM " + ChatContent.class.getSimpleName() + "  e");

		Long max = session.createQuery(query, Long.class).uniqueResult();

		if (max == null)
			max = Tool.one;
		else
			max++;

		synchronized (ChatContentId.class) {
			if (max <= lastId)
				max = lastId + 1;
			lastId = max;
		}

		return max;
	}

}
