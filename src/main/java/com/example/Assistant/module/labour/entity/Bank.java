/*
 * Bank card details of a worker: id, photo paths, holder, number, issuer and type code.
 * Serializable, so the whole object can be written into a Bundle or Intent extra.
 */
package com.example.Assistant.module.labour.entity;

import java.io.Serializable;

/**
 * 工人的银行卡信息。
 */
public class Bank implements Serializable {

    private String id;
    /** 正面、背面照片路径，逗号分隔，不带协议头 */
    private String bankUrl;
    private String holderName;
    private String cardNumber;
    private String issuer;
    /** "0" 其他，"1" 贷记卡，"2" 借记卡，"3" 准贷记卡 */
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the combined string; callers split on the comma, e.g. "a.jpg,b.jpg" gives front
     * a.jpg and back b.jpg, and add a scheme before loading.
     */
    public String getBankUrl() {
        return bankUrl;
    }

    public void setBankUrl(String bankUrl) {
        this.bankUrl = bankUrl;
    }

    public String getHolderName() {
        return holderName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    /**
     * The code is text; compare against the quoted strings, not ints.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
