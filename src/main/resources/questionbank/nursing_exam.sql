-- Question bank "nursing_exam.db" (护理综合) read by app.database.exam.ExamDatabase, as SQL text; the schema is
-- schema.sql's (see its notes). Nursing sections are two-level like west and east: a question's point_id
-- is a new_point_tow row under a new_point section. Invented sample data: past exam questions 1-3 (real = 0) and
-- practice question 11 (real = 1); textbook and mind-map pages of the server's textbooks 9101/9102 and mind maps
-- 9201/9202.

INSERT INTO new_subject_exam (id, name, sort) VALUES (1, '基础护理学', 2), (2, '内科护理学', 1);
INSERT INTO subject_exam (id, name, sort) SELECT id, name, sort FROM new_subject_exam;
INSERT INTO exam_subject (id, name, type, question_num) VALUES (1, '基础护理学', 0, 0), (2, '内科护理学', 0, 0);
INSERT INTO new_point (id, name, subject_id, sort) VALUES (101, '生命体征的评估与护理', 1, 1), (201, '呼吸系统疾病病人的护理', 2, 1);
INSERT INTO new_point_tow (id, name, parent_id, is_recommend, sort) VALUES (1011, '体温', 101, 1, 1), (2011, '慢阻肺病人的护理', 201, 1, 1);

INSERT INTO question (id, type, show_type, no_number, year_number_type, year, flag, real, random_select, point_id, content, options, answer, "analyze") VALUES
    (1, 1, 'A1型题', 1, '2024H001', 2024, '第一单元', 0, 0, 1011,
     '稽留热常见于',
     '伤寒#option#败血症#option#疟疾#option#风湿热',
     'A', '稽留热体温持续在39～40℃以上，24小时波动不超过1℃，见于伤寒、大叶性肺炎。'),
    (2, 1, 'A1型题', 2, '2024H002', 2024, '第一单元', 0, 0, 1011,
     '测量口温的时间是',
     '1分钟#option#3分钟#option#5分钟#option#10分钟',
     'B', '口温测量3分钟，腋温10分钟，肛温3分钟。'),
    (3, 2, 'X型题', 3, '2023H003', 2023, '第二单元', 0, 0, 2011,
     '慢阻肺病人的护理措施有',
     '缩唇呼吸训练#option#持续低流量吸氧#option#高浓度吸氧#option#有效咳嗽排痰',
     'ABD', '慢阻肺病人宜持续低流量吸氧，并进行呼吸功能训练和排痰。');
INSERT INTO question (id, type, show_type, no_number, real, random_select, point_id, content, options, answer, "analyze") VALUES
    (11, 1, 'A1型题', 1, 1, 0, 2011,
     '慢阻肺病人进行缩唇呼吸时，吸气与呼气时间之比为',
     '1:1#option#1:2～3#option#2:1#option#3:1',
     'B', '缩唇呼吸吸呼比为1:2～3，以延缓呼气、防止小气道过早闭合。');

INSERT INTO catalog (id, name, subject_id, subject_name, num, subject_sort, sort) VALUES
    (1, '生命体征的评估与护理', 1, '基础护理学', 1, 2, 1),
    (2, '呼吸系统疾病病人的护理', 2, '内科护理学', 1, 1, 1);
INSERT INTO height_point (id, content, hide_content, test_probability, page_number, year_types, character_suffix, is_recommend, is_favorite, point_id, point_name, point_sort, sort) VALUES
    (1, '成人口温正常范围为36.3～37.2℃。', '36.3～37.2℃', 80, 'P41', '2023,2024', '。', 1, 0, 1, '生命体征的评估与护理', 1, 1),
    (2, '慢阻肺病人给氧宜持续低流量，氧流量1～2L/min。', '1～2L/min', 70, 'P88', '2024', '。', 1, 0, 2, '呼吸系统疾病病人的护理', 2, 1);
INSERT INTO book_mining (id, subject_id, name, image_url, parent_name, parent_sort, sort) VALUES
    (1, 9101, '生命体征提纲', '/book/9101/1.png', '第一章 生命体征', 1, 1),
    (2, 9102, '呼吸系统护理提纲', '/book/9102/1.png', '第一章 呼吸系统', 1, 1);
INSERT INTO new_mind_map (id, subject_id, name, image_url, parent_name, parent_sort, sort) VALUES
    (1, 9201, '热型图', '/mind/9201/1.png', '生命体征', 1, 1),
    (2, 9202, '氧疗要点图', '/mind/9202/1.png', '呼吸系统', 1, 1);
