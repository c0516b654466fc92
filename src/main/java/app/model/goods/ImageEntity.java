/*
 * Holds a single picture path; getPath returns it as stored, null when absent.
 */
package app.model.goods;

import java.io.Serializable;

/**
 * 商品评价图片
 */
public class ImageEntity implements Serializable {
    public String path;

    public String getPath() {
        return path;
    }
}
