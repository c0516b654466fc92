/*
 * Carries one server reply: a success flag, a message and a typed payload. ResultSubscriber reads
 * all three through the getters to choose onSuccess, the login-expiry path or onFailed.
 */
package app.api;

import java.io.Serializable;

/**
 * 描述：返回实体类
 */

public class ApiResult<T> implements Serializable {
    public boolean success;
    public String message;
    public T entity;

    public T getEntity() {
        return entity;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setEntity(T entity) {
        this.entity = entity;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
