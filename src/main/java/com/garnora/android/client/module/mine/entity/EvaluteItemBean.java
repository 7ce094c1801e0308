/*
 * Holds one review entry: the bought commodity and its store, the purchase and review details, a
 * float score and the review pictures as ImageItem objects. buyTime and commentTime are raw long
 * values, not text; EvaluteResponse pages these.
 */
package com.garnora.android.client.module.mine.entity;

import com.garnora.android.client.module.mallpage.entity.ImageItem;

import java.io.Serializable;
import java.util.List;

public class EvaluteItemBean implements Serializable{
    public String commentId;
    public String commodityName;
    public String commodityPicture;// 商品缩略图
    public String storeName;// 代理商或店铺名称
    public String storePicture;// 代理商或店铺Logo
    public int commodityAmount;// 购买数量
    public String commodityDetail;// -商品规格详情描述
    public long buyTime;// -购买时间
    public String comment;// 评论
    public float score;//评分
    public long commentTime; //评论时间
    public String typeCode; //虚拟商品编码
    public List<ImageItem> commentPictures; //评价图片
}
