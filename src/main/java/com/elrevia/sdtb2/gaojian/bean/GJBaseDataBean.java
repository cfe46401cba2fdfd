package com.elrevia.sdtb2.gaojian.bean;

/**
 * 新建稿件的基础数据（getGJBaseData）：data2 文稿类型，data3 栏目。
 * 与稿件详情（getCheckGJData）的 data2、data3 同形，故沿用 ScanGJDetailsBean 及其 Data2Bean、Data3Bean；
 * 详情独有的键在此为空。
 */
public class GJBaseDataBean extends ScanGJDetailsBean {
    private static final long serialVersionUID = 4114939635496686800L;
}
