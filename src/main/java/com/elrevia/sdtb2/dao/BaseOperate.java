/*
 * Process-wide helper for the messageTable rows described by MessageBean, created lazily by the
 * holder class on the first getInstance call. Each call fetches the DbManager for
 * BaseApplication's DAO config and runs one insert, query or delete by id. Database errors are
 * printed and swallowed, so callers see no failure beyond a null list from getAllDataList.
 */
package com.elrevia.sdtb2.dao;

import android.util.Log;

import com.elrevia.sdtb2.common.application.BaseApplication;
import com.elrevia.sdtb2.common.utils.SPUtils;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class BaseOperate {
    private BaseOperate(){
    }
    public static BaseOperate getInstance(){
        return BaseOperateHolder.BASEOPERATE;
    }
    private static class BaseOperateHolder{
        private final static BaseOperate BASEOPERATE  = new BaseOperate();
    }
    /**
     * 传递数据存储
     * */
    public void insertData(MessageBean object){
        Log.i("BaseOperateLog","insertData");
        DbManager dbManager = x.getDb(BaseApplication.getDaoConfig());
        try{
            dbManager.save(object);
        }catch (DbException e){
            e.printStackTrace();
        }
    }

    /**
     * 获取当前用户的所有数据
     * */
    public List<MessageBean> getAllDataList(){
        DbManager dbManager = x.getDb(BaseApplication.getDaoConfig());
        List<MessageBean> messageBeanList = null;
        try{
            // The current user id comes from SPUtils under localUserID; when none is stored, the
            // query filters on -1.
            Integer userID = (Integer) SPUtils.get("localUserID",-1);
            messageBeanList = dbManager.selector(MessageBean.class).where("belongUserID","=",userID).findAll();
        }catch (DbException e){
            e.printStackTrace();
        }
        // Null when the query threw; otherwise it holds the rows whose belongUserID matches.
        return messageBeanList;
    }

    /**
     * 根据id主键删除数据库的内容
     * */
    public void deleteData(int id){
        DbManager dbManager = x.getDb(BaseApplication.getDaoConfig());
        try {
            dbManager.deleteById(MessageBean.class,id);
        }catch (DbException e){
            e.printStackTrace();
        }
    }
}
