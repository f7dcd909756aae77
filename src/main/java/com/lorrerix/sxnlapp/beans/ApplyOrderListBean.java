/*
 * A plain holder for one order row of a credit application. Every value is kept as a string
 * exactly as set, the amount included, so no parsing or formatting happens here. check starts as
 * false until setCheck changes it.
 */
package com.lorrerix.sxnlapp.beans;

/**
 * 申请授信的订单：是否勾选、订单号、金额、品类和 id
 */
public class ApplyOrderListBean {

    /**
     * Whether the order is picked. It starts as false.
     */
    private boolean check;
    private String orderNumber;
    private String orderAmount;
    private String orderCategory;
    private String orderId;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderCategory() {
        return orderCategory;
    }

    public void setOrderCategory(String orderCategory) {
        this.orderCategory = orderCategory;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
