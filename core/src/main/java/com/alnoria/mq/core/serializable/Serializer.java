package com.alnoria.mq.core.serializable;

import com.fasterxml.jackson.core.type.TypeReference;
import com.alnoria.mq.core.serializer.support.HessianSerializer;
import com.alnoria.mq.core.serializer.support.JacksonSerializer;

/**
 * 序列化接口
 */
public abstract class Serializer {

    /**
     * 序列化
     * @param obj 被序列化对象
     * @param <T> 被序列化对象类型
     * @return 序列化字节数据
     */
     public abstract <T> byte[] serialize(T obj);

    /**
     * 反序列化
     * @param data 序列化字节数据
     * @param clazz 被序列化对象类型
     * @param <T> 被序列化对象类型
     * @return 被序列化对象
     */
     public abstract <T> T deserialize(byte[] data, Class<T> clazz);

    /**
     * 序列化为字符串
     * @param obj 被序列化对象
     * @param <T> 被序列化对象类型
     * @return 序列化字符串
     */
    public abstract <T> String serializeAsString(T obj);

    /**
     * 反序列化
     * @param data 序列化字符串
     * @param clazz 被序列化对象类型
     * @param <T> 被序列化对象类型
     * @return 被序列化对象
     */
     public abstract <T> T deserializeAsObject(String data, Class<T> clazz);

    /**
     * 反序列化
     * @param data 序列化字符串
     * @param typeReference 序列化目标类型
     * @param <T> 被序列化对象类型
     * @return 被序列化对象
     */
    public abstract <T> T deserializeAsObject(String data, TypeReference<T> typeReference);

	/**
	 * Each constant builds its serializer once, when the enum is loaded, and every caller shares
	 * that instance.
	 */
	public enum SerializeEnum {
		HESSIAN(new HessianSerializer()), 
		JSON(new JacksonSerializer());
		private SerializeEnum(Serializer serialize) {
			this.serializer = serialize;
		}

		/**
		 * Matching uses the exact constant name and is case-sensitive. "json" or a null name gives
		 * back defaultSerializeEnum.
		 */
		public static SerializeEnum match(String name,
				SerializeEnum defaultSerializeEnum) {
			for (SerializeEnum item : SerializeEnum.values())
				if (item.name().equals(name))
					return item;
			return defaultSerializeEnum;
		}

		public final Serializer serializer;

		public static Serializer getDefaultSerializer() {
			return SerializeEnum.JSON.serializer;
		}
	}
}
