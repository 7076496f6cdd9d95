/*
 * Plain data holder for one coupon configuration, with a getter and setter per field. It extends
 * BaseModel and keeps no logic of its own.
 */
package com.telvato.blindbox3.mvp.model;

public class CouponConfigModel extends BaseModel {

  /**
   * Every String field starts as an empty string, so its getter returns "" rather than null until
   * a setter stores something else, null included.
   */
  private String createDate = "";
  /**
   * Only this field is numeric; it reads 0 until a setter is called.
   */
  private float discount = 0;
  private String id = "";
  private String isUse = "";
  private String name = "";
  private String orderCount = "";
  private String sortNum = "";
  private String status = "";
  private String updateDate = "";

  public String getCreateDate() {
    return createDate;
  }

  public float getDiscount() {
    return discount;
  }

  public String getId() {
    return id;
  }

  public String getIsUse() {
    return isUse;
  }

  public String getName() {
    return name;
  }

  public String getOrderCount() {
    return orderCount;
  }

  public String getSortNum() {
    return sortNum;
  }

  public String getStatus() {
    return status;
  }

  public String getUpdateDate() {
    return updateDate;
  }

  public void setCreateDate(String createDate) {
    this.createDate = createDate;
  }

  public void setDiscount(float discount) {
    this.discount = discount;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setIsUse(String isUse) {
    this.isUse = isUse;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setOrderCount(String orderCount) {
    this.orderCount = orderCount;
  }

  public void setSortNum(String sortNum) {
    this.sortNum = sortNum;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setUpdateDate(String updateDate) {
    this.updateDate = updateDate;
  }
}
