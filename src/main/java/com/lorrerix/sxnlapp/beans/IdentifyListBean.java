/*
 * A plain holder for one step in the verification list. status is a string code that
 * IdentifyCenterAdapter.statusText turns into the label shown on screen.
 */
package com.lorrerix.sxnlapp.beans;

/**
 * 认证中心的一步：标题、内容和状态（"0" 未认证，"1" 审核中，"2" 已认证）
 */
public class IdentifyListBean {

    private String title;
    private String content;
    /**
     * Any value other than "1" or "2" is shown as 未认证.
     */
    private String status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
