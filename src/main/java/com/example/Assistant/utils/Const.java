package com.example.Assistant.utils;

import android.os.Environment;

/**
 * 常量
 */
public class Const {

    /** 应用文件目录（广告、导出的花名册、下载的文件） */
    public static final String FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/demoapp";

    /** 部门 */
    public static final String[] deptList = {"项目部", "工程部", "安全部", "质量部", "技术部", "物资部", "财务部", "综合办公室"};

    /** 五方主体，下标即人员的 personUnit（LabourEditUserInfoActivity 按此顺序显示） */
    public static final String[] mainUnitlist = {"施工单位", "建设单位", "勘察单位", "设计单位", "监理单位"};
}
