/*
 * Holds one DAO per entity for a single database session, each DAO with its own identity scope.
 * The constructor copies every DaoConfig from the map built by DaoMaster, sets up the chosen scope
 * type on each copy, builds the twelve DAOs on those copies and registers each under its entity
 * class, so the inherited generic entity methods can find the right DAO. clear empties all twelve
 * identity caches at once, and the getters return the DAOs created in the constructor.
 */
package com.cydetec.sdk.im.db.table;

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

    /**
     * Per-session copies of the configs from DaoMaster; they own this session's identity scopes,
     * which clear empties.
     */
    private final DaoConfig convDaoConfig;
    private final DaoConfig msgDaoConfig;
    private final DaoConfig contractGroupMemberDaoConfig;
    private final DaoConfig contractGroupDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig followTagDaoConfig;
    private final DaoConfig msgMonitorDaoConfig;
    private final DaoConfig followMemberDaoConfig;
    private final DaoConfig convMemberDaoConfig;
    private final DaoConfig msgCardConfigDaoConfig;
    private final DaoConfig draftDaoConfig;
    private final DaoConfig groupChatConfigDaoConfig;

    /**
     * Built once in the constructor and never replaced, so each getter returns the same DAO
     * instance for the life of the session.
     */
    private final ConvDao convDao;
    private final MsgDao msgDao;
    private final ContractGroupMemberDao contractGroupMemberDao;
    private final ContractGroupDao contractGroupDao;
    private final UserDao userDao;
    private final FollowTagDao followTagDao;
    private final MsgMonitorDao msgMonitorDao;
    private final FollowMemberDao followMemberDao;
    private final ConvMemberDao convMemberDao;
    private final MsgCardConfigDao msgCardConfigDao;
    private final DraftDao draftDao;
    private final GroupChatConfigDao groupChatConfigDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the shared config in DaoMaster untouched, so each session gets its own
        // identity scope; get returns null for a DAO class the master never registered, and the
        // clone call then throws NullPointerException.
        convDaoConfig = daoConfigMap.get(ConvDao.class).clone();
        // With IdentityScopeType.Session, entities are cached by key; with None, no cache is kept
        // and every load builds a new object.
        convDaoConfig.initIdentityScope(type);

        msgDaoConfig = daoConfigMap.get(MsgDao.class).clone();
        msgDaoConfig.initIdentityScope(type);

        contractGroupMemberDaoConfig = daoConfigMap.get(ContractGroupMemberDao.class).clone();
        contractGroupMemberDaoConfig.initIdentityScope(type);

        contractGroupDaoConfig = daoConfigMap.get(ContractGroupDao.class).clone();
        contractGroupDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        followTagDaoConfig = daoConfigMap.get(FollowTagDao.class).clone();
        followTagDaoConfig.initIdentityScope(type);

        msgMonitorDaoConfig = daoConfigMap.get(MsgMonitorDao.class).clone();
        msgMonitorDaoConfig.initIdentityScope(type);

        followMemberDaoConfig = daoConfigMap.get(FollowMemberDao.class).clone();
        followMemberDaoConfig.initIdentityScope(type);

        convMemberDaoConfig = daoConfigMap.get(ConvMemberDao.class).clone();
        convMemberDaoConfig.initIdentityScope(type);

        msgCardConfigDaoConfig = daoConfigMap.get(MsgCardConfigDao.class).clone();
        msgCardConfigDaoConfig.initIdentityScope(type);

        draftDaoConfig = daoConfigMap.get(DraftDao.class).clone();
        draftDaoConfig.initIdentityScope(type);

        groupChatConfigDaoConfig = daoConfigMap.get(GroupChatConfigDao.class).clone();
        groupChatConfigDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has its scope set, since each DAO takes its
        // config and this session when it is constructed.
        convDao = new ConvDao(convDaoConfig, this);
        msgDao = new MsgDao(msgDaoConfig, this);
        contractGroupMemberDao = new ContractGroupMemberDao(contractGroupMemberDaoConfig, this);
        contractGroupDao = new ContractGroupDao(contractGroupDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        followTagDao = new FollowTagDao(followTagDaoConfig, this);
        msgMonitorDao = new MsgMonitorDao(msgMonitorDaoConfig, this);
        followMemberDao = new FollowMemberDao(followMemberDaoConfig, this);
        convMemberDao = new ConvMemberDao(convMemberDaoConfig, this);
        msgCardConfigDao = new MsgCardConfigDao(msgCardConfigDaoConfig, this);
        draftDao = new DraftDao(draftDaoConfig, this);
        groupChatConfigDao = new GroupChatConfigDao(groupChatConfigDaoConfig, this);

        // Maps each entity class to its DAO, which the inherited methods that take an entity
        // object, such as insert or delete, use to pick the DAO.
        registerDao(Conv.class, convDao);
        registerDao(Msg.class, msgDao);
        registerDao(ContractGroupMember.class, contractGroupMemberDao);
        registerDao(ContractGroup.class, contractGroupDao);
        registerDao(User.class, userDao);
        registerDao(FollowTag.class, followTagDao);
        registerDao(MsgMonitor.class, msgMonitorDao);
        registerDao(FollowMember.class, followMemberDao);
        registerDao(ConvMember.class, convMemberDao);
        registerDao(MsgCardConfig.class, msgCardConfigDao);
        registerDao(Draft.class, draftDao);
        registerDao(GroupChatConfig.class, groupChatConfigDao);
    }
    
    /**
     * Empties each config's identity scope so later loads read rows from the database again
     * instead of returning cached objects; objects already handed out keep their current state.
     */
    public void clear() {
        convDaoConfig.clearIdentityScope();
        msgDaoConfig.clearIdentityScope();
        contractGroupMemberDaoConfig.clearIdentityScope();
        contractGroupDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        followTagDaoConfig.clearIdentityScope();
        msgMonitorDaoConfig.clearIdentityScope();
        followMemberDaoConfig.clearIdentityScope();
        convMemberDaoConfig.clearIdentityScope();
        msgCardConfigDaoConfig.clearIdentityScope();
        draftDaoConfig.clearIdentityScope();
        groupChatConfigDaoConfig.clearIdentityScope();
    }

    public ConvDao getConvDao() {
        return convDao;
    }

    public MsgDao getMsgDao() {
        return msgDao;
    }

    public ContractGroupMemberDao getContractGroupMemberDao() {
        return contractGroupMemberDao;
    }

    public ContractGroupDao getContractGroupDao() {
        return contractGroupDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public FollowTagDao getFollowTagDao() {
        return followTagDao;
    }

    public MsgMonitorDao getMsgMonitorDao() {
        return msgMonitorDao;
    }

    public FollowMemberDao getFollowMemberDao() {
        return followMemberDao;
    }

    public ConvMemberDao getConvMemberDao() {
        return convMemberDao;
    }

    public MsgCardConfigDao getMsgCardConfigDao() {
        return msgCardConfigDao;
    }

    public DraftDao getDraftDao() {
        return draftDao;
    }

    public GroupChatConfigDao getGroupChatConfigDao() {
        return groupChatConfigDao;
    }

}
