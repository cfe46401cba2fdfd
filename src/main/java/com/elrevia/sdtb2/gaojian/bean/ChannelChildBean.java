/*
 * Adds nothing to AllChannelBean except its own serialVersionUID.
 */
package com.elrevia.sdtb2.gaojian.bean;

/**
 * 某栏目下的子栏目列表（data1）。与 AllChannelBean 同形，故沿用它及其 Data1Bean。
 */
public class ChannelChildBean extends AllChannelBean {
    private static final long serialVersionUID = 8269148310485023291L;
}
