/*
 * Names the MQ client settings and maps each to its dotted property key, returned by val(). The
 * keys also live in the public MqConfigConst interface, so other code can use them as plain string
 * constants. getInvokeTyper turns a configured invoke-type string into an InvokeTyper value.
 */
package com.alnoria.mq.core.enums;

public enum MqConfigSupportEnum {
	
    // ===========================MQ metadata keys===========================

    mq_broker_url(MqConfigConst.mq_broker_url),
    mq_user_name(MqConfigConst.mq_user_name),
    mq_password(MqConfigConst.mq_password),
    mq_pool_maxConnections(MqConfigConst.mq_pool_maxConnections),
    mq_client_serializer_type(MqConfigConst.mq_client_serializer_type),
    mq_client_reqeust_protocol(MqConfigConst.mq_client_reqeust_protocol),
    mq_destName(MqConfigConst.mq_destName), 
    mq_transaction_support(MqConfigConst.mq_transaction_support),
    mq_synchronation_request(MqConfigConst.mq_synchronation_request),
    mq_persistent_request(MqConfigConst.mq_persistent_request),
    mq_client_invoke_type(MqConfigConst.mq_client_invoke_type);

    MqConfigSupportEnum(String value) {

        this.value = value;
    }

    private String value;

    /**
     * 返回映射值
     */
    public String val() {

        return value;
    }

    public static enum InvokeTyper {

        INJVM,

        RPC
    }

    public interface MqConfigConst {

        String mq_broker_url              = "mq.broker.url";

        String mq_user_name               = "mq.username";

        String mq_password                = "mq.password";

        String mq_pool_maxConnections     = "mq.pool.maxConnections";

        String mq_client_serializer_type  = "mq.client.serializer.type";

        String mq_client_reqeust_protocol = "mq.client.reqeust.protocol";

        String mq_destName                = "mq.destName";

        String mq_transaction_support           = "mq.transaction.support";

        String mq_synchronation_request = "mq.synchronation.request";

        /**
         * The key ends in ".support" while the constant name ends in "_request", so read the key
         * through this constant rather than building it from the name.
         */
        String mq_persistent_request = "mq.persistent.support";

        String mq_client_invoke_type = "mq.client.invoke.type";

    }

    /**
     * Matches on the enum name ignoring case, so "rpc" or "Rpc" both give RPC. Any other value,
     * null included, falls through to INJVM.
     */
    public static InvokeTyper getInvokeTyper(String value) {

        for (InvokeTyper invokeTyper : InvokeTyper.values()) {

            if (invokeTyper.name().equalsIgnoreCase(value)) {

                return invokeTyper;
            }
        }

        return InvokeTyper.INJVM;
    }
}
