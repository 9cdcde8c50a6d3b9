/*
 * Implements MessageDAO over one CompositeCache hash: each message is stored under its message ID
 * inside a single fixed hash key. Adds and deletes write straight to the hash. Updates read the
 * stored message, copy the new values onto it and write it back. The scan returns messages that
 * are in error status or older than fifteen minutes.
 */
package com.alnoria.mq.support.redis.dao;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.alnoria.core.framework.cache.CompositeCache;
import com.alnoria.mq.core.entity.QMessage;
import com.alnoria.mq.core.utils.LoggerUtil;
import com.alnoria.mq.core.utils.MessageStatus;
import com.alnoria.mq.db.dao.MessageDAO;

import java.util.Calendar;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.ibatis.exceptions.PersistenceException;

/**
 * MQ消息缓存DAO类
 */
@Singleton
public
class DefaultMessageDAO implements MessageDAO {

    /** 缓存KEY的总Map的KEY */
    private final static String KEY = "hfbk_mq_msg_in_redis";
    /** 超时时间 */
    private final static long   TIME_OUT = 15;

    @Inject
    CompositeCache compositeCache;

    /**
     * 查询消息
     * @param messageId 消息ID
     */
    public QMessage selectMessageByMessageId(String messageId) {

        return (QMessage)compositeCache.hget(KEY, messageId);
    }

    /**
     * 快速添加消息记录
     * @param message 消息
     */
    public int addMessage(QMessage message) throws PersistenceException {

        try {
            compositeCache.hset(KEY, message.getMessageId(), message);
            return 1;
        } catch (Exception ex) {
            throw new PersistenceException(ex);
        }
    }

    /**
     * 更新消息
     * @param message 消息
     */
    public int updateMessage(QMessage message) {

        String     messageId = message.getMessageId();
        QMessage   oldMessage = this.selectMessageByMessageId(messageId);
        // Returns 0 without writing when nothing is stored under the ID, so an update never
        // creates an entry.
        if (oldMessage == null) {
            return 0;
        }

        try {
            // copyProperties copies from the second argument into the first, so the stored message
            // takes the new values.
            BeanUtils.copyProperties(oldMessage, message);
        } catch (Exception e) {
            LoggerUtil.getMQLogger().error("消息copy异常 : ", e);
            // 此方法更新时仅更新状态机
            oldMessage.setStatus(message.getStatus());
        }

        compositeCache.hset(KEY, messageId, oldMessage);

        return 1;
    }

    /**
     * 删除消息
     * @param messageId 消息ID
     */
    public int deleteMessage(String messageId) {

        // Reports 1 whatever the removal did.
        compositeCache.hremove(KEY, messageId);
        return 1;
    }

    /**
     * 查询全部失败,十五分钟以前的消息
     * @return 消息集合
     */
    public List<QMessage> selectAllMessages(Long currentTime) {

        // 最大超时时间
        long timeOut = Calendar.getInstance().getTimeInMillis() - TIME_OUT * 60 * 1000;

        // The cutoff is now minus 15 × 60 × 1000 = 900000 ms.
        List<QMessage> queryCollection = compositeCache.hvalues(KEY);

        for(int index = 0; index < queryCollection.size(); index ++) {

            QMessage message = queryCollection.get(index);
            // A message is dropped only when it is not in error status and newer than the cutoff,
            // so errors of any age stay.
            if(message.getStatus() != MessageStatus.ERROR.getStatus() && message.getTimetamps() > timeOut) {
                queryCollection.remove(index);
                // 删除后后续元素前移,需重新检查当前位置
                index --;
            }
        }

        return queryCollection;
    }
}
