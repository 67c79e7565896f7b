/*
 * Holds the fields of a quality record along with query and paging values, and has no behavior
 * beyond matching getter and setter pairs. Each private field is reached only through its own
 * accessor, so nothing is validated, trimmed, defaulted or derived here. Reference fields stay
 * null and the two int paging fields stay 0 until a setter runs. The class is Serializable but
 * declares no serialVersionUID, so the stream identifier is computed from the class shape and
 * changes whenever a field is added, removed or retyped.
 */
package com.example.Assistant.module.quality.entity;

import java.io.Serializable;

public class Quality implements Serializable {
   /**
    * Separate from checkResult; both are free strings with their own accessors, so setting one
    * leaves the other untouched.
    */
   private String result;
    private String id;
    private String  officeId;//工程公司
    private String  createBy;//审核人
    private String  rectifiesIndex;//移改指标
    /**
     * The deletion marker is kept as text and never interpreted here; getDelFlag returns exactly
     * what was last set, or null.
     */
    private String delFlag;
    private String updateBy; //处理人ID
    /**
     * Stored as a String rather than a date type, so no format is enforced; whoever sets it
     * decides the text and whoever reads it must parse it.
     */
    private String updateTime; //处理日期  当前日期
    private String checkResult;//审核标记
    private String rectifiesBack;//整改方案
    private String userId;//登录人Id
    private String remarks;
    private String rectifiesMess;// 整改内容
    private String checkFile;//隐患图片
    /**
     * address and location carry the same annotation but are independent fields; writing one never
     * changes the other, so callers must fill whichever one their reader uses.
     */
    private String address;//地址
    private String treeId;//楼编号
    private String location;//地址
    private String  checkSend;//是否销项
    /**
     * The paging inputs mix types: pageInfo is text, while pageSize and pageNum are ints that read
     * as 0 rather than null until set.
     */
    private String pageInfo;
    private int pageSize;
    private int pageNum;
    private String pids;
    private String infoId;
    private String checkCon;//审核进度
    private String propertyName;//物业名称
    /**
     * Plain text like updateTime; the bean does no conversion, so whatever format the caller
     * writes is returned unchanged.
     */
    private String iosTime;//轮询接口时间
    private String checkOffice;//审核单位
    private String  name;//隐患所属单元
    private String listInfoPass;
    private String  areaId;//所属项目
    private String imgCompress;//图片压缩

    public String getListInfoPass() {
        return listInfoPass;
    }

    public void setListInfoPass(String listInfoPass) {
        this.listInfoPass = listInfoPass;
    }

    public String getIosTime() {
        return iosTime;
    }

    public void setIosTime(String iosTime) {
        this.iosTime = iosTime;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getCheckCon() {
        return checkCon;
    }

    public void setCheckCon(String checkCon) {
        this.checkCon = checkCon;
    }

    /**
     * Returns 0 both when never set and when set to 0, since the primitive field cannot be null;
     * the same holds for getPageNum.
     */
    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public String getCheckOffice() {
        return checkOffice;
    }

    public void setCheckOffice(String checkOffice) {
        this.checkOffice = checkOffice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getCheckFile() {
        return checkFile;
    }

    public void setCheckFile(String checkFile) {
        this.checkFile = checkFile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(String pageInfo) {
        this.pageInfo = pageInfo;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRectifiesIndex() {
        return rectifiesIndex;
    }

    public void setRectifiesIndex(String rectifiesIndex) {
        this.rectifiesIndex = rectifiesIndex;
    }

    public String getTreeId() {
        return treeId;
    }

    public void setTreeId(String treeId) {
        this.treeId = treeId;
    }

    public String getCheckSend() {
        return checkSend;
    }

    public void setCheckSend(String checkSend) {
        this.checkSend = checkSend;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getImgCompress() {
        return imgCompress;
    }

    public void setImgCompress(String imgCompress) {
        this.imgCompress = imgCompress;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPids() {
        return pids;
    }

    public void setPids(String pids) {
        this.pids = pids;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRectifiesBack() {
        return rectifiesBack;
    }

    public void setRectifiesBack(String rectifiesBack) {
        this.rectifiesBack = rectifiesBack;
    }

    public String getRectifiesMess() {
        return rectifiesMess;
    }

    public void setRectifiesMess(String rectifiesMess) {
        this.rectifiesMess = rectifiesMess;
    }
}
