package com.selranix.shop.id;

import constant.Tool;

import datetime.JavaQuery;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

/**
 * App日志主键
 *
 */
public class AppLogId implements IdentifierGenerator {
    /** Last id handed out in this process, guarded by AppLogId.class. */
    private static long lastId = 0L;

    /**
     * New AppLog ids continue from the largest stored id, or from the last id issued here if that is larger.
     */
    @Override
    public Serializable generate(SharedSessionContractImplementor s, Object obj) throws HibernateException {
        synchronized (AppLogId.class) {
            // 获取现有的最大ID
            Long max_id = s.createQuery("SELECT MAX(e.id) FROM AppLog e", Long.class).uniqueResult();
            Serializable id;
            // MAX over an empty table yields null, so the first id comes from here.
            if (max_id == null) {
                // 如果查出来的最大ID为null,则将最大ID置为1
                id = Tool.one;
            } else {
                // 如果查出来的最大ID不为null,则将原最大ID+1赋值给最大ID并返回
                id = JavaQuery.addOne(max_id);
            }
            long next = Math.max(((Number) id).longValue(), lastId + 1);
            lastId = next;
            return Long.valueOf(next);
        }
    }
}
