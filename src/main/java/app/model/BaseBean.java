/*
 * A generic response envelope: a numeric code, a message, a newBatch count and a typed data
 * payload, each with a getter and a setter. Subclasses fix T, as NewsListBean does with a list of
 * news rows. Gson can also fill it through a reflective type, as the parser test shows.
 */
package app.model;

public class BaseBean<T> {

    public int code;
    public String message;
    public int newBatch;
    public T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getNewBatch() {
        return newBatch;
    }

    public void setNewBatch(int newBatch) {
        this.newBatch = newBatch;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
