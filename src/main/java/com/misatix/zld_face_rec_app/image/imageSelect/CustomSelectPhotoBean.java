/*
 * Describes one item in the photo grid. It is either a real image, with a url and/or the
 * server-side updataUrl plus server metadata, or, when isShowAddBtn is set, the placeholder the
 * adapter draws as the add button. It is Serializable and read by Gson: the JSON key FUrl lands in
 * updataUrl and the other F fields match by name.
 */
package com.misatix.zld_face_rec_app.image.imageSelect;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomSelectPhotoBean implements Serializable, Cloneable {

  private String FCreateDate;
  private String FGUID;
  private int FSourceType;
  private int FCreateID;
  private int FType;
  private String FExt;
  private String FSize;
  private String FName;
  private String FPlanIndex;
  private String url;
  private boolean isShowAddBtn;
  /**
   * Gson fills this from the key FUrl; the adapter shows it only when url is empty.
   */
  @SerializedName("FUrl")
  private String updataUrl;

  public String getFPlanIndex() {
    return FPlanIndex;
  }

  public void setFPlanIndex(String FPlanIndex) {
    this.FPlanIndex = FPlanIndex;
  }

  public CustomSelectPhotoBean() {
  }

  public String getFCreateDate() {
    return FCreateDate;
  }

  public void setFCreateDate(String FCreateDate) {
    this.FCreateDate = FCreateDate;
  }

  public String getFGUID() {
    return FGUID;
  }

  public void setFGUID(String FGUID) {
    this.FGUID = FGUID;
  }

  public int getFSourceType() {
    return FSourceType;
  }

  public void setFSourceType(int FSourceType) {
    this.FSourceType = FSourceType;
  }

  public int getFCreateID() {
    return FCreateID;
  }

  public void setFCreateID(int FCreateID) {
    this.FCreateID = FCreateID;
  }

  public int getFType() {
    return FType;
  }

  public void setFType(int FType) {
    this.FType = FType;
  }

  public String getFExt() {
    return FExt;
  }

  public void setFExt(String FExt) {
    this.FExt = FExt;
  }

  public String getFSize() {
    return FSize;
  }

  public void setFSize(String FSize) {
    this.FSize = FSize;
  }

  public String getFName() {
    return FName;
  }

  public void setFName(String FName) {
    this.FName = FName;
  }

  public CustomSelectPhotoBean(String url) {
    this.url = url;
  }

  public CustomSelectPhotoBean(String url, boolean isShowAddBtn) {
    this.url = url;
    this.isShowAddBtn = isShowAddBtn;
  }

  /**
   * Used by the adapter to create the trailing add item, which has no url.
   */
  public CustomSelectPhotoBean(boolean isShowAddBtn) {
    this.isShowAddBtn = isShowAddBtn;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public boolean isShowAddBtn() {
    return isShowAddBtn;
  }

  public void setShowAddBtn(boolean showAddBtn) {
    isShowAddBtn = showAddBtn;
  }

  public String getUpdataUrl() {
    return updataUrl;
  }

  public void setUpdataUrl(String updataUrl) {
    this.updataUrl = updataUrl;
  }

  /**
   * Prints only the display fields, not the server metadata.
   */
  @Override public String toString() {
    return "CustomSelectPhotoBean{" +
        "url='" + url + '\'' +
        ", isShowAddBtn=" + isShowAddBtn +
        ", updataUrl='" + updataUrl + '\'' +
        '}';
  }

  /**
   * Makes a shallow field-by-field copy through Object.clone. Because the class implements
   * Cloneable the catch does not run, so the copy is never null.
   */
  @Override public CustomSelectPhotoBean clone() {
    CustomSelectPhotoBean copy = null;
    try {
      copy = (CustomSelectPhotoBean) super.clone();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
    return copy;
  }
}
