/*
 * One review: its text plus a filtered copy, the reviewer's name and picture, buy and comment
 * times as longs, attached pictures and a fractional score.
 */
package com.garnora.android.client.module.mallpage.entity;

import java.io.Serializable;
import java.util.List;

public class MallEvaluteResItem implements Serializable {

    public String commentId;
    public String comment;
    public long buyTime;
    public String commodityDetail;
    public long commentTime;
    public String userPicture;
    public String userName;
    public String filtratedComment;
    public List<ImageItem> commentPictures;
    public float score;

}
