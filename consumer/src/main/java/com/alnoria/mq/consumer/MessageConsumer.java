/*
 * Initialises connections for all configs, then creates and starts one anonymous AbstractConsumer
 * per config; the first exception is logged and stops the remaining configs.
 */
package com.alnoria.mq.consumer;

import com.alnoria.mq.core.config.Config;
import com.alnoria.mq.core.utils.LoggerUtil;
import com.alnoria.mq.utils.MQConnectionUtils;

import java.util.List;

public class MessageConsumer extends AbstractConsumer {
    public void initConfigs(List<Config> cfgs) {
        try {
            MQConnectionUtils.getInstance().initMQConnection(cfgs);

            for (Config config : cfgs) {
                new AbstractConsumer() {}.initConfigs(config).start();
            }
        } catch (Exception e) {
            LoggerUtil.getMQLogger().error("", e);
        }
    }
}
