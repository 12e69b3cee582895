package com.ixlenix.beans;

/**
 * Public fields read and written directly without accessors, with the ints 0 until assigned.
 */
public class ManPageInfo {
    /**
     * 标题
     */
    public String Title;
    /**
     * 颜色
     */
    public int Color;
    /**
     *
     * 图片id（本地资源）
     */
    public int ImageId;
    public int drawableId;


}
