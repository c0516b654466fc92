/*
 * Holds one greenDAO session over a database: one DaoConfig and one DAO for each of sixteen entity
 * types, all built in the constructor and fixed afterwards. For each entity the constructor copies
 * the config from the shared map and gives the copy an identity scope of the requested type. It
 * then builds the DAO on that copy and registers the DAO under its entity class, so the base
 * session's generic entity calls can find it. clearAllIdentityScopes empties those scopes, and the
 * getters hand out the DAOs.
 */
package app.database2;

import com.lorvono.ydcharter.entitys.BookContentEntity;
import com.lorvono.ydcharter.entitys.DownloadEntity;
import com.lorvono.ydcharter.entitys.ExamPointEntity;
import com.lorvono.ydcharter.entitys.ExamSubjectEntity;
import com.lorvono.ydcharter.entitys.ExamUnOrderEntity;
import com.lorvono.ydcharter.entitys.ExamYearEntity;
import com.lorvono.ydcharter.entitys.MindEntity;
import com.lorvono.ydcharter.entitys.MindImageEntity;
import com.lorvono.ydcharter.entitys.MindImagesEntity;
import com.lorvono.ydcharter.entitys.OffQuestionEntity;
import com.lorvono.ydcharter.entitys.PaperInfoEntity;
import com.lorvono.ydcharter.entitys.PaperYearListEntity;
import com.lorvono.ydcharter.entitys.QuestionEntity;
import com.lorvono.ydcharter.entitys.ReciteEntity;
import com.lorvono.ydcharter.entitys.RecitePointEntity;
import com.lorvono.ydcharter.entitys.SubjectSectionEntity;
import com.lorvono.ydcharter.greendao.BookContentEntityDao;
import com.lorvono.ydcharter.greendao.DownloadEntityDao;
import com.lorvono.ydcharter.greendao.ExamPointEntityDao;
import com.lorvono.ydcharter.greendao.ExamSubjectEntityDao;
import com.lorvono.ydcharter.greendao.ExamUnOrderEntityDao;
import com.lorvono.ydcharter.greendao.ExamYearEntityDao;
import com.lorvono.ydcharter.greendao.MindEntityDao;
import com.lorvono.ydcharter.greendao.MindImageEntityDao;
import com.lorvono.ydcharter.greendao.MindImagesEntityDao;
import com.lorvono.ydcharter.greendao.OffQuestionEntityDao;
import com.lorvono.ydcharter.greendao.PaperInfoEntityDao;
import com.lorvono.ydcharter.greendao.PaperYearListEntityDao;
import com.lorvono.ydcharter.greendao.QuestionEntityDao;
import com.lorvono.ydcharter.greendao.ReciteEntityDao;
import com.lorvono.ydcharter.greendao.RecitePointEntityDao;
import com.lorvono.ydcharter.greendao.SubjectSectionEntityDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 会话(session)管理所有可用实体对象种的高层次数据操作
 **/
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the shared configs. Each carries its own identity scope, so cached
     * entities are not shared with other sessions built from the same map.
     */
    public final DaoConfig bookContentConfig;
    public final DaoConfig downloadConfig;
    public final DaoConfig examPointConfig;
    public final DaoConfig examSubjectConfig;
    public final DaoConfig examUnOrderConfig;
    public final DaoConfig examYearConfig;
    public final DaoConfig mindConfig;
    public final DaoConfig mindImageConfig;
    public final DaoConfig mindImagesConfig;
    public final DaoConfig offQuestionConfig;
    public final DaoConfig paperInfoConfig;
    public final DaoConfig paperYearListConfig;
    public final DaoConfig questionConfig;
    public final DaoConfig reciteConfig;
    public final DaoConfig recitePointConfig;
    public final DaoConfig subjectSectionConfig;

    /**
     * Each DAO is bound to its config above and to this session; the getters return these same
     * instances, never new ones.
     */
    public final BookContentEntityDao bookContentDao;
    public final DownloadEntityDao downloadDao;
    public final ExamPointEntityDao examPointDao;
    public final ExamSubjectEntityDao examSubjectDao;
    public final ExamUnOrderEntityDao examUnOrderDao;
    public final ExamYearEntityDao examYearDao;
    public final MindEntityDao mindDao;
    public final MindImageEntityDao mindImageDao;
    public final MindImagesEntityDao mindImagesDao;
    public final OffQuestionEntityDao offQuestionDao;
    public final PaperInfoEntityDao paperInfoDao;
    public final PaperYearListEntityDao paperYearListDao;
    public final QuestionEntityDao questionDao;
    public final ReciteEntityDao reciteDao;
    public final RecitePointEntityDao recitePointDao;
    public final SubjectSectionEntityDao subjectSectionDao;

    /**
     * daoConfigMap must hold an entry for every one of the sixteen DAO classes; a missing entry
     * makes get return null and the clone call throw a NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Clone before initIdentityScope, so the scope is set on this session's copy and the map's
        // original stays free for other sessions; the same two steps repeat for each entity below.
        bookContentConfig = daoConfigMap.get(BookContentEntityDao.class).clone();
        // The same type is applied to all sixteen scopes, so one session cannot mix cached and
        // uncached entity types.
        bookContentConfig.initIdentityScope(type);

        downloadConfig = daoConfigMap.get(DownloadEntityDao.class).clone();
        downloadConfig.initIdentityScope(type);

        examPointConfig = daoConfigMap.get(ExamPointEntityDao.class).clone();
        examPointConfig.initIdentityScope(type);

        examSubjectConfig = daoConfigMap.get(ExamSubjectEntityDao.class).clone();
        examSubjectConfig.initIdentityScope(type);

        examUnOrderConfig = daoConfigMap.get(ExamUnOrderEntityDao.class).clone();
        examUnOrderConfig.initIdentityScope(type);

        examYearConfig = daoConfigMap.get(ExamYearEntityDao.class).clone();
        examYearConfig.initIdentityScope(type);

        mindConfig = daoConfigMap.get(MindEntityDao.class).clone();
        mindConfig.initIdentityScope(type);

        mindImageConfig = daoConfigMap.get(MindImageEntityDao.class).clone();
        mindImageConfig.initIdentityScope(type);

        mindImagesConfig = daoConfigMap.get(MindImagesEntityDao.class).clone();
        mindImagesConfig.initIdentityScope(type);

        offQuestionConfig = daoConfigMap.get(OffQuestionEntityDao.class).clone();
        offQuestionConfig.initIdentityScope(type);

        paperInfoConfig = daoConfigMap.get(PaperInfoEntityDao.class).clone();
        paperInfoConfig.initIdentityScope(type);

        paperYearListConfig = daoConfigMap.get(PaperYearListEntityDao.class).clone();
        paperYearListConfig.initIdentityScope(type);

        questionConfig = daoConfigMap.get(QuestionEntityDao.class).clone();
        questionConfig.initIdentityScope(type);

        reciteConfig = daoConfigMap.get(ReciteEntityDao.class).clone();
        reciteConfig.initIdentityScope(type);

        recitePointConfig = daoConfigMap.get(RecitePointEntityDao.class).clone();
        recitePointConfig.initIdentityScope(type);

        subjectSectionConfig = daoConfigMap.get(SubjectSectionEntityDao.class).clone();
        subjectSectionConfig.initIdentityScope(type);

        // DAOs are built only after every config is scoped, because each DAO takes its config in
        // its constructor and keeps the identity scope the config holds at that moment.
        bookContentDao = new BookContentEntityDao(bookContentConfig, this);
        downloadDao = new DownloadEntityDao(downloadConfig, this);
        examPointDao = new ExamPointEntityDao(examPointConfig, this);
        examSubjectDao = new ExamSubjectEntityDao(examSubjectConfig, this);
        examUnOrderDao = new ExamUnOrderEntityDao(examUnOrderConfig, this);
        examYearDao = new ExamYearEntityDao(examYearConfig, this);
        mindDao = new MindEntityDao(mindConfig, this);
        mindImageDao = new MindImageEntityDao(mindImageConfig, this);
        mindImagesDao = new MindImagesEntityDao(mindImagesConfig, this);
        offQuestionDao = new OffQuestionEntityDao(offQuestionConfig, this);
        paperInfoDao = new PaperInfoEntityDao(paperInfoConfig, this);
        paperYearListDao = new PaperYearListEntityDao(paperYearListConfig, this);
        questionDao = new QuestionEntityDao(questionConfig, this);
        reciteDao = new ReciteEntityDao(reciteConfig, this);
        recitePointDao = new RecitePointEntityDao(recitePointConfig, this);
        // Last DAO built; all sixteen exist before any of them is registered below.
        subjectSectionDao = new SubjectSectionEntityDao(subjectSectionConfig, this);

        // Maps each entity class to its DAO so the base session's generic calls, such as insert or
        // load given an entity or class, pick the right DAO; an entity class left out here would
        // fail in those calls.
        registerDao(BookContentEntity.class, bookContentDao);
        registerDao(DownloadEntity.class, downloadDao);
        registerDao(ExamPointEntity.class, examPointDao);
        registerDao(ExamSubjectEntity.class, examSubjectDao);
        registerDao(ExamUnOrderEntity.class, examUnOrderDao);
        registerDao(ExamYearEntity.class, examYearDao);
        registerDao(MindEntity.class, mindDao);
        registerDao(MindImageEntity.class, mindImageDao);
        registerDao(MindImagesEntity.class, mindImagesDao);
        registerDao(OffQuestionEntity.class, offQuestionDao);
        registerDao(PaperInfoEntity.class, paperInfoDao);
        registerDao(PaperYearListEntity.class, paperYearListDao);
        registerDao(QuestionEntity.class, questionDao);
        registerDao(ReciteEntity.class, reciteDao);
        registerDao(RecitePointEntity.class, recitePointDao);
        // Registration comes last, so every DAO passed in is already fully built.
        registerDao(SubjectSectionEntity.class, subjectSectionDao);
    }

    /**
     * Empties each entity cache in this session, so later loads read rows from the database again
     * instead of returning cached objects.
     */
    public void clearAllIdentityScopes() {
        bookContentConfig.clearIdentityScope();
        downloadConfig.clearIdentityScope();
        examPointConfig.clearIdentityScope();
        examSubjectConfig.clearIdentityScope();
        examUnOrderConfig.clearIdentityScope();
        examYearConfig.clearIdentityScope();
        mindConfig.clearIdentityScope();
        mindImageConfig.clearIdentityScope();
        mindImagesConfig.clearIdentityScope();
        offQuestionConfig.clearIdentityScope();
        paperInfoConfig.clearIdentityScope();
        paperYearListConfig.clearIdentityScope();
        questionConfig.clearIdentityScope();
        reciteConfig.clearIdentityScope();
        recitePointConfig.clearIdentityScope();
        subjectSectionConfig.clearIdentityScope();
    }

    /** The generator's name for clearAllIdentityScopes(). */
    public void clear() {
        // Delegates, so both names clear the same sixteen scopes.
        clearAllIdentityScopes();
    }

    /**
     * Each getter returns the DAO built in the constructor; repeated calls give the same object.
     */
    public BookContentEntityDao getBookContentDao() {
        return bookContentDao;
    }

    /**
     * Returns the same instance as getDownloadEntityDao, so either name works on the same identity
     * scope.
     */
    public DownloadEntityDao getDownloadDao() {
        return downloadDao;
    }

    /** The generator's name for getDownloadDao(), used by most callers. */
    public DownloadEntityDao getDownloadEntityDao() {
        return downloadDao;
    }

    public ExamPointEntityDao getExamPointDao() {
        return examPointDao;
    }

    public ExamSubjectEntityDao getExamSubjectDao() {
        return examSubjectDao;
    }

    public ExamUnOrderEntityDao getExamUnOrderDao() {
        return examUnOrderDao;
    }

    public ExamYearEntityDao getExamYearDao() {
        return examYearDao;
    }

    public MindEntityDao getMindDao() {
        return mindDao;
    }

    public MindImageEntityDao getMindImageDao() {
        return mindImageDao;
    }

    public MindImagesEntityDao getMindImagesDao() {
        return mindImagesDao;
    }

    public OffQuestionEntityDao getOffQuestionDao() {
        return offQuestionDao;
    }

    public PaperInfoEntityDao getPaperInfoDao() {
        return paperInfoDao;
    }

    public PaperYearListEntityDao getPaperYearListDao() {
        return paperYearListDao;
    }

    public QuestionEntityDao getQuestionDao() {
        return questionDao;
    }

    public ReciteEntityDao getReciteDao() {
        return reciteDao;
    }

    public RecitePointEntityDao getRecitePointDao() {
        return recitePointDao;
    }

    /**
     * Like the other getters, it only reads a final field set in the constructor.
     */
    public SubjectSectionEntityDao getSubjectSectionDao() {
        return subjectSectionDao;
    }
}
