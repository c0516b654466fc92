-- Question bank "east_exam.db" (中医综合) read by app.database.exam.ExamDatabase, as SQL text; the schema is
-- schema.sql's (see its notes). West and east sections are two-level: a question's point_id is a
-- new_point_tow row under a new_point section. Invented sample data: past exam questions 1-5 (real = 0,
-- random_select = 0) in subjects of exam_subject type 0, practice questions 11-12 (real = 1), and the 专项
-- (章节练习) questions 31-32 (real = 0, random_select = 1) of the politics subject (exam_subject type 1).
-- Textbook and mind-map pages belong to the server's textbooks 9101/9102 and mind maps 9201/9202.

INSERT INTO new_subject_exam (id, name, sort) VALUES (1, '中医基础理论', 3), (2, '中医内科学', 2), (3, '思想政治理论', 1);
INSERT INTO subject_exam (id, name, sort) SELECT id, name, sort FROM new_subject_exam;
INSERT INTO exam_subject (id, name, type, question_num) VALUES (1, '中医基础理论', 0, 0), (2, '中医内科学', 0, 0), (3, '思想政治理论', 1, 0);
INSERT INTO new_point (id, name, subject_id, sort) VALUES
    (101, '阴阳学说', 1, 1),
    (102, '藏象学说', 1, 2),
    (201, '肺系病证', 2, 1),
    (202, '心系病证', 2, 2),
    (301, '马克思主义基本原理', 3, 1),
    (302, '毛泽东思想', 3, 2);
INSERT INTO new_point_tow (id, name, parent_id, is_recommend, sort) VALUES
    (1011, '阴阳的相互关系', 101, 1, 1),
    (1021, '五脏的生理功能', 102, 0, 1),
    (2011, '咳嗽', 201, 1, 1),
    (2021, '胸痹', 202, 0, 1),
    (3011, '唯物论', 301, 0, 1),
    (3021, '新民主主义革命理论', 302, 0, 1);
INSERT INTO point_rough (id, name, subject_id, parent_id, sort) VALUES
    (1, '中医基础理论总论', 1, 0, 1),
    (11, '阴阳与藏象', 1, 1, 1),
    (2, '中医内科学总论', 2, 0, 2),
    (21, '肺心病证', 2, 2, 1);

INSERT INTO question (id, type, show_type, no_number, year_number_type, year, flag, real, random_select, point_id, point_rough_id, content, options, answer, "analyze") VALUES
    (1, 1, 'A型题', 1, '2024Z001', 2024, '', 0, 0, 1011, 11,
     '“阴中求阳”的治法所依据的阴阳关系是',
     '阴阳对立制约#option#阴阳互根互用#option#阴阳消长平衡#option#阴阳相互转化',
     'B', '阴阳互根互用，补阳时于阴中求之。'),
    (2, 1, 'A型题', 2, '2023Z002', 2023, '', 0, 0, 1021, 11,
     '主统血的脏是',
     '心#option#肝#option#脾#option#肺',
     'C', '脾气统摄血液在脉中运行。'),
    (3, 1, '共用题干', 3, '2024Z003', 2024, '', 0, 0, 2011, 21,
     '女，40岁。咳嗽3日，痰稀色白，鼻塞流清涕，舌苔薄白，脉浮紧。（1）其证候是',
     '风寒袭肺证#option#风热犯肺证#option#燥邪伤肺证#option#痰湿蕴肺证',
     'A', '痰稀色白、流清涕、脉浮紧，属风寒袭肺。'),
    (4, 1, '共用题干', 4, '2024Z004', 2024, '', 0, 0, 2011, 21,
     '女，40岁。咳嗽3日，痰稀色白，鼻塞流清涕，舌苔薄白，脉浮紧。（2）治疗首选方剂是',
     '三拗汤合止嗽散#option#桑菊饮#option#桑杏汤#option#二陈汤',
     'A', '风寒袭肺证治以疏风散寒、宣肺止咳，方用三拗汤合止嗽散。'),
    (5, 2, 'X型题', 5, '2022Z005', 2022, '', 0, 0, 2021, 21,
     '胸痹的主要病机有',
     '心脉痹阻#option#寒凝心脉#option#痰浊闭阻#option#肝阳上亢',
     'ABC', '胸痹病机为心脉痹阻，常见寒凝、痰浊、血瘀等。');

INSERT INTO question (id, type, show_type, no_number, real, random_select, point_id, content, options, answer, "analyze") VALUES
    (11, 1, 'A型题', 1, 1, 0, 1011,
     '“重阴必阳”说明了阴阳之间的',
     '对立制约#option#互根互用#option#消长平衡#option#相互转化',
     'D', '阴阳在“重”“极”的条件下向其相反方向转化。'),
    (12, 1, 'A型题', 2, 1, 0, 2021,
     '胸痹心血瘀阻证的治疗方剂是',
     '血府逐瘀汤#option#瓜蒌薤白半夏汤#option#枳实薤白桂枝汤#option#生脉散',
     'A', '心血瘀阻证治以活血化瘀、通脉止痛，方用血府逐瘀汤。');

-- 专项: the politics chapters (章节练习)
INSERT INTO question (id, type, show_type, no_number, year_number_type, real, random_select, point_id, content, options, answer, "analyze") VALUES
    (31, 1, '单选题', 1, '2024Z031', 0, 1, 3011,
     '物质的唯一特性是',
     '运动#option#客观实在性#option#可知性#option#绝对性',
     'B', '物质的唯一特性是客观实在性。'),
    (32, 2, '多选题', 2, '2023Z032', 0, 1, 3021,
     '新民主主义革命的三大法宝是',
     '统一战线#option#武装斗争#option#党的建设#option#土地革命',
     'ABC', '统一战线、武装斗争、党的建设是中国革命的三大法宝。');

INSERT INTO catalog (id, name, subject_id, subject_name, num, subject_sort, sort) VALUES
    (1, '阴阳学说', 1, '中医基础理论', 2, 2, 1),
    (2, '肺系病证', 2, '中医内科学', 1, 1, 1);
INSERT INTO height_point (id, content, hide_content, test_probability, page_number, year_types, character_suffix, is_recommend, is_favorite, point_id, point_name, point_sort, sort) VALUES
    (1, '阴阳的基本关系：对立制约、互根互用、消长平衡、相互转化。', '对立制约、互根互用、消长平衡、相互转化', 80, 'P12', '2022,2024', '。', 1, 0, 1, '阴阳学说', 1, 1),
    (2, '“阳中求阴”“阴中求阳”的依据是阴阳互根互用。', '阴阳互根互用', 60, 'P14', '2024', '。', 0, 0, 1, '阴阳学说', 1, 2),
    (3, '咳嗽风寒袭肺证方用三拗汤合止嗽散。', '三拗汤合止嗽散', 70, 'P35', '2024', '。', 1, 0, 2, '肺系病证', 2, 1);
INSERT INTO book_mining (id, subject_id, name, image_url, parent_name, parent_sort, sort) VALUES
    (1, 9101, '咳嗽提纲', '/book/9101/1.png', '第一章 肺系病证', 2, 1),
    (2, 9101, '胸痹提纲', '/book/9101/2.png', '第二章 心系病证', 1, 1),
    (3, 9102, '阴阳学说提纲', '/book/9102/1.png', '第一章 哲学基础', 1, 1);
INSERT INTO new_mind_map (id, subject_id, name, image_url, parent_name, parent_sort, sort) VALUES
    (1, 9201, '咳嗽辨证图', '/mind/9201/1.png', '肺系病证', 2, 1),
    (2, 9201, '胸痹辨证图', '/mind/9201/2.png', '心系病证', 1, 1),
    (3, 9202, '五脏功能图', '/mind/9202/1.png', '藏象', 1, 1);
