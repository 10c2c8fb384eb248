/*
 * Pairs an event key with its message text. Only the constructor sets them, since no method
 * reassigns either field.
 */
package aykj.net.commerce.entity;

/**
 * EventBus消息：key区分事件，message为内容
 */
public class MessageEntity {
    private String key;
    private String message;

    public MessageEntity(String key, String message) {
        this.key = key;
        this.message = message;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }
}
