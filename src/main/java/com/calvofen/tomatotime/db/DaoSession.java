/*
 * Holds one DAO per table for a database. The constructor copies each config registered by
 * DaoMaster, gives the copy its own identity scope, builds the DAO on it, and registers the DAO by
 * entity class so the generic session methods can find it. The getters return these fixed
 * instances.
 */
package com.calvofen.tomatotime.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.calvofen.tomatotime.db.dao.FocusTimeDao;
import com.calvofen.tomatotime.db.dao.HistoryDao;
import com.calvofen.tomatotime.db.dao.TaskDao;
import com.calvofen.tomatotime.db.dao.TomatoDao;
import com.calvofen.tomatotime.db.entity.FocusTimeEntity;
import com.calvofen.tomatotime.db.entity.HistoryEntity;
import com.calvofen.tomatotime.db.entity.TaskEntity;
import com.calvofen.tomatotime.db.entity.TomatoEntity;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig taskDaoConfig;
    private final DaoConfig tomatoDaoConfig;
    private final DaoConfig focusTimeDaoConfig;
    private final DaoConfig historyDaoConfig;

    private final TaskDao taskDao;
    private final TomatoDao tomatoDao;
    private final FocusTimeDao focusTimeDao;
    private final HistoryDao historyDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone gives this session its own config and cache, so sessions do not share one
        // identity scope; a class not registered in DaoMaster gives null here and a
        // NullPointerException.
        taskDaoConfig = daoConfigMap.get(TaskDao.class).clone();
        taskDaoConfig.initIdentityScope(type);

        tomatoDaoConfig = daoConfigMap.get(TomatoDao.class).clone();
        tomatoDaoConfig.initIdentityScope(type);

        focusTimeDaoConfig = daoConfigMap.get(FocusTimeDao.class).clone();
        focusTimeDaoConfig.initIdentityScope(type);

        historyDaoConfig = daoConfigMap.get(HistoryDao.class).clone();
        historyDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config is ready, since each one takes its config and
        // this session.
        taskDao = new TaskDao(taskDaoConfig, this);
        tomatoDao = new TomatoDao(tomatoDaoConfig, this);
        focusTimeDao = new FocusTimeDao(focusTimeDaoConfig, this);
        historyDao = new HistoryDao(historyDaoConfig, this);

        // Registration maps each entity class to its DAO, which session calls such as
        // insert(entity) use to choose the DAO from the object's class.
        registerDao(TaskEntity.class, taskDao);
        registerDao(TomatoEntity.class, tomatoDao);
        registerDao(FocusTimeEntity.class, focusTimeDao);
        registerDao(HistoryEntity.class, historyDao);
    }

    public TaskDao getTaskDao() {
        return taskDao;
    }

    public TomatoDao getTomatoDao() {
        return tomatoDao;
    }

    public FocusTimeDao getFocusTimeDao() {
        return focusTimeDao;
    }

    public HistoryDao getHistoryDao() {
        return historyDao;
    }
}
