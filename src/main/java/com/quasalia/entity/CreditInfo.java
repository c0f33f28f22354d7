package com.quasalia.entity;

import java.io.Serializable;
import java.util.List;

/** The user's credit level reply: result holds the level text and the page to open. */
public class CreditInfo extends BaseEntry {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private String Content;
        private String TargetUrl;

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            this.Content = content;
        }

        public String getTargetUrl() {
            return TargetUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.TargetUrl = targetUrl;
        }
    }
}
