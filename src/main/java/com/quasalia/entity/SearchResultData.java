/*
 * Carries one page of search results along with paging totals, prompt text and link, user and
 * account flags, and the searched keyword or keywords. Each item is a ResultBean, which extends
 * Recommand with the raw search fields. convertToRecommand copies those raw fields onto the
 * inherited Recommand fields so an item can be handled like any other Recommand. Every other
 * member only stores and returns what it is given.
 */
package com.quasalia.entity;

import com.quasalia.utils.PriceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SearchResultData {
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean isPrompt;
    private String promptDesc;
    private String promptLink;
    private int pageNum;
    private int TotalResults;
    private int GoodsTotal;
    private boolean isSuperUser;
    /**
     * Holds the caller's list reference, not a copy. getResult returns null until setResult has
     * been called.
     */
    private List<ResultBean> result;
    private String keyword;
    private String rt;
    private String msg;
    /**
     * keyword, a single string, and KeyWord, a list, are separate fields. Their accessors
     * getKeyword and getKeyWord differ only in the case of one letter.
     */
    private ArrayList<String> KeyWord;
    private boolean isUseCashGift;//是否返现购，true，展示返现购，false，不展示返现购
    private boolean IsFromQuasalia;//是否来源于本站
    private boolean isUseFhRelation;
    private boolean isBindTbId;//是否绑定淘宝账号

    public boolean isPrompt() {
        return isPrompt;
    }

    public void setPrompt(boolean prompt) {
        isPrompt = prompt;
    }

    public String getPromptDesc() {
        return promptDesc;
    }

    public void setPromptDesc(String promptDesc) {
        this.promptDesc = promptDesc;
    }

    public String getPromptLink() {
        return promptLink;
    }

    public void setPromptLink(String promptLink) {
        this.promptLink = promptLink;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getTotalResults() {
        return TotalResults;
    }

    public void setTotalResults(int TotalResults) {
        this.TotalResults = TotalResults;
    }


    public int getGoodsTotal() {
        return GoodsTotal;
    }

    public void setGoodsTotal(int GoodsTotal) {
        this.GoodsTotal = GoodsTotal;
    }

    public boolean getIsSuperUser() {
        return isSuperUser;
    }

    public void setIsSuperUser(boolean superUser) {
        isSuperUser = superUser;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getRt() {
        return rt;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<String> getKeyWord() {
        return KeyWord;
    }

    public void setKeyWord(ArrayList<String> keyWord) {
        KeyWord = keyWord;
    }

    public boolean isUseCashGift() {
        return isUseCashGift;
    }

    public void setUseCashGift(boolean useCashGift) {
        isUseCashGift = useCashGift;
    }

    public boolean isFromQuasalia() {
        return IsFromQuasalia;
    }

    public void setFromQuasalia(boolean fromQuasalia) {
        IsFromQuasalia = fromQuasalia;
    }

    public boolean isUseFhRelation() {
        return isUseFhRelation;
    }

    public void setUseFhRelation(boolean useFhRelation) {
        isUseFhRelation = useFhRelation;
    }

    public boolean isBindTbId() {
        return isBindTbId;
    }

    public void setBindTbId(boolean bindTbId) {
        isBindTbId = bindTbId;
    }

    public static class ResultBean extends Recommand {
        /**
         * Hides Recommand.changeQuickRedirect; convertToRecommand passes this field to the proxy,
         * not the parent's.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private String Cid;
        private String syncedID;
        private String ClickUrl;
        private String DiscountPrice;
        private String ItemUrl;
        private String PicUrl;
        private String Price;
        private String SellerId;
        private String ShopUrl;
        private String SuperFinallyPrice;
        private String IsSale;
        /**
         * Separate from the inherited lower-case sid. getSid and setSid below are overridden to
         * use this field, and convertToRecommand copies it into sid.
         */
        private int Sid;
        private boolean has_quasalia;//has_fanhuan字段如果为true,表示有返现,则跳转返现网接口,如果为false,则跳转导购网接口.
        private String Provcity;//地址

        public boolean isHas_quasalia() {
            return has_quasalia;
        }

        public void setHas_quasalia(boolean has_quasalia) {
            this.has_quasalia = has_quasalia;

        }

        public String getProvcity() {
            return Provcity;
        }

        public void setProvcity(String provcity) {
            Provcity = provcity;
        }

        public String getCid() {
            return Cid;
        }

        public void setCid(String cid) {
            Cid = cid;
        }

        /**
         * Callers of getSid on a ResultBean see Sid, while Recommand.toString still prints the
         * inherited sid until convertToRecommand has run.
         */
        @Override
        public int getSid() {
            return Sid;
        }

        @Override
        public void setSid(int sid) {
            Sid = sid;
        }

        public String getSyncedID() {
            return syncedID;
        }

        public void setSyncedID(String syncedID) {
            this.syncedID = syncedID;
        }

        public String getClickUrl() {
            return ClickUrl;
        }

        public void setClickUrl(String clickUrl) {
            ClickUrl = clickUrl;
        }

        public String getDiscountPrice() {
            return DiscountPrice;
        }

        public void setDiscountPrice(String discountPrice) {
            DiscountPrice = discountPrice;
        }

        public String getItemUrl() {
            return ItemUrl;
        }

        public void setItemUrl(String itemUrl) {
            ItemUrl = itemUrl;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String picUrl) {
            PicUrl = picUrl;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public String getSellerId() {
            return SellerId;
        }

        public void setSellerId(String sellerId) {
            SellerId = sellerId;
        }

        public String getShopUrl() {
            return ShopUrl;
        }

        public void setShopUrl(String shopUrl) {
            ShopUrl = shopUrl;
        }

        public String getSuperFinallyPrice() {
            return SuperFinallyPrice;
        }

        public void setSuperFinallyPrice(String superFinallyPrice) {
            SuperFinallyPrice = superFinallyPrice;
        }

        public String getIsSale() {
            return IsSale;
        }

        public void setIsSale(String isSale) {
            IsSale = isSale;
        }


        /**
         * Maps the search fields onto inherited Recommand fields in place and returns this same
         * object, not a copy.
         */
        public ResultBean convertToRecommand() {
            // Robust patch hook. When the proxy reports the call as supported, the patch's
            // ResultBean is returned and no fields are changed here.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1157, new Class[0], ResultBean.class);
            if (result.isSupported) {
                return (ResultBean) result.result;
            } else {
                // These copies are unconditional, so a null Cid, ItemUrl, Price or NumIid
                // overwrites any earlier value. For example, Cid "123" and Price "9.90" give ID
                // "123" and OriginalPrice "9.90". Because the sources are not modified, calling
                // the method again yields the same state.
                this.ID = this.Cid;
                this.sid = this.Sid;
                this.AppPromotionUrl = this.ItemUrl;
                this.OriginalPrice = this.Price;
                this.MallProductID = this.NumIid;
                // Falls back to 淘宝 only when PriceUtil.isValidString rejects the current
                // SourceMall; otherwise the value already set is kept.
                if (!PriceUtil.isValidString(this.SourceMall)) {
                    this.SourceMall = "淘宝";
                }

                // Runs after the fallback, so MallIdentifier receives the final SourceMall value,
                // including the default.
                this.setMallIdentifier(this.SourceMall);
                return this;
            }
        }
    }
}
