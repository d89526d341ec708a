package com.misatix.zld_face_rec_app.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userDaoConfig;
    private final DaoConfig bankDaoConfig;

    private final UserDao userDao;
    private final BankDao bankDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each session works on its own copy of the configs, with its own identity scope.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        bankDaoConfig = daoConfigMap.get(BankDao.class).clone();
        bankDaoConfig.initIdentityScope(type);

        userDao = new UserDao(userDaoConfig, this);
        bankDao = new BankDao(bankDaoConfig, this);

        registerDao(User.class, userDao);
        registerDao(Bank.class, bankDao);
    }
    
    /**
     * Forgets the entities cached in the identity scopes, so the next load reads them from the
     * database again.
     */
    public void clear() {
        userDaoConfig.clearIdentityScope();
        bankDaoConfig.clearIdentityScope();
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public BankDao getBankDao() {
        return bankDao;
    }

}
