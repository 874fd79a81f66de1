/*
 * Gives one shared place to get the four DAOs and to count tomatoes, either overall or for a
 * single calendar day. Every call fetches the DaoSession again through DBHelper with the
 * application context, so no DAO is held in a field. Counts run as queries on TOMATO_ENTITY.
 */
package com.calvofen.tomatotime.manager;

import com.calvofen.tomatotime.db.DBHelper;
import com.calvofen.tomatotime.db.DaoSession;
import com.calvofen.tomatotime.db.dao.FocusTimeDao;
import com.calvofen.tomatotime.db.dao.HistoryDao;
import com.calvofen.tomatotime.db.dao.TaskDao;
import com.calvofen.tomatotime.db.dao.TomatoDao;
import com.calvofen.tomatotime.utils.CommonUtil;

import java.util.Calendar;

/**
 * @Description: 番茄统计
 */
public class TomatoTaskStatsManager {
    /**
     * INSTANCE is created once, when the holder class is first initialized on the first call here.
     */
    public static TomatoTaskStatsManager getInstance() {
        return TomatoTaskStatsManagerHolder.INSTANCE;
    }

    private DaoSession getDaoSession() {
        return DBHelper.getInstance(CommonUtil.getApplication()).getDaoSession();
    }

    /**
     * 全部番茄数
     */
    public long getTotalTomatoCount() {
        // count() counts every row in TOMATO_ENTITY, with no time filter.
        return getTomatoDao().count();
    }

    /**
     * 某一天的番茄数，0 为今天，1 为昨天
     */
    public int getTomatoCount(int daysAgo) {
        // Works in the device's default time zone. If it is now 15:30 and daysAgo is 1, start
        // becomes yesterday at 00:00:00.000 and the end becomes today at 00:00. Adding by calendar
        // day also handles month ends and days that are 23 or 25 hours long. A negative daysAgo
        // selects a future day.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long start = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        // ge and lt make the range half-open, so a tomato created exactly at midnight counts only
        // for the day that begins then. The long count is cast to int.
        return (int) getTomatoDao().queryBuilder()
                .where(TomatoDao.Properties.CreateTime.ge(start), TomatoDao.Properties.CreateTime.lt(calendar.getTimeInMillis()))
                .count();
    }

    public TaskDao getTaskDao() {
        return getDaoSession().getTaskDao();
    }

    public TomatoDao getTomatoDao() {
        return getDaoSession().getTomatoDao();
    }

    public FocusTimeDao getFocusTimeDao() {
        return getDaoSession().getFocusTimeDao();
    }

    public HistoryDao getHistoryDao() {
        return getDaoSession().getHistoryDao();
    }

    private static final class TomatoTaskStatsManagerHolder {
        private static final TomatoTaskStatsManager INSTANCE = new TomatoTaskStatsManager();
    }

    private TomatoTaskStatsManager() {

    }
}
