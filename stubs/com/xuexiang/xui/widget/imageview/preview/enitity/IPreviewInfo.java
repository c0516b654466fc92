package com.xuexiang.xui.widget.imageview.preview.enitity;

/** Stand-in for XUI's IPreviewInfo (not served): an image the preview screen shows. */
public interface IPreviewInfo {
    String getUrl();
}
