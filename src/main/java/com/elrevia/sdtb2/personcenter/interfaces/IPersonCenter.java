package com.elrevia.sdtb2.personcenter.interfaces;

import com.elrevia.sdtb2.personcenter.bean.User;

/**
 * 个人中心接口
 */

public interface IPersonCenter {
    /**
     * 初始化数据
     */
    void init();

    /**
     * 设置数据
     *
     * @param user
     */
    void setData(User user);
}
