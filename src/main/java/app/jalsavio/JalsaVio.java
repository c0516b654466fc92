/*
 * Holds exam data process-wide in static fields: maps keyed by Long to ExamEntity, Float and
 * QuestionEntity lists, plus one question list. Setters store the given reference and getters
 * return that same object, so every caller works on one shared instance. Each field stays null
 * until it is set, and since the fields are public they can also be written without the setters.
 */
package app.jalsavio;

import com.lorvono.ydcharter.entitys.ExamEntity;
import com.lorvono.ydcharter.entitys.QuestionEntity;

import java.util.List;
import java.util.Map;

public class JalsaVio {
        public static Map<Long, ExamEntity> examsById;
        public static Map<Long, Float> scoresById;
        public static Map<Long, List<QuestionEntity>> questionsByExam;
        public static List<QuestionEntity> questions;

        public static Map<Long, ExamEntity> getExamsById() {
                return examsById;
        }

        public static List<QuestionEntity> getQuestions() {
                return questions;
        }

        public static Map<Long, List<QuestionEntity>> getQuestionsByExam() {
                return questionsByExam;
        }

        public static Map<Long, Float> getScoresById() {
                return scoresById;
        }

        public static void setExamsById(Map<Long, ExamEntity> examsById) {
                JalsaVio.examsById = examsById;
        }

        public static void setQuestions(List<QuestionEntity> questions) {
                JalsaVio.questions = questions;
        }

        public static void setQuestionsByExam(Map<Long, List<QuestionEntity>> questionsByExam) {
                JalsaVio.questionsByExam = questionsByExam;
        }

        public static void setScoresById(Map<Long, Float> scoresById) {
                JalsaVio.scoresById = scoresById;
        }

}
