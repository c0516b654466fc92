-- Question bank "west_exam.db" (西医综合) read by app.database.exam.ExamDatabase, as SQL text; the schema is
-- schema.sql's (see its notes). West and east sections are two-level: a question's point_id is a
-- new_point_tow row under a new_point section. Invented sample data: past exam questions 1-5 (real = 0,
-- random_select = 0) in subjects of exam_subject type 0, practice questions 11-12 (real = 1), and the 专项
-- (章节练习) questions 31-32 (real = 0, random_select = 1) of the politics subject (exam_subject type 1).
-- Textbook and mind-map pages belong to the server's textbooks 9101/9102 and mind maps 9201/9202.

INSERT INTO new_subject_exam (id, name, sort) VALUES (1, '生理学', 3), (2, '内科学', 2), (3, '思想政治理论', 1);
INSERT INTO subject_exam (id, name, sort) SELECT id, name, sort FROM new_subject_exam;
INSERT INTO exam_subject (id, name, type, question_num) VALUES (1, '生理学', 0, 0), (2, '内科学', 0, 0), (3, '思想政治理论', 1, 0);
INSERT INTO new_point (id, name, subject_id, sort) VALUES
    (101, '细胞的基本功能', 1, 1),
    (102, '血液', 1, 2),
    (201, '呼吸系统疾病', 2, 1),
    (202, '循环系统疾病', 2, 2),
    (301, '马克思主义基本原理', 3, 1),
    (302, '毛泽东思想', 3, 2);
INSERT INTO new_point_tow (id, name, parent_id, is_recommend, sort) VALUES
    (1011, '跨膜物质转运', 101, 1, 1),
    (1021, '血细胞生理', 102, 0, 1),
    (2011, '慢性阻塞性肺疾病', 201, 1, 1),
    (2021, '原发性高血压', 202, 0, 1),
    (3011, '唯物论', 301, 0, 1),
    (3021, '新民主主义革命理论', 302, 0, 1);
INSERT INTO point_rough (id, name, subject_id, parent_id, sort) VALUES
    (1, '生理学总论', 1, 0, 1),
    (11, '细胞与血液', 1, 1, 1),
    (2, '内科学总论', 2, 0, 2),
    (21, '心肺疾病', 2, 2, 1);

INSERT INTO question (id, type, show_type, no_number, year_number_type, year, flag, real, random_select, point_id, point_rough_id, content, options, answer, "analyze") VALUES
    (1, 1, 'A型题', 1, '2024X001', 2024, '', 0, 0, 1011, 11,
     '葡萄糖进入红细胞的方式是',
     '单纯扩散#option#经载体易化扩散#option#经通道易化扩散#option#原发性主动转运#option#入胞',
     'B', '葡萄糖进入红细胞是顺浓度梯度、经葡萄糖转运体的易化扩散。'),
    (2, 1, 'A型题', 2, '2023X002', 2023, '', 0, 0, 1021, 11,
     '红细胞悬浮稳定性降低时，表现为',
     '红细胞沉降率加快#option#红细胞脆性增加#option#血细胞比容升高#option#血液黏滞度降低',
     'A', '红细胞叠连增多使悬浮稳定性降低，血沉加快。'),
    (3, 1, '共用题干', 3, '2024X003', 2024, '', 0, 0, 2011, 21,
     '男，65岁。吸烟30年，慢性咳嗽咳痰15年，近3年活动后气短。（1）为明确诊断首选的检查是',
     '胸部CT#option#肺功能检查#option#动脉血气分析#option#痰培养',
     'B', '吸入支气管舒张剂后FEV1/FVC<70%可确诊持续气流受限。'),
    (4, 1, '共用题干', 4, '2024X004', 2024, '', 0, 0, 2011, 21,
     '男，65岁。吸烟30年，慢性咳嗽咳痰15年，近3年活动后气短。（2）稳定期最重要的措施是',
     '长期应用抗生素#option#戒烟#option#长期口服糖皮质激素#option#间断吸氧',
     'B', '戒烟是延缓肺功能下降最有效的措施。'),
    (5, 2, 'X型题', 5, '2022X005', 2022, '', 0, 0, 2021, 21,
     '原发性高血压的靶器官损害有',
     '左心室肥厚#option#蛋白尿#option#视网膜动脉硬化#option#甲状腺肿大',
     'ABC', '高血压损害心、肾、脑与视网膜等靶器官。');

INSERT INTO question (id, type, show_type, no_number, real, random_select, point_id, content, options, answer, "analyze") VALUES
    (11, 1, 'A型题', 1, 1, 0, 1011,
     '静息电位形成的主要离子基础是',
     'Na+内流#option#K+外流#option#Ca2+内流#option#Cl-内流',
     'B', '静息时膜主要对K+通透，K+外流形成静息电位。'),
    (12, 1, 'A型题', 2, 1, 0, 2021,
     '高血压合并糖尿病肾病蛋白尿者首选',
     '血管紧张素转换酶抑制剂#option#β受体阻滞剂#option#噻嗪类利尿剂#option#α受体阻滞剂',
     'A', 'ACEI可减少蛋白尿、延缓肾病进展。');

-- 专项: the politics chapters (章节练习)
INSERT INTO question (id, type, show_type, no_number, year_number_type, real, random_select, point_id, content, options, answer, "analyze") VALUES
    (31, 1, '单选题', 1, '2024X031', 0, 1, 3011,
     '物质的唯一特性是',
     '运动#option#客观实在性#option#可知性#option#绝对性',
     'B', '物质的唯一特性是客观实在性。'),
    (32, 2, '多选题', 2, '2023X032', 0, 1, 3021,
     '新民主主义革命的三大法宝是',
     '统一战线#option#武装斗争#option#党的建设#option#土地革命',
     'ABC', '统一战线、武装斗争、党的建设是中国革命的三大法宝。');

INSERT INTO catalog (id, name, subject_id, subject_name, num, subject_sort, sort) VALUES
    (1, '细胞的基本功能', 1, '生理学', 2, 2, 1),
    (2, '呼吸系统疾病', 2, '内科学', 1, 1, 1);
INSERT INTO height_point (id, content, hide_content, test_probability, page_number, year_types, character_suffix, is_recommend, is_favorite, point_id, point_name, point_sort, sort) VALUES
    (1, '静息电位主要由K+外流形成，接近K+平衡电位。', 'K+外流', 80, 'P21', '2022,2024', '。', 1, 0, 1, '细胞的基本功能', 1, 1),
    (2, '动作电位上升支由Na+内流形成。', 'Na+内流', 70, 'P23', '2023', '。', 0, 0, 1, '细胞的基本功能', 1, 2),
    (3, '慢阻肺的确诊依据是肺功能检查示持续气流受限。', '肺功能检查', 70, 'P35', '2024', '。', 1, 0, 2, '呼吸系统疾病', 2, 1);
INSERT INTO book_mining (id, subject_id, name, image_url, parent_name, parent_sort, sort) VALUES
    (1, 9101, '呼吸系统疾病提纲', '/book/9101/1.png', '第一篇 呼吸系统', 2, 1),
    (2, 9101, '循环系统疾病提纲', '/book/9101/2.png', '第二篇 循环系统', 1, 1),
    (3, 9102, '慢阻肺提纲', '/book/9102/1.png', '第一章 慢性阻塞性肺疾病', 1, 1);
INSERT INTO new_mind_map (id, subject_id, name, image_url, parent_name, parent_sort, sort) VALUES
    (1, 9201, '呼吸衰竭分型图', '/mind/9201/1.png', '呼吸系统', 2, 1),
    (2, 9201, '心力衰竭分级图', '/mind/9201/2.png', '循环系统', 1, 1),
    (3, 9202, '高血压危险分层图', '/mind/9202/1.png', '循环系统', 1, 1);
