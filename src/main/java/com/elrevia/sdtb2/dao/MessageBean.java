/*
 * Row of the xUtils table messageTable, one stored message per instance, saved and read back by
 * BaseOperate. Each annotated field maps to the column of the same name, and id is the primary key
 * that deleteById uses. The class is also Serializable, with a fixed serialVersionUID.
 */
package com.elrevia.sdtb2.dao;

import java.io.Serializable;
import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "messageTable")
public class MessageBean implements Serializable {



    private static final long serialVersionUID = -3561391382094074790L;
    /**
     * Primary key; deleteData removes a row by this value.
     */
    @Column(name = "id",isId = true)
    private int id;

    public Integer getBelongUserID() {
        return belongUserID;
    }

    public void setBelongUserID(Integer belongUserID) {
        this.belongUserID = belongUserID;
    }

    /**
     * Owner of the row: getAllDataList returns only rows whose value equals the stored
     * localUserID. Because it is an Integer it may be null, and a SQL "=" comparison never matches
     * a null value.
     */
    @Column(name = "belongUserID")
    private Integer belongUserID;

    public Date getMessageDate() {
        return messageDate;
    }

    public void setMessageDate(Date messageDate) {
        this.messageDate = messageDate;
    }

    @Column(name = "messageDate")
    private Date messageDate;

    @Column(name = "gjTitle")
    private String gjTitle; //高见的标题

    @Column(name = "sorter")
    private String sorter;// 签发人

    @Column(name = "gjSubmiter")
    private String gjSubmiter; // 高见供稿人

    /**
     * New beans start as unread.
     */
    @Column(name = "hadRead")
    private boolean hadRead = false;// 未读/已读

    @Column(name = "msgType")
    private int msgType;// 消息的类型


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGjTitle() {
        return gjTitle;
    }

    public void setGjTitle(String gjTitle) {
        this.gjTitle = gjTitle;
    }

    public String getSorter() {
        return sorter;
    }

    public void setSorter(String sorter) {
        this.sorter = sorter;
    }

    public boolean isHadRead() {
        return hadRead;
    }

    public void setHadRead(boolean hadRead) {
        this.hadRead = hadRead;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getGjSubmiter() {
        return gjSubmiter;
    }

    public void setGjSubmiter(String gjSubmiter) {
        this.gjSubmiter = gjSubmiter;
    }
}
