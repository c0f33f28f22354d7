/*
 * Describes one entry in a tab list: its Type code, text, image, target link and several red-dot
 * indicators. All fields are plain and Serializable, and the getters and setters only read and
 * write them with no logic in between.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class MyTab implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 0 我要返&红包 1 我的成就 2 成为分享员、千子返 3我要体现 4 浏览足迹
     * 5 我的取消订单 6我的专享券 7我的用户体验官 8淘宝测评 9批量上传 10 联系客户 11设置 12我的关注 13我的积分
     * 14阿里测评  15自定义-通用
     * TODO 增加这个需要后面加tab类型
     */
    private static final long serialVersionUID = 4117352462239338714L;
    /**
     * The setter accepts any int, including values outside the codes listed above.
     */
    private int Type;
    private String Content;
    private String ImgUrl;
    private String TargetUrl;
    /**
     * redTip and redTipNum are separate ints: setting one leaves the other unchanged, so a caller
     * that needs both must update both.
     */
    private int redTip;
    /**
     * 是否已读
     */
    private boolean isReadRedPic;
    /**
     * 是否有新消息
     */
    private boolean isNewRedPic;
    /**
     * 是否有新消息
     */
    private boolean isNewGeneralRedTip;
    /**
     * 红点上数字
     */
    private int redTipNum;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getTargetUrl() {
        return TargetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        TargetUrl = targetUrl;
    }

    public int getRedTip() {
        return redTip;
    }

    public void setRedTip(int redTip) {
        this.redTip = redTip;
    }

    public boolean isReadRedPic() {
        return isReadRedPic;
    }

    /**
     * Writes isReadRedPic. The three boolean flags isReadRedPic, isNewRedPic and
     * isNewGeneralRedTip are independent of each other and start false.
     */
    public void setReadRedPic(boolean readRedPic) {
        isReadRedPic = readRedPic;
    }

    public int getRedTipNum() {
        return redTipNum;
    }

    public void setRedTipNum(int redTipNum) {
        this.redTipNum = redTipNum;
    }

    /**
     * Reads isNewRedPic only; isNewGeneralRedTip has its own getter and setter below.
     */
    public boolean isNewRedPic() {
        return isNewRedPic;
    }

    public void setNewRedPic(boolean newRedPic) {
        isNewRedPic = newRedPic;
    }

    public boolean isNewGeneralRedTip() {
        return isNewGeneralRedTip;
    }

    public void setNewGeneralRedTip(boolean newGeneralRedTip) {
        isNewGeneralRedTip = newGeneralRedTip;
    }
}
