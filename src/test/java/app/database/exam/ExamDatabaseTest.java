/*
 * Exercises ExamDatabase against a fresh question bank in each test, closing any earlier singleton
 * first. Answers, resets, favourites and notes are written through ExamDatabase or
 * PracticePresenter. They are then read back through the queries the app's screens use. The last
 * two tests check that syncOfflineData uploads pending answers, favourite changes and notes to the
 * test server, empties the local queues and clears userId.
 */
package app.database.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorvono.ydcharter.application.MyApplication;
import com.lorvono.ydcharter.entitys.OffQuestionEntity;
import com.lorvono.ydcharter.entitys.QuestionEntity;
import com.lorvono.ydcharter.entitys.SubjectSectionEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.jalsavio.AnswerHelper;
import app.practice.PracticePresenter;
import app.util.SpUtils;
import server.TestServer;

/** The question bank's local rules (answers, favourites, notes) and the offline records the app uploads. */
@RunWith(RobolectricTestRunner.class)
public class ExamDatabaseTest {
    private MyApplication app;
    private ExamDatabase db;

    @Before
    public void setUp() {
        TestServer.start();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        if (ExamDatabase.instance != null) ExamDatabase.instance.closeDatabase(); // a singleton outlives a test's app
        db = ExamDatabase.getInstance();
    }

    @After
    public void tearDown() {
        db.closeDatabase();
        TestServer.stop();
    }

    @Test
    public void answersReadBackWithRightAndWrongCounts() {
        // Answers questions 1, 2 and 4. Going by the counts below, B on 1 and ABD on 4 are right,
        // and C on 2 is wrong.
        db.updateUserAnswer("B", 1L);
        db.updateUserAnswer("C", 2L);
        db.updateUserAnswer("ABD", 4L);

        // the answer card's count over the unit's questions
        int right = 0;
        int done = 0;
        // Over ids 1 to 4, three questions have an answer, so done is 3; two match the key, so
        // right is 2.
        for (QuestionEntity q : db.getQuestionAnswers(0, "1,2,3,4")) {
            if (!q.getUserAnswer().isEmpty()) done++;
            if (AnswerHelper.isSameAnswer(q.getUserAnswer(), q.getAnswer())) right++;
        }
        assertEquals(3, done);
        assertEquals(2, right);
        // the wrong-answer list holds only question 2, under its section
        List<SubjectSectionEntity> errors = db.getSectionsByType("charterwest", "error", 0, 0, false);
        assertEquals(1, errors.size());
        assertEquals("藏象学说", errors.get(0).getName());
        assertEquals("2", errors.get(0).getQuestionIds());
        // the question screen reads the saved answer through greenDAO
        assertEquals("C", db.getQuestionsByIds(0, "2").get(0).getUserAnswer());
        // The year's user count is 3, the number of answered questions, whether right or wrong.
        assertEquals(3, db.getExamYearsBySubject("charterwest").get(0).getUserNum());
    }

    @Test
    public void resetClearsAnswersAndQueuesTheReset() {
        db.updateUserAnswer("B", 1L);
        // With true, the reset also queues an empty-answer record for upload. With false, as the
        // second call shows, the pending record is dropped instead.
        db.resetAnswers("1", true);
        assertEquals("", db.getQuestionAnswers(0, "1").get(0).getUserAnswer());
        List<OffQuestionEntity> records = db.getUserAnswerRecords();
        assertEquals(1, records.size());
        assertEquals("", records.get(0).getUserAnswer());

        db.resetAnswers("1", false);
        assertTrue(db.getUserAnswerRecords().isEmpty());
    }

    @Test
    public void offlineAnswersKeepTheLatestPerQuestion() {
        // A row written directly with an older create_time. insertUserAnswer on the same question
        // then leaves a single record holding A, so two records remain, for questions 3 and 5.
        db.executeSql("INSERT INTO user_question (question_id,user_answer,create_time) VALUES (3,'B','2020-01-01 08:00:00')");
        db.insertUserAnswer("A", 3L, "1001");
        db.insertUserAnswer("D", 5L, "1001");
        List<OffQuestionEntity> records = db.getUserAnswerRecords();
        assertEquals(2, records.size());
        assertEquals(3L, (long) records.get(0).getId());
        assertEquals("A", records.get(0).getUserAnswer());
    }

    @Test
    public void offlineFavouriteKeepsTheLastChangeAndLeavesNotes() {
        PracticePresenter presenter = new PracticePresenter();
        // A note plus its user_data marker, written directly; the favourite changes below must
        // leave it in place.
        db.executeSql("update question set note='阴阳互根' where id=5");
        db.executeSql("insert into user_data (question_id,type) VALUES (5,'note')");
        presenter.updateLocalFavorite(5, true);
        presenter.updateLocalFavorite(5, false);
        // Adding and then removing the favourite offline leaves one pending change: the id joined
        // to the last action.
        assertEquals("5-delete_favorite", db.getFavoriteQuestionIds());
        List<OffQuestionEntity> notes = db.getNoteQuestions();
        assertEquals(1, notes.size());
        assertEquals("阴阳互根", notes.get(0).getNote());
    }

    @Test
    public void favouritesAndNotesFromTheServerFillTheLists() {
        // For collect the fragment is null and ids 1 and 6 are marked. For note the fragment is a
        // SQL CASE branch mapping question 2 to its text.
        db.updateQuestionField("1,6", null, "collect");
        db.updateQuestionField("2", "WHEN 2 THEN '肝藏血' ", "note");
        List<SubjectSectionEntity> collected = db.getSectionsByType("charterwest", "collect", 0, 0, false);
        // The two collected questions come back as two sections of one id each.
        assertEquals(2, collected.size());
        assertEquals("1", collected.get(0).getQuestionIds());
        assertEquals("6", collected.get(1).getQuestionIds());
        assertEquals("2", db.getExamYears("note", "charterwest").get(0).getQuestionIds());
        assertEquals(1, db.getQuestionsByIds(0, "6").get(0).getIsFavorite());
    }

    @Test
    public void syncUploadsOfflineRecordsThenLogsOut() {
        SpUtils.put(app, "userId", "1001");
        PracticePresenter presenter = new PracticePresenter();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "1001");
        params.put("questionId", 6L);
        // Question 6 is favourited online first, and the test waits for the server row, so the
        // later offline removal has something to remove.
        presenter.toggleFavorite(params, true);
        TestServer.waitFor(() -> TestServer.rows("qfav", "userId", 1001).size() == 1);

        // offline: an answer, a removed and an added favourite, a note
        db.insertUserAnswer("C", 2L, "1001");
        presenter.updateLocalFavorite(6, false);
        presenter.updateLocalFavorite(1, true);
        db.executeSql("update question set note='面色萎黄 多属脾虚' where id=3");
        db.executeSql("insert into user_data (question_id,type) VALUES (3,'note')");
        app.syncOfflineData();
        // syncOfflineData ends by clearing userId, so waiting for the empty value waits for the
        // whole upload.
        TestServer.waitFor(() -> "".equals(SpUtils.get(app, "userId", "x")));

        List<Map<String, Object>> answers = TestServer.rows("answers", "userId", 1001);
        assertEquals(1, answers.size());
        assertEquals("C", answers.get(0).get("userAnswer"));
        assertEquals(1, ((Number) answers.get(0).get("correct")).intValue());
        List<Map<String, Object>> favs = TestServer.rows("qfav", "userId", 1001);
        assertEquals(1, favs.size());
        // After removing 6 offline and adding 1, only question 1 stays favourited on the server.
        assertEquals("1", String.valueOf(favs.get(0).get("questionId")));
        assertEquals("面色萎黄 多属脾虚", TestServer.rows("notes", "userId", 1001, "questionId", 3).get(0).get("content"));
        // After the upload, every local queue is empty.
        assertTrue(db.getUserAnswerRecords().isEmpty());
        assertEquals("", db.getFavoriteQuestionIds());
        assertTrue(db.getNoteQuestions().isEmpty());
    }

    @Test
    public void syncWithNothingPendingLogsOutAtOnce() {
        SpUtils.put(app, "userId", "1001");
        app.syncOfflineData();
        // With nothing pending, the logout happens before syncOfflineData returns, so no wait is
        // needed.
        assertEquals("", SpUtils.get(app, "userId", "x"));
    }
}
