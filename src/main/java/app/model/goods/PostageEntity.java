/*
 * Pairs a count with a price, both kept as strings, so any arithmetic needs parsing first.
 */
package app.model.goods;

import java.io.Serializable;

/**
 * 邮费
 */
public class PostageEntity implements Serializable {
    public String num;
    public String price;

    public String getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }
}
