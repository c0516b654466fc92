-- Question bank "pharmacist_exam.db" (执业药师) read by app.database.exam.ExamDatabase, as SQL text; the schema is
-- schema.sql's (see its notes). Pharmacist sections are one level: a question's point_id is a new_point
-- row, and the subjects shown are those of pharmacist_subject with the chosen type (1, the app's default).
-- Invented sample data: past exam questions 1-4 (real = 0, with year and unit) and practice questions 11-12
-- (real = 1); textbook and mind-map pages of the server's textbooks 9101/9102 and mind maps 9201/9202.

INSERT INTO new_subject_exam (id, name, sort) VALUES (1, '药学专业知识（一）', 2), (2, '药事管理与法规', 1);
INSERT INTO subject_exam (id, name, sort) SELECT id, name, sort FROM new_subject_exam;
INSERT INTO exam_subject (id, name, type, question_num) VALUES (1, '药学专业知识（一）', 0, 0), (2, '药事管理与法规', 0, 0);
INSERT INTO pharmacist_subject (id, name, type) VALUES (1, '药学专业知识（一）', 1), (2, '药事管理与法规', 1);
INSERT INTO new_point (id, name, subject_id, sort) VALUES
    (101, '药物的体内过程', 1, 1),
    (102, '药物的化学结构与药效', 1, 2),
    (201, '药品管理法律制度', 2, 1);

INSERT INTO question (id, type, show_type, no_number, year_number_type, year, flag, real, random_select, point_id, content, options, answer, "analyze") VALUES
    (1, 1, '最佳选择题', 1, '2024Y001', 2024, '药学专业知识（一）', 0, 0, 101,
     '药物在体内的首过效应主要发生在',
     '肝脏#option#肾脏#option#肺#option#皮肤#option#脑',
     'A', '口服药物经门静脉进入肝脏，部分被代谢，即首过效应。'),
    (2, 1, '最佳选择题', 2, '2024Y002', 2024, '药学专业知识（一）', 0, 0, 102,
     '决定药物是否与受体结合的结构因素是',
     '分子量#option#立体构型#option#溶解度#option#熔点#option#颜色',
     'B', '药物与受体的结合与其立体构型密切相关。'),
    (3, 2, '多项选择题', 3, '2023Y003', 2023, '药学专业知识（一）', 0, 0, 101,
     '影响药物吸收的生理因素有',
     '胃肠液pH#option#胃排空速率#option#血流量#option#药物包装',
     'ABC', '胃肠pH、胃排空与吸收部位血流量影响吸收；包装不是生理因素。'),
    (4, 1, '最佳选择题', 4, '2024Y004', 2024, '药事管理与法规', 0, 0, 201,
     '药品上市许可持有人对药品的哪一方面依法承担责任',
     '非临床研究、临床试验、生产经营、上市后研究等全过程#option#仅生产环节#option#仅销售环节#option#仅广告宣传',
     'A', '持有人依法对药品研制、生产、经营、使用全过程中药品的安全性、有效性和质量可控性负责。');
INSERT INTO question (id, type, show_type, no_number, real, random_select, point_id, content, options, answer, "analyze") VALUES
    (11, 1, '最佳选择题', 1, 1, 0, 101,
     '药物的血浆半衰期是指',
     '血药浓度下降一半所需的时间#option#药物吸收一半所需的时间#option#药物分布一半所需的时间#option#药效下降一半所需的时间',
     'A', '半衰期指血浆药物浓度下降一半所需的时间。'),
    (12, 1, '最佳选择题', 2, 1, 0, 201,
     '《药品管理法》规定，药品应当按照什么进行生产',
     '国家药品标准和经核准的生产工艺#option#企业标准#option#行业惯例#option#地方标准',
     'A', '药品应当按照国家药品标准和经药品监督管理部门核准的生产工艺进行生产。');

INSERT INTO catalog (id, name, subject_id, subject_name, num, subject_sort, sort) VALUES
    (1, '药物的体内过程', 1, '药学专业知识（一）', 1, 2, 1),
    (2, '药品管理法律制度', 2, '药事管理与法规', 1, 1, 1);
INSERT INTO height_point (id, content, hide_content, test_probability, page_number, year_types, character_suffix, is_recommend, is_favorite, point_id, point_name, point_sort, sort) VALUES
    (1, '口服药物吸收后经门静脉进入肝脏代谢，称首过效应。', '首过效应', 80, 'P52', '2023,2024', '。', 1, 0, 1, '药物的体内过程', 1, 1),
    (2, '药品上市许可持有人对药品全生命周期承担责任。', '全生命周期', 70, 'P12', '2024', '。', 1, 0, 2, '药品管理法律制度', 2, 1);
INSERT INTO book_mining (id, subject_id, name, image_url, parent_name, parent_sort, sort) VALUES
    (1, 9101, '药物体内过程提纲', '/book/9101/1.png', '第一章 药物的体内过程', 1, 1),
    (2, 9102, '药事法规提纲', '/book/9102/1.png', '第一章 药品管理法律制度', 1, 1);
INSERT INTO new_mind_map (id, subject_id, name, image_url, parent_name, parent_sort, sort) VALUES
    (1, 9201, '药动学参数图', '/mind/9201/1.png', '药物的体内过程', 1, 1),
    (2, 9202, '药品管理法框架图', '/mind/9202/1.png', '药品管理法律制度', 1, 1);
