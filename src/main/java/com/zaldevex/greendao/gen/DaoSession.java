/*
 * Holds the greenDAO session for the single HistoryBean table. The constructor clones the shared
 * HistoryBeanDao config, gives the clone an identity scope of the requested type, builds the DAO
 * on it and registers the DAO for HistoryBean. clear() empties that session's identity cache, and
 * getHistoryBeanDao returns the one DAO instance.
 */
package com.zaldevex.greendao.gen;

import com.zaldevex.greendao.gen.table.HistoryBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig historyBeanDaoConfig;

    private final HistoryBeanDao historyBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope, so cached entities are not shared
        // with other sessions built from the same config map.
        historyBeanDaoConfig = daoConfigMap.get(HistoryBeanDao.class).clone();
        historyBeanDaoConfig.initIdentityScope(type);

        historyBeanDao = new HistoryBeanDao(historyBeanDaoConfig, this);

        registerDao(HistoryBean.class, historyBeanDao);
    }
    
    public void clear() {
        historyBeanDaoConfig.clearIdentityScope();
    }

    public HistoryBeanDao getHistoryBeanDao() {
        return historyBeanDao;
    }

}
