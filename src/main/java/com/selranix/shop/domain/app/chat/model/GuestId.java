package com.selranix.shop.domain.app.chat.model;

import constant.Tool;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

/**
 * Same scheme as ChatContentId: the largest Guest id plus one, or 1 when no guest exists,
 * but never an id already handed out by this generator.
 */
public class GuestId implements IdentifierGenerator {

	private static long lastId;

	@Override
	public Serializable generate(SharedSessionContractImplementor session, Object obj) throws HibernateException {

		String query = ("SELECT MAX(e.id) FROM " + Guest.class.getSimpleName() + "  e");

		Long max = session.createQuery(query, Long.class).uniqueResult();

		if (max == null)
			max = Tool.one;
		else
			max++;

		synchronized (GuestId.class) {
			if (max <= lastId)
				max = lastId + 1;
			lastId = max;
		}

		return max;
	}

}
